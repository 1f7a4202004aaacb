// Stand-in for okio.ByteString: holds the real one.
package buffers;

import okio.ByteString;

public final class ByteSequence {
    public static final ByteSequence EMPTY = new ByteSequence(ByteString.EMPTY);

    public final ByteString value;

    public ByteSequence(ByteString value) {
        this.value = value;
    }

    public static int lastIndexOf(ByteSequence bytes, ByteSequence other) {
        return bytes.value.lastIndexOf(other.value);
    }

    /** Kotlin default-argument call: mask bit 2 leaves end at the size. */
    public static ByteSequence substring(ByteSequence bytes, int begin, int end, int defaultsMask) {
        return new ByteSequence(bytes.value.substring(begin, (defaultsMask & 2) != 0 ? bytes.value.size() : end));
    }

    public int size() {
        return value.size();
    }

    public String text() {
        return value.utf8();
    }
}
