// Stand-in for a class of the Mobile Ads SDK; AppContainer builds it with a kind.
package com.google.android.gms.internal.ads;

public class A7_2 {
    public final int kind;

    public A7_2(int kind) {
        this.kind = kind;
    }
}
