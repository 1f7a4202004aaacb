package app.repository;

import android.media.MediaDataSource;

import java.io.IOException;

public final class FileMediaDataSource
extends MediaDataSource {
    public MediaFile store;
    public FileKind fileRef;

    @Override
    public final synchronized void close() {
    }

    @Override
    public final synchronized long getSize() {
        // Size is read from the resolved file on each call, so it follows the file's current
        // length.
        MediaFile mediaFile = this.store;
        FileKind fileRef = this.fileRef;
        return mediaFile.file(fileRef).length();
    }

    @Override
    public final int readAt(long l, byte[] byArray, int n, int n2) throws IOException {
        return this.store.read(this.fileRef, l, byArray, n, n2);
    }
}
