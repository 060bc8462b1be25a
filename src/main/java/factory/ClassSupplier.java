package factory;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.common.base.Supplier;

/**
 * Supplies a new instance of a media source factory class made with its no-argument constructor.
 */
public final class ClassSupplier implements Supplier<MediaSource.Factory> {
    private final Class<? extends MediaSource.Factory> factoryClass;
    private final int kind;

    public ClassSupplier(Class<? extends MediaSource.Factory> factoryClass, int kind) {
        this.factoryClass = factoryClass;
        this.kind = kind;
    }

    @Override
    public MediaSource.Factory get() {
        try {
            return factoryClass.getConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
