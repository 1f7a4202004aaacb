// Stand-in for okio's internal path helpers (okio.internal, Path.kt): the separators and Buffer.toPath.
package bufferutil;

import buffers.ByteSequence;
import buffers.DataBuffer;
import buffers.FilePath;
import okio.ByteString;
import okio.Path;

public final class PathUtil {
    public static final ByteSequence SEPARATOR = new ByteSequence(ByteString.encodeUtf8("/"));
    public static final ByteSequence ALT_SEPARATOR = new ByteSequence(ByteString.encodeUtf8("\\"));

    private PathUtil() {
    }

    /** The buffer's text as a path; Path.get runs okio's own Buffer.toPath on it. */
    public static FilePath toPath(DataBuffer buffer, boolean normalize) {
        return new FilePath(Path.get(buffer.buffer.readUtf8(), normalize));
    }
}
