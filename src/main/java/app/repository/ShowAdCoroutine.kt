package app.repository

import android.app.Activity

/**
 * Shows the interstitial ad that the ad loader has loaded, over activity. The loader is a stand-in that loads no ad
 * (stubs/interstitial/InterstitialAdLoader), so there is never one to show and this returns at once.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun ShowAdCoroutine(activity: Activity) {
}
