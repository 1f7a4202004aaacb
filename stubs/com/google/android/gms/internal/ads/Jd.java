// Stand-in for the Mobile Ads SDK's video view listener: told on the main thread that a frame is ready.
package com.google.android.gms.internal.ads;

public interface Jd {
    void onFrameAvailable();
}
