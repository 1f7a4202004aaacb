package com.google.android.gms.internal.ads;

/** Two mutable references that a compiled lambda shares (Repository keeps a video's duration in i and its thumbnail in z). */
public final class Tg {
    public Object i;
    public Object z;

    public Tg(int kind, boolean flag) {}
}
