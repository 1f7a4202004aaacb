// Stand-in for the flatbuffers Table that emoji2 repackages (androidx.emoji2.text.flatbuffer.Table, in the AAR's
// libs/repackaged.jar, which is not on the class path): a table read in place from a little-endian buffer.
package emoji;

import java.nio.ByteBuffer;

public class FlatTable {
    /** bb_pos: where the table starts. */
    public int position;
    /** bb: the buffer. */
    public ByteBuffer buffer;

    public FlatTable assign(int position, ByteBuffer buffer) {
        this.position = position;
        this.buffer = buffer;
        return this;
    }

    /** __offset: where field vtableOffset lies from the table start, 0 when absent. */
    public int offset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    /** __vector: where the elements of the vector in field at offset start. */
    protected int vector(int offset) {
        offset += position;
        return offset + buffer.getInt(offset) + 4;
    }

    /** __vector_len */
    protected int vectorLength(int offset) {
        offset += position;
        return buffer.getInt(offset + buffer.getInt(offset));
    }
}
