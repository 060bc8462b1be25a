/*
 * Owns a MediaCodec and the two HandlerThreads that serve it. configure must run once before use:
 * it starts both threads and only then configures and starts the codec. release frees the codec
 * and stops the threads, and does nothing after the first call.
 */
package codec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.Surface;

/**
 * A MediaCodec driven from its own callback and queueing threads.
 */
public final class CodecAdapter {
    public final MediaCodec codec;
    public final HandlerThread callbackThread;
    public final HandlerThread queueingThread;
    public final boolean synchronizeCodecInteractionsWithQueueing;
    private boolean released;

    public CodecAdapter(MediaCodec codec, HandlerThread callbackThread, HandlerThread queueingThread,
            boolean synchronizeCodecInteractionsWithQueueing) {
        this.codec = codec;
        this.callbackThread = callbackThread;
        this.queueingThread = queueingThread;
        this.synchronizeCodecInteractionsWithQueueing = synchronizeCodecInteractionsWithQueueing;
    }

    /** Starts the threads, then configures and starts the codec. */
    public static void configure(CodecAdapter adapter, MediaFormat format, Surface surface, MediaCrypto crypto) {
        adapter.callbackThread.start();
        adapter.queueingThread.start();
        // Flags 0 configures a decoder, since CONFIGURE_FLAG_ENCODE is not set.
        adapter.codec.configure(format, surface, crypto, 0);
        adapter.codec.start();
    }

    public void release() {
        if (released) {
            return;
        }
        // Set before releasing, so a codec.release that throws still counts as released and is not
        // retried.
        released = true;
        try {
            codec.release();
        } finally {
            // In finally so both threads quit even if codec.release throws; quit discards any
            // messages still pending.
            callbackThread.quit();
            queueingThread.quit();
        }
    }
}
