/*
 * Shows a PIN pad that opens the matching albums when the entered PIN matches, and locks the pad
 * out after wrong entries. onCreateView inflates the layout and wraps its four required views in a
 * binding. onViewCreated wires clicks, key presses and completion to PinButtonListener and
 * PinCallbacks, which call back into this fragment. Each wrong PIN updates and saves
 * AppSettings.DEFAULTS, then refreshLockState redraws the pad from remainingTime. A countdown task
 * posted on the main looper runs only between onResume and onPause, and every binding!! use needs
 * the view to exist, since onDestroyView clears the binding.
 */
package com.ixrenia.common.ui.login

import views.ViewHelpers
import support.FragmentHelpers
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.repository.TimeUtils
import app.repository.AlbumMatcher
import com.google.android.material.button.MaterialButton
import com.ixrenia.common.R
import com.belrarel.pinview.PinView
import com.gardanex.AppActivity
import album.AlbumMenuProvider
import app.photosafe.util.AppHelpers
import app.repository.AppSettings
import app.repository.ApiConfig
import text.Template
import app.repository.Repository
import tasks.CountdownRunnable
import app.tracking.ActivityTracker
import layouts.SingleAlbumPinBinding
import pin.PinButtonListener
import pin.PinCallbacks
import app.ui.actions.ActionTask
import unlock.AlbumOpener

class RepositoryOpenWithPinFragment : Fragment() {

  var binding: SingleAlbumPinBinding? = null
  lateinit var menuProvider: AlbumMenuProvider
  /**
   * Created in onViewCreated, which the fragment lifecycle runs before onResume and onPause use
   * it.
   */
  lateinit var _mainHandler: Handler
  val delayMillis = 1000L
  val countdownTask = CountdownRunnable(12, this)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Each required child is looked up explicitly, and a missing one fails at once with a
    // NullPointerException naming its resource, so the binding never holds a null view.
    val rootView = inflater.inflate(R.layout.single_album_pin, container, false)
    val pin = ViewHelpers.findChildViewById<PinView>(rootView, R.id.pin_pin)
        ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.pin_pin)}")
    val text = ViewHelpers.findChildViewById<TextView>(rootView, R.id.pin_text)
        ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.pin_text)}")
    val cancel = ViewHelpers.findChildViewById<MaterialButton>(rootView, R.id.pin_cancel)
        ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.pin_cancel)}")
    val forgetPin = ViewHelpers.findChildViewById<MaterialButton>(rootView, R.id.pin_forget)
        ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.pin_forget)}")
    return (rootView as ConstraintLayout).also {
      binding = SingleAlbumPinBinding(it, pin, text, cancel, forgetPin, 23)
    }

  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Hides any soft keyboard the PIN pad raised before the view goes away; after the binding is
    // cleared, no callback may reach binding!!.
    FragmentHelpers.hideKeyboard(requireActivity())
    binding = null
  }

  override fun onPause() {
    super.onPause()
    // Stops the countdown while the fragment is paused; onResume posts it again.
    _mainHandler.removeCallbacks(countdownTask)
  }

  override fun onResume() {
    super.onResume()
    (activity as AppCompatActivity).supportActionBar?.show()
    (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
    (activity as AppCompatActivity).supportActionBar?.setTitle(ApiConfig.INSTANCE.name)
    (activity as AppActivity).hideBottomNav()
    // Redraws the lock state before the countdown starts, so the pad reflects any lockout that
    // began or ended while the fragment was paused.
    refreshLockState()
    _mainHandler.post(countdownTask)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Registered against viewLifecycleOwner, so the menu provider is removed automatically when
    // the view is destroyed.
    menuProvider = AlbumMenuProvider(3, this)
    requireActivity().addMenuProvider(
      menuProvider, viewLifecycleOwner
    )
    _mainHandler = Handler(Looper.getMainLooper())
    // binding was set in onCreateView, which runs before onViewCreated, so the assertion holds
    // here.
    onBindingCreated(binding!!, savedInstanceState)
  }

  private fun onBindingCreated(
    binding: SingleAlbumPinBinding,
    savedInstanceState: Bundle?
  ) {
    (binding.pinText as TextView).setOnClickListener(PinButtonListener(this, 0))
    (binding.cancelButton as MaterialButton).setOnClickListener(PinButtonListener(this, 1))
    (binding.forgetButton as MaterialButton).setOnClickListener(PinButtonListener(this, 2))
    (binding.pinView as PinView).setOnPinKeyClickListener = PinCallbacks(this, 1)
    (binding.pinView as PinView).setOnCompletedListener = PinCallbacks(this, 2)
    (binding.pinView as PinView).title =
      ActivityTracker.current?.getString(R.string.pin_enter_title, *emptyArray<Any>()) ?: ""

    // The repository is already open, so leave the PIN screen
    if (Repository.current != null) {
      ViewHelpers.findNavController(this).navigateUp()
    }
  }


  /**
   * Called with the entered PIN; an empty match list counts as a failed attempt, otherwise the
   * matches are handed to AlbumOpener together with an ActionTask bound to this fragment.
   */
  fun verifyPin(pin: String) {
    val matches = AlbumMatcher.matchEncrypted(requireContext(), pin)
    if (matches.isEmpty()) {
      val settings = AppSettings.DEFAULTS
      val context = requireContext()
      // The failed attempt bumps hourOffset and stamps lastSync, and both are persisted before
      // refreshLockState runs below.
      settings.hourOffset++
      settings.lastSync = TimeUtils.currentTime()
      settings.saveChanges(context)
      (binding!!.pinView as PinView).errorText =
        ActivityTracker.current?.getString(R.string.pin_incorrect, *emptyArray<Any>()) ?: ""
      (binding!!.pinView as PinView).setErrorVisible(true)
      // Redraws from the just-saved settings, so if remainingTime is now positive the locked
      // branch disables the pad.
      refreshLockState()
      (binding!!.pinView as PinView).clearPin()
    } else {
      AlbumOpener.open(
        requireContext(),
        matches,
        ActionTask(6, this)
      )
    }
  }

  /**
   * When remainingTime is above zero, shows the locked message with the formatted time put under
   * the left_time key and disables both the cancel button and the pad. When it is exactly zero,
   * re-enables them and shows the incorrect-PIN text. A negative value leaves the views unchanged.
   */
  fun refreshLockState() {
    val remainingTime = AppSettings.DEFAULTS.remainingTime()
    if (remainingTime > 0) {
      val message = Template.from(R.string.pin_locked)
      message.put(
        AppHelpers.formatDuration(
          AppSettings.DEFAULTS.remainingTime()
        ), "left_time"
      )
      val errorText = message.format()
      (binding!!.pinView as PinView).errorText = errorText
      (binding!!.cancelButton as MaterialButton).isEnabled = false
      (binding!!.pinView as PinView).setErrorVisible(true)
      (binding!!.pinView as PinView).enable = false
    } else if (remainingTime == 0L) {
      (binding!!.pinView as PinView).errorText =
        ActivityTracker.current?.getString(R.string.pin_incorrect, *emptyArray<Any>()) ?: ""
      (binding!!.cancelButton as MaterialButton).isEnabled = true
      (binding!!.pinView as PinView).enable = true
      (binding!!.pinView as PinView).setErrorVisible(true)
      (binding!!.pinView as PinView).enable = true
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered with the fragment as lifecycle owner, so PinCallbacks handles Back only while
    // this fragment is at least started, and the callback is removed when the fragment is
    // destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(
      this, onBackPressed = PinCallbacks(this, 0)
    )
  }

}
