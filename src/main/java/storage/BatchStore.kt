/*
 * A fun interface, so a lambda can serve as the decoder; blob may be null.
 */
package storage

/** Decodes the blobs stored for each kind of record. */
fun interface BatchStore {
    fun decode(kind: Int, blob: ByteArray?): Any?
}
