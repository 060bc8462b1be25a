package exif

import android.media.ExifInterface
import java.io.File
import java.io.FileDescriptor

/**
 * Reads the EXIF block of an image file or open descriptor; throws like ExifInterface when the
 * file can't be read. Location and date helpers are in exifutils.
 */
class ExifReader(val exif: ExifInterface) {

    constructor(file: File) : this(ExifInterface(file.absolutePath))

    constructor(fileDescriptor: FileDescriptor) : this(ExifInterface(fileDescriptor))

    /** ExifInterface.ORIENTATION_* of the image, ORIENTATION_UNDEFINED when untagged. */
    fun getOrientation(): Int =
        exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
}
