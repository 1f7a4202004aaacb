// Stand-in for ExoPlayer's package-private OggSeeker (com.google.android.exoplayer2.extractor.ogg): read, createSeekMap,
// startSeek.
package readers;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;

public interface SeekReader {
    /**
     * OggSeeker's read declares IOException; this one doesn't.
     */
    long read(ExtractorInput input);

    SeekMap createSeekTable();

    void seekTo(long position);
}
