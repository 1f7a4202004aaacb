// Stand-in for an R8-renamed internal of a library that the first commit merged into the app and that can not be told
// apart any more: a wrapper of one value, named only by app.ui.binding.NavDeepLinkBuilder's unused four-value role.
package ua;

public class n_2 {
    public final Object value;

    public n_2(Object value) {
        this.value = value;
    }
}
