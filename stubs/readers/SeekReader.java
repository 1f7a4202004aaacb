// Stand-in for ExoPlayer's OggSeeker (com.google.android.exoplayer2.extractor.ogg): read, createSeekMap, startSeek.
package readers;

import extract.InputSource;
import extract.SeekTable;

public interface SeekReader {
    long read(InputSource input);

    SeekTable createSeekTable();

    void seekTo(long position);
}
