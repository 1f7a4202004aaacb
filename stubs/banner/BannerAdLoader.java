// Stand-in for the app's banner ad loader on the Google Mobile Ads SDK (not served here): it loads no ad, so it
// never calls beforeLoad.
package banner;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

public final class BannerAdLoader {
    public BannerAdLoader(Activity activity, String adUnitId, Function0<String> beforeLoad) {
    }

    /** Loads no ad. */
    public void load() {
    }
}
