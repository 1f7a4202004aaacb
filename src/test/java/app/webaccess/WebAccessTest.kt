/*
 * Drives web access as a user and a browser would. Each test opens a vault holding a JPEG photo in
 * the main album and a text file in a Trips album, then starts AppActivity. It switches the server
 * on through the settings row's dialog with a port and a code, then sends real HTTP/1.1 requests
 * to 127.0.0.1. A login with the code yields a token, which is passed as a JSON field, a query
 * parameter or a form field to list, download and upload files. Answers are compared with the
 * vault's own bytes and metadata. The server is stopped after each test so the next one can bind
 * the same port.
 */
package app.webaccess

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.models.UserProfile
import app.repository.Album
import app.repository.AppSettings
import app.repository.AppState
import app.repository.FileKind
import app.repository.MediaFile
import app.repository.Repository
import app.settings.ui.SettingsAdapter
import app.settings.ui.SettingsViewHolder
import app.ui.binding.IconLabelBinding
import com.gardanex.AppActivity
import com.gardanex.R
import com.google.android.material.textfield.TextInputLayout
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.ServerSocket
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpRequest.BodyPublishers
import java.net.http.HttpResponse
import java.net.http.HttpResponse.BodyHandlers
import java.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import nav.NavHelper
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A browser's web access over real HTTP, to the server the settings' web access row starts, with a vault of a photo and an album's text file. */
@RunWith(RobolectricTestRunner::class)
class WebAccessTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * HTTP/1.1 only, so the client never attempts an HTTP/2 upgrade on plain http.
     */
    private val client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()
    /**
     * Opens and closes a socket on port 0 to learn a free port number for the server.
     */
    private val port = ServerSocket(0).use { it.localPort }
    private val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        .let { bitmap -> ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray() }
    private lateinit var activity: AppActivity
    private lateinit var vault: Repository
    private lateinit var trips: Album

    @Before
    fun openVault() {
        // Saved with notifyEnabled on, so the activity start finds this setting in what it loads.
        AppSettings.DEFAULTS.notifyEnabled = true
        AppSettings.DEFAULTS.saveChanges(context)
        vault = Repository.create(context, "1234")
        trips = vault.createAlbum(context, "Trips")!!
        // Added on a background thread because the thumbnail step waits there. The text file goes
        // into Trips.
        background { vault.addFileFromBytes(context, photo, "image/jpeg", photo.size.toLong(), "p.jpg") }
        background { vault.addFileFromStream(context, trips.id, ByteArrayInputStream("trip".toByteArray()), "text/plain", 4, "t.txt") }
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        idle()
    }

    @After
    fun reset() {
        // Stopping the server frees the port for the next test.
        ApiSession.current?.stop()
        ApiSession.current = null
        AppSettings.DEFAULTS = AppSettings()
        AppState.INSTANCE.state = UserProfile()
        Repository.current = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> background(block: () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching(block) }.apply { start(); join(60_000) }
        return result!!.getOrThrow()
    }

    /** Settings → Web access: enters the port (none turns web access off) and the code, and confirms. */
    private fun webAccess(port: Int?, code: String) {
        // Every settings row is created and bound through the adapter directly. The row whose
        // IconLabelBinding detail text equals the given string resource is then clicked to open
        // the dialog.
        NavHelper.controller(activity).navigate(R.id.settingsFragment)
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.settings_list)!!
        val adapter = list.adapter as SettingsAdapter
        (0 until adapter.itemCount).map { (adapter.onCreateViewHolder(list, adapter.getItemViewType(it)) as SettingsViewHolder).also { h -> adapter.onBindViewHolder(h, it) } }
            .first { (it.binding as? IconLabelBinding)?.detailText?.text.toString() == activity.getString(2132017688) }.itemView.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // A null port enters empty text, which turns web access off.
        dialog.findViewById<TextInputLayout>(R.id.web_access_port_layout)!!.editText!!.setText(port?.toString() ?: "")
        dialog.findViewById<TextInputLayout>(R.id.web_access_code_layout)!!.editText!!.setText(code)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun call(path: String, body: ByteArray? = null, type: String = "application/json"): HttpResponse<ByteArray> {
        // The same Content-Type header is sent whether or not there is a body.
        val request = HttpRequest.newBuilder(URI("http://127.0.0.1:$port$path")).header("Content-Type", type)
        // Without a body, the builder keeps its default GET.
        if (body != null) request.POST(BodyPublishers.ofByteArray(body))
        return client.send(request.build(), BodyHandlers.ofByteArray())
    }

    private fun post(path: String, json: String) = call(path, json.toByteArray())

    private fun json(response: HttpResponse<ByteArray>): JsonObject = Json.parseToJsonElement(String(response.body())).jsonObject

    private fun login(code: String) = post("/api/login", """{"code":"$code"}""")

    /**
     * A refusal is status 403 with a JSON message equal to the given string resource.
     */
    private fun assertRefused(message: Int, response: HttpResponse<ByteArray>) {
        assertEquals(403, response.statusCode())
        assertEquals(activity.getString(message), json(response)["message"]!!.jsonPrimitive.content)
    }

    /** Turns web access on with code 4321 and logs in. */
    private fun session(): String {
        webAccess(port, "4321")
        return json(login("4321"))["token"]!!.jsonPrimitive.content
    }

    private fun file(name: String) = vault.entries.map { it as MediaFile }.first { it.fileName() == name }

    /**
     * The buffer is sized from the stored file's length and filled by a single read from offset 0.
     */
    private fun content(file: MediaFile, kind: FileKind) = ByteArray(file.file(kind).length().toInt()).also { file.read(kind, 0, it, 0, it.size) }

    private fun ids(response: HttpResponse<ByteArray>) = json(response)["files"]!!.jsonArray.map { it.jsonObject["id"]!!.jsonPrimitive.content }.toSet()

    @Test
    fun logsInWithTheAccessCodeOnlyWhileWebAccessIsOn() {
        // With an empty code, even an empty login is refused as code required.
        webAccess(port, "")
        assertRefused(R.string.web_code_required_info, login(""))
        webAccess(port, "4321")
        // A wrong code is refused as invalid, while the right one returns a 36-character token.
        assertRefused(R.string.web_invalid_code_info, login("1234"))
        assertEquals(36, json(login("4321"))["token"]!!.jsonPrimitive.content.length)
        // With no port, even the right code is refused as disabled.
        webAccess(null, "4321")
        assertRefused(R.string.web_disabled_info, login("4321"))
    }

    @Test
    fun listsAllFilesTheAlbumsAndOneAlbumsFiles() {
        val token = session()
        // Both files are listed, whatever album they belong to.
        assertEquals(setOf(file("p.jpg").id.toString(), file("t.txt").id.toString()), ids(post("/api/files", """{"token":"$token"}""")))
        // Each album becomes an id and name pair, read with ?. so that a missing field shows as
        // null.
        val albums = json(post("/api/albums", """{"token":"$token"}"""))["albums"]!!.jsonArray.map { it.jsonObject["id"]?.jsonPrimitive?.content to it.jsonObject["name"]?.jsonPrimitive?.content }
        // The albums come back in the vault's own order, and an album without an id shows as null
        // on both sides.
        assertEquals(vault.albums.map { (it as Album).id?.toString() to it.name }, albums)
        assertTrue(trips.id.toString() to "Trips" in albums)
        // albumId limits the list to Trips, so only t.txt is returned.
        assertEquals(setOf(file("t.txt").id.toString()), ids(post("/api/album/files", """{"token":"$token","albumId":"${trips.id}"}""")))
    }

    @Test
    fun downloadsViewsAndThumbnailsAreTheVaultsBytes() {
        // These GET routes take the token and the file id in the query string.
        val query = "?token=${session()}&id=${file("p.jpg").id}"
        val download = call("/api/download$query")
        assertArrayEquals(photo, download.body())
        // download marks the file as an attachment under its stored name.
        assertTrue(download.headers().firstValue("Content-Disposition").get().startsWith("attachment;filename=\"p.jpg\""))
        // file and view both return the photo inline with its stored MIME type.
        for (path in listOf("/api/file", "/api/view")) {
            val view = call(path + query)
            assertArrayEquals(photo, view.body())
            assertEquals("image/jpeg", view.headers().firstValue("Content-Type").get())
            assertTrue(view.headers().firstValue("Content-Disposition").get().startsWith("inline;"))
        }
        val thumb = call("/api/thumb$query").body()
        assertTrue(thumb.isNotEmpty())
        // The thumbnail served equals the vault's decrypted thumbnail.
        assertArrayEquals(content(file("p.jpg"), FileKind.thumb), thumb)
    }

    @Test
    fun rawJsonAndFormUploadsLandInTheVault() {
        val token = session()
        // A raw upload takes its name and album id from the query and uses the whole body as the
        // file's bytes.
        assertEquals(200, call("/api/upload?token=$token&filename=r.txt&albumID=${trips.id}", "raw".toByteArray(), "text/plain").statusCode())
        val base64 = Base64.getEncoder().encodeToString("json body".toByteArray())
        // A JSON upload carries the content as Base64 and answers with status OK.
        assertEquals("OK", json(post("/api/upload/json", """{"token":"$token","name":"j.txt","type":"text/plain","content":"$base64"}"""))["status"]!!.jsonPrimitive.content)
        // A multipart body with boundary B holds a token field and a file part named f.txt.
        val form = "--B\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n$token\r\n" +
            "--B\r\nContent-Disposition: form-data; name=\"file\"; filename=\"f.txt\"\r\nContent-Type: text/plain\r\n\r\nform data\r\n--B--\r\n"
        assertEquals(200, call("/api/upload/form", form.toByteArray(), "multipart/form-data; boundary=B").statusCode())

        for ((name, text) in listOf("r.txt" to "raw", "j.txt" to "json body", "f.txt" to "form data")) {
            assertEquals(text, String(content(file(name), FileKind.data)))
            // The stored size is the plain length, for example 9 for json body.
            assertEquals(text.length.toLong(), file(name).metadata.size)
        }
        // Only the raw upload named an album.
        assertEquals(trips.id, file("r.txt").metadata.albumId)
    }

    @Test
    fun aSavedPortIsServedAgainAtTheNextStartAndABusyOneIsShown() {
        webAccess(port, "4321")
        // A new process: no server runs, and the start reads the saved settings.
        ApiSession.current!!.stop()
        ApiSession.current = null
        // The settings are reset and then loaded from disk, so the restart can only use the saved
        // port and code.
        AppSettings.DEFAULTS = AppSettings()
        AppSettings.load(context)
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        idle()
        // A successful login shows the server listens again on the saved port.
        assertEquals(36, json(login("4321"))["token"]!!.jsonPrimitive.content.length)

        // The earlier server is stopped, and the saved port is then held by another socket while a
        // new start runs.
        ApiSession.current!!.stop()
        ServerSocket(0).use { busy ->
            AppSettings.DEFAULTS.webAccessPort = busy.localPort
            Robolectric.buildActivity(AppActivity::class.java).setup()
            idle()
            // The start shows a dialog titled with the web access settings string.
            assertEquals(activity.getString(R.string.settings_web_access),
                (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        }
    }

    @Test
    fun aBusyPortTypedInTheDialogIsShownAndTheSettingsStayListed() {
        // The port is busy only while the dialog is confirmed inside use.
        ServerSocket(0).use { busy -> webAccess(busy.localPort, "4321") }
        val shown = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.settings_web_access), shown.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The message text names the exception from the failed bind.
        assertTrue(shown.findViewById<android.widget.TextView>(android.R.id.message)!!.text.contains("Exception"))
        // The settings list keeps its rows after the error.
        assertTrue(activity.findViewById<RecyclerView>(R.id.settings_list)!!.adapter!!.itemCount > 0)
    }

    @Test
    fun afterLogoutTheOldTokenNoLongerWorks() {
        val token = session()
        assertEquals(200, post("/api/files", """{"token":"$token"}""").statusCode())
        // Logout is sent with an empty JSON body and answers OK.
        assertEquals("OK", json(post("/api/logout", "{}"))["status"]!!.jsonPrimitive.content)
        // After logout, the old token gets 401 on both the JSON routes and the query routes.
        assertEquals(401, post("/api/files", """{"token":"$token"}""").statusCode())
        assertEquals(401, call("/api/download?token=$token&id=${file("p.jpg").id}").statusCode())
    }
}
