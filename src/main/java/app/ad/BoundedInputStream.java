/*
 * A filter stream that skips to a byte offset when it is constructed, then reports end of stream
 * after at most size bytes; available and both read methods are capped by the remaining count.
 */
package app.ad;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads size bytes of a stream starting at offset. */
public class BoundedInputStream extends FilterInputStream {
    private long remaining;

    public BoundedInputStream(InputStream input, int offset, int size) throws IOException {
        super(input);
        long skipped = 0;
        // skip may move past fewer bytes than asked for, so it loops; a result of 0 or less stops
        // early, which leaves the stream short of the offset with no error.
        while (skipped < offset) {
            long n = input.skip(offset - skipped);
            if (n <= 0) {
                break;
            }
            skipped += n;
        }
        // With offset 10 and size 4 over a 100-byte stream, reads return bytes 10 to 13 and then
        // -1.
        this.remaining = size;
    }

    @Override
    public int available() throws IOException {
        return (int) Math.min(super.available(), remaining);
    }

    @Override
    public int read() throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int b = super.read();
        if (b >= 0) {
            remaining--;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        // The cast is in range because the minimum is never larger than len, which is an int.
        int n = super.read(buffer, off, (int) Math.min(len, remaining));
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }
}
