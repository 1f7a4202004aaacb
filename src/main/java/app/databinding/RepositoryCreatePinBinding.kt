/*
 * Gathers the PIN-creation screen's PinView and three buttons, looking each up by id in an
 * inflated root.
 */
package app.databinding

import android.view.View
import android.widget.Button
import com.belrarel.pinview.PinView
import com.ixrenia.common.R

/** The views of layout repository_create_pin. */
class RepositoryCreatePinBinding(
    val root: View,
    val pinView: PinView,
    val primaryButton: Button,
    val secondaryButton: Button,
    val tertiaryButton: Button,
) {
    companion object {
        /**
         * A missing id fails at once through !!, and JvmStatic exposes bind to Java callers.
         */
        @JvmStatic
        fun bind(view: View) = RepositoryCreatePinBinding(view, view.findViewById(R.id.pin_view)!!,
            view.findViewById(R.id.primary_button)!!, view.findViewById(R.id.secondary_button)!!,
            view.findViewById(R.id.tertiary_button)!!)
    }
}
