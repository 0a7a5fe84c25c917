/*
 * Shows the member's preference sections as an expandable, sectioned list, where they can select
 * or clear all of them at once and save the result to the server; it also offers delete-account
 * and group-news buttons. onCreateView binds the views and click listeners, then init sets labels,
 * builds the repository and an empty adapter, and, when a member is found, starts two independent
 * async requests. One loads the configuration, which decides the group-news button. The other
 * loads categories, which setListData groups by name into mSectionsListFilter and flattens into
 * the adapter's rows. The section objects in that map are the same ones the rows draw, so
 * selectAllCheckbox changes them in place and setPreferences sends the map.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.managers.LabelManager
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.activities.UserPreferencesGroupsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.adapters.UserPreferenceHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferenceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferencesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi.UserPreferencesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.repositories.UserPreferenceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.ArrayList
import java.util.TreeMap

import org.androidannotations.api.BackgroundExecutor

class ClubKTPreferencesFragment : KTBaseFragment() {

    var preferencesText: TextView? = null
    var selectText: TextView? = null
    var noDataText: TextView? = null
    var recyclerPreference: RecyclerView? = null
    var parentLayout: RelativeLayout? = null
    var mServiceProgressView: ProgressBar? = null
    var selectAllCheckbox: CheckBox? = null
    var deleteAccountBtn: Button? = null
    var groupNewsBtn: Button? = null
    /**
     * Replaced with an empty list by setExpandibleAdapter, then cleared and refilled by each
     * successful getSectionsList response.
     */
    var preferenceCategories: MutableList<UserPreferenceCategory>? = null
    var service: UserPreferenceRepository? = null
    var moduleContext: UserPreferencesModuleContext? = null
    var configuration: UserPreferencesConfiguration? = null
    var member: ClubMember? = null

    /**
     * Row list handed to the adapter's constructor; setListData clears and refills this same
     * instance rather than assigning a new list, then notifies the adapter.
     */
    var list: MutableList<Sectionable>? = null

    /**
     * Category name to its sections; a TreeMap, so keys, and therefore headers, come out in name
     * order, and categories sharing a name merge under one key.
     */
    var mSectionsListFilter: MutableMap<String, MutableList<KTClubSection>>? = null
    var adapterSectionsPreference: RecyclerSectionExpandibleAdapter<UserPreferenceHolder, GenericHeaderHolder, Sectionable>? = null

    /**
     * Copied from mContext during init; a null context counts as false because of the == true
     * comparison.
     */
    var bAllowDeleteAccount: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_club_preferences, container, false)

        parentLayout = root.findViewById(R.id.parentLayout)
        preferencesText = root.findViewById(R.id.preferencesText)
        selectText = root.findViewById(R.id.selectText)
        noDataText = root.findViewById(R.id.noDataFoundText)
        mServiceProgressView = root.findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        selectAllCheckbox = root.findViewById(R.id.selectAllCheckbox)
        deleteAccountBtn = root.findViewById(R.id.deleteAccountBtn)
        groupNewsBtn = root.findViewById(R.id.groupNewsBtn)
        recyclerPreference = root.findViewById(R.id.listView)

        // Each tap on the checkbox applies its new checked state to all sections and saves at
        // once.
        selectAllCheckbox?.setOnClickListener { selectAllCheckbox() }
        deleteAccountBtn?.setOnClickListener { deleteAccountBtn() }
        groupNewsBtn?.setOnClickListener {
            val i = Intent(activity, UserPreferencesGroupsActivity::class.java)
            startActivity(i)
        }

        init()
        return root
    }

    /**
     * Exactly one of the list and the no-data text is visible at a time.
     */
    private fun showData(set: Boolean) {
        recyclerPreference?.visibility =  if (set) View.VISIBLE else View.GONE
        noDataText?.visibility =  if (set) View.GONE else View.VISIBLE
    }

    /**
     * Order matters: the adapter must exist, and preferenceCategories must be non-null, before
     * getSectionsList's callback fills them.
     */
    fun init() {
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()

        // Labels from LabelManager replace the layout text only when non-empty; otherwise the
        // inflated text stays.
        var str = LabelManager.getInstance().getStringKey(activity!!, "Configuracion", "Intro")
        if (!TextUtils.isEmpty(str)) {
            preferencesText.safeLet { it.text = str}
        }

        str = LabelManager.getInstance().getStringKey(activity!!, "Configuracion", "SeleccionarTodos")
        if (!TextUtils.isEmpty(str)) {
            selectText.safeLet { it.text = str }
        }

        str = LabelManager.getInstance().getStringKey(activity!!, "Configuracion", "EliminarCuentaLabel")
        if (!TextUtils.isEmpty(str) && str != null) {
            deleteAccountBtn!!.setText(str)
        }

        member = mContext?.getMemberInfo(null)
        this.service = UserPreferenceRepository(MiClubService.create(activity!!), ClubApplication.getAndContext())
        moduleContext = UserPreferencesModuleContext.getInstance()
        bAllowDeleteAccount = mContext?.isAllowDeleteAccount() == true

        deleteAccountBtn!!.visibility = if (bAllowDeleteAccount) View.VISIBLE else View.GONE

        // Hidden until a successful configuration response lets setupConfig decide.
        groupNewsBtn?.visibility = View.GONE

        setExpandibleAdapter()

        // Both requests run independently, and each callback calls showLoading(false), so the
        // first reply hides the spinner even if the other is still pending.
        if (member.checkObject()) {
            loadConfiguration()
            getSectionsList()
        }
    }

    /**
     * Runs only after a configuration arrives; the button text and visibility both come from
     * server fields, passed through Utils helpers.
     */
    private fun setupConfig() {

        if (configuration.checkObject()) {
            groupNewsBtn.safeLet {
                it.text = Utils.getStringText(getString(R.string.news_group_btn_text), configuration?.labelNewsGroupBtn)
        }
            groupNewsBtn.safeLet {
                it.visibility = if (Utils.checkShowServiceField(configuration?.showGroupNewsBtn)) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * On success the configuration is stored both in the shared module context singleton and in
     * this fragment, then applied to the button.
     */
    private fun loadConfiguration() {
        if (service.checkObject()) {
            showLoading(true)
            service.safeLet {
                it.getUserPreferencesConfig(object: ResultCallBack<KTServerResponse<UserPreferencesConfiguration>> {
                    override fun onResult(value: KTServerResponse<UserPreferencesConfiguration>) {
                        showLoading(false)

                        if (value.success) {
                            value.response.safeLet {
                                moduleContext?.setConfig(it)
                                configuration = it
                                setupConfig()
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Fetches the preference categories; on success replaces preferenceCategories and rebuilds the
     * rows, on failure shows the server message with a dialog whose listener is
     * SectionsErrorListener.
     */
    internal fun getSectionsList() {
        if (service.checkObject()) {
            showLoading(true)
            service.safeLet {
                it.getSectionContent(object: ResultCallBack<KTServerResponse<List<UserPreferenceCategory>>>{
                    override fun onResult(value: KTServerResponse<List<UserPreferenceCategory>>) {
                        showLoading(false)
                        if (value.success) {
                            value.response.safeLet {
                                // An empty response shows the no-data text, but the lists are
                                // still cleared and rebuilt below.
                                showData(it.isNotEmpty())
                                // Clearing first makes a repeated load replace the previous
                                // categories instead of appending duplicates.
                                if (preferenceCategories.checkObject() && preferenceCategories!!.isNotEmpty()) {
                                    preferenceCategories?.clear()
                                }
                                preferenceCategories.safeLet { list -> list.addAll(it) }
                                setListData()
                            }
                        } else {
                            // A failure without a message shows no dialog and leaves the current
                            // view as it is.
                            value.message.safeLet {
                                showData(false)
                                showMessageOneButton(it, R.string.dialog_ok, SectionsErrorListener())
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * The holder type chooses the binding: preference rows get a KTClubSection plus an item
     * listener, headers get a GenericHeader.
     */
    private fun setExpandibleAdapter() {
        showData(true)
        list = ArrayList()
        preferenceCategories = ArrayList()

        adapterSectionsPreference = object: RecyclerSectionExpandibleAdapter<UserPreferenceHolder, GenericHeaderHolder, Sectionable>(list, R.layout.item_preference_header_new_cell, R.layout.item_preference_new_cell, UserPreferenceHolder::class.java, GenericHeaderHolder::class.java) {
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                (holder as? UserPreferenceHolder).safeLet {
                    // The casts assume each model matches its holder's type; setListData keeps
                    // this by adding only GenericHeader and KTClubSection objects.
                    it.setData(colorClub!!, model as KTClubSection, PreferenceItemListener(this@ClubKTPreferencesFragment))
                }

                (holder as? GenericHeaderHolder).safeLet {
                    it.setData(colorClub!!, model as GenericHeader, HeaderItemListener())
                }
            }
        }

        recyclerPreference?.adapter = adapterSectionsPreference
    }

    /**
     * Rebuilds the map and the flat rows. Example: categories Sports with a and b, and Events with
     * c, give the map Events to c and Sports to a and b, and then the rows Events header, c,
     * Sports header, a, b.
     */
    private fun setListData() {

        if (preferenceCategories == null) {
            return
        }

        list?.clear()

        if (preferenceCategories != null) {

            // A fresh map on each call drops the sections from earlier loads, so setPreferences
            // always sends the latest set.
            mSectionsListFilter = TreeMap()

            for (c in preferenceCategories!!) {

                // Categories without preferences add no key, so they get no header and no rows.
                if (c.preferencesList.checkObject() && c.preferencesList.size > 0) {

                    for (s in c.preferencesList) {
                        if (mSectionsListFilter.checkObject() && mSectionsListFilter!!.containsKey(c.name)) {
                            val list: MutableList<KTClubSection>? = mSectionsListFilter!!.get(c.name)
                            val ks =  s.convertToKTSection()
                            // Each section keeps its own category name and id, even when two
                            // categories with the same name share one map key.
                            ks.categoryName = c.name
                            ks.categoryID = c.id
                            list.safeLet { it.add(ks) }

                        } else {
                            val list: MutableList<KTClubSection> =  ArrayList<KTClubSection>()
                            val ks =  s.convertToKTSection()
                            ks.categoryName = c.name
                            ks.categoryID = c.id

                            list.add(ks)
                            mSectionsListFilter!![c.name] = list
                        }

                    }

                }

            }

        }

        if (mSectionsListFilter.checkObject() && mSectionsListFilter!!.keys.size > 0) {

            for (s in mSectionsListFilter!!.keys) {
                val lSections = mSectionsListFilter!![s]

                if (lSections != null && lSections.size > 0) {

                    var header: GenericHeader? = null
                    val hs = lSections[0]
                    // The header title comes from the first section's categoryName, which matches
                    // the map key.
                    hs.categoryName.safeLet { header = GenericHeader("", it, true) }

                    header.safeLet { list!!.add(it) }
                    list!!.addAll(lSections)

                }

            }

        }

        adapterSectionsPreference?.notifyDataSetChanged()
    }

    /**
     * Sends the whole grouped map, including states changed by selectAllCheckbox; success shows
     * the server message through showDialogResponse, and failure shows it in a one-button dialog.
     */
    fun setPreferences() {
        showLoading(true)
        service?.let {
            val filter = mSectionsListFilter ?: return
            it.setPreferences(filter, object: ResultCallBack<KTServerResponse<Any>>{
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    if (value.success) {
                        value.message.safeLet { s -> showDialogResponse(s) }
                    } else {
                        value.message.safeLet { s -> showMessageOneButton(s, R.string.dialog_ok, SetPreferencesErrorListener(this@ClubKTPreferencesFragment), false) }
                    }
                }
            })
        }
    }

    /**
     * Example: with three sections across two categories, checking the box marks all three as
     * available, redraws the list and triggers one save request.
     */
    fun selectAllCheckbox() {
        if (mSectionsListFilter == null) {
            return
        }
        if (adapterSectionsPreference == null) {
            return
        }
        for (s in mSectionsListFilter!!.keys) {

            val lSections = mSectionsListFilter!![s]

            for (i in lSections!!.indices) {
                val cs = lSections[i]
                cs.setListableAvailable(selectAllCheckbox!!.isChecked)
            }

        }
        adapterSectionsPreference!!.notifyDataSetChanged()
        setPreferences()
    }

    private fun deleteAccountBtn() {
        val intent = Utils.getDeleteAccountActovity(activity)
        // INTENT_DELETE_ACCOUNT is the request code for the delete-account screen.
        startActivityForResult(intent, INTENT_DELETE_ACCOUNT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any BackgroundExecutor tasks queued under these ids, interrupting those running,
        // and the same is done again in onDetach.
        BackgroundExecutor.cancelAll("getSections", true)
        BackgroundExecutor.cancelAll("setPreferences", true)
    }

    override fun onDetach() {
        super.onDetach()
        BackgroundExecutor.cancelAll("getSections", true)
        BackgroundExecutor.cancelAll("setPreferences", true)
    }

    companion object {

        private const val INTENT_DELETE_ACCOUNT = 199

        @JvmStatic
        fun newInstance(): ClubKTPreferencesFragment {
            // The arguments bundle is empty; the fragment reads nothing from it.
            val fragment = ClubKTPreferencesFragment()
            val args = Bundle()

            fragment.arguments = args
            return fragment
        }
    }
}
