package app.ui.settings

import android.app.Activity
import app.tracking.ActivityTracker
import files.FoldersViewModel
import text.Template

// The names ProtectionSettingsFragment calls existing members by.

internal fun ActivityTracker.getInstance() = this

internal fun ActivityTracker.getCurrentActivity(): Activity? = current

/** RecordsViewModel's albums. */
internal val FoldersViewModel.records get() = albums

internal fun FoldersViewModel.load() = refresh()

/** A string of the activity in front, as the fragment's AppResources (= Template) gives it. */
internal fun Template.Companion.get(id: Int): String = ActivityTracker.current?.getString(id) ?: ""
