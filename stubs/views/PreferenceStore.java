// Stand-in for a class of a library merged into the app; AppContainer builds it with a kind.
package views;

public class PreferenceStore {
    public final int kind;

    public PreferenceStore(int kind) {
        this.kind = kind;
    }
}
