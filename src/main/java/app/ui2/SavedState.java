/*
 * Parcelable state that adds a position and an expanded flag to the superclass's state and is
 * recreated through CREATOR.
 */
package app.ui2;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.ParcelableState;

public final class SavedState extends ParcelableState {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(1);
    public boolean expanded;
    public int position;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Reads in the same order writeToParcel writes: the superclass part first, then position,
        // then expanded stored as an int, where any nonzero value means true.
        this.position = parcel.readInt();
        this.expanded = parcel.readInt() != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.superState, flags);
        parcel.writeInt(this.position);
        parcel.writeInt(this.expanded ? 1 : 0);
    }

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
