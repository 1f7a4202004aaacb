// Stand-in for an internal of a library merged into the app that can no longer be told
// apart (an HTTP message or multipart part wrapper); only the library kinds of app.ui.actions.ActionTask and
// ResultHandler name it, and nothing in the app builds those kinds.
package wa

/** An answer bound to its source. */
class g_2(val result: sa.t_2, val source: Any?)
