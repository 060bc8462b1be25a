/*
 * Loads one image off the main thread, trying a memory cache, then a disk cache, then decoding
 * from the source itself. doInBackground returns a TaskResult that holds either an ImageSource or
 * the Throwable that stopped the work. onPostExecute runs on the main thread and reports to the
 * request handle, then draws into the view only if the view's RecyclingDrawable still points back
 * to this task. Which target exists depends on the constructor: one sets requestHandle, the other
 * viewRef. SVG sources are rendered to a Picture, while other sources are decoded to a Bitmap,
 * optionally transformed and written to both caches.
 */
package app.image2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import app.image.BitmapSource;
import app.image.ImageSource;
import app.image.PictureSource;
import app.serialization.registry.Serializers;
import app.session2.FragmentTemplateBinding;
import common.TaskHandler;
import logging.DebugLogger;
import lut.LutBitmapLoader;
import media.size.ImageSize;
import com.caverock.androidsvg.SVG;
import transformation.BitmapTransformation;

public final class ImageLoadTask extends AsyncTask<Void, Void, TaskResult> {
    public static final int TYPE_DEFAULT;
    /**
     * Disk cache keyed by FragmentTemplateBinding.toCacheKey of the source string; its
     * compressFormat is set just before each write.
     */
    public final FragmentTemplateBinding diskCache;
    public final LutBitmapLoader decoder;
    public final BitmapTransformation transform;
    public final image.source.ImageSource source;
    public final ImageOptions options;
    public final ImageSize targetSize;
    /**
     * Memory cache keyed by the source's toString; it is read and filled only when fadeEnabled is
     * false.
     */
    public final TaskHandler memoryCache;
    /**
     * Set only by the handle constructor; it gets q before the load, then p with the error or o
     * with the result.
     */
    public com.bumptech.glide.c_2 requestHandle;
    /**
     * Weak, so a pending task does not keep the view alive; it is null when the task was built
     * with a request handle.
     */
    public WeakReference<ImageView> viewRef;

    static {
        TYPE_DEFAULT = 0;
    }

    /**
     * Constructor for the handle path; viewRef stays null, so onPostExecute only reports to the
     * handle.
     */
    public ImageLoadTask(image.source.ImageSource imageSource, ImageOptions imageOptions, TaskHandler memoryCache, FragmentTemplateBinding pictureCache, LutBitmapLoader bitmapDecoder, com.bumptech.glide.c_2 requestHandler) {
        source = imageSource;
        options = imageOptions;
        // targetSize and transform are copied here, so later reassignment of those option fields
        // does not affect a task already built.
        targetSize = imageOptions.targetSize;
        this.memoryCache = memoryCache;
        diskCache = pictureCache;
        decoder = bitmapDecoder;
        transform = imageOptions.postTransform;
        this.requestHandle = requestHandler;
    }

    @Override
    public final TaskResult doInBackground(Void... voids) {
        DebugLogger logger = Serializers.primarySerializer;
        logger.debug(this, "doInBackground - starting work");
        image.source.ImageSource imgSource = source;
        ImageSource recycledSource = null;
        Bitmap decodedBitmap = null;
        try {
            // The source's string form keys both caches, so two sources with equal toString share
            // entries.
            String cacheKey = imgSource.toString();
            // With fadeEnabled true, the memory cache is neither read nor written anywhere in this
            // method.
            if (!options.fadeEnabled && memoryCache != null) {
                recycledSource = memoryCache.get(cacheKey);
                if (recycledSource != null) {
                    logger.debug(this, "doInBackground - finished work");
                    return new TaskResult(recycledSource);
                }
            }
            // skipCache turns off both this disk read and the disk write after decoding; it does
            // not affect the memory cache.
            if (!options.skipCache && diskCache != null) {
                decodedBitmap = diskCache.get(FragmentTemplateBinding.toCacheKey(cacheKey), options.config);
                if (decodedBitmap != null) {
                    BitmapSource cachedSource = new BitmapSource(decodedBitmap);
                    // A disk hit is copied into the memory cache, so the next load of the same key
                    // skips the disk decode.
                    if (!options.fadeEnabled && memoryCache != null) {
                        memoryCache.put(cacheKey, cachedSource);
                    }
                    logger.debug(this, "doInBackground - finished work");
                    return new TaskResult(cachedSource);
                }
            }
            boolean isSvg = imgSource.isSvg();
            if (isSvg) {
                SVG svgReader = SVG.getFromInputStream(imgSource.openStream());
                Picture picture;
                // UNSPECIFIED is treated like null, and the SVG is then rendered at the size the
                // document itself declares.
                if (targetSize != null && targetSize != ImageSize.UNSPECIFIED) {
                    picture = svgReader.renderToPicture(targetSize.width, targetSize.height);
                } else {
                    picture = svgReader.renderToPicture();
                }
                // SVG results are never written to either cache; only bitmaps are.
                recycledSource = new PictureSource(picture);
            } else {
                LutBitmapLoader lutBitmapLoader = decoder;
                Bitmap.Config config = options.config;
                // decode is static, but this call still throws NullPointerException when decoder
                // is null, and the catch below turns that into an error result.
                lutBitmapLoader.getClass();
                decodedBitmap = LutBitmapLoader.decode(imgSource, targetSize, config);
                if (transform != null) {
                    // The transform may return a different bitmap; the transformed one, not the
                    // raw decode, is what gets cached and returned.
                    decodedBitmap = transform.transform(decodedBitmap);
                }
                // A null bitmap leaves recycledSource null, so the task ends with a TaskResult
                // that has neither result nor error.
                if (decodedBitmap != null) {
                    BitmapSource bitmapSource = new BitmapSource(decodedBitmap);
                    recycledSource = bitmapSource;
                    if (!options.fadeEnabled && memoryCache != null) {
                        memoryCache.put(cacheKey, bitmapSource);
                    }
                    if (!options.skipCache && diskCache != null) {
                        // ARGB_8888 bitmaps are stored as PNG, which keeps the alpha channel;
                        // every other config is stored as JPEG.
                        if (options.config == Bitmap.Config.ARGB_8888) {
                            diskCache.compressFormat = Bitmap.CompressFormat.PNG;
                        } else {
                            diskCache.compressFormat = Bitmap.CompressFormat.JPEG;
                        }
                        diskCache.put(decodedBitmap, FragmentTemplateBinding.toCacheKey(cacheKey));
                    }
                }
            }
        } catch (Throwable th) {
            // A bitmap decoded before the failure is recycled to free its pixels, since it is not
            // handed out.
            if (decodedBitmap != null && !decodedBitmap.isRecycled()) {
                decodedBitmap.recycle();
            }
            TaskResult taskResult = new TaskResult();
            taskResult.error = th;
            return taskResult;
        }
        logger.debug(this, "doInBackground - finished work");
        return new TaskResult(recycledSource);
    }

