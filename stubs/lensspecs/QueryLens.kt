package lensspecs

import lens.Urls
import org.http4k.lens.Lens
import org.http4k.lens.LensFailure

/** http4k's Query.required(name) / Query.optional(name) lenses under a shrunk name, applied to an http.Request. */
class QueryLens private constructor(private val lens: Lens<org.http4k.core.Request, out String?>) {
    @Throws(LensFailure::class)
    fun extract(request: http.Request): Any? = lens(request.real)

    companion object {
        @JvmStatic
        fun required(urls: Urls, name: String) = QueryLens(urls.spec.required(name))

        @JvmStatic
        fun optional(urls: Urls, name: String) = QueryLens(urls.spec.optional(name))
    }
}
