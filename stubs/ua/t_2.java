// Stand-in for an R8-renamed internal of a library that the first commit merged into the app and that can not be told
// apart any more; only app.ui.binding.NavDeepLinkBuilder's unused four-value role names it.
package ua;

public class t_2 {
}
