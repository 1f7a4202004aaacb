/*
 * Builds a MediaCodecAdapter from a codec configuration; building can fail with IOException.
 */
package app.media.render;

import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.Configuration;

import java.io.IOException;

public interface DecoderFactory {
    public MediaCodecAdapter createDecoder(Configuration configuration) throws IOException;
}
