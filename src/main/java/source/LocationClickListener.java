/*
 * A Guava Supplier that builds a new MediaSource.Factory on every get(), choosing how by kind.
 * Nothing is cached, so each call returns a fresh factory.
 */
package source;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.common.base.Supplier;

import android.support.v4.media.d_2;

/**
 * Supplies a media source factory that reads through the given data source factory. Kinds 0 to 2
 * create the factory class held in target by reflection; kind 3 builds a progressive factory with
 * the extractors of the d_2 loader held in target.
 */
public final class LocationClickListener implements Supplier<MediaSource.Factory> {
    private final Object target;
    private final DataSource.Factory dataSourceFactory;
    private final int kind;

    public LocationClickListener(Object target, DataSource.Factory dataSourceFactory, int kind) {
        this.target = target;
        this.dataSourceFactory = dataSourceFactory;
        this.kind = kind;
    }

    @Override
    public MediaSource.Factory get() {
        // Kind 3 casts target to d_2 and its b field to ExtractorsFactory outside the try block,
        // so a target of another type throws ClassCastException directly.
        if (kind == 3) {
            return new ProgressiveMediaSource.Factory(dataSourceFactory, (ExtractorsFactory) ((d_2) target).b);
        }
        try {
            // Other kinds need a Class with a public constructor taking one DataSource.Factory,
            // since getConstructor finds only public constructors. A target that is not a Class
            // ends in the exception below.
            return ((Class<? extends MediaSource.Factory>) target)
                    .getConstructor(DataSource.Factory.class)
                    .newInstance(dataSourceFactory);
        } catch (Exception e) {
            // Any reflection failure is rethrown unchecked with its cause kept, because
            // Supplier.get() declares no checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
