// Stand-in for an R8-renamed class of the Mobile Ads SDK; AppContainer builds one.
package com.google.android.gms.internal.ads;

public class sd {
}
