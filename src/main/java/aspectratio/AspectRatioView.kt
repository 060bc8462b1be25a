package aspectratio

/** A view that keeps an aspect ratio (width / height, or its inverse). */
interface AspectRatioView {
    var dimensionRatioValue: Float
    var dimensionRatioInverse: Boolean
    var dimensionRatioSide: DimensionRatioSide
    var widthFactor: Float
    var heightFactor: Float
}
