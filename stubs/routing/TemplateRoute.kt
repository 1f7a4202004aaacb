// Stand-in for http4k's TemplateRouter (org.http4k.routing), whose template and handler are private: a route's URI
// template and the handler that gets the requests it matches. Only a library kind of app.ui.actions.ResultHandler
// names it, and nothing in the app builds it.
package routing

import org.http4k.core.HttpHandler
import org.http4k.core.UriTemplate

class TemplateRoute(@JvmField val template: UriTemplate, @JvmField val httpHandler: HttpHandler)
