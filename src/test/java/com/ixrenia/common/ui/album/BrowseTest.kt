/*
 * Robolectric tests with native graphics that seed a vault of four photos and a 65 s video, move
 * two files' dates back by one and two days, and reopen it as unlocking does. The tests then drive
 * AppActivity's timeline, albums and album screens, the viewer pager and the slideshow. start()
 * must come first in every test. A test that changes a free-plan limit sets it on AppState before
 * start(). settle() and until() pump the main looper while list diffs finish elsewhere. reset()
 * replaces the static settings, profile and current vault, so limits set in one test do not carry
 * into the next.
 */
package com.ixrenia.common.ui.album

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.album.AlbumItemViewHolder
import app.album.MediaGridAdapter
import app.models.UserProfile
import app.repository.AppSettings
import app.repository.AppState
import app.repository.MediaFile
import app.repository.Repository
import app.slideshow.SlideshowMode
import app.repository.AlbumMatcher
import app.repository.TimeUtils
import com.gardanex.AppActivity
import com.google.android.material.switchmaterial.SwitchMaterial
import com.ixrenia.common.R
import databinding.ItemTimelineIconBinding
import format.formatGroupTitle
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import nav.NavHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import timeline.TimelineItemViewHolder
import unlock.AlbumOpener
import timeline.TimelineItem
import timeline.TimelineRowType.LABEL
import timeline.TimelineRowType.MEDIA
import timeline.TimelineRowType.SPACER

