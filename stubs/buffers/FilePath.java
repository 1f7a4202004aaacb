// Stand-in for okio.Path: holds the real one.
package buffers;

import okio.Path;

public final class FilePath {
    public final Path path;
    public final ByteSequence bytes;

    public FilePath(Path path) {
        this.path = path;
        this.bytes = new ByteSequence(path.getBytes$okio());
    }

    /** The volume letter ("C" of C:\), or null. */
    public Object volume() {
        return path.volumeLetter();
    }

    @Override
    public String toString() {
        return path.toString();
    }
}
