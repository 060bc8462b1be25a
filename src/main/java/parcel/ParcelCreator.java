/*
 * Reads every parcel as a ViewSavedState and makes ViewSavedState arrays, cast to T unchecked, so
 * T must be ViewSavedState or a supertype for callers to avoid ClassCastException.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import widget.state.ViewSavedState;

/** Parcelable.Creator of the saved states that name it by kind; kind 27 is widget.state.ViewSavedState. */
@SuppressWarnings("unchecked")
public final class ParcelCreator<T> implements Parcelable.Creator<T> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public T createFromParcel(Parcel source) {
        return (T) new ViewSavedState(source);
    }

    @Override
    public T[] newArray(int size) {
        return (T[]) new ViewSavedState[size];
    }
}
