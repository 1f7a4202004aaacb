/*
 * Shows a PIN screen with two modes, first entry and confirmation, chosen by isConfirming.
 * onViewCreated attaches numbered callback objects to the PIN view's key and completion events and
 * to three buttons, and may show a version toast. updateViewState clears the PIN and switches the
 * title and which of primary and secondary is visible. onResume calls it last, so every resume
 * restarts the current mode.
 */
package com.ixrenia.common.ui.login

import support.FragmentHelpers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.repository.VaultFolders
import com.ixrenia.common.R
import com.gardanex.AppActivity
import app.tracking.ActivityTracker
import app.repository.ApiConfig
import app.repository.AppState
import androidx.appcompat.app.AppCompatActivity
import app.databinding.RepositoryCreatePinBinding
import androidx.activity.addCallback
import androidx.fragment.app.Fragment

class RepositoryCreateWithPinFragment : Fragment() {

    var binding: RepositoryCreatePinBinding? = null
    /**
     * Selects the mode updateViewState renders: false for first entry, true for repeat entry.
     */
    var isConfirming = false
    /**
     * Starts empty and is not reset by updateViewState, which clears only the PIN view.
     */
    var enteredPin = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.repository_create_pin, container, false)
        binding = RepositoryCreatePinBinding.bind(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FragmentHelpers.hideKeyboard(requireActivity())
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.primaryButton.isEnabled = false

        binding!!.pinView.setOnPinKeyClickListener = PinCallback(this, 0)
        binding!!.pinView.setOnCompletedListener = PinCallback(this, 1)

        binding!!.secondaryButton.setOnClickListener(PinClickListener(this, 0))
        binding!!.primaryButton.setOnClickListener(PinClickListener(this, 1))
        binding!!.tertiaryButton.setOnClickListener(PinClickListener(this, 2))

        // The message is shown only when VaultFolders.count is positive and the session is not blocked.
        if (VaultFolders.count(requireContext()) > 0 && !AppState.INSTANCE.isBlocked()) {
            showToast(getString(R.string.app_version_message))
        } else {
            showToast("")
        }
    }

    fun showToast(message: String) {
        // Blank or whitespace-only text shows nothing, which is how the else branch in
        // onViewCreated stays silent.
        if (message.isBlank()) return
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    fun updateViewState() {
        // The PIN view is cleared on every call, so switching modes or resuming discards any
        // partly typed digits.
        binding!!.pinView.clearPin()
        if (isConfirming) {
            binding!!.pinView.title = (
                ActivityTracker.current?.getString(R.string.pin_repeat_title, *emptyArray<Any>()) ?: ""
            )
            binding!!.secondaryButton.visibility = View.GONE
            binding!!.primaryButton.visibility = View.VISIBLE
            // In confirming mode only primary is visible and it starts disabled; tertiary is left
            // untouched in both modes.
            binding!!.primaryButton.isEnabled = false
        } else {
            binding!!.pinView.title = (
                ActivityTracker.current?.getString(R.string.pin_hint_title, *emptyArray<Any>()) ?: ""
            )
            binding!!.secondaryButton.visibility = View.VISIBLE
            binding!!.primaryButton.visibility = View.GONE
            binding!!.secondaryButton.isEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar?.show()
        (activity as AppCompatActivity).supportActionBar?.setTitle(ApiConfig.INSTANCE.name)
        if (VaultFolders.count(requireContext()) <= 0) {
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
        (activity as AppActivity).hideBottomNav()
        // Runs after the action bar and bottom navigation are set, so each resume re-renders the
        // current mode from a cleared PIN.
        updateViewState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no repository yet, back presses are handled by this fragment.
        if (VaultFolders.count(requireContext()) <= 0) {
            val dispatcher = requireActivity().onBackPressedDispatcher
            // PinCallback index 2 is registered only if no repository exists at creation; the
            // check is not repeated later.
            dispatcher.addCallback(this, onBackPressed = PinCallback(this, 2))
        }
    }
}
