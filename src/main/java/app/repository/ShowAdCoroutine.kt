package app.repository

import android.app.Activity

/**
 * Shows the interstitial ad that the ad loader has loaded, over activity. The ad loader (InterstitialAdLoader) loads no
 * ad, so there is never one to show and this returns at once.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun ShowAdCoroutine(activity: Activity) {
}
