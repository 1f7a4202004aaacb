/*
 * Exercises the encrypted vault under Robolectric with native graphics, so real JPEG bytes and
 * thumbnails can be produced. The tests create a vault with a PIN, add files from bytes, streams
 * and URIs, read them back in chunks through MediaFile.read, and reopen after Repository.current
 * is cleared. Reopening goes through AlbumMatcher.matchEncrypted, whose result is empty for a
 * wrong password, and then AlbumOpener, which leaves the opened vault in Repository.current.
 * Further tests cover a PIN change, the idle countdown, the lock time derived from settings
 * fields, and the limits AppState reports. Shared singletons are reset after each test.
 */
package app.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import app.models.AdUnlock
import app.models.VipInfo
import unlock.AlbumOpener
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VaultTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun reset() {
        Repository.current = null
        AppSettings.DEFAULTS = AppSettings()
        AppState.INSTANCE.state = app.models.UserProfile()
    }

    private fun jpeg(): ByteArray {
        // A 64 by 48 solid red bitmap compressed as JPEG at quality 90, giving valid image bytes
        // that thumbnails can be made from.
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    /** The app adds files on a background dispatcher; Glide's thumbnail wait needs one. */
    private fun <T> background(block: () -> T): T {
        // The block's value or exception is captured on the thread and rethrown here, so failures
        // reach the test thread. If the thread has not finished within 60 seconds, result is still
        // null and !! throws.
        var result: Result<T>? = null
        Thread { result = runCatching(block) }.apply { start(); join(60_000) }
        return result!!.getOrThrow()
    }

    private fun open(password: String): Repository? {
        val matches = AlbumMatcher.matchEncrypted(context, password)
        if (matches.isEmpty()) return null
        // The callback is empty, and the opened vault is read back from Repository.current.
        AlbumOpener.open(context, matches) {}
        return Repository.current
    }

    private fun content(file: MediaFile, kind: FileKind): ByteArray {
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(1000)
        while (true) {
            // The current output size is the read offset, so each call continues where the last
            // one stopped, and a return of zero or less ends the loop. For example, 2500 bytes
            // come back as 1000, 1000, 500, then 0.
            val n = file.read(kind, out.size().toLong(), buffer, 0, buffer.size)
            if (n <= 0) return out.toByteArray()
            out.write(buffer, 0, n)
        }
    }

    @Test
    fun createKeepsTheKeyOnlyWrappedAndOpensWithItsPin() {
        val created = Repository.create(context, "123456")
        assertEquals(1, VaultFolders.count(context))
        val keyJson = File(created.rootDir, "key.json").readText()
        // Neither the hex nor the Base64 form of the raw key appears in key.json.
        assertFalse(keyJson.contains(util.HexCodec.encode(created.key)))
        assertFalse(keyJson.contains(util.Base64Codec.encode(created.key)))
        // Cleared so that open must read the vault back from disk.
        Repository.current = null

        // A wrong PIN matches no vault, so nothing opens.
        assertNull(open("654321"))
        val opened = open("123456")!!
        assertArrayEquals(created.key, opened.key)
        // The first album of a new vault has type main.
        assertEquals("main", opened.albums.map { (it as Album).type }.first())
    }

    @Test
    fun addedFilesAreEncryptedIndexedAndReadBack() {
        val vault = Repository.create(context, "1111")
        val photo = jpeg()
        background { vault.addFileFromBytes(context, photo, "image/jpeg", photo.size.toLong(), "a.jpg") }
        background { vault.addFileFromStream(context, null, ByteArrayInputStream(photo), "image/jpeg", photo.size.toLong(), "b.jpg") }
        val source = File(context.cacheDir, "c.jpg").apply { writeBytes(photo) }
        // addFileFromUri returns a status text, which here is file added.
        assertEquals("file added", background { vault.addFileFromUri(context, null, Uri.fromFile(source), "image/jpeg", "c.jpg") })

        assertEquals(3, vault.entries.size)
        val file = vault.entries[0] as MediaFile
        // The stored data file differs from the input, yet read returns the original bytes.
        assertFalse(file.file(FileKind.data).readBytes().contentEquals(photo))
        assertArrayEquals(photo, content(file, FileKind.data))
        assertTrue(file.file(FileKind.thumb).length() > 0)
        assertEquals("image/jpeg", file.metadata.mimeType)
        // All three files were added today, so they share one timeline group whose day equals the
        // file's date key.
        val today = (vault.dateGroups[0] as TimelineGroup)
        assertEquals(file.dateKey(), today.timelineDay)
        assertEquals(3, today.items.size)
        assertEquals(3, vault.mainAlbum.files.size)

        Repository.current = null
        val reopened = open("1111")!!
        assertEquals(3, reopened.entries.size)
        assertArrayEquals(photo, content(reopened.findFileById(file.id)!!, FileKind.data))
        // Loading from disk a second time must not duplicate files in the album or the timeline.
        reopened.loadFromDisk()
        assertEquals(3, reopened.mainAlbum.files.size)
        assertEquals(3, (reopened.dateGroups.single() as TimelineGroup).items.size)

        // A source that fails while its data is written leaves no entry and no meta file.
        val unreadable = object : InputStream() { override fun read(): Int = throw IOException("unreadable") }
        // The stream throws on its first read, so the add must report a failure and leave nothing
        // behind.
        val failed = reopened.addFileFromStream(context, null, unreadable, "image/jpeg", 10, "d.jpg")
        assertNotNull(Repository.failureOf(failed))
        assertEquals(3, reopened.entries.size)
        // There are still exactly three meta files, so none was left for d.jpg.
        assertEquals(3, reopened.rootDir.walk().count { it.extension == "meta" })
    }

    @Test
    fun albumsHoldTheirFilesAndRemovedFilesAreGone() {
        val vault = Repository.create(context, "2222")
        val album = vault.createAlbum(context, "Trips/2024")!!
        // The slash in the requested name becomes an underscore.
        assertEquals("Trips_2024", album.name)
        // The user album is listed after the main one.
        assertEquals(listOf("main", "user"), vault.albums.map { (it as Album).type })
        val bytes = "plain text".toByteArray()
        background { vault.addFileFromStream(context, album.id, ByteArrayInputStream(bytes), "text/plain", bytes.size.toLong(), "t.txt") }
        val file = vault.entries[0] as MediaFile
        // A file added with an album id joins only that album, not the main album.
        assertEquals(listOf(file), album.files)
        assertTrue(vault.mainAlbum.files.isEmpty())

        Repository.current = null
        val reopened = open("2222")!!
        assertEquals(1, reopened.findAlbumById(album.id)!!.files.size)

        reopened.removeFile(context, file.id)
        assertTrue(reopened.entries.isEmpty())
        assertTrue(reopened.dateGroups.isEmpty())
        assertTrue(reopened.findAlbumById(album.id)!!.files.isEmpty())
        // Both the meta file and the data file are gone from disk.
        assertFalse(file.metaFile().exists() || file.file(FileKind.data).exists())
    }

    @Test
    fun changedPinOpensAndTheOldOneNoLonger() {
        val vault = Repository.create(context, "1234")
        val bytes = "x".toByteArray()
        background { vault.addFileFromBytes(context, bytes, "text/plain", 1, "x.txt") }
        // After the change, only the new PIN opens the vault, and its file is still there.
        assertTrue(vault.storePasswordVerifier("9876"))
        Repository.current = null
        assertNull(open("1234"))
        assertEquals(1, open("9876")!!.entries.size)
    }

    @Test
    fun idleVaultCountsDownToZero() {
        val vault = Repository.create(context, "1")
        // A new vault starts just under 300000, and the count reaches 0 once today lies 301
        // seconds back.
        assertTrue(vault.daysLeft() in 299_000..300_000)
        vault.today = TimeUtils.plusSeconds(TimeUtils.currentTime(), -301)
        assertEquals(0, vault.daysLeft())
    }

    @Test
    fun wrongTriesPastFiveLockForAMinuteEach() {
        val settings = AppSettings.DEFAULTS
        // hourOffset 4 gives -1, meaning no lock. hourOffset 6 gives just under 120000, counted
        // from lastSync.
        settings.hourOffset = 4
        settings.lastSync = TimeUtils.currentTime()
        assertEquals(-1, settings.remainingTime())
        settings.hourOffset = 6
        assertTrue(settings.remainingTime() in 119_000..120_000)
        // With lastSync 121 seconds back, the lock has run out and the result is 0.
        settings.lastSync = TimeUtils.plusSeconds(TimeUtils.currentTime(), -121)
        assertEquals(0, settings.remainingTime())
    }

    @Test
    fun freeLimitsHoldUntilARealVipProfile() {
        val state = AppState.INSTANCE
        val id = UUID.randomUUID()
        // With no unlock for this id, 3 is refused and 20 is allowed.
        assertFalse(state.isAllowed(id, 3))
        assertTrue(state.isAllowed(id, 20))
        // An AdUnlock for this id, valid for one hour, makes 20 refused for that id only.
        AppSettings.DEFAULTS.filters.files.add(AdUnlock(id, TimeUtils.plusSeconds(TimeUtils.currentTime(), 3600)))
        assertFalse(state.isAllowed(id, 20))
        assertTrue(state.isAllowed(UUID.randomUUID(), 20))

        Repository.create(context, "5")
        // Once a vault exists, the limit counts as reached, and turning autoPlay on does not
        // change that.
        assertTrue(state.hasReachedLimit())
        AppSettings.DEFAULTS.autoPlay = true
        assertTrue(state.hasReachedLimit())

        // A verified VIP profile that has not expired lifts the limit, and isAllowed then returns
        // false even for 50 with a fresh id. Once its expiry lies in the past, the limit applies
        // again.
        state.state.vipInfoVerified = VipInfo(TimeUtils.plusSeconds(TimeUtils.currentTime(), 3600), "year", null)
        assertFalse(state.hasReachedLimit())
        assertFalse(state.isAllowed(UUID.randomUUID(), 50))
        state.state.vipInfoVerified = VipInfo(TimeUtils.plusSeconds(TimeUtils.currentTime(), -1), "year", null)
        assertTrue(state.hasReachedLimit())
    }
}
