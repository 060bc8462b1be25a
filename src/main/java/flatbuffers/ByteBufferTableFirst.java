/*
 * Concrete, final FlatBufferTable that passes its mode straight to the base constructor.
 */
package flatbuffers;

public final class ByteBufferTableFirst extends FlatBufferTable {
    public ByteBufferTableFirst(int mode) {
        super(mode);
    }
}
