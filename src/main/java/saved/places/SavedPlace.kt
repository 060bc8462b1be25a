/*
 * Holds a named place with its address, distance and coordinates, and flattens them into a Parcel
 * that PlaceCreator reads back. Equality and hashing use only name and address, so two places with
 * the same name and address but different coordinates compare equal.
 */
package saved.places

import android.os.Parcel
import android.os.Parcelable

class SavedPlace(
    val name: String?,
    val address: String?
) : Parcelable {
    var distance: Int = 0
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SavedPlace) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (address != other.address) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (address?.hashCode() ?: 0)
        return result
    }

    /**
     * A null name prints as an empty string.
     */
    override fun toString() = name ?: ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeString(address)
            writeInt(distance)
            writeDouble(latitude)
            writeDouble(longitude)
        }
    }

    companion object {
        @JvmField
        val CREATOR = PlaceCreator()
    }
}
