/*
 * Wraps an upstream BufferedSource and mirrors every byte read into a BufferedSink, tying the fate
 * of that copy to the CacheRequest. The shared closed flag makes the end of the copy happen once.
 * Either the sink is closed after the upstream reports end of stream, or the request is aborted on
 * a read failure or an early close. Callers normally read until -1 and then close.
 */
package app.io;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;
import okhttp3.internal.cache.CacheRequest;
import okhttp3.internal.Util;

/**
 * Source that copies everything it reads into a sink.
 */
public final class TimeoutSource implements Source {
    public final BufferedSource source;
    /**
     * Set once the sink is closed or the request aborted, so neither runs twice.
     */
    public boolean closed;
    public final CacheRequest timeout;
    public final BufferedSink sink;

    public TimeoutSource(BufferedSource source, CacheRequest timeout, BufferedSink sink) {
        this.source = source;
        this.timeout = timeout;
        this.sink = sink;
    }

    @Override
    public final void close() throws IOException {
        if (!closed) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            try {
                // the callee does not declare IOException
                if (false) {
                    throw (IOException) null;
                }
                // discard is given this source, so any bytes it drains pass through read and are
                // mirrored too. A true result means the copy finished within 100 ms, so only the
                // upstream needs closing.
                if (Util.discard(this, 100, unit)) {
                    source.close();
                    return;
                }
            } catch (IOException e) {
            }
            // Draining timed out or failed, so the partial copy is abandoned by aborting the
            // request.
            closed = true;
            timeout.abort();
        }
        source.close();
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            long bytesRead;
            try {
                // the callee does not declare IOException
                if (false) {
                    throw (IOException) null;
                }
                bytesRead = source.read(sink, byteCount);
            } catch (IOException ex) {
                // A failed upstream read leaves the copy incomplete, so the request is aborted
                // once before the error propagates.
                if (!closed) {
                    closed = true;
                    timeout.abort();
                }
                throw ex;
            }

            BufferedSink destBuffer = this.sink;
            if (bytesRead == -1) {
                if (!closed) {
                    closed = true;
                    destBuffer.close();
                }
                return -1L;
            }

            // The upstream appends bytesRead bytes to the end of the caller's buffer, so the new
            // data starts at size minus bytesRead. Example: 10 buffered bytes plus 4 read gives
            // size 14 and offset 10.
            long offset = sink.size() - bytesRead;
            sink.copyTo(destBuffer.buffer(), offset, bytesRead);
            // emit pushes the copied bytes on to the sink's destination right away rather than
            // leaving them buffered.
            destBuffer.emit();
            return bytesRead;
        } catch (Throwable ex) {
            // Checked exceptions escape read unchanged, even though its signature declares none.
            throw sneakyThrow(ex);
        }
    }

    @Override
    public final Timeout timeout() {
        return source.timeout();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
