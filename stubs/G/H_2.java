// Stand-in for androidx.core's TaskStackBuilder (androidx.core.app, R8-renamed): the intents of a task stack.
package G;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.core.app.NavUtils;
import java.util.ArrayList;

public class H_2 {
    public final Context z;
    public final ArrayList<Intent> i = new ArrayList<>();

    public H_2(Context context) {
        this.z = context;
    }

    /** addParentStack: the declared parents of component, outermost first, before what follows. */
    public void c(ComponentName component) {
        int insertAt = i.size();
        try {
            Intent parent = NavUtils.getParentActivityIntent(z, component);
            while (parent != null) {
                i.add(insertAt, parent);
                parent = NavUtils.getParentActivityIntent(z, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
