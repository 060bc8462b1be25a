/*
 * Moves every image-available callback onto executor before anything reaches listener; reader,
 * executor and listener are fixed at construction and shared by all callbacks.
 */
package image;

import android.media.ImageReader;

import androidx.camera.extensions.internal.sessionprocessor.g_2;

import app.util.AppHelper;
import concurrent.TaskExecutor;

/**
 * Passes the reader's image-available callback on to listener, on executor, unless the listener
 * was cleared in the meantime (the reader's flag is set again).
 */
public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    private final AppHelper reader;
    private final TaskExecutor executor;
    private final g_2 listener;

    public ImageAvailableListener(AppHelper reader, TaskExecutor executor, g_2 listener) {
        this.reader = reader;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        executor.execute(() -> {
            // Read when the task runs, not when the callback fires, so a flag set in between still
            // stops delivery.
            if (!reader.flag) {
                // Passes the wrapping reader held here, not the platform ImageReader the callback
                // received.
                listener.onImageAvailable(reader);
            }
        });
    }
}
