/*
 * buffer() returns the live internal array, so later writes change it, and growth leaves a
 * returned array stale.
 */
package stream;

import java.io.ByteArrayOutputStream;

/**
 * A ByteArrayOutputStream whose buffer can be read without copying; only the first size() bytes
 * are valid.
 */
public final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
    public byte[] buffer() {
        return buf;
    }
}
