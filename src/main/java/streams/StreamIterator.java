/*
 * Callers treat a null from next() as the end of the sequence.
 */
package streams;

import java.io.InputStream;

/**
 * Hands out the next stream of a sequence, or null when there is none.
 */
public interface StreamIterator {
    InputStream next();
}
