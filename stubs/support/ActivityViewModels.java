// Stand-in for the Kotlin code behind androidx.fragment's activityViewModels(): the activity's view-model store and
// default factory, with Kotlin's null check of each.
package support;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import fragments.ContextHolder;

public final class ActivityViewModels {
    private ActivityViewModels() {
    }

    public static ViewModelStore storeOf(ContextHolder owner, String expression) {
        ViewModelStore store = owner.requireActivity().activity.getViewModelStore();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(store, expression);
        return store;
    }

    public static ViewModelProvider.Factory factoryOf(ContextHolder owner, String expression) {
        ViewModelProvider.Factory factory = owner.requireActivity().activity.getDefaultViewModelProviderFactory();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(factory, expression);
        return factory;
    }
}
