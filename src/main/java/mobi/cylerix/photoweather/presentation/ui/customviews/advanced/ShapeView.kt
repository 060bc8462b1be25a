/*
 * Draws a configurable shape (a rectangle or rounded rectangle, an oval, a straight line or a
 * ring) with one fill paint and one stroke paint, all driven by the StrokeStyle held in schema.
 * The constructor reads XML attributes into a new StrokeStyle, and applyStyle then copies its
 * colours, dash, cap, join, miter and width onto the paints and the view's scale. On each draw,
 * updateShader recomputes the bounds (inset by half the stroke width) and any linear or radial
 * gradient, and onDraw picks the figure from the ordinal of schema.segments. The round-rect and
 * ring paths are cached and rebuilt only while pathDirty is true, which the constructor and
 * onSizeChanged set. After setSchema or setInverted, values copied onto the paints change only
 * once applyStyle runs.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.advanced

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.color.ColorUtils
import app.option.EnumUtils
import mobi.cylerix.commonjava.graphics.AndroidColor
import app.compass.StrokeStyle
import styleable.ShapeStyleable
import java.util.Locale
import java.util.regex.Pattern

/**
 * Takes both a Context and an AttributeSet, so it is built from layout XML, and those attribute
 * values become the initial schema.
 */
open class ShapeView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Anti-aliased paint for the interior; its colour comes from schema.color, and updateShader
     * replaces its shader whenever gradient colours are set.
     */
    @JvmField
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Last filter passed to setColorFilter; onDraw also treats a non-null value as a reason to
     * draw a plain rectangle whose fill colour is 0.
     */
    @JvmField
    var colorFilter: ColorFilter? = null

    /**
     * Cached path for a rectangle with per-corner radii, rebuilt in onDraw only while pathDirty is
     * set.
     */
    @JvmField
    val roundRectPath: Path

    /**
     * Drawing area: the view rectangle inset by half the stroke width, so a stroke centred on the
     * edge stays inside the view; for a 100×50 view with stroke width 4 it is (2, 2, 98, 48).
     */
    @JvmField
    val bounds: RectF

    /**
     * Ring path, created on the first ring draw and reused afterwards.
     */
    @JvmField
    var ovalPath: Path? = null

    /**
     * One flag serves both cached paths: the constructor and onSizeChanged raise it, and onDraw
     * clears it after rebuilding whichever path the current figure uses.
     */
    @JvmField
    var pathDirty: Boolean

    /**
     * When true, fill, stroke and gradient colours pass through ColorUtils.invertColor; only
     * applyStyle and updateShader read it.
     */
    @JvmField
    var inverted = false

    /**
     * Returns the stroke paint's colour, not the fill colour.
     */
    open fun getColor(): Int {
        return strokePaint.color
    }

    /**
     * Reads the filter from the stroke paint; setColorFilter keeps both paints and the colorFilter
     * field in step.
     */
    open fun getColorFilter(): ColorFilter? {
        return strokePaint.colorFilter
    }

    /**
     * Stroke-style paint whose width comes from schema.backgroundColor; a width of 0 turns off
     * every stroke pass in onDraw.
     */
    @JvmField
    val strokePaint: Paint

    /**
     * Updates the fill shader for the gradient, if any, and the drawing bounds.
     * Returns whether the bounds are non-empty.
     */
    fun updateShader(): Boolean {
        // Half the stroke width, used to inset the bounds so the outline is not clipped at the
        // view edge.
        val sw = if (strokePaint != null) strokePaint.strokeWidth * 0.5f else 0.0f
        val gradientColors = schema.gradientColors
        val rect = bounds
        if (gradientColors != null) {
            // A shapeType of 1 gives a linear gradient across the whole view and 2 a radial
            // gradient in a square anchored at the top-left; any other value leaves both the
            // shader and the bounds unchanged.
            val shapeType: Int = schema.shapeType
            val paint = fillPaint
            if (shapeType == 1) {
                val startX: Float
                val startY: Float
                val endX: Float
                val endY: Float
                val width = this.width
                val height = this.height
                // The direction ordinal picks the gradient line: 0 runs top to bottom through the
                // horizontal centre, 1 top-right to bottom-left, 2 right to left, 3 bottom-right
                // to top-left, 4 bottom to top, 5 bottom-left to top-right, 6 left to right, and
                // anything else top-left to bottom-right.
                when (EnumUtils.ordinal(schema.tileMode)) {
                    0 -> {
                        endY = height.toFloat()
                        endX = width / 2f
                        startX = endX
                        startY = 0f
                    }
                    1 -> {
                        endX = 0f
                        endY = height.toFloat()
                        startY = 0f
                        startX = width.toFloat()
                    }
                    2 -> {
                        startX = width.toFloat()
                        endY = height / 2f
                        startY = endY
                        endX = 0f
                    }
                    3 -> {
                        startX = width.toFloat()
                        startY = height.toFloat()
                        endX = 0f
                        endY = 0f
                    }
                    4 -> {
                        endY = 0f
                        startX = width / 2f
                        startY = height.toFloat()
                        endX = startX
                    }
                    5 -> {
                        endX = width.toFloat()
                        endY = 0f
                        startX = 0f
                        startY = height.toFloat()
                    }
                    6 -> {
                        startY = height / 2f
                        endX = width.toFloat()
                        endY = startY
                        startX = 0f
                    }
                    else -> {
                        endX = width.toFloat()
                        endY = height.toFloat()
                        startX = 0f
                        startY = 0f
                    }
                }
                // Inverting works on a copy, so schema.gradientColors keeps the original colours
                // and repeated draws never invert them twice.
                var gradientColors2 = gradientColors
                if (inverted) {
                    gradientColors2 = IntArray(gradientColors.size)
                    for (i in gradientColors.indices) {
                        gradientColors2[i] = ColorUtils.invertColor(gradientColors[i])
                    }
                }
                // Null positions spread the colours evenly; positions that are given must match
                // the colour count, or the gradient constructor throws.
                paint.shader = LinearGradient(
                    startX,
                    startY,
                    endX,
                    endY,
                    gradientColors2,
                    schema.gradientPositions,
                    Shader.TileMode.CLAMP
                )
                rect.set(0.0f, 0.0f, this.width.toFloat(), this.height.toFloat())
                rect.inset(sw, sw)
            } else if (shapeType == 2) {
                // The square's side is the shorter view dimension; onDraw later scales the canvas
                // to stretch it over the longer one.
                rect.set(
                    0.0f,
                    0.0f,
                    Math.min(this.width, this.height).toFloat(),
                    Math.min(this.width, this.height).toFloat()
                )
                rect.inset(sw, sw)
                val centerX = (rect.right - rect.left) / 2f + rect.left
                val centerY = (rect.bottom - rect.top) / 2f + rect.top
                val radius = Math.min(rect.width(), rect.height()) / 2f
                // RadialGradient rejects a radius that is not positive, so a view too small for
                // its stroke still gets a tiny valid radius.
                val finalRadius = if (radius <= 0.0f) 0.001f else radius
                var gradientColors3 = gradientColors
                if (inverted) {
                    gradientColors3 = IntArray(gradientColors.size)
                    for (i in gradientColors.indices) {
                        gradientColors3[i] = ColorUtils.invertColor(gradientColors[i])
                    }
                }
                paint.shader = RadialGradient(
                    centerX,
                    centerY,
                    finalRadius,
                    gradientColors3,
                    schema.gradientPositions,
                    Shader.TileMode.CLAMP
                )
            }
        } else {
            // Without a gradient only the bounds are refreshed, and the fill keeps the colour that
            // applyStyle set.
            rect.set(0.0f, 0.0f, width.toFloat(), height.toFloat())
            rect.inset(sw, sw)
        }
        // The result is false when the stroke is as wide as the view, e.g. width 4 with stroke 4
        // leaves zero width, and onDraw then skips drawing.
        return !bounds.isEmpty
    }

    public final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Layout previews skip drawing entirely.
        if (isInEditMode) {
            return
        }
        // This check comes before the canvas scaling below, which divides by the bounds' width or
        // height.
        if (!updateShader()) {
            return
        }
        val stroke: Boolean
        stroke = if (strokePaint != null) {
            strokePaint.strokeWidth > 0.0f
        } else {
            false
        }
        // Radial shapes use square bounds, and scaling one axis stretches them over the full view:
        // a 100×200 view with no stroke has 100×100 bounds and a y-scale of 2.
        if (schema.shapeType == 2) {
            if (width < height) {
                canvas.scale(1f, height / bounds.height())
            } else {
                canvas.scale(width / bounds.width(), 1f)
            }
        }
        // The ordinal of schema.segments selects the figure: 0 rectangle, 1 oval, 2 line, 3 ring.
        when (EnumUtils.ordinal(schema.segments)) {
            // Without per-corner radii, schema.dashPhase acts as a single corner radius for all
            // four corners.
            0 -> if (schema.dashPattern == null) {
                val radius: Float = schema.dashPhase
                if (radius > 0.0f) {
                    // The radius is capped at half the shorter side, so 50 on 80×40 bounds becomes
                    // 20.
                    val radius2 = Math.min(
                        radius,
                        Math.min(bounds.width(), bounds.height()) * 0.5f
                    )
                    canvas.drawRoundRect(bounds, radius2, radius2, fillPaint)
                    if (stroke) {
                        canvas.drawRoundRect(bounds, radius2, radius2, strokePaint)
                    }
                } else {
                    // A plain rectangle is filled only when it can show something: a non-zero
                    // colour, a filter or a shader.
                    if (fillPaint.color != 0 || colorFilter != null || fillPaint.shader != null) {
                        canvas.drawRect(bounds, fillPaint)
                    }
                    if (stroke) {
                        canvas.drawRect(bounds, strokePaint!!)
                    }
                }
            } else {
                // dashPattern holds eight values, an x and a y radius for each corner in the order
                // top-left, top-right, bottom-right, bottom-left, as Path.addRoundRect expects.
                if (pathDirty) {
                    updateShader()
                    roundRectPath.reset()
                    roundRectPath.addRoundRect(
                        bounds,
                        schema.dashPattern,
                        Path.Direction.CW
                    )
                    pathDirty = false
                }
                canvas.drawPath(roundRectPath, fillPaint)
                if (stroke) {
                    canvas.drawPath(roundRectPath, strokePaint!!)
                }
            }
            1 -> {
                canvas.drawOval(bounds, fillPaint)
                if (stroke) {
                    canvas.drawOval(bounds, strokePaint)
                }
            }
            // Lines use only the stroke paint and are skipped when the stroke width is 0; the
            // cornerSegments ordinal picks a horizontal line (0) or a vertical line (1) through
            // the centre of the bounds.
            2 -> when (EnumUtils.ordinal(this.schema.cornerSegments)) {
                0 -> {
                    val centerY = bounds.centerY()
                    if (stroke) {
                        canvas.drawLine(
                            bounds.left,
                            centerY,
                            bounds.right,
                            centerY,
                            strokePaint
                        )
                    }
                }
                1 -> {
                    val centerX = bounds.centerX()
                    if (stroke) {
                        canvas.drawLine(
                            centerX,
                            bounds.top,
                            centerX,
                            bounds.bottom,
                            strokePaint
                        )
                    }
                }
            }
            3 -> {
                // Ring: an outer oval with an inner oval cut out in the opposite direction
                var path = ovalPath
                // Built from the bounds that updateShader just set, and only on first use or after
                // pathDirty is raised.
                if (path == null || pathDirty) {
                    pathDirty = false
                    val localBounds = RectF(bounds)
                    val cx = localBounds.width() / 2f
                    val cy = localBounds.height() / 2f
                    // Ring thickness is schema.maxLines unless that is -1; otherwise it is the
                    // width divided by schema.cornerRadius, so 100-wide bounds with the default 9
                    // give about 11.1.
                    val ovalWidth: Float =
                        if (schema.maxLines != -1) schema.maxLines.toFloat() else localBounds.width() / schema.cornerRadius
                    val ovalSize: Float = localBounds.width() / 2f
                    val outerBounds = RectF(localBounds)
                    // The outer oval is a circle as wide as the bounds and centred vertically:
                    // 100×160 bounds get an inset of (0, 30) and a 100×100 circle, while bounds
                    // wider than tall get a negative inset that enlarges it.
                    outerBounds.inset(cx - ovalSize, cy - ovalSize)
                    val innerBounds = RectF(outerBounds)
                    innerBounds.inset(ovalWidth, ovalWidth)
                    if (ovalPath == null) {
                        ovalPath = Path()
                    }
                    path = ovalPath
                    path!!.reset()
                    // Under Path's default winding fill, the opposite directions cancel inside the
                    // inner oval, so that area stays unpainted.
                    path.addOval(innerBounds, Path.Direction.CW)
                    path.addOval(outerBounds, Path.Direction.CCW)
                }
                canvas.drawPath(path, fillPaint)
                if (stroke) {
                    canvas.drawPath(path, strokePaint)
                }
            }
        }
    }

    /**
     * Copies the paint settings from schema onto both paints and the view's scale, then requests a
     * redraw; it must run after schema or inverted changes for the paints to follow.
     */
    fun applyStyle() {
        val paint = fillPaint
        // Clearing the shader drops any earlier gradient; updateShader recreates it at draw time
        // when gradientColors is set.
        paint.shader = null
        var color = schema.color
        if (inverted) {
            color = ColorUtils.invertColor(schema.color)
        }
        paint.color = color
        var pathEffect: PathEffect? = null
        strokePaint.color = -16777216
        // A dash is used only for a positive outlineWidth, with outlineWidth as the on length and
        // shadowRadius as the off length, starting at phase 0.
        if (schema.outlineWidth > 0.0f) {
            pathEffect =
                DashPathEffect(floatArrayOf(schema.outlineWidth, schema.shadowRadius), 0.0f)
        }
        color = schema.outlineColor
        if (inverted) {
            color = ColorUtils.invertColor(schema.outlineColor)
        }
        strokePaint.color = color
        strokePaint.pathEffect = pathEffect
        strokePaint.strokeCap = schema.strokeCap
        strokePaint.strokeJoin = schema.strokeJoin
        // schema.shadowDx is used as the miter limit and schema.backgroundColor as the stroke
        // width in pixels.
        strokePaint.strokeMiter = schema.shadowDx
        strokePaint.strokeWidth = schema.backgroundColor.toFloat()
        // The scale is applied to the view itself, so it transforms the whole view rather than
        // only the shape inside it.
        scaleX = schema.scaleX
        scaleY = schema.scaleY
        invalidate()
    }

    public final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The indexed assignment calls RectF.set(0, 0, w, h), and the half-stroke inset that
        // follows matches the one in updateShader.
        bounds[0.0f, 0.0f, w.toFloat()] = h.toFloat()
        val paint = strokePaint
        val strokePaddings = if (paint != null) paint.strokeWidth * 0.5f else 0.0f
        bounds.inset(strokePaddings, strokePaddings)
        // The cached round-rect and ring paths depend on the bounds, so they are rebuilt on the
        // next draw.
        pathDirty = true
    }

    /**
     * Applies one filter to both paints and records it for the transparent-rectangle check in
     * onDraw.
     */
    open fun setColorFilter(colorFilter: ColorFilter?) {
        this.colorFilter = colorFilter
        fillPaint.colorFilter = colorFilter
        strokePaint.colorFilter = colorFilter
        invalidate()
    }

    /**
     * Current style: onDraw and updateShader read shape, corner, gradient and ring values from it
     * at draw time, while paint values are copied from it only by the constructor and applyStyle.
     */
    @JvmField
    var schema: StrokeStyle

    open fun getSchema(): StrokeStyle {
        return schema
    }

    /**
     * Replaces the style without updating the paints or redrawing; colours and stroke change only
     * once applyStyle follows.
     */
    open fun setSchema(schema: StrokeStyle) {
        this.schema = schema
    }

    /**
     * Only stores the flag: solid colours change at the next applyStyle and gradients at the next
     * draw.
     */
    open fun setInverted(inverted: Boolean) {
        this.inverted = inverted
    }

    /**
     * Starts from fixed defaults, overlays values from ShapeStyleable.attrs by index and then
     * android:scaleX/scaleY, then builds the stroke paint and calls applyStyle, which needs schema
     * and strokePaint to be set first.
     */
    init {
        bounds = RectF()
        roundRectPath = Path()
        pathDirty = true
        val schemaMutable = StrokeStyle(0)
        schemaMutable.segments = 1
        schemaMutable.cornerSegments = 1
        schemaMutable.dashPattern = null
        schemaMutable.dashPhase = 0.0f
        schemaMutable.color = -16777216
        schemaMutable.backgroundColor = 0
        schemaMutable.outlineColor = -16777216
        schemaMutable.outlineWidth = 0.0f
        schemaMutable.shadowRadius = 0.0f
        schemaMutable.strokeCap = Paint.Cap.SQUARE
        schemaMutable.strokeJoin = Paint.Join.MITER
        schemaMutable.shadowDx = 0.0f
        schemaMutable.gradientColors = null
        schemaMutable.gradientPositions = null
        schemaMutable.tileMode = 1
        schemaMutable.shapeType = 1
        schemaMutable.scaleX = 1.0f
        schemaMutable.scaleY = 1.0f
        schemaMutable.cornerRadius = 9.0f
        schemaMutable.maxLines = -1
        var a = context.obtainStyledAttributes(attrs, ShapeStyleable.attrs, 0, 0)
        schemaMutable.segments = EnumUtils.values(4)[a.getInt(10, 0)]
        schemaMutable.cornerSegments = EnumUtils.values(2)[a.getInt(9, 0)]
        schemaMutable.color = a.getColor(11, 0)
        schemaMutable.outlineColor = a.getColor(13, -16777216)
        // Only multiples of 45 degrees change the direction; the remainder keeps its sign, so -90
        // or 30 leave tileMode at its default of 1, while 405 acts as 45.
        val angle: Float = a.getFloat(5, 0.0f)
        // Gradient angle in degrees mapped to a direction value
        when (angle.toInt() % 360) {
            0 -> schemaMutable.tileMode = 7
            45 -> schemaMutable.tileMode = 6
            90 -> schemaMutable.tileMode = 5
            135 -> schemaMutable.tileMode = 4
            180 -> schemaMutable.tileMode = 3
            225 -> schemaMutable.tileMode = 2
            270 -> schemaMutable.tileMode = 1
            315 -> schemaMutable.tileMode = 8
        }
        // The stroke width is truncated to whole pixels, so 2.5 becomes 2.
        schemaMutable.backgroundColor = a.getDimension(18, 0.0f).toInt()
        schemaMutable.outlineColor = a.getColor(13, -16777216)
        schemaMutable.outlineWidth =
            a.getDimension(15, 0.0f)
        schemaMutable.shadowRadius =
            a.getDimension(14, 0.0f)
        schemaMutable.strokeCap =
            Paint.Cap.values()[a.getInt(12, Paint.Cap.SQUARE.ordinal)]
        schemaMutable.strokeJoin =
            Paint.Join.values()[a.getInt(16, Paint.Join.MITER.ordinal)]
        schemaMutable.shadowDx =
            a.getDimension(17, 0.0f)
        // When the attribute is absent, the default is the ordinal of the current shapeType.
        schemaMutable.shapeType = EnumUtils.values(2)[a.getInt(
            8,
            EnumUtils.ordinal(schemaMutable.shapeType)
        )]
        // The general corner radius also serves as the default for each single-corner radius
        // below.
        val dashPhase = a.getDimensionPixelSize(
            2,
            0
        ).toFloat()
        schemaMutable.dashPhase = dashPhase
        val dashPhase2 = dashPhase.toInt()
        val topLeft =
            a.getDimensionPixelSize(3, dashPhase2)
        val topRight =
            a.getDimensionPixelSize(4, dashPhase2)
        val bottomLeft =
            a.getDimensionPixelSize(0, dashPhase2)
        val bottomRight =
            a.getDimensionPixelSize(1, dashPhase2)
        // Per-corner radii are stored only when a corner differs from the general radius: radius 8
        // with a top-left of 16 gives [16, 16, 8, 8, 8, 8, 8, 8]; otherwise dashPattern stays null
        // and onDraw uses the single radius.
        if (topLeft.toFloat() != dashPhase || topRight.toFloat() != dashPhase || bottomLeft.toFloat() != dashPhase || bottomRight.toFloat() != dashPhase) {
            schemaMutable.dashPattern =
                floatArrayOf(
                    topLeft.toFloat(),
                    topLeft.toFloat(),
                    topRight.toFloat(),
                    topRight.toFloat(),
                    bottomRight.toFloat(),
                    bottomRight.toFloat(),
                    bottomLeft.toFloat(),
                    bottomLeft.toFloat()
                )
        }
        if (a.hasValue(6)) {
            val str =
                a.getString(6)
            // The colour list must be two or more tokens, each a '#' and eight hex digits,
            // separated by spaces; any other text is ignored and leaves the view without a
            // gradient.
            if (Pattern.compile("^#[\\da-fA-F]{8}( +#[\\da-fA-F]{8})+$").matcher(str)
                    .matches()
            ) {
                val m = Pattern.compile("#[0-9a-fA-F]{8}").matcher(str)
                val colorList = ArrayList<Int>()
                while (m.find()) {
                    val colorString = m.group()
                    val color: Int
                    if (colorString[0] == '#') {
                        // The hex digits are parsed as a Long and narrowed to Int, so the alpha
                        // byte lands in the top bits: "#80FF0000" becomes 0x80FF0000.
                        var parsed = colorString.substring(1).toLong(16)
                        if (colorString.length == 7) {
                            // #RRGGBB gets a fully opaque alpha
                            parsed = parsed or -0x1000000L
                        } else if (colorString.length != 9) {
                            throw IllegalArgumentException("Unknown color")
                        }
                        color = parsed.toInt()
                    } else {
                        color = AndroidColor.COLORS.get(colorString.lowercase(Locale.ROOT)) as Int?
                            ?: throw IllegalArgumentException("Unknown color")
                    }
                    colorList.add(color)
                }
                val colors = IntArray(colorList.size)
                for (i in 0 until colorList.size) {
                    colors[i] = colorList[i]
                }
                schemaMutable.gradientColors = colors
            }
        }
        if (a.hasValue(7)) {
            val str =
                a.getString(7)
            // Positions must be two or more space-separated numbers written like .5, 0.25 or 1.0;
            // a bare 0 or 1 fails the match and the positions stay null.
            if (Pattern.compile("^(0?\\.\\d+|1\\.0+)( +(0?\\.\\d+|1\\.0+))+$").matcher(
                    str
                ).matches()
            ) {
                val m = Pattern.compile("(0?\\.\\d+|1\\.0+)").matcher(str)
                val colorList = ArrayList<Float>()
                while (m.find()) {
                    colorList.add(m.group().toFloat())
                }
                val colors = FloatArray(colorList.size)
                for (i in 0 until colorList.size) {
                    colors[i] = colorList[i]
                }
                schemaMutable.gradientPositions = colors
            }
        }
        // cornerRadius defaults to 9 and divides the width to set the ring thickness; maxLines
        // defaults to -1, the value that means no fixed thickness.
        schemaMutable.cornerRadius = a.getFloat(20, 9.0f)
        schemaMutable.maxLines =
            a.getDimension(19, -1.0f).toInt()
        a.recycle()
        // The order of the array sets the indexes: 0 is android:scaleX and 1 is android:scaleY,
        // each defaulting to 1.
        a = context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.scaleX, android.R.attr.scaleY)
        )
        schemaMutable.scaleX = a.getFloat(0, 1.0f)
        schemaMutable.scaleY = a.getFloat(1, 1.0f)
        a.recycle()
        schema = schemaMutable
        fillPaint.color = schemaMutable.color
        // strokePaint is created after the attributes are read because its width, colour and dash
        // come from the finished schema.
        this.strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint?.style = Paint.Style.STROKE
        strokePaint?.strokeWidth = schemaMutable.backgroundColor.toFloat()
        strokePaint?.color = schemaMutable.outlineColor
        var pathEffect: PathEffect? = null
        if (schemaMutable.outlineWidth > 0.0f) {
            pathEffect =
                DashPathEffect(floatArrayOf(schemaMutable.outlineWidth, schemaMutable.shadowRadius), 0.0f)
        }
        strokePaint?.pathEffect = pathEffect
        // applyStyle repeats these paint settings and adds inverted colours, cap, join, miter and
        // the view scale.
        applyStyle()
    }
}
