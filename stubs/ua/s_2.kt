// Stand-in for an internal of a library merged into the app that can no longer be told
// apart (an HTTP message or multipart part wrapper); only the library kinds of app.ui.actions.ActionTask and
// ResultHandler name it, and nothing in the app builds those kinds.
package ua

import java.io.InputStream

/** A part whose content is read as text. */
class s_2(@JvmField val f: Any?, @JvmField val i: Any?, @JvmField val z: InputStream)
