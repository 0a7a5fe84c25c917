/*
 * Lists the dynamic-register categories of the currently selected module, and when opened with
 * mandatory-register arguments it pushes the user into that register's form. init sets up the
 * repository and the shared DynamicRegistersModuleContext, requests the configuration for the
 * title, then builds the adapter and requests the categories. A successful category load triggers
 * a chain: find the category named in the arguments, fetch the named register's detail, ask the
 * server whether filling it is mandatory, tell the host activity, and open the form when it is.
 * The form's result is reported back through the same listener, which the host activity must
 * implement or attaching fails.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities.DynamicRegistersActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities.DynamicRegistersFormActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.adapters.DynamicRegistersCategoryAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegisterMandatory
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModule
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersRecordDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.repositories.DynamicRegistersRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.HashMap

class DynamicRegistersCategoriesFragment : KTBaseFragment() {

    var parentLayout: ViewGroup? = null
    var mServiceProgressView: ProgressBar? = null
    var noDataFoundText: TextView? = null
    var titleLabel: TextView? = null
    var recyclerCategories: RecyclerView? = null
    var mMember: ClubMember? = null

    private var mListener: OnFragmentInteractionListener? = null
    /**
     * Request code for the form launched by openIntentRegisterForm; onActivityResult ignores
     * results carrying any other code.
     */
    val REQUEST_NEW_REGISTER = 222

    var repository: DynamicRegistersRepository? = null
    var moduleContext: DynamicRegistersModuleContext? = null
    var config: DynamicRegistersConfiguration? = null

    var adapterCategories: DynamicRegistersCategoryAdapter? = null
    var categoriesList: MutableList<DynamicRegistersModule>? = null

    /**
     * These three come from the arguments built by newInstance and are read in init before
     * setListAdapter requests categories, so they are set by the time checkRegisterMandatory runs
     * in that callback.
     */
    var openRegisterMandatory = false
    var idRegisterMandatory: String? = null
    var idCategoryMandatory: String? = null
    /**
     * Filled by getDetailDynamicRegister and kept until the server check decides whether the form
     * must be opened; openIntentRegisterForm does nothing while it is null.
     */
    var dynamicRegisterMandatoryToFill: DynamicRegistersRecordDetail? = null
    /**
     * Assigned in onCreateView, so reading it before the view is created throws; onActivityResult
     * uses it as the message when the form returns without RESULT_OK.
     */
    lateinit var messageDiagnosic: String

    /**
     * Calls made here: after the server check (mandatory flag, label, false); with no server
     * response (false, "", false); after the form returns RESULT_OK (false, "", true); after any
     * other form result (true, messageDiagnosic, true).
     */
    interface OnFragmentInteractionListener {
        fun onValidateMandatoryRegisterMenu(mustFill: Boolean, message: String, showHome: Boolean)
    }

    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>?): DynamicRegistersCategoriesFragment {
            val fragment = DynamicRegistersCategoriesFragment()
            val info: HashMap<String, Any> = notiInfo ?: HashMap()
            val bundle = Bundle()
            var openRegisterMandatory = false

            if (info.containsKey("openRegisterMandatory")) {
                openRegisterMandatory = true
                try {
                    bundle.putString("idRegister", info["idRegister"] as String)
                    bundle.putString("idCategory", info["idCategory"] as String)
                } catch (e: Exception) {
                }
            }

            bundle.putBoolean("openRegisterMandatory", openRegisterMandatory)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_dynamic_registers_categories, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        recyclerCategories = view.findViewById(R.id.submodulesList)
        titleLabel = view.findViewById(R.id.title)
        noDataFoundText = view.findViewById(R.id.noDataFoundText)
        // Built here, while the fragment is attached, by inserting the module's register label
        // into the resource text, so it is ready when onActivityResult needs it.
        messageDiagnosic = Utils.getStringText(getString(R.string.fill_dynamic_register_message), mContext!!.labelDynamicRegister)
        init()
        return view
    }

    /**
     * The configuration is requested only for a member with a non-empty id. Categories are always
     * requested through setListAdapter, so both requests can be in flight at once.
     */
    fun init() {
        setParentViews(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()
        mMember = mContext?.getMemberInfo(null)
        val retrofit = MiClubService.create(activity!!)
        repository = DynamicRegistersRepository(retrofit, ClubApplication.getAndContext())
        moduleContext = DynamicRegistersModuleContext.getInstance()

        if (mMember != null && !TextUtils.isEmpty(mMember!!.idMember)) {
            getConfig()
        }
        // arguments!! throws if the fragment was created without arguments rather than through
        // newInstance.
        openRegisterMandatory = arguments!!.getBoolean("openRegisterMandatory")
        idRegisterMandatory = arguments!!.getString("idRegister")
        idCategoryMandatory = arguments!!.getString("idCategory")
        setListAdapter()
    }

    /**
     * The loading indicator is hidden before the isAdded check, and getString is only reached
     * while the fragment is attached. checkShowServiceField decides both the flag passed to the
     * listener and whether the form opens; a missing label falls back to the default resource
     * text.
     */
    private fun validateOpenRegisterMandatory() {
        if (repository != null) {
            showLoading(true)
            repository?.validateOpenRegisterMandatory(moduleContext?.getIdModuleSelected(), object : ResultCallBack<KTServerResponse<DynamicRegisterMandatory?>> {
                override fun onResult(value: KTServerResponse<DynamicRegisterMandatory?>) {
                    showLoading(false)
                    if (!isAdded) return
                    if (mListener != null) {
                        if (value.response != null) {
                            if (mListener != null) {
                                mListener!!.onValidateMandatoryRegisterMenu(
                                        checkShowServiceField(value.response?.mandatoryRegister),
                                        value.response?.labelMandatoryRegister ?: getString(R.string.fill_dynamic_register_message),
                                        false)
                            }
                            if (checkShowServiceField(value.response?.mandatoryRegister)) {
                                openIntentRegisterForm()
                            }
                        } else {
                            mListener?.onValidateMandatoryRegisterMenu(false, "", false)
                        }
                    }
                }
            })
        }
    }

    /**
     * On success the configuration is stored both here and in the shared module context. The title
     * is refreshed even when the response body is null. A failure shows a dialog only if the
     * server sent a message.
     */
    fun getConfig() {
        if (repository != null) {
            showLoading(true)
            repository?.getConfiguration(moduleContext?.getIdModuleSelected(), object : ResultCallBack<KTServerResponse<DynamicRegistersConfiguration?>> {
                override fun onResult(value: KTServerResponse<DynamicRegistersConfiguration?>) {
                    showLoading(false)
                    if (value.success) {
                        if (value.response != null) {
                            config = value.response
                            moduleContext?.setConfig(value.response!!)
                        }
                        setConfigInfo()
                    } else if (value.message != null) {
                        showMessageOneButton(value.message!!, R.string.dialog_ok, AlertMessageDialogFragmentListener {})
                    }
                }
            })
        }
    }

    fun setConfigInfo() {
        // Runs from an async callback, and getString needs an attached fragment, so a detached
        // fragment returns early.
        if (!isAdded) return
        titleLabel?.text = Utils.getStringText(getString(R.string.dynamic_registers_choose_category_title), config?.labelCategoriesTitle)
    }

    /**
     * true shows the list and hides the empty-state text; false does the reverse. Either way the
     * loading indicator is hidden.
     */
    private fun showContent(show: Boolean) {
        showLoading(false)
        noDataFoundText?.visibility = if (show) View.GONE else View.VISIBLE
        recyclerCategories?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The adapter holds this same list instance, so getCategories edits it in place and notifies
     * instead of handing over a new list. A click stores the chosen module as the current category
     * in the shared context before starting DynamicRegistersActivity.
     */
    fun setListAdapter() {
        categoriesList = mutableListOf()
        adapterCategories = DynamicRegistersCategoryAdapter(categoriesList!!, object : DynamicRegistersCategoryAdapter.OnItemClickListener {
            override fun onItemClick(module: DynamicRegistersModule) {
                moduleContext?.setCurrentCategory(module)
                val intent = Intent(activity, DynamicRegistersActivity::class.java)
                startActivity(intent)
            }
        })
        recyclerCategories?.adapter = adapterCategories
        getCategories()
    }

    fun getCategories() {
        if (repository != null) {
            showLoading(true)
            repository?.getCategoriesRegisters(moduleContext?.getIdModuleSelected(), object : ResultCallBack<KTServerResponse<List<DynamicRegistersModule>?>> {
                override fun onResult(value: KTServerResponse<List<DynamicRegistersModule>?>) {
                    showLoading(false)
                    if (value.success) {
                        if (value.response != null) {
                            showContent(!value.response!!.isEmpty())
                            // Replaces the contents rather than appending. For example, 3 old
                            // items and a 2-item response leave the list with exactly those 2.
                            if (!(categoriesList == null || categoriesList!!.isEmpty())) categoriesList?.clear()
                            categoriesList?.addAll(value.response!!)
                            adapterCategories?.notifyDataSetChanged()

                            // Must run after the list is filled, because it searches
                            // categoriesList for the mandatory category.
                            checkRegisterMandatory()
                        }
                    } else if (value.message != null) {
                        showContent(false)
                        showMessageOneButton(value.message!!, R.string.dialog_ok, AlertMessageDialogFragmentListener {})
                    }
                }
            })
        }
    }

    /**
     * Runs after every successful category load. For example, with idCategory "5" and idRegister
     * "9", a list containing a module whose id is "5" makes that module the current category and
     * fetches detail "9". If no module matches, or either id is null, nothing happens.
     */
    private fun checkRegisterMandatory() {
        if (openRegisterMandatory && idCategoryMandatory != null) {
            val dynamicModule: DynamicRegistersModule? = categoriesList?.firstOrNull { it.id == idCategoryMandatory }
            if (dynamicModule != null && idRegisterMandatory != null) {
                moduleContext?.setCurrentCategory(dynamicModule)
                getDetailDynamicRegister(idRegisterMandatory!!)
            }
        }
    }

    /**
     * The detail must be stored before validateOpenRegisterMandatory runs, because a positive
     * check immediately opens the form with it. A successful call with an empty body stops the
     * chain silently.
     */
    private fun getDetailDynamicRegister(idRegister: String) {
        if (repository != null) {
            showLoading(true)
            repository?.getDynamicRegistersRecordDetail(idRegister, moduleContext?.getIdModuleSelected(), object : ResultCallBack<KTServerResponse<DynamicRegistersRecordDetail?>> {
                override fun onResult(value: KTServerResponse<DynamicRegistersRecordDetail?>) {
                    showLoading(false)
                    if (value.success) {
                        if (value.response != null) {
                            dynamicRegisterMandatoryToFill = value.response
                            validateOpenRegisterMandatory()
                        }
                    } else if (value.message != null) {
                        showMessageOneButton(value.message!!, R.string.dialog_ok, AlertMessageDialogFragmentListener {})
                    }
                }
            })
        }
    }

    /**
     * Earlier record data is cleared from the shared context before this detail becomes current,
     * so the form starts from this register only.
     */
    private fun openIntentRegisterForm() {
        if (dynamicRegisterMandatoryToFill != null) {
            moduleContext?.cleanDataRecordDetail()
            moduleContext?.setCurrentRegisterDetail(dynamicRegisterMandatoryToFill!!)
            val intent = Intent(activity, DynamicRegistersFormActivity::class.java)
            startActivityForResult(intent, REQUEST_NEW_REGISTER)
        }
    }

    /**
     * Handles only the form's request code, and only when a listener is attached. RESULT_OK clears
     * the mandatory state. Any other code, such as the cancel result from backing out, keeps the
     * register mandatory with messageDiagnosic. Both paths pass showHome as true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_NEW_REGISTER && mListener != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (mListener != null) {
                    mListener!!.onValidateMandatoryRegisterMenu(false, "", true)
                }
            } else {
                if (mListener != null) {
                    mListener!!.onValidateMandatoryRegisterMenu(true, messageDiagnosic, true)
                }
            }
        }
    }

    /**
     * The host activity becomes the listener. A host that does not implement
     * OnFragmentInteractionListener makes attaching throw.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is OnFragmentInteractionListener) {
            mListener = activity
        } else {
            throw RuntimeException("$activity must implement OnFragmentInteractionListener")
        }
    }
}
