// Stand-in for androidx.fragment's FragmentViewLifecycleOwner: its saved-state registry controller.
package fragments;

import androidx.savedstate.SavedStateRegistryController;

public class SavedStateOwner {
    public SavedStateRegistryController controller;
}
