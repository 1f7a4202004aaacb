/*
 * Supplies one page fragment per file to a ViewPager2. The list starts as the viewer model's
 * freshly loaded pages. Setting a new list bumps a generation counter that is packed into every
 * item id, so FragmentStateAdapter treats all old pages as gone and builds new ones.
 */
package slideshow

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.repository.MediaFile
import app.repository.MediaType
import com.ixrenia.common.ui.reflow.ReflowFragment

/** The viewer's pages: one SlideshowPageFragment per file, a photo or a video. */
class SlideshowPagerAdapter(fragment: ReflowFragment) : FragmentStateAdapter(fragment) {
    private var generation = 0L

    /** Each new viewer reads the current album afresh. Setting a new list replaces every page. */
    var files: List<MediaFile> = fragment.getSlideshowViewModel().let {
        it.loadPages()
        // The value is never null here, because loadPages always sets a list.
        it.pages.value!!
    }
        set(value) {
            field = value
            generation++
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = files.size

    // The ids carry the list's generation, so pages of an older list are not reused.
    override fun getItemId(position: Int): Long = (generation shl 32) + position

    /**
     * For example, generation 2 and position 5 give the id 2·2³²+5. It is accepted only while the
     * generation is still 2 and the low 32 bits are below the list size.
     */
    override fun containsItem(itemId: Long): Boolean =
        itemId shr 32 == generation && (itemId and 0xFFFFFFFFL) < files.size

    override fun createFragment(position: Int): Fragment = SlideshowPageFragment().apply {
        arguments = bundleOf(
            "uri" to files[position].uri(),
            "video" to (files[position].metadata.type() == MediaType.video),
        )
    }
}
