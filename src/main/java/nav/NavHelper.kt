/*
 * Looks up the nav host fragment by its container id in the activity's fragment manager and
 * returns its controller. The cast requires that id to hold a NavHostFragment.
 */
package nav

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.gardanex.R

/** The NavController of the activity's nav host. */
object NavHelper {
    @JvmStatic
    fun controller(activity: FragmentActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController
}
