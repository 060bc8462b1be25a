/*
 * Base for saved view state that keeps the parent's saved state. The parcel constructor reads that
 * state first and writeToParcel writes it first. Subclasses must therefore write their own fields
 * after calling super and read them after this constructor.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

/** Saved state of a view that keeps its superclass's saved state, written first to the parcel. */
public abstract class ParcelableState implements Parcelable {
    public final Parcelable superState;

    protected ParcelableState(Parcelable superState) {
        this.superState = superState;
    }

    /**
     * The loader must be able to see the super state's class.
     */
    protected ParcelableState(Parcel source, ClassLoader loader) {
        this.superState = source.readParcelable(loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }
}
