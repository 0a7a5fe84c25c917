/*
 * Builds the form where a member starts a permission request for the category held in
 * AuthPermissionsSchoolModuleContext, choosing a request type and, when the category's config
 * requires it, a user. onCreateView binds the views and builds the repository, then init fetches
 * the category config. setConfigCategory uses that config to set the labels, decide whether the
 * user list is shown and loaded, and fill the type options. Send checks the choices and writes
 * them to the shared module context before starting the create activity. A RESULT_OK back from
 * that activity clears the form and opens the member's request list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments.authpermissionschool

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissonsCreateRequestActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissonsMyRequestActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.adapters.AuthPermissionUserHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategoryConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolTypeRequest
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolUser
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories.AuthPermissionsSchoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.convertToDefaultString
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

/**
 * Fragment para crear solicitudes de permisos: selección del usuario (si la categoría lo exige) y del tipo de solicitud
 */
class AuthPermissonsRequestFragment : KTBaseFragment() {
    /**
     * Read from the module context in onCreateView; its id keys both the config and the users
     * requests, and a null category sends an empty id.
     */
    private var categorySelected: AuthPermissionsSchoolCategory? = null
    /**
     * Null until setAdapter runs; the same instance is given to the adapter, so getUsersForRequest
     * refills it in place and the adapter sees the change.
     */
    private var users: MutableList<AuthPermissionsSchoolUser>? = null
    private lateinit var userRecyclerList: RecyclerView
    private lateinit var myRequestBtn: CardView
    private lateinit var myRequestText: TextView
    lateinit var authPermissionsSchoolRepository: AuthPermissionsSchoolRepository
    /**
     * Set only from a successful config response; labels, the user-selection flag and the type
     * list are all read from it.
     */
    private var config: AuthPermissionsSchoolCategoryConfig? = null
    /**
     * Both labels are also appended to the validation error text, so they stay null until the
     * config is applied.
     */
    var labelUserSel: String? = null
    var labelType: String? = null
    /**
     * Matched in onActivityResult to recognise the return from the create-request activity.
     */
    private val CREATE_REQUEST_CODE = 11217
    /**
     * Holds type names at the same indices as config.typesRequest, so a position picked in the
     * dialog maps back to the matching request type.
     */
    var optionsTypes: Array<String?>? = null

    var mAdapterUsers: RecyclerFilterAdapter<AuthPermissionsSchoolUser, AuthPermissionUserHolder>? = null

    lateinit var introCreate: TextView
    var mMember: ClubMember? = null

    /**
     * Derived from the config; it decides whether the user section is visible, whether users are
     * fetched and whether validateData requires userSel.
     */
    var mandatorySelectUser = false

    /**
     * Current choices; the send button hands them to the module context, and clearData resets them
     * after a successful creation.
     */
    var optionTypeSel: AuthPermissionsSchoolTypeRequest? = null
    var userSel: AuthPermissionsSchoolUser? = null


    lateinit var titleCreate: TextView
    lateinit var parentSelectUser: ViewGroup
    lateinit var titleSelectUser: TextView
    lateinit var titleSelectType: TextView
    lateinit var selectType: Button
    lateinit var send: Button


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val vi = inflater.inflate(R.layout.fragment_auth_permissions_school, container, false)
        setParentViews(vi.findViewById(R.id.parentLayout))
        setLoading(vi.findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        userRecyclerList = vi.findViewById(R.id.userList)
        myRequestBtn = vi.findViewById(R.id.cardMyRequest)
        myRequestText = vi.findViewById(R.id.textmyRequest)


        titleCreate = vi.findViewById(R.id.titleCreate)
        introCreate = vi.findViewById(R.id.introCreate)

        parentSelectUser = vi.findViewById(R.id.parent_select_user)
        titleSelectUser = vi.findViewById(R.id.title_select_user)

        titleSelectType = vi.findViewById(R.id.title_select_type)
        selectType = vi.findViewById(R.id.select_type)
        send = vi.findViewById(R.id.send)

        // A service and repository are built each time the view is created, from the hosting
        // activity and its application context.
        val mService = MiClubService.create(activity)

        authPermissionsSchoolRepository = AuthPermissionsSchoolRepository(
                mService,
                activity.applicationContext
        )

        // Read before init because getConfigCategory, which init calls, uses this category's id.
        categorySelected = AuthPermissionsSchoolModuleContext.instance?.categorySelected
        // Runs after every findViewById above, since the config callback writes into those views.
        init()

        myRequestBtn.setOnClickListener { openMyRequest() }
        selectType.setOnClickListener { showRequestTypes() }
        send.setOnClickListener {
            val valid = validateData()
            if (valid) {
                // The Intent carries no extras, so the create activity gets the chosen user and
                // type only through the module context.
                AuthPermissionsSchoolModuleContext.instance?.setRequestSelection(userSel, optionTypeSel)
                startActivityForResult(Intent(activity, AuthPermissonsCreateRequestActivity::class.java), CREATE_REQUEST_CODE)
            }
        }
        return vi
    }

