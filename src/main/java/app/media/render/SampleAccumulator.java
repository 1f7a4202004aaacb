/*
 * Batches decoder input samples into this one buffer. appendSample copies each sample's bytes
 * after those already held and takes the time and key-frame flag from the first sample. It refuses
 * a sample once the batch holds maxSampleCount, when the decode-only state differs, or when the
 * bytes would pass 3,072,000. clear resets the count.
 */
package app.media.render;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.util.Assertions;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Collects several input samples into one buffer, up to a sample count and a byte limit.
 */
public final class SampleAccumulator
extends DecoderInputBuffer {
    public int maxSampleCount;
    public int sampleCount;
    public long lastSampleTimeUs;

    public final boolean appendSample(DecoderInputBuffer decoderInputBuffer) {
        // Encrypted, supplemental or end-of-stream input fails these assertions instead of being
        // appended.
        Assertions.checkState(!decoderInputBuffer.isEncrypted());
        Assertions.checkState(!decoderInputBuffer.hasSupplementalData());
        Assertions.checkState(!decoderInputBuffer.isEndOfStream());
        int currentCount = this.sampleCount;
        // The first sample is always accepted, so maxSampleCount and the byte limit apply only
        // from the second sample on.
        if (currentCount > 0) {
            if (currentCount >= this.maxSampleCount || decoderInputBuffer.isDecodeOnly() != this.isDecodeOnly()) {
                return false;
            }
            Buffer incoming = decoderInputBuffer.data;
            if (incoming != null) {
                Buffer existing = this.data;
                if (existing != null) {
                    int position = existing.position();
                    // Example: 3,000,000 bytes held plus 80,000 incoming gives 3,080,000, above
                    // the limit, so false is returned.
                    if (incoming.remaining() + position > 3072000) {
                        return false;
                    }
                }
            }
        }
        // The first sample sets the batch's presentation time and copies flag 1; lastSampleTimeUs then
        // tracks the latest sample.
        if (this.sampleCount++ == 0) {
            this.timeUs = decoderInputBuffer.timeUs;
            if (decoderInputBuffer.isKeyFrame()) {
                this.setFlags(C.BUFFER_FLAG_KEY_FRAME);
            }
        }
        if (decoderInputBuffer.isDecodeOnly()) {
            this.setFlags(C.BUFFER_FLAG_DECODE_ONLY);
        }
        ByteBuffer sampleData = decoderInputBuffer.data;
        if (sampleData != null) {
            // Grows data if needed; put then advances data's position, which the size check above
            // reads for the next sample.
            this.ensureSpaceForWrite(sampleData.remaining());
            this.data.put(sampleData);
        }
        this.lastSampleTimeUs = decoderInputBuffer.timeUs;
        return true;
    }

    @Override
    public final void clear() {
        super.clear();
        // Reset so the next appended sample is treated as the first again.
        this.sampleCount = 0;
    }

    public SampleAccumulator(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
