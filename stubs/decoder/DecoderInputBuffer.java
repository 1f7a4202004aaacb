// Stand-in for ExoPlayer's DecoderInputBuffer (com.google.android.exoplayer2.decoder): the real one, with the flags and
// the sample time as the public fields flags and presentationTimeUs that the shrunk code reads and writes.
package decoder;

public class DecoderInputBuffer extends com.google.android.exoplayer2.decoder.DecoderInputBuffer {
    public int flags;
    public long presentationTimeUs;

    public DecoderInputBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }

    /** getFlag: every bit of flag is set. */
    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    @Override
    public void clear() {
        super.clear();
        flags = 0;
    }
}
