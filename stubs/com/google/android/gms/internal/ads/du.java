// Stand-in for a class of the Mobile Ads SDK; AppContainer builds one.
package com.google.android.gms.internal.ads;

public class du {
}
