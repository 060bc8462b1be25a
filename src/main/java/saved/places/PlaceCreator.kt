/*
 * Rebuilds a SavedPlace from a Parcel and allocates typed arrays for Android's Parcelable
 * machinery.
 */
package saved.places

import android.os.Parcel
import android.os.Parcelable

class PlaceCreator : Parcelable.Creator<SavedPlace> {
    override fun createFromParcel(parcel: Parcel) = SavedPlace(
        parcel.readString(), parcel.readString()).apply {
        // The read order must mirror writeToParcel: name, address, distance, latitude, longitude.
        distance = parcel.readInt()
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
    }

    override fun newArray(size: Int) = arrayOfNulls<SavedPlace>(size)
}
