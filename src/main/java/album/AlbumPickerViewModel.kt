package album

import androidx.lifecycle.ViewModel

/** Declared by ReflowFragment (by activityViewModels()); it reads no members. */
class AlbumPickerViewModel : ViewModel()
