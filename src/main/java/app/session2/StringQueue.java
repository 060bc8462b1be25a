/*
 * Any operation may throw IOException from its storage. peek reads the head without removing it.
 */
package app.session2;

import java.io.IOException;

/**
 * A first-in first-out queue of serialized requests (SQLite or file backed).
 */
public interface StringQueue {
    void add(String element) throws IOException;

    String peek() throws IOException;

    void remove() throws IOException;
}
