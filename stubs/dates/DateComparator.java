// Stand-in for a class of a library merged into the app; AppContainer builds it with a kind.
package dates;

public class DateComparator {
    public final int kind;

    public DateComparator(int kind) {
        this.kind = kind;
    }
}
