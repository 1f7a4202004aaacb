// Stand-in for androidx.fragment.app.Fragment as the shrunk code sees it: holds the real fragment, with the view
// lifecycle owner and saved view state as fields, and requireActivity() giving the activity's view-model parts.
package fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

public class ContextHolder {
    public final Fragment fragment;
    public SavedStateOwner stateOwner;
    public Bundle savedViewState;

    public ContextHolder(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Throws IllegalStateException while the fragment is not attached. */
    public Host requireActivity() {
        return new Host(fragment.requireActivity());
    }

    /** The fragment's activity (androidx.activity.ComponentActivity). */
    public static final class Host {
        public final androidx.activity.ComponentActivity activity;

        Host(androidx.activity.ComponentActivity activity) {
            this.activity = activity;
        }

        /** getDefaultViewModelCreationExtras */
        public CreationExtras getDefaultCreationExtras() {
            return activity.getDefaultViewModelCreationExtras();
        }
    }
}
