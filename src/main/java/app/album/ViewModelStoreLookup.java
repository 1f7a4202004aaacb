/*
 * Zero-argument function that supplies one of three things the activity-scoped view model lookup
 * needs from the owner fragment's host activity. These are its view model store, its default
 * creation extras and its default provider factory. The kind number, fixed at construction,
 * selects which one.
 */
package app.album;

import support.ActivityViewModels;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreLookup extends Lambda<Object> implements Function0<Object> {
  public final int kind;
  public final Fragment owner;

  public ViewModelStoreLookup(int kind, Fragment owner) {
    // Passes arity 0 to Lambda, matching Function0.
    super(0);
    this.kind = kind;
    this.owner = owner;
  }

  // Cases repeat in threes: view model store, creation extras, provider factory.
  @Override
  public final Object invoke() {
    // Following the three-way cycle, kind 0 gives the store, 7 gives creation extras since 7 mod 3
    // is 1, and 26 gives the factory. Every kind outside 0 to 28, including negative values and 30
    // or more, reaches default and yields the factory, so kind 30 does not return a store.
    switch (this.kind) {
      case 0:
        return ActivityViewModels.storeOf(this.owner, "requireActivity().viewModelStore");
      case 1:
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity, so these branches must run only while it is attached.
        return this.owner.requireActivity().getDefaultViewModelCreationExtras();
      case 2:
        return ActivityViewModels.factoryOf(this.owner, "requireActivity().defaultViewModelProviderFactory");
      case 3:
        return ActivityViewModels.storeOf(this.owner, "requireActivity().viewModelStore");
      case 4:
        return this.owner.requireActivity().getDefaultViewModelCreationExtras();
      case 5:
        return ActivityViewModels.factoryOf(this.owner, "requireActivity().defaultViewModelProviderFactory");
      case 6:
        return ActivityViewModels.storeOf(this.owner, "requireActivity().viewModelStore");
      case 7:
        return this.owner.requireActivity().getDefaultViewModelCreationExtras();
      case 8:
        return ActivityViewModels.factoryOf(this.owner, "requireActivity().defaultViewModelProviderFactory");
      case 9:
        return ActivityViewModels.storeOf(this.owner, "requireActivity().viewModelStore");
      case 10:
        return this.owner.requireActivity().getDefaultViewModelCreationExtras();
      case 11:
        return ActivityViewModels.factoryOf(this.owner, "requireActivity().defaultViewModelProviderFactory");
      case 12:
        return ActivityViewModels.storeOf(this.owner, "requireActivity().viewModelStore");
      case 13:
        return this.owner.requireActivity().getDefaultViewModelCreationExtras();
      case 14:
        return ActivityViewModels.factoryOf(this.owner, "requireActivity().defaultViewModelProviderFactory");
      case 15:
        return ActivityViewModels.storeOf(this.owner, "requireActivity().viewModelStore");
      case 16:
        return this.owner.requireActivity().getDefaultViewModelCreationExtras();
      case 17:
        return ActivityViewModels.factoryOf(this.owner, "requireActivity().defaultViewModelProviderFactory");
      case 18:
        return ActivityViewModels.storeOf(this.owner, "requireActivity().viewModelStore");
      case 19:
        return this.owner.requireActivity().getDefaultViewModelCreationExtras();
      case 20:
        return ActivityViewModels.factoryOf(this.owner, "requireActivity().defaultViewModelProviderFactory");
      case 21:
        return ActivityViewModels.storeOf(this.owner, "requireActivity().viewModelStore");
      case 22:
        return this.owner.requireActivity().getDefaultViewModelCreationExtras();
      case 23:
        return ActivityViewModels.factoryOf(this.owner, "requireActivity().defaultViewModelProviderFactory");
      case 24:
        return ActivityViewModels.storeOf(this.owner, "requireActivity().viewModelStore");
      case 25:
        return this.owner.requireActivity().getDefaultViewModelCreationExtras();
      case 26:
        return ActivityViewModels.factoryOf(this.owner, "requireActivity().defaultViewModelProviderFactory");
      case 27:
        return ActivityViewModels.storeOf(this.owner, "requireActivity().viewModelStore");
      case 28:
        return this.owner.requireActivity().getDefaultViewModelCreationExtras();
      default:
        return ActivityViewModels.factoryOf(this.owner, "requireActivity().defaultViewModelProviderFactory");
    }
  }
}
