// Stand-in for ExoPlayer's ExtractorInput (com.google.android.exoplayer2.extractor): the same interface.
package extract;

public interface InputSource extends com.google.android.exoplayer2.extractor.ExtractorInput {
}
