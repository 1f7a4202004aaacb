// Stand-in for ExoPlayer's AtomParsers.SampleSizeBox (com.google.android.exoplayer2.extractor.mp4): readNextSampleSize.
package container;

public interface CacheSink {
    int readNextNibble();
}
