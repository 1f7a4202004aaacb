// Stand-in for the app's interstitial ad loader on the Google Mobile Ads SDK (not served here): it loads no ad, so
// it never calls beforeLoad and its status stays "not loaded".
package interstitial;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

public final class InterstitialAdLoader {
    /** Shown on the settings screen. */
    public String status = "not loaded";

    public InterstitialAdLoader(Activity activity, String adUnitId, Function0<String> beforeLoad) {
    }

    /** Loads no ad. */
    public void load() {
    }
}
