// Stand-in for ExoPlayer's SeekMap (com.google.android.exoplayer2.extractor): the same interface.
package extract;

public interface SeekTable extends com.google.android.exoplayer2.extractor.SeekMap {
}
