package main

import android.view.View
import androidx.lifecycle.Observer
import app.repository.Repository
import com.gardanex.AppActivity
import nav.NavHelper

/** The activity's observers of MainViewModel: 0 add button and hint, 1 selection, 2 message, 3 navigation. */
class ViewModelObserver(val activity: AppActivity, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val appBar = activity.binding.appBarMain
        when (kind) {
            0 -> {
                val adding = value == true
                appBar.speedDial?.visibility = if (adding) View.VISIBLE else View.GONE
                val empty = Repository.current?.entries?.isEmpty() ?: true
                appBar.hintText?.visibility = if (adding && empty) View.VISIBLE else View.GONE
            }
            1 -> if ((value as List<*>?).isNullOrEmpty()) activity.hideBottomActionBar() else activity.showBottomActionBar()
            2 -> if (value != null) activity.showMessage(value as String, null)
            3 -> if (value != null) NavHelper.controller(activity).navigate(value as Int)
        }
    }
}
