// Stand-in for an internal of a library merged into the app that can no longer be told apart: a stream that is read
// whole into a buffer. Only a library kind of app.ui.actions.ActionTask names it, and nothing in the app builds it.
package streams

import java.io.InputStream

class StreamSource(@JvmField val stream: InputStream)
