/*
 * Displays album pages in a ViewPager2 and, in slideshow mode, advances through them from a play
 * queue held in the shared SlideshowSettings view model. onViewCreated jumps to the page index
 * from the navigation arguments once the pager is attached, forces Single mode and observes mode,
 * page and reload changes through SlideshowObserver. onResume hides the bottom navigation and,
 * when showNextPage moves to a page, schedules slideshowTask on the main looper after the
 * configured interval. onPause cancels that task, and onDestroyView restores the action bar,
 * bottom navigation and status bar.
 */
package com.ixrenia.common.ui.reflow

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnAttach
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import app.databinding.ReflowBinding
import com.ixrenia.common.R
import com.gardanex.AppActivity
import tasks.CountdownRunnable
import album.AlbumMenuProvider
import album.AlbumPickerViewModel
import album.AlbumStateViewModel
import viewmodel.ReflowViewModel
import flow.FlowViewModel
import app.slideshow.SlideshowMode
import slideshow.SlideshowNavArgs
import slideshow.SlideshowObserver
import slideshow.SlideshowPagerAdapter
import slideshow.SlideshowSettings
import app.tracking.ActivityTracker
import app.repository.Repository
import views.ViewHelpers
import java.util.Collections

class ReflowFragment : Fragment() {
  lateinit var menuProvider: AlbumMenuProvider
  lateinit var _mainHandler: Handler
  var binding: ReflowBinding? = null
  /**
   * Activity-scoped, so these view models are shared with other fragments of the same activity and
   * their state outlives this fragment's view.
   */
  val reflowViewModel by activityViewModels<ReflowViewModel>()
  @get:JvmName("slideshowViewModel") val slideshowViewModel by activityViewModels<SlideshowSettings>()
  val albumPickerViewModel by activityViewModels<AlbumPickerViewModel>()
  val albumStateViewModel by activityViewModels<AlbumStateViewModel>()
  val flowViewModel by activityViewModels<FlowViewModel>()

  val args by navArgs<SlideshowNavArgs>()

  val slideshowTask = CountdownRunnable(15, this)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val rootView = inflater.inflate(R.layout.reflow, container, false)
    val viewpager = ViewHelpers.findChildViewById<ViewPager2>(rootView, R.id.reflow_pager)
        ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.reflow_pager)}")
    return (rootView as FrameLayout).also {
      binding = ReflowBinding(it, 21, viewpager)
      binding!!.pager.setAdapter(SlideshowPagerAdapter(this))
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
    (activity as AppCompatActivity).supportActionBar?.show()
    (activity as AppActivity).showBottomNav()
    (activity as AppActivity).showStatusBar()
  }

  override fun onPause() {
    super.onPause()
    _mainHandler.removeCallbacks(slideshowTask)
  }

  override fun onResume() {
    super.onResume()
    (activity as AppActivity).hideBottomNav()
    if (showNextPage()) {
      // interval is multiplied by 1000 for postDelayed's milliseconds; an interval of 5 waits 5000
      // ms. Nothing is scheduled when showNextPage returns false.
      _mainHandler.postDelayed(slideshowTask, getSlideshowViewModel().interval * 1000L)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    menuProvider = AlbumMenuProvider(4, this)
    requireActivity().addMenuProvider(
      menuProvider, viewLifecycleOwner
    )
    _mainHandler = Handler(Looper.getMainLooper())
    val startIndex = args.startIndex
    val viewPager = binding!!.pager
    // The pager can only jump to a page once it is attached
    viewPager.doOnAttach {
      viewPager.setCurrentItem(startIndex, false)
    }
    getSlideshowViewModel().apply {
      currentMode.observe(viewLifecycleOwner, SlideshowObserver(this@ReflowFragment, 0))
      // Set after the mode observer is registered, so that observer receives Single once the view
      // lifecycle is active, and each new view starts outside slideshow mode.
      currentMode.value = SlideshowMode.Single
      pages.observe(viewLifecycleOwner, SlideshowObserver(this@ReflowFragment, 1))
      reloadRequested.observe(viewLifecycleOwner, SlideshowObserver(this@ReflowFragment, 2))
    }
  }

  fun getSlideshowViewModel(): SlideshowSettings {
    return slideshowViewModel
  }

  /**
   * Returns true only when slideshow mode picked a page to show; in any other mode it changes
   * nothing and returns false.
   */
  fun showNextPage(): Boolean {
    var newPage = -1
    if (getSlideshowViewModel().currentMode.value == SlideshowMode.Slideshow) {
      Repository.current?.refreshToday()
      val viewModel = getSlideshowViewModel()
      // Refill the play queue once it ran out and looping is enabled
      if (viewModel.playQueue.isEmpty() && viewModel.loop) {
        // With pageCount 3, loop on and shuffle off, the queue becomes [0, 1, 2]; the removeAt
        // below then shows page 0 and leaves [1, 2] for the next call.
        val queue = (0 until viewModel.pageCount).toMutableList()
        viewModel.playQueue = queue
        if (viewModel.shuffle) {
          Collections.shuffle(queue)
        }
      }
      // An empty queue without looping yields -1, which shows the no-play toast and drops back to
      // Single mode.
      newPage = if (viewModel.playQueue.isEmpty()) -1 else viewModel.playQueue.removeAt(0)
      if (newPage > -1) {
        binding!!.pager.setCurrentItem(newPage, false)
      } else {
        Toast.makeText(
          activity,
          ActivityTracker.current?.getString(R.string.slideshow_noplay, *emptyArray<Any>()) ?: "",
          Toast.LENGTH_LONG
        ).show()
        getSlideshowViewModel().currentMode.value = SlideshowMode.Single
      }
    }
    return newPage > -1
  }

}
