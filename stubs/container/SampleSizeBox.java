// Stand-in for ExoPlayer's AtomParsers.SampleSizeBox (com.google.android.exoplayer2.extractor.mp4, private): readNextSampleSize.
package container;

public interface SampleSizeBox {
    /**
     * ExoPlayer's also declares getSampleCount and getFixedSampleSize.
     */
    int readNextSampleSize();
}
