/*
 * Holds a URI's timestamp, optional coordinates and MIME type, with timestamp and coordinates left
 * mutable, and writes them into a Parcel.
 */
package media

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import qd.ParcelCreator

data class StorageMetadata( val uri: Uri,
                            var timestamp: Long,
                            var latitude: Double?,
                            var longitude: Double?,
                            val mimeType: String ) : Parcelable {

    /**
     * Both values must be present and neither may be -1.0 or 0.0; for example, latitude 0.0 with
     * longitude 12.5 is invalid.
     */
    val hasValidCoordinates: Boolean
        get() = latitude != null && longitude != null && latitude != -1.0 && longitude != -1.0 && latitude != 0.0 && longitude != 0.0

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uri, flags)
        out.writeLong(timestamp)
        // The value is copied to a local because a mutable property can't be smart-cast to
        // non-null.
        val latitude = latitude
        // Each nullable coordinate is written as a 1/0 presence flag, followed by the value only
        // when it is present.
        if (latitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(latitude)
        }
        val longitude = longitude
        if (longitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(longitude)
        }
        out.writeString(mimeType)
    }

    companion object {

        @JvmField
        val CREATOR = ParcelCreator(29)
    }
}
