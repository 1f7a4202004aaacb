// Stand-in for the Mobile Ads SDK's bundled copy of ExoPlayer's Atom.LeafAtom: the atom's data.
package com.google.android.gms.internal.ads;

public final class t1_2 {
    public final Du z;

    public t1_2(Du data) {
        this.z = data;
    }
}
