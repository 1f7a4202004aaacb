// Stand-in for ExoPlayer's com.google.android.exoplayer2.decoder.CryptoConfig: the same interface.
package crypto;

public interface CryptoConfig extends com.google.android.exoplayer2.decoder.CryptoConfig {
}
