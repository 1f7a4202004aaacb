// Stand-in for the Mobile Ads SDK's bundled copy of ExoPlayer's CryptoInfo; only its type is used.
package com.google.android.gms.internal.ads;

public final class UE {
}
