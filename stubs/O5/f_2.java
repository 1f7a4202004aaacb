// Stand-in for androidx.navigation's NavDestination.getDisplayName (R8-renamed): a resource id's name, or the number.
package O5;

import android.content.Context;
import android.content.res.Resources;

public final class f_2 {
    private f_2() {
    }

    public static String P(Context context, int id) {
        if (id <= 0x00FFFFFF) {
            return String.valueOf(id);
        }
        try {
            return context.getResources().getResourceName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
