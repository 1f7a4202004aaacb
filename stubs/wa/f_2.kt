// Stand-in for an internal of a library merged into the app that can no longer be told
// apart (an HTTP message or multipart part wrapper); only the library kinds of app.ui.actions.ActionTask and
// ResultHandler name it, and nothing in the app builds those kinds.
package wa

/** A message bound to its source. */
class f_2(val value: sa.r, val source: Any?)
