// Stand-in for a class of a library merged into the app; AppContainer builds it with a kind.
package config;

public class RemoteConfig {
    public final int kind;

    public RemoteConfig(int kind) {
        this.kind = kind;
    }
}
