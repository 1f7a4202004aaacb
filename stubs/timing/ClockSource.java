// Stand-in for a class of a library merged into the app; AppContainer builds it with a kind.
package timing;

public class ClockSource {
    public final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }
}