    private fun openMyRequest() {
        startActivity(Intent(activity, AuthPermissonsMyRequestActivity::class.java))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result leaves the selections in place so the member can send
        // again.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CREATE_REQUEST_CODE) {
                clearData()
                openMyRequest()
            }
        }
    }

    /**
     * Returns the form to its empty state: no user marked, no type, and the type button showing
     * the generic select prompt.
     */
    private fun clearData() {
        cleanSelectedUser()
        optionTypeSel = null
        selectType.text = getString(R.string.select)
    }

    /**
     * Checks the user first, and only when selection is mandatory, then the type. The first
     * missing choice shows the error text followed by a space and that field's label, then returns
     * false.
     */
    private fun validateData(): Boolean {
        if (mandatorySelectUser && userSel == null) {
            showMessageOneButton(getString(R.string.auth_permissions_school_select_error) + " " + labelUserSel,
                    R.string.dialog_ok,
                    object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {}
                        override fun doButtonNegative() {}
                    }
            )
            return false
        }

        if (optionTypeSel == null) {
            showMessageOneButton(getString(R.string.auth_permissions_school_select_error) + " " + labelType,
                    R.string.dialog_ok,
                    object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {}
                        override fun doButtonNegative() {}
                    }
            )
            return false
        }


        return true
    }

    /**
     * Applies the club layout and info, then tints the my-requests card. Color.parseColor throws
     * IllegalArgumentException if colorClub is not a valid color string. Last, it starts the
     * config request.
     */
    fun init() {
        this.setParentClubLayout(parentViews)
        this.setupClubInfo()
        mMember = mContext?.getMemberInfo(null)

        myRequestBtn.setCardBackgroundColor(Color.parseColor(colorClub))

        getConfigCategory()
    }

    private fun getConfigCategory() {
        val idCategory = categorySelected?.id ?: ""

        // Loading is turned off in the callback on both outcomes; a failure shows the server
        // message, or an empty one when it is null.
        showLoading(true)
        authPermissionsSchoolRepository.getCategoryConfig(idCategory,
                object : ResultCallBack<KTServerResponse<AuthPermissionsSchoolCategoryConfig>> {
                    override fun onResult(value: KTServerResponse<AuthPermissionsSchoolCategoryConfig>) {
                        showLoading(false)

                        if (value.success) {
                            config = value.response
                            // Also stored in the shared module context so it can be read outside
                            // this fragment.
                            AuthPermissionsSchoolModuleContext.instance?.categoryConfig = config

                            setConfigCategory()
                        } else {
                            showMessageOneButton(
                                    value.message ?: "",
                                    R.string.dialog_ok,
                                    object : AlertMessageDialogFragmentListener {
                                        override fun doButtonPositive() {}
                                        override fun doButtonNegative() {}
                                    }
                            )
                        }
                    }
                }
        )
    }

    private fun setConfigCategory() {
        // Inside run the receiver is the config, so bare property names are config fields, while
        // context and getString still resolve to the fragment.
        config?.run {
            mandatorySelectUser = checkShowServiceField(allowSelectUserRequest)

            // Like the other labels, this falls back to its default string resource when the
            // server value is null.
            titleCreate.text = titleCreateNewRequest?.convertToDefaultString(context, R.string.auth_school_permissions_title) ?: getString(R.string.auth_school_permissions_title)
            introCreate.text = introCreateNewRequest?.convertToDefaultString(context, R.string.auth_school_permissions_title) ?: getString(R.string.auth_school_permissions_title)

            labelUserSel = textSelectUserRequest?.convertToDefaultString(context, R.string.auth_school_permissions_select_user) ?: getString(R.string.auth_school_permissions_select_user)
            titleSelectUser.text = labelUserSel

            labelType = labelSelectRequest?.convertToDefaultString(context, R.string.auth_school_permissions_show_types_request) ?: getString(R.string.auth_school_permissions_show_types_request)
            titleSelectType.text = labelType

            myRequestText.text = textSeeMyRequest?.convertToDefaultString(context, R.string.auth_school_permissions_show_my_request) ?: getString(R.string.auth_school_permissions_show_my_request)

            // The adapter and list are created only on this branch, so when selection is not
            // mandatory, users and mAdapterUsers stay null and the user helpers do nothing.
            if (mandatorySelectUser) {
                parentSelectUser.visibility = View.VISIBLE
                setAdapter()
                getUsersForRequest()
            } else
                parentSelectUser.visibility = View.GONE

            // For example, three request types give a three-slot array holding their names at
            // 0..2; a type with a null name leaves a null slot.
            this.typesRequest?.run {
                optionsTypes = arrayOfNulls(size)
                for ((index, _) in this.withIndex()) {
                    optionsTypes!![index] = config?.typesRequest?.get(index)?.name
                }
            }
        }
    }

    /**
     * Replaces the whole user list with the server response. On failure the current list is kept
     * and the message is shown.
     */
    private fun getUsersForRequest() {
        val idCategory = categorySelected?.id ?: ""

        showLoading(true)
        authPermissionsSchoolRepository.getUsers(idCategory, object : ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolUser>>> {
            override fun onResult(value: KTServerResponse<List<AuthPermissionsSchoolUser>>) {
                showLoading(false)

                if (value.success) {
                    users?.clear()
                    // The non-null assertion means a successful response must carry a list.
                    users?.addAll(value.response!!)
                    mAdapterUsers?.notifyDataSetChanged()

                } else
                    showMessageOneButton(
                            value.message ?: "",
                            R.string.dialog_ok,
                            object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {}
                                override fun doButtonNegative() {}
                            }
                    )
            }
        })
    }

    /**
     * Creates a fresh list and adapter; each bound row gets the club color and a click listener
     * that routes to setSelectionUser.
     */
    fun setAdapter() {
        users = ArrayList()
        mAdapterUsers = object : RecyclerFilterAdapter<AuthPermissionsSchoolUser, AuthPermissionUserHolder>(users!!, R.layout.item_auth_permission_user_cell, AuthPermissionUserHolder::class.java) {
            override fun populateViewHolder(viewHolder: AuthPermissionUserHolder?, model: AuthPermissionsSchoolUser?, position: Int) {
                viewHolder?.setData(activity, colorClub, model!!, object : AuthPermissionUserHolder.OnItemListener {
                    override fun onItemClick(module: AuthPermissionsSchoolUser) {
                        setSelectionUser(module)
                    }
                })
            }
        }

        userRecyclerList.adapter = mAdapterUsers
    }

    /**
     * Unmarks every user so the list shows no selection after a request is created.
     */
    private fun cleanSelectedUser() {
        userSel = null
        users?.forEach { it.selected = false }
        mAdapterUsers?.notifyDataSetChanged()
    }

    /**
     * Tapping the already selected user returns early, so a tap never clears a choice. Otherwise
     * the tapped user becomes userSel, and every other user is unmarked by a case-insensitive id
     * compare. A user whose id differs only in case, such as "A1" against "a1", keeps its mark.
     */
    internal fun setSelectionUser(module: AuthPermissionsSchoolUser) {
        if (module.selected)
            return
        module.selected = true
        userSel = module

        users?.forEach {
            if (!it.id.equals(module.id, ignoreCase = true))
                it.selected = false
        }
        mAdapterUsers?.notifyDataSetChanged()
    }

    /**
     * Does nothing until the config has provided types; the dialog starts at position 0 and uses
     * labelType as its title.
     */
    fun showRequestTypes() {
        optionsTypes?.let { options ->
            showListChoiceDialog(options, 0, labelType, object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    try {
                        // Sin texto elegido se toma el primer tipo de solicitud
                        optionTypeSel = config?.typesRequest?.get(if (choiceSelected.isNullOrEmpty()) 0 else posSelected)
                        selectType.text = optionTypeSel?.name
                    } catch (ex: Exception) {

                    }
                }

                // Cancelling keeps whatever type was chosen before.
                override fun onCancel() {

                }
            })
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any?>): AuthPermissonsRequestFragment {
            return AuthPermissonsRequestFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
