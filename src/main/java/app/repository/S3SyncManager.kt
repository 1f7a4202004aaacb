/*
 * Keeps the vault files under filesDir/repositories in step with an S3-compatible bucket, for one
 * of two providers whose keys, secret, region and bucket come from different AppSettings fields. A
 * SyncStatus state, which loadState reads from and saveState writes to a JSON file per provider,
 * holds the time of the last full sync and two path lists that hold paths back from being pushed
 * (uploads) or pulled (deletes). withClient builds a fresh client for each call, closes it
 * afterwards and turns caught exceptions into a message string. runSync lists the bucket, where
 * keys look like "<path>.checksum-sha256-<hash>", compares the listed paths with the local files
 * and sorts them into push, pull and conflict groups. It then stamps and saves the state; the
 * launch functions run these calls in a new Main-dispatcher scope and drop their results.
 */
package app.repository

import android.content.Context
import android.util.Log
import app.repository.SyncObject
import app.models.SyncStatus
import com.gardanex.BuildConfig
import aws.sdk.kotlin.runtime.auth.credentials.StaticCredentialsProvider
import aws.sdk.kotlin.services.s3.S3Client
import aws.sdk.kotlin.services.s3.model.DeleteObjectRequest
import aws.sdk.kotlin.services.s3.model.ListObjectsV2Request
import aws.sdk.kotlin.services.s3.model.Object
import aws.sdk.kotlin.services.s3.model.PutObjectRequest
import aws.smithy.kotlin.runtime.content.asByteStream
import aws.smithy.kotlin.runtime.net.url.Url
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset
import java.security.DigestInputStream
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class S3SyncManager(val provider: StorageProvider) {
    private val syncing   = AtomicBoolean(false)
    private val putCount  = AtomicInteger(0)
    private val deleteCount = AtomicInteger(0)
    private val listCount = AtomicInteger(0)
    /**
     * Goes up by one for each listed object whose key matches the checksum pattern; nothing resets
     * it, so it adds up across every listing.
     */
    private val listedCount = AtomicInteger(0)
    private val mutex = Mutex()
    /**
     * With no full sync recorded, cacheExpiryChecker reports expired until runSync or loadState
     * sets a time.
     */
    var state: SyncStatus = SyncStatus().apply {
        lastSyncEverythingAt = null
        uploads = mutableListOf<String>()
        deletes = mutableListOf<String>()
    }
    /**
     * The access key id, read from a different settings field for each provider; an unset field
     * gives an empty string rather than null.
     */
    private val awsKey get() = when (provider) {
        StorageProvider.aws -> AppSettings.DEFAULTS.accessToken ?: ""
        StorageProvider.tencent -> AppSettings.DEFAULTS.clientId ?: ""
    }

    /** The bucket that the provider's settings name. */
    val bucket get() = when (provider) {
        StorageProvider.aws -> AppSettings.DEFAULTS.apiKey ?: ""
        StorageProvider.tencent -> AppSettings.DEFAULTS.workspace ?: ""
    }

    /**
     * For the tencent provider this value also builds the endpoint host in withClient.
     */
    private val awsRegion get() = when (provider) {
        StorageProvider.aws -> AppSettings.DEFAULTS.serverUrl ?: ""
        StorageProvider.tencent -> AppSettings.DEFAULTS.sessionId ?: ""
    }

    /**
     * Each provider has its own state file, so switching provider never reads the other one's
     * lists. mkdir creates only the "sync" level, which is enough because filesDir itself already
     * exists.
     */
    private fun getStateFile(ctx: Context): File {
        val dir = File(ctx.filesDir, "sync")
        dir.mkdir()
        val fileName = when (provider) {
            StorageProvider.aws -> "aws.json"
            StorageProvider.tencent -> "tencent.json"
        }
        return File(dir, fileName)
    }

    /**
     * A missing file leaves the current state as it is. kotlinx serialization errors extend
     * IllegalArgumentException, so malformed JSON does too. Other I/O errors propagate to the
     * caller.
     */
    fun loadState(ctx: Context) {
        try {
            val f = getStateFile(ctx)
            val bytes = FileInputStream(f).use { it.readBytes() }
            val json = String(bytes, Charset.forName("UTF-8"))
            state = JsonHolder.json.decodeFromString(SyncStatus.Companion.serializer(), json) as SyncStatus
        } catch (_: FileNotFoundException) {

        } catch (_: IllegalArgumentException) {

        }
    }

    /**
     * Rewrites the whole file on each call; writeText encodes as UTF-8, which matches the charset
     * loadState decodes with.
     */
    fun saveState(ctx: Context) {
        val f = getStateFile(ctx)
        val json = JsonHolder.json.encodeToString(SyncStatus.Companion.serializer(), state)
        f.writeText(json)
    }

    /**
     * The path is taken relative to filesDir/repositories, e.g. filesDir/repositories/v/d/f.txt
     * gives "v/d/f.txt". In runSync, removing it from uploads lets the local file be pushed, and
     * listing it in deletes keeps a remote copy from being pulled. The state is saved straight
     * away.
     */
    fun includeRepository(ctx: Context, f: File) {
        val dir = File(ctx.filesDir, "repositories")
        dir.mkdir()
        val path = f.relativeTo(dir).toString()
        state.uploads.remove(path)
        if(!state.deletes.contains(path)){
            state.deletes.add(path)
        }
        saveState(ctx)
    }

    /**
     * Listing the path in uploads keeps runSync from pushing it; the contains check keeps each
     * path in the list only once.
     */
    fun excludeRepository(ctx: Context, f: File) {
        val dir = File(ctx.filesDir, "repositories")
        dir.mkdir()
        val path = f.relativeTo(dir).toString()
        if(!state.uploads.contains(path)){
            state.uploads.add(path)
        }
        saveState(ctx)
    }


    private fun key(): String {
        return awsKey
    }

    private fun region(): String {
        return awsRegion
    }

    /** The lock that RepositoryLookup holds while it runs the sync. */
    val scope: Mutex get() = mutex

    /** The object key of a vault file: its path under filesDir/repositories, "<vault folder>/<day>/<file>". */
    private fun objectKey(context: Context, file: File): String =
        file.relativeTo(File(context.filesDir, "repositories")).path

    /**
     * The storage endpoint setting, when set, takes the place of the provider's own host, with
     * path-style addressing (http://host:port/bucket/key), e.g. for an S3-compatible service on
     * this machine.
     */
    private fun S3Client.Config.Builder.endpointFromSettings() {
        // Returns without changes when no endpoint is set, so the client keeps the address it was
        // given before this call.
        val endpoint = AppSettings.DEFAULTS.storageEndpoint ?: return
        endpointUrl = Url.parse(endpoint)
        forcePathStyle = true
    }

    /**
     * Whether the synced state has expired, as RepositoryInitializer asks at start: no full sync
     * has run yet, or the last one is more than a day old.
     */
    fun cacheExpiryChecker(): Boolean {
        val last = state.lastSyncEverythingAt ?: return true
        // Example: a last full sync at 10:00 counts as expired once the current time passes 10:00
        // the next day.
        return TimeUtils.plusSeconds(last, 86_400L).isBefore(TimeUtils.currentTime())
    }

    // Returns null on success, otherwise the message of the caught exception.
    suspend fun withClient(block: suspend (S3Client) -> Unit): String? = try {
        val credentials = StaticCredentialsProvider {
            accessKeyId = awsKey
            // The secret key comes from refreshToken for aws and from deviceId otherwise.
            secretAccessKey = if (provider == StorageProvider.aws) AppSettings.DEFAULTS.refreshToken else AppSettings.DEFAULTS.deviceId
        }
        val client = when (provider) {
            StorageProvider.aws -> S3Client {
                region = this@S3SyncManager.region()
                credentialsProvider = credentials
                endpointFromSettings()
            }
            StorageProvider.tencent -> S3Client {
                region = this@S3SyncManager.region()
                credentialsProvider = credentials
                // The regional host is built first; endpointFromSettings runs after it, so a
                // configured endpoint replaces it.
                endpointUrl = Url.parse("https://cos." + this@S3SyncManager.region() + ".myqcloud.com")
                forcePathStyle = true
                endpointFromSettings()
            }
        }
        // use closes the client once the block finishes, also when the block throws.
        client.use { block(it) }
        null
    }
    catch (ioException: IOException) {
        Log.d("S3", "IOException ${ioException.message}")
        ioException.message.toString()
    }
    catch (runtimeException: RuntimeException) {
        Log.d("S3", "RuntimeException ${runtimeException.message}")
        runtimeException.message.toString()
    }

    suspend fun deleteAllUnder(client: S3Client, prefix: String) {
        // listObjects strips the checksum suffix from each key, so the full object key is rebuilt
        // from name and checksum before the delete.
        for(obj in listObjects(client, prefix)) {
            val key = "${obj.name}.checksum-sha256-${obj.checksum}"
            deleteObject(client, key)
        }
    }

    /**
     * Errors from the client are not caught here; they reach withClient's handlers when the call
     * runs inside it.
     */
    suspend fun deleteObject(client: S3Client, filePath: String){
        val request = DeleteObjectRequest{
            key = filePath
            bucket = this@S3SyncManager.bucket
        }

        client.deleteObject(request)

        Log.d("S3", "cloud delete: $filePath")
    }

    suspend fun putObject(client: S3Client, file: File, resource: String){
        Log.d("S3", "cloud put begin: $resource")

        val request = PutObjectRequest{
            // The file is streamed as the request body rather than read into memory first.
            body = file.asByteStream()
            key = resource
            bucket = this@S3SyncManager.bucket
        }

        val response = client.putObject(request)

        // The key is used exactly as given; no checksum suffix is added here.
        Log.d("S3", "cloud put success: $resource, eTag: ${response.eTag}")
    }

    companion object {
        // The static forms that PutObjectContinuation, DeleteAllUnderContinuation and
        // RunSyncContinuation call: the manager first and the caller's continuation last, but for
        // runSync, which takes it between the two.
        @JvmStatic
        suspend fun putObject(manager: S3SyncManager, client: S3Client, file: File, resource: String) =
            manager.putObject(client, file, resource)

        @JvmStatic
        suspend fun deleteAllUnder(manager: S3SyncManager, client: S3Client, prefix: String) =
            manager.deleteAllUnder(client, prefix)

        @JvmStatic
        fun runSync(context: Context, continuation: Continuation<String?>, manager: S3SyncManager): Any? =
            suspend { manager.runSync(context) }.startCoroutineUninterceptedOrReturn(continuation)

        fun sha256(file: File): String {
            val digest = MessageDigest.getInstance("SHA256")
            file.inputStream().use { inStream ->
                val digestInStream = DigestInputStream(inStream, digest)
                val buffer = ByteArray(8*1024)
                // The loop body is empty because each read through DigestInputStream already feeds
                // the bytes into the digest.
                while (digestInStream.read(buffer) >= 0) {
                }
            }
            val hash = digest.digest()
            // Gives two lowercase hex digits per byte; Java formats a negative Byte as unsigned,
            // so -1 becomes "ff".
            return hash.joinToString("") { "%02x".format(it) }
        }
    }

    suspend fun listObjects(client: S3Client, prefix: String): List<SyncObject> {
        val objects = mutableListOf<Object>()
        var continuationToken: String? = null
        // Requests pages until the response carries no next continuation token; each request sends
        // the token from the previous page.
        do {
            val r = ListObjectsV2Request {
                bucket = this@S3SyncManager.bucket
                this.continuationToken = continuationToken
                // Debug builds ask for one key per page, so each object takes its own request and
                // the paging loop gets exercised.
                maxKeys = if(BuildConfig.BUILD_TYPE == "debug") 1 else 1000
                this.prefix = prefix
            }

            val response = client.listObjectsV2(r)
            // A page with no contents adds nothing instead of failing.
            val batch = response.contents.orEmpty()
            objects += batch
            continuationToken = response.nextContinuationToken
        } while (continuationToken != null)

        return objects.mapNotNull { obj ->
            val key = obj.key ?: return@mapNotNull null
            val size = obj.size ?: return@mapNotNull null
            val customPattern = Pattern.compile("^(.*)\\.checksum-sha256-(.*)\$")
            val matcher = customPattern.matcher(key)
            if (!matcher.matches()) return@mapNotNull null
            val file = matcher.group(1) ?: return@mapNotNull null
            val checksum = matcher.group(2) ?: return@mapNotNull null
            listedCount.addAndGet(1)
            Log.d("S3", "cloud list (prefix=${prefix}): $file, $size Bytes, checksum is $checksum")
            SyncObject(file, checksum, size)
        }
    }

    fun launchUpload(context: Context, file: File, cleanupAfterUpload: Boolean){
        // Each call makes its own scope, which nothing keeps or cancels, and the message returned
        // by withClient is discarded.
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch{
            withClient { c ->
                putObject(c, file, objectKey(context, file))
            }
        }
    }
    fun launchDelete(context: Context, file: File, cleanupAfterDelete: Boolean){
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch{
            withClient { c ->
                deleteObject(c, objectKey(context, file))
            }
        }
    }

    suspend fun runSync(context: Context): String? {
        // The flag is cleared after withClient returns; withClient catches the I/O and runtime
        // failures it handles, so those paths still reach the reset.
        syncing.set(true)

        val error = withClient {
            client ->
            //compute diff between local files and cloud files
            val remoteObjects = listObjects(client, "")
            val localFiles = File(context.filesDir, "repositories").walkTopDown().filter { it.isFile }
            // A value of 1 marks a path found on only one side. The loop below sets matched paths
            // to 0 on the local side and -1 on the remote side.
            val local = mutableMapOf<String, Int>()
            val remote = mutableMapOf<String, Int>()
            for(lf in localFiles){
                val r = lf.relativeTo(File(context.filesDir, "repositories"))
                local[r.path] = 1
            }
            for(rf in remoteObjects){
                remote[rf.name] = 1
            }

            var pullCount = 0
            var pushCount = 0
            // Example: local {a, b} and remote {b, c} become local {a:1, b:0} and remote {b:-1,
            // c:1}. Then a is pushed unless it is in uploads, c is pulled unless it is in deletes,
            // and b counts as a conflict if it is in either list. Only existing keys are updated,
            // so iterating while writing is allowed.
            for(l in local) remote[l.key]?.let{_ ->
                l.setValue(0)
                remote[l.key] = -1
            }
            var conflictCount = 0

            val toPush = mutableListOf<String>()
            for(d in local){
                if(d.value == 1 &&!state.uploads.contains(d.key)){
                    toPush.add(d.key)
                    ++pushCount
                }
            }

            val toPull = mutableListOf<String>()
            for(d in remote){
                if(d.value == 1 &&!state.deletes.contains(d.key)){
                    toPull.add(d.key)
                    ++pullCount
                }
            }

            val conflicts = mutableListOf<String>()
            for(d in remote){
                if(d.value == -1 &&(state.deletes.contains(d.key) || state.uploads.contains(d.key))){
                    conflicts.add(d.key)
                    ++conflictCount
                }
            }
            // After this, conflicts also holds the pulled and pushed paths; the counters still
            // report each group separately.
            conflicts.addAll(toPush)
            conflicts.addAll(toPull)

            // The time is set only if every step above succeeded; when the block throws, it is
            // skipped and the cache still counts as expired.
            state.lastSyncEverythingAt = TimeUtils.currentTime()

            saveState(context)

            Log.d("S3", "sync everything complete. pushed: ${pushCount}, pulled: ${pullCount}, conflicts: $conflictCount")
        }

        syncing.set(false)

        // Null means success; otherwise the value is the caught exception's message.
        return error
    }

    /**
     * Fire-and-forget: the error string from runSync is not reported to anyone.
     */
    fun launchSync(context: Context) {
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            runSync(context)
        }
    }
}
