/*
 * Saves one int alongside a view's base state in a parcel.
 */
package widget.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import parcel.ParcelCreator;

public final class ViewSavedState extends View.BaseSavedState {
   public static final Parcelable.Creator<ViewSavedState> CREATOR = new ParcelCreator(27);
   public int savedValue;

   @Override
   public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      // Written after the base state, and the Parcel constructor reads it back in that same order.
      out.writeInt(this.savedValue);
   }

   public ViewSavedState(Parcel in) {
      super(in);
      this.savedValue = in.readInt();
   }

   public ViewSavedState(Parcelable parcelable) {
      // Leaves savedValue at 0 until it is assigned.
      super(parcelable);
   }
}
