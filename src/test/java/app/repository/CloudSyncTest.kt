/*
 * Checks that vault files reach S3-compatible buckets served by a local S3Server on a free port.
 * Before each test, the default settings' storageEndpoint is pointed at that server. Provider
 * fields are filled through awsSettings and tencentSettings, vault files are added or removed, and
 * the main looper is driven until the server's buckets hold the same keys as the files on disk.
 * The verify and lookup use-cases are also run directly through the AWS provider's client. Their
 * outcome is read from the server's objects, the provider's pending lists, the saved sync/aws.json
 * and the S3 log tag. Repository.current, AppSettings.DEFAULTS and the provider state are reset
 * after every test, so one test's vault and queues never reach the next.
 */
package app.repository

import android.content.Context
import android.os.Looper
import com.gardanex.AppActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import s3.S3Server
import java.io.File
import java.security.MessageDigest

/** Cloud sync to S3 and Tencent COS through the AWS SDK, both pointed at the S3 stand-in (stubs/s3). */
@RunWith(RobolectricTestRunner::class)
class CloudSyncTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: S3Server
    /**
     * A getter, so each use reads the router's current provider rather than one captured when the
     * test object was built.
     */
    private val aws get() = CloudStorageRouter.instance.awsStorage

    @Before
    fun startServer() {
        // Port 0 lets the server take a free port. The endpoint is set before any vault is
        // created, so every provider request goes to this server.
        server = S3Server.start(0)
        AppSettings.DEFAULTS.storageEndpoint = server.endpoint()
    }

    @After
    fun reset() {
        server.stop()
        Repository.current = null
        AppSettings.DEFAULTS = AppSettings()
        // Fresh, empty upload and delete lists, so paths queued by one test are not seen by the
        // next.
        aws.state = app.models.SyncStatus().apply { uploads = mutableListOf<String>(); deletes = mutableListOf<String>() }
    }

    /**
     * The AWS provider's fields go into accessToken, refreshToken, serverUrl and apiKey, with
     * hideOnScroll on. With these fields saved but hideOnScroll off, a start sends no request, as
     * the resume test below shows.
     */
    private fun awsSettings() = AppSettings.DEFAULTS.apply {
        hideOnScroll = true
        accessToken = "access-key-id"; refreshToken = "secret"; serverUrl = "us-east-1"; apiKey = "aws-bucket"
    }

    /**
     * Tencent's fields go into clientId, deviceId, sessionId and workspace, with compressImages
     * on. Both helpers change the same DEFAULTS object, so calling both enables both providers at
     * once.
     */
    private fun tencentSettings() = AppSettings.DEFAULTS.apply {
        compressImages = true
        clientId = "secret-id"; deviceId = "secret-key"; sessionId = "ap-guangzhou"; workspace = "cos-bucket"
    }

    /** The app adds files on a background dispatcher (Glide's thumbnail wait needs one). */
    private fun addText(vault: Repository, text: String): MediaFile {
        val bytes = text.toByteArray()
        // join waits at most 60 seconds. If the file has not been added by then, the lookup below
        // throws instead of hanging.
        Thread { vault.addFileFromBytes(context, bytes, "text/plain", bytes.size.toLong(), "$text.txt") }.apply { start(); join(60_000) }
        return vault.entries.map { it as MediaFile }.first { it.metadata.filename == "$text.txt" }
    }

    private val repositories get() = File(context.filesDir, "repositories")
    /**
     * Server keys are paths relative to the repositories folder, so a file at
     * filesDir/repositories/<vault>/x.meta has key <vault>/x.meta and local and remote sets
     * compare directly.
     */
    private fun path(file: File) = file.relativeTo(repositories).path
    private fun localPaths() = repositories.walkTopDown().filter { it.isFile }.map { path(it) }.toSet()
    /**
     * Only kinds that were actually written are kept, so callers queue or count real paths only.
     */
    private fun files(file: MediaFile) = listOf(file.metaFile(), file.file(FileKind.data), file.file(FileKind.thumb)).filter { it.exists() }
    /**
     * Lowercase hex of the SHA-256 digest, two digits per byte, the form that checksum object keys
     * end with.
     */
    private fun sha256(file: File) = MessageDigest.getInstance("SHA-256").digest(file.readBytes()).joinToString("") { "%02x".format(it) }

    /** Runs the main looper, where the uploads run, until done holds. */
    private fun waitFor(done: () -> Boolean) {
        // Gives up after 20 seconds. Each pass idles the main looper so posted upload work runs,
        // then sleeps 20 ms so background threads can progress.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("the cloud storage did not get there", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Runs block with a client of the AWS provider, as the sync use-cases get one. */
    private fun withAws(block: suspend (aws.sdk.kotlin.services.s3.S3Client) -> Unit) =
        assertNull(runBlocking { withTimeout(20_000) { aws.withClient(block) } })

    @Test
    fun addedAndRemovedFilesReachBothProvidersUnderTheirVaultFolder() {
        // Both providers are enabled, so one add must reach both buckets.
        awsSettings(); tencentSettings()
        val vault = Repository.create(context, "1111")
        val file = addText(vault, "hello")
        val vaultFolder = vault.rootDir.name
        // Every local file sits under this vault's folder, and there are at least four, so the key
        // comparison below cannot pass on empty sets.
        assertTrue(localPaths().all { it.startsWith("$vaultFolder/") } && localPaths().size >= 4)
        // Exact key-set equality: any extra or missing object in either bucket keeps the loop
        // waiting until the 20-second limit fails it.
        waitFor { server.objects("aws-bucket").keys == localPaths() && server.objects("cos-bucket").keys == localPaths() }
        val data = path(file.file(FileKind.data))
        // The bucket holds the data file byte for byte as it is stored locally.
        assertArrayEquals(file.file(FileKind.data).readBytes(), server.objects("aws-bucket")[data])
        assertArrayEquals(File(vault.rootDir, Repository.SETTINGS_FILE).readBytes(), server.objects("cos-bucket")["$vaultFolder/settings.json"])

        vault.removeFile(context, file.id)
        // The remote objects must be deleted too, because both key sets must again equal what is
        // left on disk.
        waitFor { server.objects("aws-bucket").keys == localPaths() && server.objects("cos-bucket").keys == localPaths() }
        assertTrue(localPaths().none { it.contains(file.id.toString()) })
    }

    @Test
    fun verifyUploadsPendingFilesUnderTheirChecksumAndReplacesOlderOnes() {
        awsSettings()
        val vault = Repository.create(context, "2222")
        val file = addText(vault, "photo")
        val settings = File(vault.rootDir, Repository.SETTINGS_FILE)
        val pending = files(file) + settings
        // The paths are queued by hand, so the verifier run directly below has these files to
        // upload.
        aws.state.uploads.addAll(pending.map { path(it) })
        withAws { RepositoryVerifier(context, aws)(it) }
        // A lambda, so each call reads the server's objects at that moment and the second round
        // sees the later state.
        val checksums = { server.objects("aws-bucket").keys.filter { it.contains(".checksum-sha256-") }.toSet() }
        // Each pending file is stored once, under <path>.checksum-sha256-<hex digest of its
        // bytes>.
        assertEquals(pending.map { "${path(it)}.checksum-sha256-${sha256(it)}" }.toSet(), checksums())
        // Verified uploads leave the queue both in memory and in the saved sync/aws.json.
        assertTrue(aws.state.uploads.isEmpty())
        assertTrue(pending.none { File(context.filesDir, "sync/aws.json").readText().contains(path(it)) })

        // A new label gives the saved settings file new bytes and therefore a new checksum key,
        // and the file is queued for the verifier again.
        vault.settings.label = "Holidays"
        vault.settings.save(context, settings)
        aws.state.uploads.add(path(settings))
        withAws { RepositoryVerifier(context, aws)(it) }
        val settingsKey = "${path(settings)}.checksum-sha256-${sha256(settings)}"
        // Only the new key remains for the settings path, so the older checksum object was
        // deleted.
        assertEquals(listOf(settingsKey), checksums().filter { it.startsWith(path(settings)) })
        assertArrayEquals(settings.readBytes(), server.objects("aws-bucket")[settingsKey])
    }

    @Test
    fun syncRunReportsLocalOnlyRemoteOnlyAndConflictingFiles() {
        awsSettings()
        // With two keys per page, listing the bucket spans several pages, and the run must follow
        // them all to see every object.
        server.pageLimit = 2
        val vault = Repository.create(context, "3333")
        val gone = addText(vault, "gone")
        // The files of one and two are never queued, so they exist only locally.
        val local = listOf(addText(vault, "one"), addText(vault, "two")).flatMap { files(it) }
        val remoteOnly = files(gone)
        val settings = File(vault.rootDir, Repository.SETTINGS_FILE)
        // The gone file, the settings file and the key file are queued and uploaded by the
        // verifier below.
        aws.state.uploads.addAll((remoteOnly + settings + vault.keyFile).map { path(it) })
        withAws { RepositoryVerifier(context, aws)(it) }
        // After the upload, gone is removed locally so its files exist only remotely. Settings is
        // queued for deletion while it still exists on both sides, and the report expects exactly
        // one conflict.
        vault.removeFile(context, gone.id)
        aws.state.deletes.add(path(settings))

        ShadowLog.clear()
        // The lookup use-case runs the full sync and must return null within 20 seconds.
        assertNull(runBlocking { withTimeout(20_000) { RepositoryLookup(context, aws)() } })
        // The summary is the last line logged under the S3 tag. ShadowLog.clear emptied the log
        // just before the run, so this line comes from it.
        val report = ShadowLog.getLogsForTag("S3").last().msg
        // pushed counts the data, meta and thumb files that exist for one and two. pulled counts
        // gone's remote-only files.
        assertEquals("sync everything complete. pushed: ${local.size}, pulled: ${remoteOnly.size}, conflicts: 1", report)
        val saved = JSONObject(File(context.filesDir, "sync/aws.json").readText())
        val syncedAt = TimeUtils.parse(saved.getString("lastSyncEverythingAt"))!!
        // lastSyncEverythingAt must lie within the last minute.
        assertTrue(syncedAt.millisUntil(TimeUtils.currentTime()) in 0..60_000)
    }

    @Test
    fun aResumeRunsTheDueSyncOnlyWithTheSwitchOn() {
        // The AWS fields are saved but hideOnScroll is off, so starting the activity must not
        // contact the server.
        awsSettings().apply { hideOnScroll = false }.saveChanges(context)
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup()
        // Ten short idle passes give any start-up sync a chance to send a request, and none may
        // arrive.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(0, server.requestCount())
        AppSettings.DEFAULTS.hideOnScroll = true
        // pause then resume runs the due-sync check again, now with hideOnScroll on.
        activity.pause().resume()
        val state = File(context.filesDir, "sync/aws.json")
        // The state file appears once the run has saved its state.
        waitFor { state.exists() }
        assertTrue(JSONObject(state.readText()).has("lastSyncEverythingAt"))
        assertTrue(server.requestCount() > 0)
    }

    @Test
    fun withoutCredentialsNothingIsSent() {
        // Both switches and bucket names are set but no keys, so adding and removing a file must
        // send nothing.
        AppSettings.DEFAULTS.apply { hideOnScroll = true; compressImages = true; apiKey = "aws-bucket"; workspace = "cos-bucket" }
        val vault = Repository.create(context, "4444")
        vault.removeFile(context, addText(vault, "quiet").id)
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(0, server.requestCount())
    }
}
