/*
 * Republishes two generated styleable arrays as static Java fields; the indexes into each follow
 * that array's own order.
 */
package styleable

import mobi.cylerix.gpstimecamera.R

/** The attribute sets ShapeView and GridGuideline read (res/values/qb-camera.xml). */
object ShapeStyleable {
    @JvmField
    val attrs: IntArray = R.styleable.ShapeView

    @JvmField
    val GRID_GUIDELINE: IntArray = R.styleable.GridGuideline
}
