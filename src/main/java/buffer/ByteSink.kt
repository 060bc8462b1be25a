/*
 * Write target for bytes, either single bytes or a range of an array.
 */
package buffer

/** A sink of bytes that StreamAdapter writes through. */
interface ByteSink {
    fun writeByte(b: Byte)
    fun write(offset: Int, source: ByteArray, length: Int)
}
