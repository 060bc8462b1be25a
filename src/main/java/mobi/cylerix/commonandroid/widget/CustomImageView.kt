/*
 * Sizes an image view to the pixel dimensions of its current image and measures to exactly that
 * size. The constructor reads src, maxWidth and maxHeight from the layout attributes and takes the
 * source size from the resource header without decoding pixels. setImageBitmap and
 * setImageResource refresh imageSize the same way before delegating. After each refresh imageSize
 * goes through FloatRect.centerIn with maxSize, and onMeasure uses the result whatever the parent
 * offers.
 */
package mobi.cylerix.commonandroid.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.geometry2.FloatRect
import java.io.InputStream
import java.util.Arrays

class CustomImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

	val maxSize = FloatRect()

	val imageSize = FloatRect()

	val initialized: Boolean

	init {
		val attributeIds = intArrayOf(android.R.attr.src, android.R.attr.maxWidth, android.R.attr.maxHeight)
		// obtainStyledAttributes needs the ids in ascending order, so each index is looked up in
		// the sorted array instead of by listing position.
		Arrays.sort(attributeIds)
		val typedArray = context.obtainStyledAttributes(attrs, attributeIds)

		val resourceId = typedArray.getResourceId(attributeIds.indexOf(android.R.attr.src), -1)
		if (resourceId != -1) {
			val stream = resources.openRawResource(resourceId)
			val (width, height) = readImageSize(stream)
			imageSize.set(0f, 0f, width.toFloat(), height.toFloat())
		}

		maxSize.set(0f, 0f,
				typedArray.getDimension(attributeIds.indexOf(android.R.attr.maxWidth), 0f),
				typedArray.getDimension(attributeIds.indexOf(android.R.attr.maxHeight), 0f))

		typedArray.recycle()
		imageSize.centerIn(maxSize)
		initialized = true
	}

	public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(imageSize.width.toInt(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(imageSize.height.toInt(), MeasureSpec.EXACTLY))
	}

	override fun setImageBitmap(bitmap: Bitmap?) {
		if (bitmap != null) {
			imageSize.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
		} else {
			imageSize.set(0f, 0f, 0f, 0f)
		}
		imageSize.centerIn(maxSize)
		super.setImageBitmap(bitmap)
	}

	override fun setImageResource(resId: Int) {
		val stream = resources.openRawResource(resId)
		val (width, height) = readImageSize(stream)
		imageSize.set(0f, 0f, width.toFloat(), height.toFloat())
		imageSize.centerIn(maxSize)
		super.setImageResource(resId)
	}

	override fun setMaxHeight(maxHeight: Int) {
		super.setMaxHeight(maxHeight)
		// The superclass constructor can call this before maxSize exists, and the flag is still
		// false then, so those calls only reach the superclass. A later change updates maxSize but
		// leaves imageSize unchanged until the next image is set.
		if (initialized) {
			maxSize.height = maxHeight.toFloat()
		}
	}

	override fun setMaxWidth(maxWidth: Int) {
		super.setMaxWidth(maxWidth)
		if (initialized) {
			maxSize.width = maxWidth.toFloat()
		}
	}

	companion object {

		/**
		 * Read image dimension without decoding bitmap.
		 */
		@JvmStatic
		fun readImageSize(stream: InputStream): Pair<Int, Int> {
			val options = BitmapFactory.Options()
			// Only the header is parsed. decodeStream returns null and fills outWidth and
			// outHeight, which are -1 when decoding fails.
			options.inJustDecodeBounds = true
			BitmapFactory.decodeStream(stream, null, options)
			if (stream.markSupported()) {
				stream.reset()
			}
			return Pair(options.outWidth, options.outHeight)
		}
	}
}
