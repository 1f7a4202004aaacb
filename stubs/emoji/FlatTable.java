// Stand-in for the flatbuffers Table that emoji2 repackages (androidx.emoji2.text.flatbuffer.Table, in the AAR's
// libs/repackaged.jar, which is not on the class path): a table read in place from a little-endian buffer.
package emoji;

import java.nio.ByteBuffer;

public class FlatTable {
    /** bb_pos: where the table starts. */
    public int f;
    /** bb: the buffer. */
    public ByteBuffer H;

    public FlatTable assign(int position, ByteBuffer buffer) {
        f = position;
        H = buffer;
        return this;
    }

    /** __offset: where field vtableOffset lies from the table start, 0 when absent. */
    public int a(int vtableOffset) {
        int vtable = f - H.getInt(f);
        return vtableOffset < H.getShort(vtable) ? H.getShort(vtable + vtableOffset) : 0;
    }

    /** __vector: where the elements of the vector in field at offset start. */
    protected int vector(int offset) {
        offset += f;
        return offset + H.getInt(offset) + 4;
    }

    /** __vector_len */
    protected int vectorLength(int offset) {
        offset += f;
        return H.getInt(offset + H.getInt(offset));
    }
}
