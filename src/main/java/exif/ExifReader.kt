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

    /**
     * Opens the descriptor itself, so the block can be saved back (VideoSurfaceController); where the
     * descriptor can't be duplicated (ExifInterface then fails with a NullPointerException), it reads
     * through a stream on the descriptor, which stays the caller's to close.
     */
    constructor(fileDescriptor: FileDescriptor) : this(
        try { ExifInterface(fileDescriptor) } catch (e: NullPointerException) { ExifInterface(FileInputStream(fileDescriptor)) }
    )

    /** ExifInterface.ORIENTATION_* of the image, ORIENTATION_UNDEFINED when untagged. */
    fun getOrientation(): Int =
        exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
}
