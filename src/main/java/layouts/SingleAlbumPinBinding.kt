package layouts

import android.view.View

/** The views of layout single_album_pin, as the PIN screen looks them up. */
class SingleAlbumPinBinding(
    val root: View,
    val pinView: Any,
    val pinText: Any,
    val cancelButton: Any,
    val forgetButton: Any,
    val kind: Int,
)
