package account

import androidx.lifecycle.ViewModel

/** The account screens' shared state. */
class AccountViewModel : ViewModel()
