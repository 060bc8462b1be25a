/*
 * Creates the named HandlerThread that an asynchronous codec adapter uses for one track type,
 * without starting it; CodecAdapter.configure is where such threads are started.
 */
package codec;

import android.os.HandlerThread;

import com.google.common.base.Supplier;

/**
 * Makes the handler thread of an asynchronous codec adapter for a track type: kind 0 the callback
 * thread, kind 1 the queueing thread.
 */
public final class ThreadSupplier implements Supplier<HandlerThread> {
    private final int trackType;
    private final int kind;

    public ThreadSupplier(int trackType, int kind) {
        this.trackType = trackType;
        this.kind = kind;
    }

    @Override
    public HandlerThread get() {
        // Any kind other than 0 gets the queueing prefix.
        String prefix = kind == 0 ? "ExoPlayer:MediaCodecAsyncAdapter:" : "ExoPlayer:MediaCodecQueueingThread:";
        // Example: trackType 2 with kind 0 gives "ExoPlayer:MediaCodecAsyncAdapter:Video";
        // trackType 5 with kind 1 gives "ExoPlayer:MediaCodecQueueingThread:Unknown(5)".
        return new HandlerThread(prefix + trackTypeName(trackType));
    }

    private static String trackTypeName(int trackType) {
        switch (trackType) {
            case 1:
                return "Audio";
            case 2:
                return "Video";
            default:
                return "Unknown(" + trackType + ")";
        }
    }
}
