/*
 * Wraps the start page read from the argument bundle. A missing key reads as 0, so the viewer then
 * opens at the first page.
 */
package slideshow

import android.os.Bundle
import androidx.navigation.NavArgs

/** The viewer's navigation argument: the page to open at, `initial_position`. */
data class SlideshowNavArgs(val startIndex: Int) : NavArgs {
    companion object {
        /** navArgs() calls this by reflection. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SlideshowNavArgs = SlideshowNavArgs(bundle.getInt("initial_position"))
    }
}
