/*
 * Abstracts the codec operations a renderer drives. Input buffers are dequeued by index, then
 * filled and queued plainly or with crypto info. Output buffers are dequeued with a BufferInfo,
 * read, then released, rendered or timestamped by the same index. Flush, release, output surface,
 * parameters and a frame-rendered callback on a given handler complete it.
 */
package app.media.render;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import com.google.android.gms.internal.ads.UE;

import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.OnFrameRenderedListener;

import java.nio.ByteBuffer;

public interface MediaCodecAdapter {
    public void flush();

    public MediaFormat getOutputFormat();

    public int dequeueInputBufferIndex();

    public int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

    public ByteBuffer getOutputBuffer(int index);

    public void queueInputBuffer(int index, long presentationTimeUs, int size, int flags);

    public void queueSecureInputBuffer(int index, UE cryptoInfo, long presentationTimeUs);

    public void release();

    public void releaseOutputBuffer(int index);

    public void setCallback(OnFrameRenderedListener callback, Handler handler);

    public void setOutputBufferRendered(int index, boolean render);

    public void setOutputBufferTimestamp(int index, long timestamp);

    public void setOutputSurface(Surface surface);

    public void setParameters(Bundle parameters);

    public ByteBuffer getInputBuffer(int index);
}
