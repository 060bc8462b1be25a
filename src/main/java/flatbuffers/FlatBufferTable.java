/*
 * Reads per-field offsets from a table stored in a ByteBuffer. init records the table position,
 * follows the signed int stored there back to a vtable, and keeps the vtable's first short as
 * fieldCount. getFieldOffset then reads shorts from that vtable. The constructor only sets up
 * placeholders and a lock object, so init must run before field lookups.
 */
package flatbuffers;

import descriptor.DescriptorResult;

import java.nio.ByteBuffer;

import app.egl.GlUtil;
import work.PermissionUtils;

public abstract class FlatBufferTable {
    public Object buffer;
    public int fieldCount;
    public final Object lock;
    public int offset;
    public int vtableStart;

    /**
     * Mode 1 starts with an int[4] placeholder buffer, -1 for offset and vtableStart, and a lock
     * built from GlUtil.value. Every other mode leaves those at their defaults and shares one
     * DescriptorResult, created on first need, as its lock.
     */
    public FlatBufferTable(int mode) {
        if (mode != 1) {
            if (DescriptorResult.instance == null) {
                DescriptorResult.instance = new DescriptorResult();
            }
            this.lock = DescriptorResult.instance;
            return;
        }
        this.buffer = new int[4];
        this.offset = -1;
        this.vtableStart = -1;
        this.lock = PermissionUtils.wrap(GlUtil.value);
    }

    public final int getFieldOffset(int field) {
        // field is added to vtableStart as a byte offset. Any field at or past fieldCount gives 0
        // without reading the buffer, so after init with a null buffer (fieldCount 0) every
        // non-negative field gives 0.
        return field < this.fieldCount ? ((ByteBuffer) this.buffer).getShort(this.vtableStart + field) : 0;
    }

    // Locates the vtable of the table at the given position and reads its size.
    public final void init(int position, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        if (byteBuffer != null) {
            this.offset = position;
            // The stored int is subtracted, so a positive value puts the vtable earlier. For
            // example, position 100 holding 12 gives vtableStart 88, and the short at 88 becomes
            // fieldCount.
            int start = position - byteBuffer.getInt(position);
            this.vtableStart = start;
            this.fieldCount = ((ByteBuffer) this.buffer).getShort(start);
            return;
        }
        this.offset = 0;
        this.vtableStart = 0;
        this.fieldCount = 0;
    }
}
