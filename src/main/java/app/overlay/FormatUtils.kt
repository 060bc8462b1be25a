package app.overlay

import java.util.Locale
import kotlin.math.roundToInt

/** Shared number text for the sensor value formats: a missing value shows "-". */
internal fun formatValue(value: Float?, suffix: String): String =
    if (value == null) "-$suffix" else String.format(Locale.US, "%d%s", value.roundToInt(), suffix)
