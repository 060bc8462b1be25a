/*
 * Static pass-throughs to platform builders with no logic of their own. Each one sets one kind of
 * inset on a WindowInsets.Builder, sets an audio capture policy, or creates an image thumbnail
 * from a file.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.Insets;
import android.media.AudioAttributes;
import android.media.ThumbnailUtils;
import android.util.Size;
import android.view.WindowInsets;

import java.io.File;
import java.io.IOException;

public abstract class p0_2 {
    public static void B(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void D(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static Bitmap a(File file, Size size) throws IOException {
        // The null cancellation signal means the call cannot be cancelled, and read or decode
        // failures surface as IOException.
        return ThumbnailUtils.createImageThumbnail(file, size, null);
    }

    public static WindowInsets.Builder c() {
        return new WindowInsets.Builder();
    }

    /**
     * Starts from a copy of the given insets, whereas c() starts from an empty builder.
     */
    public static WindowInsets.Builder d(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void i(AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }

    public static void m(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void t(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void y(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
