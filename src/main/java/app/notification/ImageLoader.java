/*
 * Combines two roles. As a Hilt builder, it collects a SavedStateHandle and a ViewModelLifecycle
 * through chained setters, and build wraps the two component references in a
 * ViewModelComponentImpl. As an image loader, it decodes sources on a shared two-thread pool and
 * posts the results to the main thread, where pending drops results that a later request has
 * replaced. SVG sources and listener loads go to ImageLoadTask with memoryCache.
 */
package app.notification;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.lifecycle.SavedStateHandle;

import app.di.ActivityRetainedComponent;
import app.di.AppComponent;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import di.ViewModelComponentImpl;
import image.source.ImageSource;
import image.source.TypefaceImageSource;
import app.image2.ImageOptions;
import media.size.ImageSize;

import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builder of the view model component (kind 0). The shared instance (getInstance) also keeps the
 * app-wide image memory cache and the app scope.
 */
public final class ImageLoader implements ViewModelComponentBuilder {
    /**
     * Created lazily by getInstance and guarded by the class lock.
     */
    private static ImageLoader instance;

    public final AppComponent singletonComponent;
    public final ActivityRetainedComponent retainedComponent;
    public final int kind;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;
    /**
     * Untyped here, but both load paths cast it to common.TaskHandler, so it must hold one, or
     * null, before any load.
     */
    public Object memoryCache;
    public Object appScope;

    public ImageLoader(AppComponent singletonComponent, ActivityRetainedComponent retainedComponent, int kind) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
        this.kind = kind;
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader(null, null, 1);
        }
        return instance;
    }

    /**
     * A load of source for a request listener (no view): the returned task is not started, the
     * caller executes it (and may cancel it). It uses the app-wide memory cache and no disk cache.
     */
    public app.image2.ImageLoadTask load(image.source.ImageSource source, app.image2.ImageOptions options, com.bumptech.glide.c_2 listener) {
        // Unlike the ImageView overload, this records nothing in pending, so nothing discards a
        // superseded result.
        return new app.image2.ImageLoadTask(source, options, (common.TaskHandler) memoryCache, null, lut.LutBitmapLoader.INSTANCE, listener);
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.viewModelLifecycle = lifecycle;
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return new ViewModelComponentImpl(singletonComponent, retainedComponent);
    }

    /**
     * Static, so all instances share it: at most two decodes run at once and the rest wait in the
     * queue.
     */
    private static final ExecutorService LOAD_EXECUTOR = Executors.newFixedThreadPool(2);
    /**
     * Results come back through this handler, so views are only touched on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The source each ImageView was last asked to show (main thread only). */
    private final Map<ImageView, ImageSource> pending = new WeakHashMap<>();

    /**
     * Shows source in target. The placeholder (if any) shows until the bitmap is ready; the bitmap
     * is decoded off the main thread (a TypefaceImageSource is drawn from its text with its
     * typeface instead). If target was given another source meanwhile, the result is dropped.
     * Unreadable sources keep the placeholder. An SVG source goes to ImageLoadTask, which draws it as a
     * picture if the view still holds that task's drawable.
     */
    public void load(final ImageSource source, final ImageOptions options, final ImageView target, final Resources resources) {
        // Recorded before any work starts, so a later call for the same view replaces this source
        // and the check on the main thread discards this result.
        pending.put(target, source);
        // SVG sources skip the decode pool entirely; the RecyclingDrawable holds the placeholder
        // and the task.
        if (source.isSvg()) {
            app.image2.ImageLoadTask task = new app.image2.ImageLoadTask(source, options, (common.TaskHandler) memoryCache, null, lut.LutBitmapLoader.INSTANCE, target);
            target.setImageDrawable(new app.image2.RecyclingDrawable(resources, options.placeholder, task));
            task.execute();
            return;
        }
        if (options.placeholder != null) {
            target.setImageBitmap(options.placeholder);
        }
        LOAD_EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                // Any decode exception is printed and leaves bitmap null, which the main-thread
                // step handles the same way as a superseded request.
                bitmap = decode(source, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap result = bitmap;
            MAIN.post(() -> {
                // Compares by identity, so a newer load with an equal but distinct source object
                // still supersedes this one. A null result leaves the entry in pending and the
                // placeholder on screen.
                if (result == null || pending.get(target) != source) {
                    return;
                }
                pending.remove(target);
                target.setImageDrawable(new BitmapDrawable(resources, result));
                if (options.fadeEnabled) {
                    target.setAlpha(0f);
                    target.animate().alpha(1f).setDuration(150).start();
                }
            });
        });
    }

    private static Bitmap decode(ImageSource source, ImageOptions options) throws Exception {
        Bitmap.Config config = options.config != null ? options.config : Bitmap.Config.ARGB_8888;
        ImageSize size = options.targetSize;
        if (source instanceof TypefaceImageSource) {
            TypefaceImageSource glyph = (TypefaceImageSource) source;
            // The canvas is square: 256 px when no size is given, otherwise the smaller side, so a
            // 300x200 target gives 200.
            int side = size == null || size == ImageSize.UNSPECIFIED ? 256 : Math.min(size.width, size.height);
            Bitmap bitmap = Bitmap.createBitmap(side, side, config);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTypeface(glyph.typeface);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text is 80% of the side, for example 160 px on a 200 px canvas.
            paint.setTextSize(side * 0.8f);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Centers the glyph vertically. Ascent is negative, so subtracting the mean of ascent
            // and descent moves the baseline below the middle: side 200 with ascent -150 and
            // descent 40 gives 100 - (-55) = 155.
            float baseline = side / 2f - (metrics.ascent + metrics.descent) / 2f;
            // The glyph text comes from the source's path; a null path draws nothing and leaves
            // the bitmap blank.
            new Canvas(bitmap).drawText(glyph.path != null ? glyph.path : "", side / 2f, baseline, paint);
            return bitmap;
        }
        // try-with-resources closes the stream even when decoding throws. A source that cannot be
        // opened gives a null stream and a null result, so the placeholder stays.
        try (InputStream stream = source.openStream()) {
            if (stream == null) {
                return null;
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = config;
            // decodeStream also returns null for data it cannot decode, and that case is handled
            // the same way.
            return BitmapFactory.decodeStream(stream, null, decodeOptions);
        }
    }
}
