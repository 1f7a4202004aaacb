// Stand-in for a lambda of a library merged into the app: holds what it closes over;
// named only by app.ui.binding.NavDeepLinkBuilder's unused four-value role.
package p8;

public class g_2 {
    public final Object first;
    public final int kind;
    public final Object second;

    public g_2(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }
}
