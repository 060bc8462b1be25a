package app.filter.lut

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsic3DLUT
import android.renderscript.Type
import editor.EditorFragment
import hilt.activity.HiltContextWrapper
import image.source.BitmapImageSource
import image.source.ByteArrayImageSource
import image.source.ContentResolverImageSource
import image.source.ImageSource
import image.source.ResourceImageSource
import lut.LutBitmapLoader
import media.size.ImageSize
import transformation.BitmapTransformation
import transformation.ColorTransformation
import transformation.MatrixTransformation
import java.io.IOException

/**
 * One transformation with two behaviours picked by the constructor: kind 0 needs an ImageSource as
 * source, kind 1 needs an EditorFragment as source. The wrong source type throws
 * ClassCastException in transform.
 */
class LutColorTransform : BitmapTransformation {
    // 0: apply a 3D colour lookup table, 1: apply the editor's rotation and scale
    val kind: Int
    val context: Context
    val source: Any

    constructor(context: Context, source: ResourceImageSource) {
        this.kind = 0
        this.context = context
        this.source = source
    }

    constructor(fragment: EditorFragment, contextWrapper: HiltContextWrapper) {
        this.kind = 1
        this.source = fragment
        this.context = contextWrapper
    }

    override fun transform(bitmap: Bitmap): Bitmap? {
        val newBitmap: Bitmap
        val out: Bitmap?

        when (kind) {
            0 -> {
                // The allocations and the write-back need a mutable ARGB_8888 bitmap, so any other
                // bitmap is copied first. The returned bitmap can be the caller's own object.
                val inBitmap = if (bitmap.config == Bitmap.Config.ARGB_8888 && bitmap.isMutable)
                    bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, true)

                val rs = RenderScript.create(context)
                val script = Allocation.createFromBitmap(rs, inBitmap)
                val nBitmap = Allocation.createFromBitmap(rs, inBitmap)
                val intrinsic = ScriptIntrinsic3DLUT.create(rs, Element.RGBA_8888(rs))
                val typeBuilder = Type.Builder(rs, Element.RGBA_8888(rs))
                // Table is 32 x 32 x 64 = 65536 cells, matching colorCube. The loaded LUT image
                // must not have more pixels than that.
                typeBuilder.setX(32)
                typeBuilder.setY(32)
                typeBuilder.setZ(64)
                val tableAllocation = Allocation.createTyped(rs, typeBuilder.create())

                val colorCube = IntArray(65536)

                // A failed load is only printed here. It then surfaces as a NullPointerException
                // at the !! below.
                val colorLut = try {
                    LutBitmapLoader.decode(source as ImageSource,
                        ImageSize.UNSPECIFIED, Bitmap.Config.ARGB_8888)
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }

                colorLut!!.getPixels(colorCube, 0, colorLut.width, 0, 0, colorLut.width, colorLut.height)
                tableAllocation.copyFromUnchecked(colorCube)
                intrinsic.setLUT(tableAllocation)
                // Reads from one allocation and writes to the other; both were created from
                // inBitmap.
                intrinsic.forEach(script, nBitmap)
                // Results must be copied back before rs.destroy() releases the allocations.
                nBitmap.copyTo(inBitmap)
                rs.destroy()
                out = inBitmap
            }
            else -> {
                val fragment = source as EditorFragment
                val imageState = fragment.editorViewModel.imageState.value
                // Content-resolver images are re-read by uri. Bitmap and byte-array sources get a
                // matrix of rotation, then scale. Any other state returns the input unchanged.
                if (imageState is ContentResolverImageSource) {
                    val tr = ColorTransformation(context, imageState.uri)
                    tr.rotation = fragment.editorViewModel.rotation
                    tr.scaleX = fragment.editorViewModel.scaleX
                    tr.scaleY = fragment.editorViewModel.scaleY
                    newBitmap = tr.transform(bitmap)!!
                } else if (imageState is BitmapImageSource || imageState is ByteArrayImageSource) {
                    val tr = MatrixTransformation(fragment.editorViewModel.rotation)
                    (tr.matrix as Matrix).preScale(fragment.editorViewModel.scaleX, fragment.editorViewModel.scaleY)
                    newBitmap = tr.transform(bitmap)!!
                } else newBitmap = bitmap
                out = newBitmap
            }
        }
        return out
    }


}
