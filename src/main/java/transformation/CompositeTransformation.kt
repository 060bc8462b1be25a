/*
 * Chains BitmapTransformation steps; with no steps the input bitmap comes back unchanged.
 */
package transformation

import android.graphics.Bitmap

/** Runs its steps in order, each on the previous step's result; a step giving null ends the chain with null. */
class CompositeTransformation(vararg val transformations: BitmapTransformation) : BitmapTransformation {
    override fun transform(bitmap: Bitmap): Bitmap? {
        var result: Bitmap? = bitmap
        for (step in transformations) {
            // The elvis return stops before the next step runs, so no step is ever handed null.
            result = step.transform(result ?: return null)
        }
        return result
    }
}
