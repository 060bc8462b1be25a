/*
 * A data class, so FontNames with equal names are equal; of only calls the constructor.
 */
package l3

/** A named entry of the editor's style state ("default" when nothing is picked). */
data class FontName(val name: String) {
    companion object {
        @JvmStatic
        fun of(name: String): FontName = FontName(name)
    }
}
