/*
 * Runs the web access HTTP server and holds its login state. applySettings creates the one shared
 * session, copies the saved code and port into it, and starts, restarts or keeps the server.
 * handler builds one route per PATHS entry, each answered by an ApiHandler with that entry's
 * index, behind a TimingFilter. serve checks the token and returns a stored file or thumbnail,
 * while errorResponse and jsonResponse give the routes one JSON format.
 */
package app.webaccess

import android.content.Context
import app.repository.AppSettings
import app.repository.FileKind
import app.repository.Repository
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.util.UUID
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.http4k.core.HttpHandler
import org.http4k.core.MemoryBody
import org.http4k.core.Method.GET
import org.http4k.core.Method.POST
import org.http4k.core.Request
import org.http4k.core.Response
import org.http4k.core.Status
import org.http4k.routing.bind
import org.http4k.routing.routes
import org.http4k.server.Http4kServer
import org.http4k.server.SunHttp
import org.http4k.server.asServer

/**
 * Web access: the server a browser on the local network reaches to list, download and upload the
 * open vault's files, after logging in with the access code. token is the current session ("" when
 * logged out), code the access code ("" when none is set), disabled whether web access is off.
 */
class ApiSession(private val context: Context) {
    /**
     * Volatile because server request threads read these fields while applySettings and
     * createSession write them.
     */
    @JvmField @Volatile var token = ""
    @JvmField @Volatile var code = ""
    @JvmField @Volatile var disabled = false
    private var server: Http4kServer? = null

    /** A new random session token, which replaces the one before. */
    fun createSession() {
        token = UUID.randomUUID().toString()
    }

    /** Null when the token is the current session's, else the rejection to answer with. */
    fun checkToken(token: String): Response? =
        if (token.isNotEmpty() && token == this.token) null else errorResponse(Status.UNAUTHORIZED, "InvalidToken", "Invalid Token!")

    /** A file's data (kind "file") or thumbnail ("thumb"), by the query's token and id, as attachment or inline. */
    fun serve(request: Request, kind: String, disposition: String): Response {
        val token = request.query("token")
        val id = request.query("id")
        // Both query parameters must be present; if either is missing, the answer is 400 before
        // the token is checked.
        if (token == null || id == null) return errorResponse(Status.BAD_REQUEST, "InvalidParams", "Invalid Params!")
        checkToken(token)?.let { return it }
        // An id that is not a UUID gives 400; a well-formed id that the open vault does not hold
        // gives 404 below.
        val uuid = runCatching { UUID.fromString(id) }.getOrNull()
            ?: return errorResponse(Status.BAD_REQUEST, "InvalidId", "Invalid ID！")
        val file = Repository.current?.findFileById(uuid)
            ?: return errorResponse(Status.NOT_FOUND, "NotFound", "File Not Found！")
        val fileKind = if (kind == "thumb") FileKind.thumb else FileKind.data
        // The whole stored file is read into memory at once, so the body always carries the
        // complete file.
        val bytes = ByteArray(file.file(fileKind).length().toInt())
        file.read(fileKind, 0, bytes, 0, bytes.size)
        // The cache headers tell browsers not to store vault files, and ranges are refused because
        // only whole bodies are sent. The file name is URL-encoded, so "a b.jpg" goes out as
        // a+b.jpg.
        return Response(Status.OK)
            .header("Content-Type", file.mimeType(fileKind))
            .header("Cache-Control", "no-cache, no-store, must-revalidate")
            .header("Pragma", "no-cache")
            .header("Expires", "0")
            .header("Accept-Ranges", "none")
            .header("Content-Disposition", "$disposition;filename=\"" + URLEncoder.encode(file.fileName(), "utf-8") + '"')
            .body(MemoryBody(ByteBuffer.wrap(bytes)))
    }

    /** The routes, by ApiHandler id, behind TimingFilter. */
    fun handler(): HttpHandler {
        // A route's index in PATHS is its ApiHandler id; for example, POST /api/login is index 4.
        // A fresh ApiHandler answers each request.
        val router = routes(*PATHS.mapIndexed { id, (method, path) ->
            path bind method to { r: Request -> ApiHandler(this, context, id).invoke(r) as Response }
        }.toTypedArray())
        return TimingFilter().invoke(router)
    }

    fun start(port: Int) {
        server = handler().asServer(SunHttp(port)).start()
    }

    fun stop() {
        server?.stop()
        // Clearing server makes the next applySettings with a port start a new one.
        server = null
    }

    companion object {
        /** The routes' method and path, in ApiHandler id order. */
        private val PATHS = listOf(
            GET to "/api/download", POST to "/api/upload", POST to "/api/files", GET to "/api/file",
            POST to "/api/login", POST to "/api/upload/json", POST to "/api/upload/form", POST to "/api/logout",
            POST to "/api/albums", POST to "/api/album/files", GET to "/api/thumb", GET to "/api/view",
        )

        /** The app's web access session, made when web access is first turned on. */
        @JvmField var current: ApiSession? = null

        /**
         * Applies the saved web access settings: with a port, web access is on and the server runs
         * on that port (started again when the port changed); without one it is off, the session
         * ends and a running server answers logins that web access is off.
         */
        @JvmStatic
        fun applySettings(context: Context) {
            val settings = AppSettings.DEFAULTS
            // Made once, with the application context, and reused on later calls.
            val session = current ?: ApiSession(context.applicationContext).also { current = it }
            val port = settings.webAccessPort
            session.code = settings.webAccessCode ?: ""
            session.disabled = port == null
            if (port == null) {
                // Clearing token ends the session, because checkToken never accepts an empty
                // token; the server itself keeps running.
                session.token = ""
            } else if (session.server?.port() != port) {
                session.stop()
                session.start(port)
            }
        }

        /** A JSON error body {"code", "message"} with the status. */
        @JvmStatic
        fun errorResponse(status: Status, code: String, message: String): Response {
            // The JSON builder escapes code and message, so any text gives valid JSON.
            val body = buildJsonObject { put("code", code); put("message", message) }.toString()
            return Response(status).header("Content-Type", "application/json; charset=utf-8").body(body)
        }

        /** 200 with the JSON text; null (it could not be encoded) gives an empty body. */
        @JvmStatic
        fun jsonResponse(json: String?): Response =
            Response(Status.OK).header("Content-Type", "application/json; charset=utf-8").body(json ?: "")
    }
}
