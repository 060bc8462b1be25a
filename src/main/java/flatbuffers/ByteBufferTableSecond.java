/*
 * Concrete, final FlatBufferTable that passes its mode straight to the base constructor.
 */
package flatbuffers;

public final class ByteBufferTableSecond extends FlatBufferTable {
    public ByteBufferTableSecond(int mode) {
        super(mode);
    }
}
