// Stand-in for an internal of a library merged into the app that can no longer be told
// apart; only app.ui.binding.NavDeepLinkBuilder's unused four-value role names it.
package ua;

public class t_2 {
}
