// Stand-in for a class of the Mobile Ads SDK; AppContainer builds it with a kind.
package com.google.android.gms.internal.ads;

public class j {
    public final int kind;

    public j(int kind) {
        this.kind = kind;
    }
}
