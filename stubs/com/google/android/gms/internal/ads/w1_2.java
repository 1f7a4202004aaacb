// Stand-in for the Mobile Ads SDK's bundled copy of ExoPlayer's AtomParsers.SampleSizeBox:
// getFixedSampleSize, getSampleCount, readNextSampleSize and two more ints.
package com.google.android.gms.internal.ads;

public interface w1_2 {
    int a();

    int b();

    int c();

    int f();

    int h();
}
