/*
 * Only declares the mutable measuring inputs; the implementing view stores them. For example,
 * value 0.5 inverted gives width / height 2.
 */
package ratio

import aspectratio.DimensionRatioSide

/**
 * A view measured to an aspect ratio: width / height = dimensionRatioValue (inverted when
 * dimensionRatioInverse), then scaled by the two factors.
 */
interface DimensionRatioHost {
    var dimensionRatioValue: Float
    var dimensionRatioInverse: Boolean
    var dimensionRatioSide: DimensionRatioSide
    var widthFactor: Float
    var heightFactor: Float
}
