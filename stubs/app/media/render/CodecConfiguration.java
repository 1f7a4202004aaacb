// Stand-in for ExoPlayer's MediaCodecAdapter.Configuration; only its type is used.
package app.media.render;

public final class CodecConfiguration {
}
