/*
 * Shows a password and confirmation form whose two text fields and continue and submit buttons are
 * wired to numbered listener objects built with this fragment. The binding lives from onCreateView
 * to onDestroyView. In between, onViewCreated sets up the menu, the icon-prefixed tip lines and
 * the starting button and error states. isBelowMinimum decides whether submit starts enabled and
 * whether the version message shows, and VaultFolders.count also drives the up arrow and back
 * handling.
 */
package com.ixrenia.common.ui.login

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import support.FragmentHelpers
import app.databinding.RepositoryCreatePasswordBinding
import util.concat
import util.toSpannableString
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.repository.VaultFolders
import com.ixrenia.common.R
import com.gardanex.AppActivity
import app.repository.ApiConfig
import app.repository.AppState
import androidx.appcompat.app.AppCompatActivity
import album.AlbumMenuProvider
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.mikepenz.iconics.IconicsDrawable

class RepositoryCreateWithPasswordFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; each binding!! here, including the ones in
     * showError, throws if it runs outside that window.
     */
    var binding: RepositoryCreatePasswordBinding? = null
    /**
     * Assigned in onViewCreated; because it is registered with viewLifecycleOwner, the provider is
     * removed from the activity when the view is destroyed.
     */
    lateinit var menuProvider: AlbumMenuProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.repository_create_password, container, false)
        binding = RepositoryCreatePasswordBinding.bind(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FragmentHelpers.hideKeyboard(requireActivity())
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        menuProvider = AlbumMenuProvider(2, this)
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)

        val keyIcon = IconicsDrawable(requireContext(), FontAwesome.Icon.faw_dot_circle)
        keyIcon.apply(PasswordCallback(this, 0))
        // This one spannable is reused as the prefix of both tip lines, each joined to its string
        // resource by a space.
        val keyIconStyled = keyIcon.toSpannableString()

        binding!!.linkOne.setText(keyIconStyled.concat(" ").concat(getString(R.string.repository_create_password_tip_start)))
        binding!!.linkTwo.setText(keyIconStyled.concat(" ").concat(getString(R.string.repository_create_password_tip_end)))

        // Continue always starts disabled, whatever isBelowMinimum returns, unlike submit.
        binding!!.continueButton.isEnabled = false

        binding!!.passwordLayout.editText?.addTextChangedListener(TextChangedListener(this, 0))
        binding!!.confirmLayout.editText?.addTextChangedListener(TextChangedListener(this, 1))

        binding!!.continueButton.setOnClickListener(PasswordClickListener(this, 0))

        // Each isBelowMinimum call, here and just below, runs VaultFolders.count again unless the
        // session is blocked.
        binding!!.submitButton.isEnabled = isBelowMinimum()
        binding!!.submitButton.setOnClickListener(PasswordClickListener(this, 1))

        if (isBelowMinimum()) {
            showError("")
        } else {
            showError(getString(R.string.app_version_message))
        }

        (activity as AppCompatActivity).supportActionBar?.show()
        (activity as AppCompatActivity).supportActionBar?.setTitle(ApiConfig.INSTANCE.name)
    }

    override fun onResume() {
        super.onResume()
        if (VaultFolders.count(requireContext()) <= 0) {
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
        (activity as AppActivity).hideBottomNav()
    }

    // True when isBlocked() holds or the repository count is still under the limit.
    fun isBelowMinimum(): Boolean {
        // A blocked session returns true at once, without counting repositories.
        if (AppState.INSTANCE.isBlocked()) {
            return true
        }
        // A non-null limitOverride replaces ApiConfig.maxVersion. The comparison is strict: with a
        // limit of 3, a VaultFolders.count result of 3 gives false.
        val minVersion = AppState.INSTANCE.state.limitSafeCount ?: ApiConfig.INSTANCE.maxVersion
        return VaultFolders.count(requireContext()) < minVersion
    }

    fun showError(message: String) {
        // Whitespace-only messages count as blank and also hide the view.
        if (message.isBlank()) {
            binding!!.errorText.visibility = View.GONE
        } else {
            binding!!.errorText.visibility = View.VISIBLE
            binding!!.errorText.text = message
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no repository yet, back presses are handled by this fragment.
        if (VaultFolders.count(requireContext()) <= 0) {
            val dispatcher = requireActivity().onBackPressedDispatcher
            // The count is read once, when the fragment is created, so a repository added later
            // leaves this lifecycle-bound callback in place.
            dispatcher.addCallback(this, onBackPressed = PasswordCallback(this, 1))
        }
    }
}
