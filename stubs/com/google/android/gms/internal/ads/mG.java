// Stand-in for an R8-renamed Mobile Ads SDK type; only its type is used.
package com.google.android.gms.internal.ads;

public final class mG {
}
