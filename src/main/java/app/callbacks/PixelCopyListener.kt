/*
 * Forwards the PixelCopy result code, together with the shared flag and source, to sa_2.a.
 */
package app.callbacks

import android.view.PixelCopy

import com.inmobi.media.sa_2

import kotlin.jvm.internal.Ref

class PixelCopyListener(
    @JvmField val flag: Ref.BooleanRef,
    @JvmField val source: sa_2
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        sa_2.a(flag, source, copyResult)
    }
}
