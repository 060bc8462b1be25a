/*
 * Republishes the generated styleable array as a static field for Java callers.
 */
package styleable

import mobi.cylerix.gpstimecamera.R

/** The attribute set AspectRatioFrameLayout reads (res/values/qb-camera.xml). */
object AspectRatioStyleable {
    @JvmField
    val ATTRS: IntArray = R.styleable.AspectRatioFrameLayout
}
