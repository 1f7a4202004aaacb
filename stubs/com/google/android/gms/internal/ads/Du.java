// Stand-in for the Mobile Ads SDK's bundled copy of ExoPlayer's ParsableByteArray: holds the real
// com.google.android.exoplayer2.util.ParsableByteArray.
package com.google.android.gms.internal.ads;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class Du {
    public final ParsableByteArray data;

    public Du(byte[] bytes) {
        this.data = new ParsableByteArray(bytes);
    }

    /** skipBytes */
    public void i(int count) {
        data.skipBytes(count);
    }

    /** readUnsignedIntToInt */
    public int y() {
        return data.readUnsignedIntToInt();
    }

    /** readUnsignedByte */
    public int v() {
        return data.readUnsignedByte();
    }

    /** readUnsignedShort */
    public int z() {
        return data.readUnsignedShort();
    }
}
