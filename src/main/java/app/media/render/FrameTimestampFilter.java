package app.media.render;

import android.graphics.SurfaceTexture;

import com.google.android.gms.internal.ads.Jd;
import com.google.android.gms.internal.ads.e_2;

import threading.MainThreadHolder;

/**
 * Forwards frame-available events to the main thread, dropping frames that arrive within the minimum interval.
 */
public final class FrameTimestampFilter {
    public long lastTimestamp;
    public long minIntervalNs;
    // When set, the next frame is forwarded without the interval check; a new filter sends its first frame.
    public boolean skipNext = true;

    /**
     * Calls without a listener are ignored and leave lastTimestamp unchanged. With minIntervalNs
     * 16,000,000, frames at 0 and 10,000,000 send only the first; one at 20,000,000 is then sent.
     */
    public void onFrameAvailable(SurfaceTexture surfaceTexture, Jd listener) {
        if (listener != null) {
            long timestamp = surfaceTexture.getTimestamp();
            if (!this.skipNext) {
                long elapsed = timestamp - this.lastTimestamp;
                if (Math.abs(elapsed) < this.minIntervalNs) {
                    return;
                }
            }
            this.skipNext = false;
            this.lastTimestamp = timestamp;
            MainThreadHolder.handler.post(new e_2(14, listener));
            return;
        }
    }
}
