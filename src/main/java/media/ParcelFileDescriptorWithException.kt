/*
 * Pairs a possibly null file descriptor with a possibly null exception.
 */
package media

import android.os.ParcelFileDescriptor

data class ParcelFileDescriptorWithException( val pfd: ParcelFileDescriptor?,
                                              val exception: Exception? )
