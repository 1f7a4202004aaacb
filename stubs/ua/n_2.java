// Stand-in for an internal of a library merged into the app that can no longer be told
// apart: a wrapper of one value, named only by app.ui.binding.NavDeepLinkBuilder's unused four-value role.
package ua;

public class n_2 {
    public final Object value;

    public n_2(Object value) {
        this.value = value;
    }
}
