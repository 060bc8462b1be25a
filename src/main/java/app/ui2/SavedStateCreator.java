/*
 * Rebuilds SavedState from a Parcel for the platform's parcelable machinery. Both createFromParcel
 * paths go through the same SavedState constructor.
 */
package app.ui2;

import android.os.Parcel;
import android.os.Parcelable;

/** Creates SavedState from a parcel, with the class loader when given. */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<SavedState> {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public SavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new SavedState(source, loader);
    }

    @Override
    public SavedState createFromParcel(Parcel source) {
        // Without a loader, the constructor gets null as its class loader.
        return new SavedState(source, null);
    }

    @Override
    public SavedState[] newArray(int size) {
        // An array of nulls for the platform to fill.
        return new SavedState[size];
    }
}
