/*
 * Draws a compass as a custom view: a dial, and a needle rotated by angle around the view's
 * centre. Each part shows a loaded bitmap when one is set and a drawn fallback otherwise.
 * onMeasure derives every size, path and bound from the smaller side, and onDraw relies on those
 * values. Image loads start in the two setters and finish through CompassImageListener, which
 * writes the bitmaps and loading flags back.
 */
package app.compass

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import com.bumptech.glide.Glide

class CompassView(context: Context) : View(context, null, 0, 0) {

    /**
     * One Paint is shared by every draw call, so each branch of onDraw sets the colour, alpha,
     * style and width it relies on.
     */
    private val paint: Paint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
    }

    private var textOffset: Float = 1f
    private var strokeWidth: Float = 2f
    private var strokeInset: Float = 1f
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private val needleNorth = Path()
    private val needleSouth = Path()
    private val dialRect = Rect()
    private val needleBounds = RectF()
    var dialBitmap: Bitmap? = null
    var needleBitmap: Bitmap? = null
    var dialLoading: Boolean = false
    var needleLoading: Boolean = false
    var angle: Double = 0.0
        set(value) {
            // Out-of-range angles are clamped, not wrapped: 370 becomes 359.9 and -10 becomes 0,
            // and every assignment triggers a redraw.
            val clamped = value.coerceIn(0.0, 359.9)
            field = clamped
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        paint.strokeWidth = strokeWidth

        // Loading takes priority over an existing bitmap and shows a translucent black oval over
        // the whole measured area.
        if (dialLoading) {
            paint.color = Color.BLACK
            paint.alpha = 75
            canvas.drawOval(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), paint)
        } else if (dialBitmap != null) {
            paint.alpha = 255
            canvas.drawBitmap(dialBitmap!!, null as Rect?, dialRect, paint)
        } else {
            paint.color = Color.DKGRAY
            paint.style = Paint.Style.FILL
            canvas.drawOval(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), paint)
            paint.color = Color.LTGRAY
            paint.style = Paint.Style.STROKE
            canvas.drawOval(
                strokeInset, strokeInset,
                measuredWidth.toFloat() - strokeInset,
                measuredHeight.toFloat() - strokeInset, paint
            )
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.strokeWidth = 1f
            paint.color = Color.WHITE
            // Letters are placed from textOffset; at a 200-pixel side the N baseline sits about
            // 26.7 pixels from the top.
            canvas.drawText("N", centerX, textOffset * 4, paint)
            canvas.drawText("E", measuredWidth.toFloat() - textOffset * 3, centerY + textOffset, paint)
            canvas.drawText("S", centerX, measuredHeight.toFloat() - textOffset * 2, paint)
            canvas.drawText("W", textOffset * 3, centerY + textOffset, paint)
        }

        // The needle is not drawn at all while its image is loading.
        if (!needleLoading) {

            canvas.save()
            // Rotation is about the view centre and runs clockwise for positive degrees; save and
            // restore keep it from affecting later draws.
            canvas.rotate(angle.toFloat(), centerX, centerY)

            if (needleBitmap != null) {

                paint.alpha = 255
                canvas.drawBitmap(needleBitmap!!, null as Rect?, needleBounds, paint)

            } else {

                paint.style = Paint.Style.FILL_AND_STROKE
                paint.strokeWidth = 1f
                paint.color = Color.RED
                canvas.drawPath(needleNorth, paint)
                paint.color = Color.WHITE
                canvas.drawPath(needleSouth, paint)
            }

            canvas.restore()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For a 200x300 view this gives a size of 200, text size 20, stroke 10, inset 5, outer
        // radius 95 and centre (100,150).
        val size = minOf(measuredHeight, measuredWidth).toFloat()
        val textSize = size * 0.1f
        paint.textSize = textSize
        textOffset = textSize / 3f
        dialRect.set(0, 0, measuredWidth, measuredHeight)
        strokeWidth = size * 0.05f
        strokeInset = strokeWidth / 2f
        val outer = size / 2f - strokeInset
        centerX = measuredWidth / 2f
        centerY = measuredHeight / 2f
        val x0 = centerX; val y0 = centerY
        // The four points are the needle's top, right, bottom and left tips, which in the example
        // are (100,55), (110,150), (100,245) and (90,150).
        val arrowPoints = floatArrayOf(
            x0, y0 - outer,
            x0 + strokeWidth, y0,
            x0, y0 + outer,
            x0 - strokeWidth, y0
        )
        // North joins the top, right and left tips, and south joins the right, bottom and left
        // tips, so together they form a diamond split across the centre.
        needleNorth.reset()
        needleNorth.moveTo(arrowPoints[0], arrowPoints[1])
        needleNorth.lineTo(arrowPoints[2], arrowPoints[3])
        needleNorth.lineTo(arrowPoints[6], arrowPoints[7])
        needleNorth.close()
        needleSouth.reset()
        needleSouth.moveTo(arrowPoints[2], arrowPoints[3])
        needleSouth.lineTo(arrowPoints[4], arrowPoints[5])
        needleSouth.lineTo(arrowPoints[6], arrowPoints[7])
        needleSouth.close()

        // A loaded needle image is refitted to the new size; otherwise the bounds enclose the
        // drawn diamond, which runs from 90,55 to 110,245 in the example.
        if (needleBitmap != null) {

            fitNeedleBounds(needleBitmap!!)

        } else {

            needleBounds.set(arrowPoints[6], arrowPoints[1], arrowPoints[2], arrowPoints[5])
        }
    }

    // Centers the needle image in the view, scaled to fit while keeping its aspect ratio
    fun fitNeedleBounds(bitmap: Bitmap) {
        // A zero height yields NaN, and any NaN makes the comparison below false, so the
        // width-fitting branch runs.
        val imageRatio = if (bitmap.height.toFloat() == 0f) Float.NaN else bitmap.width.toFloat() / bitmap.height.toFloat()
        val viewRatio = if (measuredHeight.toFloat() != 0f) measuredWidth.toFloat() / measuredHeight.toFloat() else Float.NaN
        val width: Float
        val height: Float
        
        // An image narrower than the view fills the height: a 50x200 image in a 200x300 view
        // becomes 75x300, placed at left 62.5 and top 0.
        if (imageRatio < viewRatio) {
            height = measuredHeight.toFloat()
            width = imageRatio * height
        } else {
            width = measuredWidth.toFloat()
            height = width / imageRatio
        }
        
        val left = 0f + measuredWidth / 2f - width / 2f
        val top = 0f + measuredHeight / 2f - height / 2f
        needleBounds.set(left, top, left + width, top + height)
    }

    fun setNeedleBitmap(url: String) {
        // The flag is set before the request, so the needle stays hidden until the listener, built
        // with mode 1, clears it.
        needleLoading = true

        // submit loads without a view target, so the bitmap reaches this view only through the
        // listener's callbacks.
        Glide
            .with(this)
            .asBitmap()
            .load(url)
            .listener(CompassImageListener(
                this,
                1
            ))
            .submit()
    }

    fun setDialBitmap(url: String) {
        // Mode 0 sends the result to the dial fields, and meanwhile the flag shows the loading
        // placeholder.
        dialLoading = true
        
        Glide
            .with(this)
            .asBitmap()
            .load(url)
            .listener(CompassImageListener(
                this,
                0
            ))
            .submit()
    }
}
