package exif

import android.media.ExifInterface
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream

/**
 * Reads the EXIF block of an image file or open descriptor; throws like ExifInterface when the
 * file can't be read. Location and date helpers are in exifutils.
 */
class ExifReader(val exif: ExifInterface) {

    constructor(file: File) : this(ExifInterface(file.absolutePath))

    /** Reads through a stream on the descriptor, which stays the caller's to close. */
    constructor(fileDescriptor: FileDescriptor) : this(ExifInterface(FileInputStream(fileDescriptor)))

    /** ExifInterface.ORIENTATION_* of the image, ORIENTATION_UNDEFINED when untagged. */
    fun getOrientation(): Int =
        exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
}
