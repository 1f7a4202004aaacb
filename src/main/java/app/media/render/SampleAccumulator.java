package app.media.render;

import decoder.DecoderInputBuffer;
import util.AssertUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Collects several input samples into one buffer, up to a sample count and a byte limit.
 */
public final class SampleAccumulator
extends DecoderInputBuffer {
    public int maxSampleCount;
    public int sampleCount;
    public long timeUs;

    /**
     * Merges one sample into this batch. false means it does not fit and nothing changed, so the
     * caller must start a new batch. Samples with any of the three asserted flags fail the
     * assertions.
     */
    public final boolean appendSample(DecoderInputBuffer decoderInputBuffer) {
        AssertUtil.checkState(!decoderInputBuffer.hasFlag(1073741824));
        AssertUtil.checkState(!decoderInputBuffer.hasFlag(0x10000000));
        AssertUtil.checkState(!decoderInputBuffer.hasFlag(4));
        int currentCount = this.sampleCount;
        // Limits apply only once a sample is held, so a first sample is accepted whatever its
        // size. A later one needs room under maxSampleCount, the same Integer.MIN_VALUE flag as
        // the batch, and at most 3072000 bytes in total: 3,000,000 held plus 80,000 incoming is
        // refused.
        if (currentCount > 0) {
            if (currentCount >= this.maxSampleCount || decoderInputBuffer.hasFlag(Integer.MIN_VALUE) != this.hasFlag(Integer.MIN_VALUE)) {
                return false;
            }
            Buffer incoming = decoderInputBuffer.data;
            if (incoming != null) {
                Buffer existing = this.data;
                if (existing != null) {
                    int position = existing.position();
                    if (incoming.remaining() + position > 3072000) {
                        return false;
                    }
                }
            }
        }
        // The first sample sets the batch's presentation time and copies flag 1; timeUs then
        // tracks the latest sample.
        if (this.sampleCount++ == 0) {
            this.presentationTimeUs = decoderInputBuffer.presentationTimeUs;
            if (decoderInputBuffer.hasFlag(1)) {
                this.flags = 1;
            }
        }
        if (decoderInputBuffer.hasFlag(Integer.MIN_VALUE)) {
            this.flags = Integer.MIN_VALUE;
        }
        ByteBuffer sampleData = decoderInputBuffer.data;
        if (sampleData != null) {
            this.ensureSpaceForWrite(sampleData.remaining());
            this.data.put(sampleData);
        }
        this.timeUs = decoderInputBuffer.presentationTimeUs;
        return true;
    }

    @Override
    public final void clear() {
        super.clear();
        // Resetting the count makes the next appendSample start a new batch.
        this.sampleCount = 0;
    }

    public SampleAccumulator(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
