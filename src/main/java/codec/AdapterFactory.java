/*
 * Factory that builds a CodecAdapter from a codec configuration and may fail with IOException.
 */
package codec;

import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;

import java.io.IOException;

/**
 * Creates the codec adapter for one codec configuration.
 */
public interface AdapterFactory {
    CodecAdapter createAdapter(MediaCodecAdapter.Configuration config) throws IOException;
}
