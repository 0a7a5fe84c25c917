/*
 * Binds one AuthPermissionsSchoolUser to a row: name, description and a check shown only while its
 * selected flag is true, tinted with the club colour when one is given. A tap passes the user to
 * OnItemListener. The holder never changes selected, so the check moves only after the listener
 * updates the flags and the rows are bound again.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.adapters

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolUser

/**
 * One of the member's users; the check shows on the selected one.
 */
class AuthPermissionUserHolder(itemView: View) : ClubBaseHolder(itemView) {

    interface OnItemListener {
        fun onItemClick(module: AuthPermissionsSchoolUser)
    }

    private val name: TextView = itemView.findViewById(R.id.name)
    private val description: TextView = itemView.findViewById(R.id.description)
    private val check: ImageView = itemView.findViewById(R.id.check)

    fun setData(activity: Activity?, colorClub: String?, user: AuthPermissionsSchoolUser, listener: OnItemListener) {
        name.text = user.name
        description.text = user.description
        // INVISIBLE keeps the check's space, so rows line up whether selected or not.
        check.visibility = if (user.selected) View.VISIBLE else View.INVISIBLE
        if (!colorClub.isNullOrEmpty()) check.setColorFilter(Color.parseColor(colorClub))
        itemView.setOnClickListener { listener.onItemClick(user) }
    }
}
