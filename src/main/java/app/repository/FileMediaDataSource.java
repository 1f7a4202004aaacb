/*
 * Lets the Android media framework read a stored file as a MediaDataSource, delegating size and
 * reads to mediaFile for the chosen kind. Both fields must be set before playback starts; close
 * holds nothing and does nothing.
 */
package app.repository;

import android.media.MediaDataSource;

import java.io.IOException;

public final class FileMediaDataSource
extends MediaDataSource {
    public MediaFile mediaFile;
    public FileKind kind;

    @Override
    public final synchronized void close() {
    }

    @Override
    public final synchronized long getSize() {
        MediaFile mediaFile = this.mediaFile;
        FileKind kind = this.kind;
        // The size is the current length of the file that mediaFile resolves for kind.
        return mediaFile.file(kind).length();
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // Returns whatever MediaFile.read returns; the framework treats a negative count as the
        // end of the stream.
        return this.mediaFile.read(this.kind, position, buffer, offset, size);
    }
}
