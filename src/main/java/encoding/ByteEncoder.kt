/*
 * Receives length bytes of source starting at offset; note that offset comes first.
 */
package encoding

/** An encoder that takes raw byte ranges from StreamAdapter. */
interface ByteEncoder {
    fun write(offset: Int, source: ByteArray, length: Int)
}
