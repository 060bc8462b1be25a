/*
 * Rebuilds storage objects from a parcel: a required Uri comes first for both kinds, then
 * kind-specific fields; any kind other than 28 reads as StorageMetadata.
 */
package qd

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import media.StorageDescriptor
import media.StorageMetadata

/**
 * Parcelable.Creator shared by the media storage classes; [kind] picks the class to read:
 * 28 = StorageDescriptor, 29 = StorageMetadata. Fields are read in the order writeToParcel writes them.
 */
class ParcelCreator(private val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        val uri = parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!
        // Nullable doubles are read as an int flag, 0 meaning null, with the value following only
        // when the flag is non-zero; the boolean travels as an int too.
        return when (kind) {
            28 -> StorageDescriptor(uri, parcel.readParcelable(Uri::class.java.classLoader), parcel.readString()!!, parcel.readInt() != 0)
            else -> StorageMetadata(
                uri,
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()!!,
            )
        }
    }

    /**
     * Arrays get the real element class, so storing the other kind into them fails at runtime.
     */
    override fun newArray(size: Int): Array<Any?> =
        if (kind == 28) arrayOfNulls<StorageDescriptor>(size) as Array<Any?> else arrayOfNulls<StorageMetadata>(size) as Array<Any?>
}
