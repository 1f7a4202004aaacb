// Stand-in for an R8-merged class of a library merged into the app; AppContainer builds it with a kind.
package config;

public class RemoteConfig {
    public final int kind;

    public RemoteConfig(int kind) {
        this.kind = kind;
    }
}
