// Stand-in for the package-private view-state members of androidx.fragment.app.Fragment: its view lifecycle owner and the
// saved state of the view's registry.
package fragments;

import android.os.Bundle;

public class FragmentViewState {
    public SavedStateOwner stateOwner;
    public Bundle savedViewState;
}
