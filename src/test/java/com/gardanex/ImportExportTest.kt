/*
 * Robolectric tests that build a small vault, reopen it the way unlocking does, and then drive the
 * main activity, the share screen and a test documents provider to check that files go into and
 * out of the vault with their bytes unchanged. start() must run first in each activity test: it
 * calls openVault() and then pops the navigation back to the prepare graph. Tests feed picker,
 * camera and permission answers back through the activity shadow and poll with until(), because
 * imports and exports finish on other threads. Repository.current and AppSettings.DEFAULTS are
 * process-wide, so reset() clears them after every test.
 */
package com.gardanex

import android.app.Activity
import android.app.ProgressDialog
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.CancellationSignal
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.provider.DocumentsContract
import android.provider.DocumentsProvider
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.importing.ImportState
import app.repository.AppSettings
import app.repository.FileKind
import app.repository.MediaFile
import app.repository.Repository
import app.repository.exportTo
import app.viewmodel.ShareImportViewModel
import app.repository.AlbumMatcher
import com.leinardi.android.speeddial.FabWithLabelView
import com.leinardi.android.speeddial.SpeedDialView
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import nav.NavHelper
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import share.ShareViewModel
import unlock.AlbumOpener

/** Files into and out of an open vault that holds p0.jpg in main and t0.jpg in album "Trips". */
@RunWith(RobolectricTestRunner::class)
class ImportExportTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var activity: AppActivity
    /**
     * A 16×16 blue bitmap compressed once to JPEG at quality 90. Later checks compare exported or
     * shared bytes against this exact array, so any re-encoding on the way through would fail
     * them.
     */
    private val photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        .let { bitmap -> ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray() }
    /**
     * toByte() wraps, so the 4096 bytes run 0..127, then -128..-1, sixteen times over. Any
     * truncation or reordering of the payload shows up in assertArrayEquals.
     */
    private val clip = ByteArray(4096) { it.toByte() }

    @Before
    fun provider() {
        // The file provider starts with this test's folders (it keeps them process-wide from its start).
        context.contentResolver.acquireContentProviderClient("com.gardanex.fileprovider")!!.close()
    }

    /**
     * Both fields are static and outlive a test. Clearing them stops one test's open vault or
     * changed settings from reaching the next test.
     */
    @After
    fun reset() {
        AppSettings.DEFAULTS = AppSettings()
        Repository.current = null
    }

    /**
     * Advances the main looper's clock in five 50 ms steps. This runs every task posted or delayed
     * within that 250 ms.
     */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * Polls up to 300 times. Each round pumps the main looper, then sleeps 10 ms of real time so
     * background imports can progress. It throws AssertionError if the check never holds.
     */
    private fun until(check: () -> Boolean) {
        repeat(300) {
            settle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Runs the block on its own thread and waits at most 60 s, so vault writes happen off the test
     * thread.
     */
    private fun background(block: () -> Unit) = Thread(block).apply { start(); join(60_000) }

    private fun vault() = Repository.current!!

    /**
     * Searches every album, not just the selected one. It throws NoSuchElementException when no
     * entry has the name, which is how a file that was never imported fails a test.
     */
    private fun file(name: String) = vault().entries.map { it as MediaFile }.first { it.fileName() == name }

    /**
     * The album lookup uses !!, so asking for an album that was deleted throws.
     */
    private fun names(album: String) = vault().findAlbumByName(album)!!.getFiles().map { (it as MediaFile).fileName() }.toSet()

    /**
     * Collects everything exportTo writes for the file, to compare with the bytes that went in.
     */
    private fun bytes(file: MediaFile) = ByteArrayOutputStream().also { file.exportTo(it) }.toByteArray()

    /** A file that other apps hand over as a content uri. */
    private fun shared(name: String, data: ByteArray): Uri =
        FileProvider.getUriForFile(context, "com.gardanex.fileprovider", File(context.cacheDir, "export/$name").apply {
            // The export folder under the cache must exist and must be a path the file provider
            // serves; otherwise getUriForFile throws IllegalArgumentException.
            parentFile!!.mkdirs()
            writeBytes(data)
        })

    /**
     * Presses the positive button of the newest dialog and lets the result run. The cast throws if
     * the newest dialog is not an AlertDialog.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /**
     * Saves the notification flag before the vault exists. It then adds p0.jpg to main (a null
     * album id) and t0.jpg to Trips. Finally it drops Repository.current and reopens through
     * AlbumOpener, so the app sees the vault as it is after unlocking.
     */
    private fun openVault() {
        AppSettings.DEFAULTS.notifyEnabled = true
        AppSettings.DEFAULTS.saveChanges(context)
        val created = Repository.create(context, "1234")
        val trips = created.createAlbum(context, "Trips")!!
        for ((album, name) in listOf(null to "p0.jpg", trips.id to "t0.jpg")) {
            background { created.addFileFromStream(context, album, ByteArrayInputStream(photo), "image/jpeg", photo.size.toLong(), name) }
        }
        Repository.current = null
        AlbumOpener.open(context, AlbumMatcher.matchEncrypted(context, "1234")) {}
    }

    private fun start() {
        openVault()
        // setup() takes the activity through create, start and resume before the navigation is
        // touched.
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        settle()
        // Pops back to the prepare graph and keeps it (inclusive is false), so the screen under
        // the unlock screen is shown.
        NavHelper.controller(activity).popBackStack(R.id.prepare_fragment_graph, false)
        settle()
    }

    /** The add menu's item: the intent it starts for a result. */
    private fun add(item: Int): Intent {
        // The speed dial is opened before its item's button is clicked. The returned intent is
        // taken off the shadow's queue, so a second call sees the next one.
        val speedDial = activity.binding.appBarMain.speedDial as SpeedDialView
        speedDial.open()
        speedDial.findViewById<FabWithLabelView>(item)!!.fab.performClick()
        settle()
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    @Test
    fun pickedFilesLandInTheCurrentAlbumWithProgressUntilCancelled() {
        start()
        // Selecting Trips first is what sends the picked files there rather than to main.
        vault().selectedAlbum = vault().findAlbumByName("Trips")
        shadowOf(context).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_VIDEO")
        val picker = add(2131362584)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        // Three uris in one ClipData take the multiple-selection path. b.mp4 carries the non-image
        // payload.
        val picked = ClipData.newRawUri("", shared("a.jpg", photo)).apply {
            addItem(ClipData.Item(shared("b.mp4", clip)))
            addItem(ClipData.Item(shared("c.jpg", photo)))
        }
        val progress = ArrayList<Int>()
        var shown = ""
        // observeForever records values without a lifecycle owner. The dialog's text is read
        // before cancelling, so it still shows the total.
        activity.mainViewModel.importProgress.observeForever {
            progress.add(it)
            // Cancelled after the second file: the third is left.
            if (it == 2) {
                val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
                shown = "${dialog.progress} of ${dialog.max}"
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            }
        }
        // The result carries clipData and no data uri.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().apply { clipData = picked })
        until { progress.contains(2) && activity.mainViewModel.importState.value == ImportState.Idle }
        // Dropping zeros keeps only the per-file counts. Exactly 1 and 2 means the third file was
        // never counted after the cancel.
        assertEquals(listOf(1, 2), progress.filter { it > 0 })
        // max is the three files picked; progress stopped at 2 when the cancel was pressed.
        assertEquals("2 of 3", shown)
        assertTrue(!ShadowDialog.getLatestDialog().isShowing && !activity.isProcessing)
        // c.jpg is missing because the cancel came before it; a.jpg and b.mp4 sit beside the
        // existing t0.jpg.
        assertEquals(setOf("t0.jpg", "a.jpg", "b.mp4"), names("Trips"))
        assertEquals("video/mp4", file("b.mp4").mimeType(FileKind.data))
        assertArrayEquals(clip, bytes(file("b.mp4")))
    }

    @Test
    fun aPickedFileOfMainMovedToAnotherAlbumIsListedThereOnly() {
        start()
        shadowOf(context).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_VIDEO")
        // A single picked file arrives as the result's data uri rather than as clipData.
        shadowOf(activity).receiveResult(add(2131362584), Activity.RESULT_OK, Intent().setData(shared("m.jpg", photo)))
        // Three entries across all albums: p0.jpg, t0.jpg and the new m.jpg.
        until { vault().entries.size == 3 && activity.mainViewModel.importState.value == ImportState.Idle }
        activity.mainViewModel.selection.value = listOf(file("m.jpg"))
        activity.binding.appBarMain.contentMain.bottomActionBar!!.findViewById<View>(R.id.button_open)!!.performClick()
        val chooser = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Main is checked; Trips is picked.
        assertEquals(0, chooser.checkedItemPosition)
        chooser.setItemChecked(1, true)
        confirm()
        assertEquals(setOf("t0.jpg", "m.jpg"), names("Trips"))
        // Main keeps only p0.jpg, so the move took m.jpg out of main instead of copying it.
        assertEquals(listOf("p0.jpg"), vault().getMainAlbum().getFiles().map { (it as MediaFile).fileName() })
        // A finished move clears the selection.
        assertNull(activity.mainViewModel.selection.value)
    }

    @Test
    fun theViewersMenuSavesTheShownFileToTheGalleryAndSharesIt() {
        start()
        // Opens the viewer on position 0, the first file.
        NavHelper.controller(activity).navigate(R.id.action_timelineFragment_to_previewFragment, bundleOf("initial_position" to 0))
        settle()
        val gallery = ByteArrayOutputStream()
        // Captures whatever is written to the first image row's uri, so the saved gallery bytes
        // can be compared.
        shadowOf(activity.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), gallery)
        // The storage permission is granted before the menu click, so no permission prompt comes
        // between the click and the confirmation dialog.
        shadowOf(context).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
        assertTrue(shadowOf(activity).clickMenuItem(R.id.reflow_save_gallery))
        confirm()
        until { gallery.size() > 0 }
        assertArrayEquals(photo, gallery.toByteArray())

        assertTrue(shadowOf(activity).clickMenuItem(R.id.reflow_share))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share intent is wrapped in a chooser. The file uri is the inner intent's
        // EXTRA_STREAM.
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // The content uri must open through the resolver and yield the original bytes.
        assertArrayEquals(photo, context.contentResolver.openInputStream(uri)!!.readBytes())
    }

    @Test
    fun photoAndVideoFromTheCameraAreImported() {
        start()
        for (action in listOf(MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE)) {
            // Without a resolving activity the capture intents would have no target. This
            // registers one for both the photo and the video action.
            shadowOf(context.packageManager).addResolveInfoForIntent(Intent(action), ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" }
            })
        }
        shadowOf(context).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
        // Each pair is a menu item id and the bytes the camera will write: the photo first, then
        // the clip.
        val taken = listOf(2131362585 to photo, 2131362586 to clip).map { (item, data) ->
            val camera = add(item)
            // The camera app writes the capture to the file the app made for it.
            val capture = File(activity.currentFilePath).apply { writeBytes(data) }
            // The result has no data. The app must read the capture from the file it prepared at
            // currentFilePath.
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)
            until { vault().entries.any { (it as MediaFile).fileName() == capture.name } }
            file(capture.name)
        }
        // The first capture is typed as a JPEG image and the second as an MP4 video.
        assertEquals(listOf("image/jpeg", "video/mp4"), taken.map { it.mimeType(FileKind.data) })
        assertArrayEquals(photo, bytes(taken[0]))
        assertArrayEquals(clip, bytes(taken[1]))
    }

    @Test
    fun filesSharedFromOtherAppsAreSavedInTheAlbumPicked() {
        // Only the vault is opened; the share screen is its own activity and needs no main screen.
        openVault()
        // A plain file uri sent next to a content uri, so both kinds of stream are read.
        val plain = File(context.cacheDir, "s2.jpg").apply { writeBytes(photo) }
        val sends = listOf(
            Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf<Parcelable>(shared("s1.jpg", photo), Uri.fromFile(plain))),
            Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, shared("s3.mp4", clip)),
        )
        for (send in sends) {
            // Each send builds a fresh share screen with that intent.
            val screen = Robolectric.buildActivity(AppShareActivity::class.java, send).setup().get()
            val albums = screen.findViewById<RecyclerView>(R.id.share_albums)!!
            // Two rows: main and Trips.
            until { albums.adapter!!.itemCount == 2 }
            // The list only creates view holders during layout, so it is measured and laid out
            // before a row is clicked.
            albums.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            albums.layout(0, 0, 1080, 1920)
            // main, then Trips.
            albums.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            until { screen.isFinishing }
            // count is 2 for the multiple send and 1 for the single video. Progress and the toast
            // must both reach that count.
            val count = ViewModelProvider(screen)[ShareViewModel::class.java].uris.size
            assertEquals(count, ViewModelProvider(screen)[ShareImportViewModel::class.java].progress.value)
            assertEquals("$count of $count files saved", ShadowToast.getTextOfLatestToast())
        }
        // All three sent files joined t0.jpg in Trips.
        assertEquals(setOf("t0.jpg", "s1.jpg", "s2.jpg", "s3.mp4"), names("Trips"))
        assertEquals("video/mp4", file("s3.mp4").mimeType(FileKind.data))
        assertArrayEquals(photo, bytes(file("s2.jpg")))

        val text = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello")
        // A text-only send yields no uris. The text is only logged under the share tag.
        val screen = Robolectric.buildActivity(AppShareActivity::class.java, text).setup().get()
        assertTrue(ViewModelProvider(screen)[ShareViewModel::class.java].uris.isEmpty())
        assertTrue(ShadowLog.getLogsForTag("ShareActivity").any { it.msg == "handleSendText: hello" })
    }

    /** A folder the user picks in the system's folder picker. */
    class Folders : DocumentsProvider() {
        override fun onCreate() = true
        override fun createDocument(parent: String, mimeType: String, name: String) = name
        override fun isChildDocument(parent: String, document: String) = true
        /**
         * parseMode turns the mode string, such as "w" or "rw", into the flags
         * ParcelFileDescriptor.open expects.
         */
        override fun openDocument(id: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(dir, id), ParcelFileDescriptor.parseMode(mode))
        override fun queryRoots(projection: Array<String>?) = MatrixCursor(arrayOf())
        override fun queryDocument(id: String, projection: Array<String>?) = MatrixCursor(arrayOf())
        override fun queryChildDocuments(parent: String, projection: Array<String>?, sort: String?) = MatrixCursor(arrayOf())

        companion object {
            // Must be set before the provider opens any document; a lateinit read before that
            // throws.
            lateinit var dir: File
        }
    }

    @Test
    fun selectedFilesGoToTheGalleryToAPickedFolderAndToOtherApps() {
        start()
        val selection = listOf(file("p0.jpg"), file("t0.jpg"))
        activity.mainViewModel.selection.value = selection
        // Two capture streams, for the first and second image rows, one per selected file.
        val gallery = (1..2).map { n ->
            ByteArrayOutputStream().also { shadowOf(activity.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$n"), it) }
        }
        // Asked twice before the answer: the answer goes to the second request's files and target.
        activity.requestExport(selection.take(1), false)
        // Confirming here triggers the permission request whose answer is delivered by hand below.
        activity.showConfirmation(selection)
        confirm()
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(context).grantPermissions(*asked.requestedPermissions)
        // The permission is granted on the shadow first, so a check made while handling the answer
        // also passes.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        until { gallery.all { it.size() > 0 } }
        assertArrayEquals(photo, gallery[0].toByteArray())
        assertArrayEquals(photo, gallery[1].toByteArray())
        // generateSequence stops at the first null, so this drains every started-for-result
        // intent. None of them may be the folder picker.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivityForResult }.none { it.intent.action == Intent.ACTION_OPEN_DOCUMENT_TREE })

        Folders.dir = File(context.cacheDir, "picked").apply { mkdirs() }
        // A DocumentsProvider only attaches when it is exported, grants uri permissions and
        // requires MANAGE_DOCUMENTS for both reading and writing; otherwise attaching throws
        // SecurityException.
        Robolectric.buildContentProvider(Folders::class.java).create(ProviderInfo().apply {
            authority = "test.folders"
            exported = true
            grantUriPermissions = true
            readPermission = "android.permission.MANAGE_DOCUMENTS"
            writePermission = readPermission
        })
        activity.requestExport(selection, false)
        val tree = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, tree.action)
        // Answers the picker with a tree uri on the test authority whose root document id is
        // "root".
        shadowOf(activity).receiveResult(tree, Activity.RESULT_OK, Intent().setData(DocumentsContract.buildTreeDocumentUri("test.folders", "root")))
        // Waits for t0.jpg, the second file, then checks that p0.jpg was also written whole.
        until { File(Folders.dir, "t0.jpg").length() > 0 }
        assertArrayEquals(photo, File(Folders.dir, "p0.jpg").readBytes())

        // Empties the started-activity queue so that the next intent read is the one from the
        // share button.
        while (shadowOf(activity).nextStartedActivity != null) continue
        activity.binding.appBarMain.contentMain.bottomActionBar!!.findViewById<View>(R.id.button_share)!!.performClick()
        val sent = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared uri is served by the app's own file provider authority.
        assertEquals("com.gardanex.fileprovider", uri.authority)
        assertArrayEquals(photo, context.contentResolver.openInputStream(uri)!!.readBytes())
        activity.openFirstFile(selection)
        // peek does not consume the intent, so it is still there to be read on the next line.
        until { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val viewed = shadowOf(activity).nextStartedActivity.data!!
        assertArrayEquals(photo, context.contentResolver.openInputStream(viewed)!!.readBytes())
    }

    @Test
    fun bottomBarMovesToTheCheckedAlbumAndDeletesAfterConfirming() {
        start()
        activity.mainViewModel.selection.value = listOf(file("p0.jpg"))
        settle()
        val bar = activity.binding.appBarMain.contentMain.bottomActionBar!!
        // Nothing checked moves nothing; Trips (after main) moves the file there.
        for (checked in listOf(-1, 1)) {
            bar.findViewById<View>(R.id.button_open)!!.performClick()
            val chooser = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            if (checked < 0) chooser.clearChoices() else chooser.setItemChecked(checked, true)
            confirm()
            assertEquals(if (checked < 0) setOf("t0.jpg") else setOf("t0.jpg", "p0.jpg"), names("Trips"))
        }
        // The move also rewrites the file's album id in its metadata.
        assertEquals(vault().findAlbumByName("Trips")!!.id, file("p0.jpg").metadata.albumId)

        val gone = file("t0.jpg")
        activity.mainViewModel.selection.value = listOf(gone)
        bar.findViewById<View>(R.id.button_delete)!!.performClick()
        confirm()
        // After the confirmed delete, the file can no longer be found by its id anywhere in the
        // vault.
        assertNull(vault().findFileById(gone.id))
        assertEquals(setOf("p0.jpg"), names("Trips"))
    }
}
