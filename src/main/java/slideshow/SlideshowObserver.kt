/*
 * An observer for the viewer fragment's LiveData, where kind decides what value means. The mode
 * branch starts or stops a slideshow: it builds a queue of page indexes and schedules
 * fragment.slideshowTask on the fragment's handler. The pages branch hands a new file list to the
 * pager adapter. The reload branch acts on true, resets the flag and reloads the pages.
 */
package slideshow

import androidx.lifecycle.Observer
import app.repository.MediaFile
import app.slideshow.SlideshowMode
import com.gardanex.AppActivity
import com.ixrenia.common.ui.reflow.ReflowFragment

/** The viewer's observers: kind 0 the mode, 1 the pages, 2 the reload requests. */
class SlideshowObserver(private val fragment: ReflowFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val viewModel = fragment.getSlideshowViewModel()
        val pager = fragment.binding!!.pager
        when (kind) {
            0 -> {
                val activity = fragment.requireActivity() as AppActivity
                // Any pending step is removed first, so a repeated Slideshow value never leaves
                // two timers running.
                fragment._mainHandler.removeCallbacks(fragment.slideshowTask)
                if (value == SlideshowMode.Slideshow) {
                    // Full screen while playing; onDestroyView shows the bars again.
                    activity.supportActionBar?.hide()
                    activity.hideStatusBar()
                    // One pass over every page, starting with the page on screen.
                    val current = pager.currentItem
                    // For example, with 5 pages and page 3 on screen, the queue is 3, 4, 0, 1, 2.
                    val queue = ((current until viewModel.pageCount) + (0 until current)).toMutableList()
                    if (viewModel.shuffle) {
                        // The whole queue is shuffled, so the page on screen need not come first.
                        queue.shuffle()
                    }
                    viewModel.playQueue = queue
                    // The first step runs at once. Later steps are scheduled only while
                    // showNextPage reports a page shown, every interval seconds; for example, 3
                    // gives 3000 ms.
                    if (fragment.showNextPage()) {
                        fragment._mainHandler.postDelayed(fragment.slideshowTask, viewModel.interval * 1000L)
                    }
                } else {
                    // Clearing the queue ends the pass; the pending step was already removed
                    // above.
                    viewModel.playQueue = ArrayList()
                    activity.supportActionBar?.show()
                    activity.showStatusBar()
                }
            }
            1 -> {
                val adapter = pager.adapter as SlideshowPagerAdapter
                // The adapter already holds the list it was created with.
                if (adapter.files !== value) {
                    // Comparing by identity avoids setting the same list again, which would bump
                    // the adapter's generation and recreate every page.
                    @Suppress("UNCHECKED_CAST")
                    adapter.files = value as List<MediaFile>
                }
            }
            else -> {
                // Only true acts, and the flag is reset to false first, so each request is
                // consumed once.
                if (value == true) {
                    viewModel.reloadRequested.value = false
                    viewModel.loadPages()
                }
            }
        }
    }
}
