package http

import org.http4k.core.MultipartFormBody

/** http4k's Response(status) and MultipartFormBody.from(request) under shrunk names. */
object Http {
    @JvmStatic
    fun response(status: ErrorCode) = MemoryResponse(org.http4k.core.Response(status.status))

    @JvmStatic
    fun uploadForm(request: Request) = UploadForm(MultipartFormBody.from(request.real))
}
