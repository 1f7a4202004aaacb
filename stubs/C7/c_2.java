// Stand-in for an unnamed Firebase component (not served here) that AppActivity.initServices starts
// right after Crashlytics: getInstance().a() does nothing.
package C7;

public final class c_2 {
    private static final c_2 INSTANCE = new c_2();

    private c_2() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    public void a() {
    }
}
