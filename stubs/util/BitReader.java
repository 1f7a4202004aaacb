// Stand-in for ExoPlayer's ParsableByteArray (com.google.android.exoplayer2.util): holds the real one.
package util;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class BitReader {
    public final ParsableByteArray data;

    public BitReader(byte[] bytes) {
        this.data = new ParsableByteArray(bytes);
    }

    public void skipBytes(int count) {
        data.skipBytes(count);
    }

    /** readUnsignedIntToInt */
    public int readInt() {
        return data.readUnsignedIntToInt();
    }

    public int readUnsignedByte() {
        return data.readUnsignedByte();
    }

    public int readUnsignedShort() {
        return data.readUnsignedShort();
    }
}
