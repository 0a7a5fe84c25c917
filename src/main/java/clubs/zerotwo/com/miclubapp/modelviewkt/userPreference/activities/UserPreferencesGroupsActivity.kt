/*
 * Lists the news groups as checkboxes and posts the whole set whenever one changes. onCreate
 * builds the repository and an adapter over the groups list, then getGroups loads the list from
 * the server. A tap updates that group's favorite, and setGroups then posts every group. A failed
 * save reloads the list from the server. The progress view is shown for each request and hidden in
 * its callback.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferencesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.repositories.UserPreferenceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.checkToServiceField

/**
 * The news groups the member can join; ticking or unticking a group saves the member's groups at
 * once.
 */
class UserPreferencesGroupsActivity : KTClubesActivity() {

    /**
     * Holds the one checkbox of a row. The checkbox shows both the group's name and whether the
     * member is in it.
     */
    class GroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val check: CheckBox = itemView.findViewById(R.id.groupCheck)
    }

    /**
     * The list the adapter was built on. It is a val: getGroups clears and refills it, and
     * setGroups sends it whole.
     */
    private val groups: MutableList<UserPreferenceGroup> = mutableListOf()
    private var repository: UserPreferenceRepository? = null
    private var adapter: RecyclerFilterAdapter<UserPreferenceGroup, GroupHolder>? = null
    private var noDataText: TextView? = null
    private var recycler: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_user_preferences_groups)
        super.onCreate(savedInstanceState)
        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        val introText: TextView = findViewById(R.id.introText)
        noDataText = findViewById(R.id.noDataFoundText)
        recycler = findViewById(R.id.recyclerGroups)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        introText.text = Utils.getStringText(getString(R.string.news_groups_intro),
            UserPreferencesModuleContext.getInstance().getConfig()?.labelIntroNewsGroups)
        repository = UserPreferenceRepository(MiClubService.create(this), ClubApplication.getAndContext())
        // populateViewHolder sets a fresh click listener on every bind, so a recycled row always
        // acts on the model it now shows.
        adapter = object : RecyclerFilterAdapter<UserPreferenceGroup, GroupHolder>(groups, R.layout.item_preference_group_cell, GroupHolder::class.java) {
            override fun populateViewHolder(viewHolder: GroupHolder, model: UserPreferenceGroup, position: Int) {
                viewHolder.check.text = model.name
                // favorite is turned into the box's state through checkShowServiceField. The click
                // writes the state back with checkToServiceField.
                viewHolder.check.isChecked = model.favorite.checkShowServiceField()
                viewHolder.check.setOnClickListener {
                    model.favorite = viewHolder.check.isChecked.checkToServiceField()
                    // The model changes before the save, so the request carries the new choice. On
                    // failure, getGroups replaces it with the server's data.
                    setGroups()
                }
            }
        }
        recycler?.adapter = adapter
        getGroups()
    }

    private fun showContent(show: Boolean) {
        // Exactly one of the list and the no-data text is visible.
        recycler?.visibility = if (show) View.VISIBLE else View.GONE
        noDataText?.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun getGroups() {
        showLoading(true)
        repository?.getSectionGroups(object : ResultCallBack<KTServerResponse<List<UserPreferenceGroup>>> {
            override fun onResult(value: KTServerResponse<List<UserPreferenceGroup>>) {
                showLoading(false)
                if (value.success) {
                    groups.clear()
                    // A null response leaves the list empty, which shows the no-data text.
                    value.response?.let { groups.addAll(it) }
                    showContent(groups.isNotEmpty())
                    adapter?.notifyDataSetChanged()
                } else {
                    // A failed load hides the list and shows the no-data text. The dialog appears
                    // only if the server sent a message.
                    showContent(false)
                    value.message?.let { showMessageOneButton(it, R.string.dialog_ok) }
                }
            }
        })
    }

    private fun setGroups() {
        showLoading(true)
        repository?.setGroupPreferences(groups, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                // A successful save needs no reload, because the local list already holds the
                // choice.
                if (!value.success) {
                    // A failed save shows the server's groups again.
                    value.message?.let { showMessageOneButton(it, R.string.dialog_ok) }
                    getGroups()
                }
            }
        })
    }
}
