// Stand-in for the Kotlin code behind androidx.fragment's activityViewModels(): the activity's view-model store and
// default factory, with Kotlin's null check of each.
package support;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public final class ActivityViewModels {
    private ActivityViewModels() {
    }

    public static ViewModelStore storeOf(Fragment owner, String expression) {
        ViewModelStore store = owner.requireActivity().getViewModelStore();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(store, expression);
        return store;
    }

    public static ViewModelProvider.Factory factoryOf(Fragment owner, String expression) {
        ViewModelProvider.Factory factory = owner.requireActivity().getDefaultViewModelProviderFactory();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(factory, expression);
        return factory;
    }
}
