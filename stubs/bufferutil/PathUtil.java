// Stand-in for okio's internal path helpers (okio.internal, Path.kt): the separators and Buffer.toPath.
package bufferutil;

import okio.Buffer;
import okio.ByteString;
import okio.Path;

public final class PathUtil {
    public static final ByteString SEPARATOR = ByteString.encodeUtf8("/");
    public static final ByteString ALT_SEPARATOR = ByteString.encodeUtf8("\\");

    private PathUtil() {
    }

    /** The buffer's text as a path; Path.get runs okio's own Buffer.toPath on it. */
    public static Path toPath(Buffer buffer, boolean normalize) {
        return Path.get(buffer.readUtf8(), normalize);
    }
}
