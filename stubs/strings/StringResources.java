// Stand-in for a class of a library merged into the app; AppContainer builds it with a kind.
package strings;

public class StringResources {
    public final int kind;

    public StringResources(int kind) {
        this.kind = kind;
    }
}
