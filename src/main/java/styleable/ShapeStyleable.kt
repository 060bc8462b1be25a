package styleable

import mobi.cylerix.gpstimecamera.R

/** The attribute set ShapeView reads (res/values/qb-camera.xml). */
object ShapeStyleable {
    @JvmField
    val attrs: IntArray = R.styleable.ShapeView
}
