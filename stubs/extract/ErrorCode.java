// Stand-in for ExoPlayer's TrackOutput (com.google.android.exoplayer2.extractor); only its type is used.
package extract;

public interface ErrorCode {
}
