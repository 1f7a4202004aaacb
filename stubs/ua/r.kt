// Stand-in for an internal of a library merged into the app that can no longer be told
// apart (an HTTP message or multipart part wrapper); only the library kinds of app.ui.actions.ActionTask and
// ResultHandler name it, and nothing in the app builds those kinds.
package ua

/** A part read as text. */
class r(val f: Any?, val i: Any?, val text: String)