/** Browsing an open vault of four photos (two in album "Trips") and a video: timeline, albums, viewer, slideshow. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrowseTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var activity: AppActivity

    @After
    fun reset() {
        AppSettings.DEFAULTS = AppSettings()
        // Dropping the profile also drops any limitFileCount or limitAlbumCount a test set.
        AppState.INSTANCE.state = UserProfile()
        Repository.current = null
    }

    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /** Lists diff on a background thread: waits until the check holds. */
    private fun until(check: () -> Boolean) {
        // Up to 200 rounds, each pumping the main looper and then sleeping 10 ms.
        repeat(200) {
            settle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * runCatching keeps an exception thrown on the worker thread, and getOrThrow rethrows it here.
     * If the join times out, result is still null and the !! throws.
     */
    private fun <T> background(block: () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching(block) }.apply { start(); join(60_000) }
        return result!!.getOrThrow()
    }

    /**
     * The list only binds view holders during layout, so this is needed before
     * findViewHolderForAdapterPosition can return cells.
     */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        settle()
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /**
     * Class name of the current fragment destination. The cast throws if the destination is not a
     * fragment, such as a graph.
     */
    private fun screen() = (NavHelper.controller(activity).currentDestination as FragmentNavigator.Destination).className

    private fun files() = Repository.current!!.entries.map { it as MediaFile }

    private fun rows(list: RecyclerView) = (list.adapter as MediaGridAdapter).currentList.map { it as TimelineItem }

    /** The vault as the app's start finds it once unlocked: its files' days are today, yesterday (p1) and two days ago (the video). */
    private fun start() {
        AppSettings.DEFAULTS.notifyEnabled = true
        AppSettings.DEFAULTS.saveChanges(context)
        val vault = Repository.create(context, "1234")
        val trips = vault.createAlbum(context, "Trips")!!
        // One 64×48 red JPEG is used for all four photos; names starting with "t" go to Trips and
        // the others to main.
        val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .let { bitmap -> ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray() }
        for (name in listOf("p0.jpg", "p1.jpg", "t0.jpg", "t1.jpg")) {
            val album = if (name.startsWith("t")) trips.id else null
            background { vault.addFileFromStream(context, album, ByteArrayInputStream(photo), "image/jpeg", photo.size.toLong(), name) }
        }
        // 4096 zero bytes, added as an MP4 video to main.
        val clip = ByteArray(4096)
        background { vault.addFileFromStream(context, null, ByteArrayInputStream(clip), "video/mp4", clip.size.toLong(), "v.mp4") }
        for ((name, days) in listOf("p1.jpg" to 1, "v.mp4" to 2)) {
            val file = files().first { it.fileName() == name }
            // Moves the date back 86,400 s per day: p1.jpg one day and v.mp4 two days. The other
            // three stay on today.
            file.metadata.date = TimeUtils.plusSeconds(TimeUtils.currentTime(), -86_400L * days)
            // 65,000 ms is shown as "1:05" on the video's timeline cell.
            if (name == "v.mp4") file.metadata.duration = 65_000L
            // Saved before the vault is dropped and reopened, so the new dates and duration
            // survive the reopen.
            file.saveMetadata(vault)
        }
        Repository.current = null
        AlbumOpener.open(context, AlbumMatcher.matchEncrypted(context, "1234")) {}
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        settle()
        // As unlocking does (ActionTask): back to the timeline under the open screen.
        NavHelper.controller(activity).popBackStack(R.id.prepare_fragment_graph, false)
        settle()
    }

    /** Taps the timeline's cell of the file at this index of the vault's files. */
    private fun openViewerAt(index: Int): ViewPager2 {
        // The index is into files(), the vault's entry order: p0, p1, t0, t1, v. The cell is found
        // by matching the row's file.
        val list = activity.findViewById<RecyclerView>(R.id.timeline_list)!!
        until { rows(list).size == 9 }
        layout(list)
        list.findViewHolderForAdapterPosition(rows(list).indexOfFirst { it.file == files()[index] })!!.itemView.performClick()
        settle()
        assertEquals("com.ixrenia.common.ui.reflow.ReflowFragment", screen())
        return activity.findViewById(R.id.reflow_pager)!!
    }

    @Test
    fun timelineShowsDaysNewestFirstWithTheVideosDurationAndLocksPastTheFreeCount() {
        // Only the first two files are free. This is set before start() so the timeline is built
        // with the limit.
        AppState.INSTANCE.state.limitFileCount = 2
        start()
        assertEquals(R.id.prepare_fragment_graph, NavHelper.controller(activity).currentDestination!!.id)
        assertEquals(View.VISIBLE, activity.binding.appBarMain.contentMain.bottomNavView!!.visibility)
        val list = activity.findViewById<RecyclerView>(R.id.timeline_list)!!
        until { rows(list).size == 9 }
        val rows = rows(list)
        // Today holds p0, t0 and t1; yesterday p1; two days ago v.mp4. That gives three labels,
        // five media rows and a closing spacer: nine rows.
        assertEquals(listOf(LABEL, MEDIA, MEDIA, MEDIA, LABEL, MEDIA, LABEL, MEDIA, SPACER), rows.map { it.kind })
        val days = rows.filter { it.kind == LABEL }.map { it.group!!.timelineDay }
        // The labels equal their own descending sort and contain no repeats, so each day appears
        // once, newest first.
        assertEquals(days.sortedDescending(), days.distinct())
        assertEquals("v.mp4", rows[7].file!!.fileName())

        layout(list)
        // The 1920-pixel layout binds all nine rows. A row left unbound would make the cast throw.
        val holders = rows.indices.map { list.findViewHolderForAdapterPosition(it) as TimelineItemViewHolder }
        assertEquals(formatGroupTitle(days[0]), (holders[0].binding.getRoot() as TextView).text.toString())
        val cells = rows.indices.filter { rows[it].kind == MEDIA }.map { holders[it].binding as ItemTimelineIconBinding }
        // The last media cell is v.mp4: 65,000 ms shows as one minute and five seconds.
        assertEquals("1:05", cells.last().caption.text.toString())
        assertEquals(View.VISIBLE, cells.last().caption.visibility)
        assertEquals(View.GONE, cells.first().caption.visibility)
        // The first two files are free; the rest show the lock mask.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE), cells.map { it.group.visibility })
        // A locked cell opens the purchase screen, a free one the viewer.
        cells.last().root.performClick()
        settle()
        assertEquals(com.ixrenia.common.ui.settings.PurchaseFragment::class.java.name, screen())
        // Back returns to the timeline. The list is laid out again before the first, free cell is
        // tapped.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        layout(list)
        list.findViewHolderForAdapterPosition(rows.indexOfFirst { it.kind == MEDIA })!!.itemView.performClick()
        settle()
        assertEquals("com.ixrenia.common.ui.reflow.ReflowFragment", screen())
    }

    @Test
    fun albumsAreListedCreatedOpenedSwitchedSelectedEmptiedAndDeleted() {
        start()
        click(R.id.albumsFragment)
        assertEquals(AlbumsFragment::class.java.name, screen())
        // The list's view is made again each time the screen comes back.
        fun albums() = activity.findViewById<RecyclerView>(R.id.albums_list)!!
        // Two rows: main and Trips.
        until { albums().adapter!!.itemCount == 2 }

        // At the free plan's cap (one album, main, unless the account says more) nothing is created.
        click(R.id.albums_create)
        // At the cap, the dialog is the app_version_message notice rather than the name prompt,
        // and the album count stays at two.
        assertEquals(context.getString(R.string.app_version_message), (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(2, Repository.current!!.albums.size)
        AppState.INSTANCE.state.limitAlbumCount = 3
        click(R.id.albums_create)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Depth-first search for the first EditText under the view.
        fun editText(view: View): EditText? = view as? EditText
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editText(group.getChildAt(it)) } }
        editText(dialog.window!!.decorView)!!.setText("Pets")
        confirm()
        until { albums().adapter!!.itemCount == 3 }
        assertNotNull(Repository.current!!.findAlbumByName("Pets"))

        // Trips, after main.
        layout(albums())
        albums().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        settle()
        assertEquals(AlbumFragment::class.java.name, screen())
        val grid = activity.findViewById<RecyclerView>(R.id.album_list)!!
        // Trips holds t0.jpg and t1.jpg.
        until { grid.adapter!!.itemCount == 2 }
        layout(grid)
        assertEquals(View.VISIBLE, (grid.findViewHolderForAdapterPosition(0) as AlbumItemViewHolder).gridLayout.visibility)

        click(R.id.album_display_mode)
        // The display-mode button switches the saved icon style to "list", and the cells swap
        // their grid layout for the list one.
        assertEquals("list", AppSettings.DEFAULTS.iconStyle)
        layout(grid)
        val first = grid.findViewHolderForAdapterPosition(0) as AlbumItemViewHolder
        assertEquals(View.VISIBLE, first.listLayout.visibility)
        assertEquals(View.GONE, first.gridLayout.visibility)
        assertTrue(first.tileNameView.text.startsWith("t"))

        // A long press starts selection with that one file, and the bottom bar appears.
        first.itemRoot.performLongClick()
        settle()
        assertEquals(1, activity.mainViewModel.selection.value!!.size)
        assertEquals(View.VISIBLE, activity.binding.appBarMain.contentMain.bottomActionBar!!.visibility)
        click(R.id.album_select_all)
        assertEquals(2, activity.mainViewModel.selection.value!!.size)
        layout(grid)
        assertTrue((grid.findViewHolderForAdapterPosition(1) as AlbumItemViewHolder).tileCheckBox.isChecked)

        click(R.id.album_empty)
        confirm()
        assertEquals(AlbumsFragment::class.java.name, screen())
        assertTrue(Repository.current!!.findAlbumByName("Trips")!!.getFiles().isEmpty())
        // Emptying Trips removed its two files from the vault, leaving three of the five.
        assertEquals(3, files().size)

        layout(albums())
        albums().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        settle()
        click(R.id.album_delete)
        confirm()
        assertEquals(AlbumsFragment::class.java.name, screen())
        assertNull(Repository.current!!.findAlbumByName("Trips"))
        // Main is not in the index's album list, so only Pets remains once Trips is deleted.
        assertEquals(listOf("Pets"), Repository.current!!.repoIndex.albums.map { it.name })
        // Two rows again: main and Pets.
        until { albums().adapter!!.itemCount == 2 }
    }

    @Test
    fun aLongPressOnTheTimelineSelectsTapsSelectMoreAndTheBarMovesTheFile() {
        start()
        val list = activity.findViewById<RecyclerView>(R.id.timeline_list)!!
        until { rows(list).size == 9 }
        layout(list)
        fun cell(name: String) = list.findViewHolderForAdapterPosition(rows(list).indexOfFirst { it.file?.fileName() == name })!!.itemView
        // The rows are listed afresh (files changed): the cells keep their earlier rows.
        val listed = rows(list)
        activity.filesViewModel.refresh()
        // The identity check waits until the refresh has replaced the row objects, not just
        // produced equal ones.
        until { rows(list)[1] !== listed[1] }
        cell("p0.jpg").performLongClick()
        settle()
        // Once selection is active, a tap adds a file to it; the next tap on p1.jpg removes it
        // again.
        cell("p1.jpg").performClick()
        assertEquals(setOf("p0.jpg", "p1.jpg"), activity.mainViewModel.selection.value!!.map { it.fileName() }.toSet())
        cell("p1.jpg").performClick()
        val bar = activity.binding.appBarMain.contentMain.bottomActionBar!!
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.button_share)!!.visibility)
        bar.findViewById<View>(R.id.button_open)!!.performClick()
        // Trips, after main.
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.setItemChecked(1, true)
        confirm()
        // Only p0.jpg moved, because p1.jpg was deselected before the move.
        assertEquals(setOf("t0.jpg", "t1.jpg", "p0.jpg"), Repository.current!!.findAlbumByName("Trips")!!.getFiles().map { (it as MediaFile).fileName() }.toSet())
        assertNull(activity.mainViewModel.selection.value)
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun tappingAFileOpensTheViewerThereSwipingMovesOnAndTheVideoPlays() {
        start()
        // Pager positions follow files() order, so index 3 is t1.jpg and the next page is v.mp4.
        val pager = openViewerAt(3)
        assertEquals(3, pager.currentItem)
        pager.beginFakeDrag()
        // Dragging left by 60% of the width passes the halfway point, so the pager settles on the
        // next page.
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        settle()
        // An extra second of looper time lets the settle animation and the page change finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(4, pager.currentItem)
        // ExoPlayer may not decode here: the player has the video.
        assertEquals(files()[4].uri(), activity._videoPlayer.currentMediaItem?.localConfiguration?.uri.toString())
    }

    @Test
    fun slideshowStartsFromTheViewerWithItsSettingsAndKeepsThem() {
        start()
        val pager = openViewerAt(0)
        assertTrue(shadowOf(activity).clickMenuItem(R.id.reflow_slideshow))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // A seek bar value of 2 comes out as 3 in both settings.slides and the saved maxItems.
        dialog.findViewById<SeekBar>(R.id.reflow_slideshow_interval)!!.progress = 2
        dialog.findViewById<SwitchMaterial>(R.id.reflow_slideshow_shuffle)!!.isChecked = true
        dialog.findViewById<SwitchMaterial>(R.id.reflow_slideshow_repeat)!!.isChecked = true
        confirm()
        val settings = activity.settingsViewModel
        assertEquals(SlideshowMode.Slideshow, settings.mode.value)
        assertEquals(3, settings.slides)
        val shown = pager.currentItem
        // 3.1 s of looper time must be enough for the slideshow to turn at least one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_100))
        assertNotEquals(shown, pager.currentItem)

        // A new start loads them again.
        AppSettings.DEFAULTS = AppSettings()
        // Reloading from storage into fresh defaults shows the slideshow choices were saved, not
        // just held in memory.
        AppSettings.load(context)
        assertEquals(3, AppSettings.DEFAULTS.maxItems)
        assertTrue(AppSettings.DEFAULTS.shuffle && AppSettings.DEFAULTS.repeat)
    }
}
