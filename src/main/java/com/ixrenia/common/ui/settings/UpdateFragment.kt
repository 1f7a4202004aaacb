/*
 * Offers the latest version read from AppState. Update opens the store page for this package, and
 * skip saves that version code in AppSettings and pops the screen.
 */
package com.ixrenia.common.ui.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.repository.AppSettings
import app.repository.AppState
import com.ixrenia.common.R

/**
 * A newer version than this one (AccountInfo.latestVersionName/Code): update opens the app's
 * store page; skip keeps this version from being offered again (AppSettings.skippedVersion).
 */
class UpdateFragment : Fragment(R.layout.update_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info = AppState.INSTANCE.settings
        // A missing name or code leaves its placeholder replaced by an empty string.
        view.findViewById<TextView>(R.id.update_message)!!.text = getString(R.string.update_message)
            .replace("{name}", info.latestVersionName ?: "").replace("{code}", info.latestVersionCode?.toString() ?: "")
        view.findViewById<View>(R.id.update_now)!!.setOnClickListener {
            try {
                // The market scheme opens the store app's page for this package; when no app
                // handles it, the exception is caught and the tap does nothing.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().packageName)))
            } catch (e: ActivityNotFoundException) {
                // no store app on this device
            }
        }
        view.findViewById<View>(R.id.update_skip)!!.setOnClickListener {
            // Saved before popping, so the choice survives even if the screen is gone; a null code
            // stores null.
            AppSettings.DEFAULTS.skippedVersion = info.latestVersionCode
            AppSettings.DEFAULTS.saveChanges(requireContext())
            findNavController().popBackStack()
        }
    }
}
