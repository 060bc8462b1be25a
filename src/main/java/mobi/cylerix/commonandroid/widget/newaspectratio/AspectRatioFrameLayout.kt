/*
 * Forces a frame layout into a proportion. The constructor parses a ratio string, an inverse flag,
 * a side mode and width and height factors from styled attributes. onMeasure derives one or both
 * sides from the offered sizes and the ratio, scales them by the factors and measures exactly to
 * the result. Settings are read back through ratioHelper, whose value is set to this layout as the
 * last step of init.
 */
package mobi.cylerix.commonandroid.widget.newaspectratio

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ratio.DimensionRatioHost
import aspectratio.DimensionRatioSide
import app.notification.MultiTypeHolder
import styleable.AspectRatioStyleable

class AspectRatioFrameLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), DimensionRatioHost {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /** A new ratio measures the layout again. */
    public override var dimensionRatioValue = DEFAULT_VALUE.toFloat()
        set(value) {
            field = value
            requestLayout()
        }

    public override var dimensionRatioInverse = false

    public override var dimensionRatioSide = DimensionRatioSide.AUTO

    public override var widthFactor = 1.0f

    public override var heightFactor = 1.0f

    val ratioHelper = MultiTypeHolder(null, 13)

    init {
        val array = context.obtainStyledAttributes(attrs, AspectRatioStyleable.ATTRS, 0, 0)
        // Index 0 holds the ratio, as "w:h" or a single number: "16:9" gives about 1.78 and "1.5"
        // gives 1.5. A string with no colon, or whose colon is last, is parsed whole, so "16:"
        // fails and is ignored. ":9" has an empty numerator and is skipped. Anything unparsable or
        // not above zero leaves 0.
        if (array.hasValue(0)) {
            val s = array.getString(0) ?: ""
            var value = DEFAULT_VALUE.toFloat()
            if (s.isNotEmpty()) {
                val len = s.length
                val ratioIndex = s.indexOf(':')
                if (ratioIndex >= 0 && ratioIndex < len - 1) {
                    val nominatorStr = s.substring(0, ratioIndex)
                    val denominatorStr = s.substring(ratioIndex + 1)
                    if (nominatorStr.isNotEmpty() && denominatorStr.isNotEmpty()) {
                        try {
                            val nominator = nominatorStr.toFloat()
                            val denominator = denominatorStr.toFloat()
                            val newRatio = nominator / denominator
                            if (newRatio > DEFAULT_VALUE) {
                                value = newRatio
                            }
                        } catch (ex: NumberFormatException) {
                            // Ignore.
                        }
                    }

                } else {
                    val newRatioStr = s.substring(0)
                    if (newRatioStr.isNotEmpty()) {
                        try {
                            val newRatio = newRatioStr.toFloat()
                            if (newRatio > DEFAULT_VALUE) {
                                value = newRatio
                            }
                        } catch (ex: NumberFormatException) {
                            // Ignore.
                        }
                    }
                }
            }
            // Assigned only when the attribute is present, and it goes through the setter, which
            // requests layout.
            dimensionRatioValue = value
        }

        dimensionRatioInverse = array.getBoolean(1, false)

        // The stored integer indexes the enum's declared constants, so a value past the last one
        // throws.
        dimensionRatioSide = DimensionRatioSide.values()[array.getInt(2, 0)]

        widthFactor = array.getFloat(4, 1.0f)

        heightFactor = array.getFloat(3, 1.0f)

        array.recycle()

        ratioHelper.value = this
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the sizes are used; the parent's measure modes are ignored.
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val measuredDimension = when (ratioHelper.getHost().dimensionRatioSide) {
            DimensionRatioSide.AUTO -> {
                // With an aspect ratio r of 2 and 1000 x 800 offered, the height is 500 and fits,
                // giving 1000 x 500. With 1000 x 400 offered, 500 overflows, so the width becomes
                // 400 * 2 = 800, giving 800 x 400.
                val height = (widthSize / ratioHelper.getAspectRatio(ratioHelper.getHost().dimensionRatioInverse)).toInt()
                if (height > heightSize) {
                    widthSize = (heightSize * ratioHelper.getAspectRatio(ratioHelper.getHost().dimensionRatioInverse)).toInt()
                } else {
                    heightSize = height
                }
                intArrayOf(widthSize, heightSize)
            }
            DimensionRatioSide.BASED_ON_MAX_SIZE -> {
                // Both sides come from the larger offered side, so the result can exceed the
                // offered space: 1000 x 800 with r = 2 gives 2000 x 500.
                val max = maxOf(widthSize, heightSize).toFloat()
                widthSize = (max * ratioHelper.getAspectRatio(ratioHelper.getHost().dimensionRatioInverse)).toInt()
                heightSize = (max / ratioHelper.getAspectRatio(ratioHelper.getHost().dimensionRatioInverse)).toInt()
                intArrayOf(widthSize, heightSize)
            }
            DimensionRatioSide.BASED_ON_MIN_SIZE -> {
                val min = minOf(widthSize, heightSize).toFloat()
                widthSize = (min * ratioHelper.getAspectRatio(ratioHelper.getHost().dimensionRatioInverse)).toInt()
                heightSize = (min / ratioHelper.getAspectRatio(ratioHelper.getHost().dimensionRatioInverse)).toInt()
                intArrayOf(widthSize, heightSize)
            }
            DimensionRatioSide.BASED_ON_WIDTH -> {
                heightSize = (widthSize / ratioHelper.getAspectRatio(ratioHelper.getHost().dimensionRatioInverse)).toInt()
                intArrayOf(widthSize, heightSize)
            }
            DimensionRatioSide.BASED_ON_HEIGHT -> {
                widthSize = (heightSize * ratioHelper.getAspectRatio(ratioHelper.getHost().dimensionRatioInverse)).toInt()
                intArrayOf(widthSize, heightSize)
            }
            else -> {
                intArrayOf(widthSize, heightSize)
            }
        }

        // The factors scale the ratio-derived sizes and toInt truncates, so a widthFactor of 0.5
        // turns 1001 into 500.
        val result = intArrayOf(
                (ratioHelper.getHost().widthFactor * measuredDimension[0]).toInt(),
                (ratioHelper.getHost().heightFactor * measuredDimension[1]).toInt())

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(result[0], MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(result[1], MeasureSpec.EXACTLY))
    }

}
