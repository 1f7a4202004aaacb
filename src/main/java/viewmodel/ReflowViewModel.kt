package viewmodel

import androidx.lifecycle.ViewModel

/** Declared by ReflowFragment (by activityViewModels()); it reads no members. */
class ReflowViewModel : ViewModel()
