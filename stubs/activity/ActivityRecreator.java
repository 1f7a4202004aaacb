// Stand-in for androidx.core's package-private ActivityRecreator (androidx.core.app): the ActivityThread members it looks
// up by reflection, null where the platform lacks them.
package activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ActivityRecreator {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Class<?> activityThreadClass = find("android.app.ActivityThread");
    public static final Field mainThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    public static final Method legacyStopMethod = method("performStopActivity", android.os.IBinder.class, boolean.class);
    public static final Method stopMethod = method("performStopActivity", android.os.IBinder.class, boolean.class, String.class);
    /**
     * Looked up on every API level here, whereas androidx resolves requestRelaunchActivity only on
     * API 26 and 27 and leaves it null elsewhere.
     */
    public static final Method relaunchMethod = method("requestRelaunchActivity", android.os.IBinder.class, java.util.List.class,
            java.util.List.class, int.class, boolean.class, android.content.res.Configuration.class,
            android.content.res.Configuration.class, boolean.class, boolean.class);

    private ActivityRecreator() {
    }

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
