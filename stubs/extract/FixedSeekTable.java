// Stand-in for ExoPlayer's SeekMap.Unseekable: the real one.
package extract;

import com.google.android.exoplayer2.extractor.SeekMap;

public final class FixedSeekTable extends SeekMap.Unseekable implements SeekTable {
    public FixedSeekTable(long durationUs) {
        super(durationUs);
    }
}
