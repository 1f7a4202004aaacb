// Stand-in for ExoPlayer's DummyTrackOutput, a track output that drops what it gets (only its type is used).
package extract;

public final class DefaultErrorCode implements ErrorCode {
}
