package ratio

import java.io.Serializable

/** An aspect ratio as its "w:h" name and its width/height value (e.g. "16:9", 1.7777778). */
data class AspectRatio(val name: String, val ratio: Float) : Serializable
