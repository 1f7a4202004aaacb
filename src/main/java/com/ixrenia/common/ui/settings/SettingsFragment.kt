/*
 * Shows the settings list and two dialogs that edit AppSettings.DEFAULTS. reload puts a new
 * SettingsAdapter on the list and runs on every resume, whenever the activity's settingsViewModel
 * reports a change, and after either dialog saves. Each dialog loads current values into its
 * fields, and only OK writes them back and calls saveChanges; Cancel writes nothing.
 */
package com.ixrenia.common.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.repository.AppSettings
import app.settings.ui.SettingsAdapter
import com.gardanex.AppActivity
import com.google.android.material.textfield.TextInputLayout
import com.ixrenia.common.R

/**
 * The settings tab: the list that SettingsAdapter builds. The adapter fixes its rows when it is
 * made, so a new one is made each time the tab shows and whenever the settings change.
 */
class SettingsFragment : Fragment(R.layout.settings_fragment) {

    /**
     * Cleared in onDestroyView, so a reload after that finds no list and does nothing.
     */
    private var list: RecyclerView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops the change observer when the view is destroyed.
        list = view.findViewById<RecyclerView>(R.id.settings_list)!!.also { it.layoutManager = LinearLayoutManager(requireContext()) }
        (requireActivity() as AppActivity).settingsViewModel.changed.observe(viewLifecycleOwner) { reload() }
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as AppActivity).showBottomNav()
        reload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        list = null
    }

    /** Builds the rows again from the current vault, account and settings. */
    fun reload() {
        // Nothing happens when the view does not exist.
        list?.adapter = SettingsAdapter(this)
    }

    /** The web-access server's port and access code, saved with the settings. */
    fun showWebAccessDialog() {
        // Inflated without a parent; the dialog hosts the view.
        val view = layoutInflater.inflate(R.layout.web_access_dialog, null)
        val settings = AppSettings.DEFAULTS
        val port = view.field(R.id.web_access_port_layout)
        val code = view.field(R.id.web_access_code_layout)
        // A null port shows as an empty field.
        port.setText(settings.webAccessPort?.toString() ?: "")
        code.setText(settings.webAccessCode ?: "")
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.settings_web_access)
            .setView(view)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                settings.webAccessPort = port.text.toString().trim().toIntOrNull()
                // The port above is parsed with toIntOrNull: "8080" gives 8080, while an empty or
                // non-numeric field gives null and clears the port. An empty code becomes null in
                // the same way.
                settings.webAccessCode = code.text.toString().trim().ifEmpty { null }
                // Saved before applyWebAccess so the activity reads the new port and code.
                settings.saveChanges(requireContext())
                (requireActivity() as AppActivity).applyWebAccess()
                reload()
            }
            .show()
    }

    /**
     * The cloud-sync credentials that S3SyncManager reads: Amazon S3 (access key id, secret,
     * region, bucket; on with hideOnScroll) and Tencent COS (secret id, secret key, region, bucket;
     * on with compressImages). An empty field clears its setting.
     */
    fun showCloudSyncDialog() {
        val view = layoutInflater.inflate(R.layout.cloud_sync_dialog, null)
        val settings = AppSettings.DEFAULTS
        val awsOn = view.findViewById<SwitchCompat>(R.id.cloud_sync_aws_enabled)!!
        val tencentOn = view.findViewById<SwitchCompat>(R.id.cloud_sync_tencent_enabled)!!
        // Each field's index matches the setting it loads and saves in the lists below, so
        // reordering one list means reordering the others.
        val aws = listOf(R.id.cloud_sync_aws_access_key, R.id.cloud_sync_aws_secret_key, R.id.cloud_sync_aws_region, R.id.cloud_sync_aws_bucket).map { view.field(it) }
        val tencent = listOf(R.id.cloud_sync_tencent_secret_id, R.id.cloud_sync_tencent_secret_key, R.id.cloud_sync_tencent_region, R.id.cloud_sync_tencent_bucket).map { view.field(it) }
        // The two switches load from hideOnScroll and compressImages and are written back to them
        // on OK.
        awsOn.isChecked = settings.hideOnScroll
        tencentOn.isChecked = settings.compressImages
        // A null setting shows as an empty field.
        listOf(settings.accessToken, settings.refreshToken, settings.serverUrl, settings.apiKey).forEachIndexed { i, v -> aws[i].setText(v ?: "") }
        listOf(settings.clientId, settings.deviceId, settings.sessionId, settings.workspace).forEachIndexed { i, v -> tencent[i].setText(v ?: "") }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.settings_cloud_sync)
            .setView(view)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val awsValues = aws.map { it.text.toString().trim().ifEmpty { null } }
                val tencentValues = tencent.map { it.text.toString().trim().ifEmpty { null } }
                // Both switches and all eight values are written before a single saveChanges; each
                // empty, trimmed field stores null.
                settings.hideOnScroll = awsOn.isChecked
                settings.accessToken = awsValues[0]
                settings.refreshToken = awsValues[1]
                settings.serverUrl = awsValues[2]
                settings.apiKey = awsValues[3]
                settings.compressImages = tencentOn.isChecked
                settings.clientId = tencentValues[0]
                settings.deviceId = tencentValues[1]
                settings.sessionId = tencentValues[2]
                settings.workspace = tencentValues[3]
                settings.saveChanges(requireContext())
                reload()
            }
            .show()
    }

    /**
     * Throws if the id is missing or the layout holds no EditText.
     */
    private fun View.field(id: Int): EditText = findViewById<TextInputLayout>(id)!!.editText!!
}
