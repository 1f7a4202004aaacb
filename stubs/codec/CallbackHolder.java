// Stand-in for ExoPlayer's MediaCodecAdapter.OnFrameRenderedListener: the same interface.
package codec;

public interface CallbackHolder extends com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.OnFrameRenderedListener {
}
