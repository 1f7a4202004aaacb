/*
 * Shows the server's users to an admin in a RecyclerView whose adapter is given this fragment.
 * onViewCreated shows the empty state first and then asks AccountApi for the list; the users field
 * and updateViews are how the answer reaches the screen.
 */
package com.ixrenia.common.ui.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.models.UserAdminProfile
import app.repository.AccountApi
import app.settings.ui.AdminUserAdapter
import com.ixrenia.common.R

/** Admin: the users that the server lists (AccountApi.listAdminUsers fills users, then updateViews). */
class AdminUserFragment : Fragment(R.layout.admin_users_fragment) {

    @JvmField
    var users: List<UserAdminProfile> = ArrayList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.admin_users_list)!!.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = AdminUserAdapter(this@AdminUserFragment)
        }
        // Called before the request, so the empty notice shows at once while users is still empty.
        updateViews()
        AccountApi.listAdminUsers(this)
    }

    /** Shows the rows of users, or that there are none. */
    fun updateViews() {
        val view = view ?: return
        // The whole list is redrawn, since the adapter is not told which rows changed.
        view.findViewById<RecyclerView>(R.id.admin_users_list)!!.adapter?.notifyDataSetChanged()
        view.findViewById<View>(R.id.admin_users_empty)!!.visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
    }
}
