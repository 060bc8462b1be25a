// Stand-in for ExoPlayer's RTSP module (exoplayer-rtsp), which no registry reachable here serves.
package com.google.android.exoplayer2.source.rtsp;

public final class RtspMediaSource {
    /** Without the RTSP module the factory cannot be made: creating it fails. */
    public static final class Factory {
        public Factory() {
            throw new UnsupportedOperationException("RTSP playback is not available");
        }
    }
}
