/*
 * Static entry points callable from Java that forward to AndroidX. The view lookup yields null
 * when no child has the id. The controller lookup is NavHostFragment's search for the fragment's
 * navigation host.
 */
package views

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings

/** View lookups for hand-written bindings, and the NavController of a fragment. */
object ViewHelpers {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
