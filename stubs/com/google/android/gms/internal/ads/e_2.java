// Stand-in for a Runnable of the Mobile Ads SDK: kind 14 tells a Jd that a frame is ready.
package com.google.android.gms.internal.ads;

public final class e_2 implements Runnable {
    public final int kind;
    public final Object target;

    public e_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 14) {
            ((Jd) target).onFrameAvailable();
        }
    }
}
