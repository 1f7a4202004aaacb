// Stand-in for okio.Buffer: holds the real one.
package buffers;

import okio.Buffer;

public final class DataBuffer {
    public final Buffer buffer = new Buffer();

    public void writeText(String text) {
        buffer.writeUtf8(text);
    }
}
