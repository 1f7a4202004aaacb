package app.importing

import com.gardanex.AppActivity

/** The name ShowInterstitialJob calls AppActivity.hideBottomActionBar by (ImportFilesJob calls it by its own name). */
internal fun AppActivity.hideBottomNavigation() = hideBottomActionBar()
