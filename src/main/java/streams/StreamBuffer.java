/*
 * The concurrent queue lets writers add chunks and readers poll them from different threads;
 * poll() on an empty queue returns null.
 */
package streams;

import java.io.InputStream;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The streams written so far, in order, waiting to be read.
 */
public class StreamBuffer {
    public final Queue<InputStream> chunks = new ConcurrentLinkedQueue<>();
}
