// Stand-in for a lambda of a library merged into the app: a kind and what it closes
// over; named only by app.ui.binding.NavDeepLinkBuilder's unused four-value role.
package m0;

public class a_2 {
    public final int kind;
    public final Object value;

    public a_2(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
