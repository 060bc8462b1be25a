package filter;

import android.graphics.ColorMatrix;

/**
 * Turns the image into a grey mask whose alpha follows brightness: mode 0 keeps the dark parts
 * (light parts become transparent), any other mode keeps the light parts. Type 0 of the base class
 * renders into a new transparent bitmap, so the alpha really drops.
 */
public final class ChannelFilter extends ColorMatrixFilter {
    public final int mode;

    public ChannelFilter(int mode) {
        super(0);
        this.mode = mode;
    }

    @Override
    public final ColorMatrix createColorMatrix() {
        float r = 0.299f;
        float g = 0.587f;
        float b = 0.114f;
        if (this.mode == 0) {
            // alpha = 255 - luminance
            return new ColorMatrix(new float[]{r, g, b, 0.0f, 0.0f, r, g, b, 0.0f, 0.0f, r, g, b, 0.0f, 0.0f, -r, -g, -b, 0.0f, 255.0f});
        }
        // alpha = luminance
        return new ColorMatrix(new float[]{r, g, b, 0.0f, 0.0f, r, g, b, 0.0f, 0.0f, r, g, b, 0.0f, 0.0f, r, g, b, 0.0f, 0.0f});
    }
}