    @Override
    public final void onPostExecute(final TaskResult result) {
        // The handle is notified before the view check; p gets the error, and o gets the result,
        // which can be null.
        if (this.requestHandle != null) {
            if (result.error != null) {
                this.requestHandle.p(result.error);
            } else {
                this.requestHandle.o(result.result);
            }
        }
        ImageView imageView = null;
        // The view is used only if its current drawable is a RecyclingDrawable whose task is this
        // one; if the view has since been bound to another task, or the reference was cleared, the
        // result is dropped.
        if (viewRef != null) {
            ImageView view = viewRef.get();
            ImageLoadTask imgLoadTask = null;
            if (view != null) {
                Drawable drawable = view.getDrawable();
                if (drawable instanceof RecyclingDrawable) {
                    imgLoadTask = ((RecyclingDrawable) drawable).taskRef.get();
                }
            }
            if (this == imgLoadTask) {
                imageView = view;
            }
        }
        if (imageView != null) {
            // With transitions on, the new image cross-fades over the placeholder bitmap, or over
            // opaque white when there is no placeholder.
            if (options.useTransition) {
                Drawable firstLayer;
                if (options.placeholder != null) {
                    android.content.res.Resources resources = imageView.getResources();
                    Bitmap bitmap = options.placeholder;
                    firstLayer = new BitmapDrawable(resources, bitmap);
                } else {
                    int color = Color.parseColor("#ffFFFFFF");
                    firstLayer = new ColorDrawable(color);
                }
                Drawable secondLayer = null;
                ImageSource imageSource = result.result;
                if ((imageSource) instanceof BitmapSource) {
                    android.content.res.Resources resources = imageView.getResources();
                    Bitmap imgBitmap = ((BitmapSource) result.result).bitmap;
                    secondLayer = new BitmapDrawable(resources, imgBitmap);
                } else if ((imageSource) instanceof PictureSource) {
                    android.graphics.Picture picture = ((PictureSource) result.result).picture;
                    secondLayer = new PictureDrawable(picture);
                }
                // An error or a null result gives no second layer, so the view keeps whatever it
                // showed before.
                if (secondLayer != null) {
                    TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{firstLayer, secondLayer});
                    imageView.setImageDrawable(transitionDrawable);
                    // The cross-fade lasts 100 milliseconds.
                    transitionDrawable.startTransition(100);
                }
            } else {
                // Without transitions, bitmaps and pictures are set directly; any other result
                // leaves the view unchanged.
                ImageSource imageSource = result.result;
                if ((imageSource) instanceof BitmapSource) {
                    Bitmap bitmap = ((BitmapSource) result.result).bitmap;
                    imageView.setImageBitmap(bitmap);
                } else if ((imageSource) instanceof PictureSource) {
                    Picture picture = ((PictureSource) result.result).picture;
                    PictureDrawable pictureDrawable = new PictureDrawable(picture);
                    imageView.setImageDrawable(pictureDrawable);
                }
            }
        }
    }

    @Override
    public final void onPreExecute() {
        // Runs on the main thread before doInBackground, so q reaches the handle before any cache
        // or decode work.
        if (requestHandle != null) {
            requestHandle.q();
        }
    }

    /**
     * Constructor for the view path; requestHandle stays null, so only the view is updated.
     */
    public ImageLoadTask(image.source.ImageSource imageSource, ImageOptions imageOptions, TaskHandler memoryCache, FragmentTemplateBinding pictureCache, LutBitmapLoader bitmapDecoder, ImageView imageView) {
        source = imageSource;
        options = imageOptions;
        targetSize = imageOptions.targetSize;
        this.memoryCache = memoryCache;
        diskCache = pictureCache;
        decoder = bitmapDecoder;
        transform = imageOptions.postTransform;
        viewRef = new WeakReference<ImageView>(imageView);
    }
}
