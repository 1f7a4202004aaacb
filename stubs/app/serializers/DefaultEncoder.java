// Stand-in for a generated Firebase ObjectEncoder (com.google.firebase.encoders) shared by the registered types.
package app.serializers;

public final class DefaultEncoder {
    public static final DefaultEncoder INSTANCE = new DefaultEncoder();

    private DefaultEncoder() {
    }
}
