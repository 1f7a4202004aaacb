// Stand-in for a Mobile Ads SDK type; only its type is used.
package com.google.android.gms.internal.ads;

public final class mG {
}
