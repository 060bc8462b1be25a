/*
 * Describes stored content by URI, optional secure URI, MIME type and a legacy-storage flag, opens
 * it read-write through the app's content resolver, and writes itself into a Parcel.
 * openOutputStream builds on openFileDescriptor, so both share its null-on-failure behaviour.
 */
package media

import android.net.Uri
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import java.io.FileNotFoundException
import qd.ParcelCreator

class StorageDescriptor( val uri: Uri,
                         val secureUri: Uri?,
                         val mimeType: String,
                         val isLegacyStorage: Boolean ) : Parcelable {

    /**
     * Gives null, after printing the trace, when there is no app context, the file is missing or
     * access is denied.
     */
    fun openFileDescriptor(): ParcelFileDescriptor? =
        try {
            MediaUtils.getAppContext()?.contentResolver?.openFileDescriptor(uri, "rw")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        } catch (e: SecurityException) {
            e.printStackTrace()
            null
        }

    /**
     * The stream closes the descriptor when it is closed; any exception while wrapping is printed
     * and gives null.
     */
    fun openOutputStream(): ParcelFileDescriptor.AutoCloseOutputStream? =
        try {
            ParcelFileDescriptor.AutoCloseOutputStream(openFileDescriptor())
        }
        catch (e: Exception) {
            e.printStackTrace()
            null
        }

    override fun describeContents(): Int = 0

    override fun toString(): String = "StorageDescriptor(uri: $uri, secureUri: ${secureUri?.toString()}, mimeType: $mimeType, isLegacyStorage: $isLegacyStorage)"

    /**
     * The write order is the Parcel layout, and the flag is stored as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uri, flags)
        out.writeParcelable(secureUri, flags)
        out.writeString(mimeType)
        out.writeInt(if (isLegacyStorage) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = ParcelCreator(28)
    }
}
