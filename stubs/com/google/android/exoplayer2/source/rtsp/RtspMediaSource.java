// Stand-in for ExoPlayer's RTSP module (exoplayer-rtsp), which no registry reachable here serves.
package com.google.android.exoplayer2.source.rtsp;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class RtspMediaSource {
    /** Without the RTSP module no RTSP source can be made: creating one fails. */
    public static final class Factory implements MediaSource.Factory {
        public Factory() {
        }

        @Override
        public MediaSource.Factory setDrmSessionManagerProvider(DrmSessionManagerProvider provider) {
            return this;
        }

        @Override
        public MediaSource.Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
            return this;
        }

        @Override
        public int[] getSupportedTypes() {
            // Empty here, whereas ExoPlayer's factory reports the RTSP content type.
            return new int[0];
        }

        @Override
        public MediaSource createMediaSource(MediaItem mediaItem) {
            throw new UnsupportedOperationException("RTSP playback is not available");
        }
    }
}
