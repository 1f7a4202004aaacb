// Stand-in for okio's ResourceFileSystem companion ROOT path ("/").
package bufferutil;

import buffers.FilePath;

public final class PathDefaults {
    public static final FilePath BASE = new FilePath(okio.Path.get("/", false));

    private PathDefaults() {
    }
}
