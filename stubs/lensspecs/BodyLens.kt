package lensspecs

import org.http4k.core.Body
import org.http4k.core.ContentType
import org.http4k.lens.BiDiBodyLens
import org.http4k.lens.BiDiBodyLensSpec
import org.http4k.lens.string

/** http4k's Body.string(type) spec and its toLens() under shrunk names, applied to an http.Request. */
class BodyLens private constructor(private val spec: BiDiBodyLensSpec<String>) {
    fun required() = Required(spec.toLens())

    class Required(private val lens: BiDiBodyLens<String>) {
        fun extract(request: http.Request): String = lens(request.real)
    }

    companion object {
        @JvmStatic
        fun of(type: ContentType) = BodyLens(Body.string(type))
    }
}
