/*
 * Every instance gets its own new StreamBuffer, typed only as Object.
 */
package app.session2;

import streams.StreamBuffer;

/**
 * A queue of streams read through its buffer.
 */
public class StreamQueue {
    public Object buffer = new StreamBuffer();
}
