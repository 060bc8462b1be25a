package app.notification;

import androidx.lifecycle.SavedStateHandle;

import app.di.ActivityRetainedComponent;
import app.di.AppComponent;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import di.ViewModelComponentImpl;

/**
 * Builder of the view model component (kind 0). The shared instance (getInstance) also keeps the
 * app-wide image memory cache and the app scope.
 */
public final class ImageLoader implements ViewModelComponentBuilder {
    private static ImageLoader instance;

    public final AppComponent singletonComponent;
    public final ActivityRetainedComponent retainedComponent;
    public final int kind;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;
    public Object memoryCache;
    public Object appScope;

    public ImageLoader(AppComponent singletonComponent, ActivityRetainedComponent retainedComponent, int kind) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
        this.kind = kind;
    }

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
}
