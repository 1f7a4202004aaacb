package app.media.render;

import java.io.IOException;

/**
 * Creates an adapter for one configuration and may throw IOException.
 */
public interface DecoderFactory {
    public MediaCodecAdapter createDecoder(CodecConfiguration configuration) throws IOException;
}
