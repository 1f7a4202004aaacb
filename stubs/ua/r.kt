// Stand-in for an R8-renamed internal of a library that the first commit merged into the app and that can not be told
// apart any more (an HTTP message or multipart part wrapper); only the library kinds of app.ui.actions.ActionTask and
// ResultHandler name it, and nothing in the app builds those kinds.
package ua

/** A part read as text. */
class r(val f: Any?, val i: Any?, val text: String)
