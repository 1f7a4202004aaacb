/*
 * Starts both the banner and the interstitial load, skipping either loader that is null.
 */
package main

import com.gardanex.AppActivity

/** Once the user has answered the consent form: load the ads. */
class ConsentCallback(val activity: AppActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.bannerAdLoader?.load()
        activity.interstitialAdLoader?.load()
    }
}
