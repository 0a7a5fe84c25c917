/*
 * Lets a club member record the entry to and exit from an extra shift, with a location and
 * optional observations. On creation and on every resume it loads the extra-hours configuration,
 * then the member's current extra-shift state. Once both are loaded, it builds an entry cell and
 * an exit cell in menuView. Tapping an enabled cell stores that cell's direction and confirmation
 * text in fields, then launches a location activity. onActivityResult reads the coordinates and
 * then either blocks with a GPS message, opens an observations dialog or asks for a plain
 * confirmation. A confirmed check-in that succeeds with a message reloads the configuration and
 * state.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.activities.ClubKTExtraHoursLaborActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInConfigurationExtra
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInMemberExtraHour
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInWorkingPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dialogs.InputCheckingLaborDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.repositories.LaboralCheckInRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

import java.util.HashMap

/**
 * Request code passed to startActivityForResult in checkGPSPosition and matched in
 * onActivityResult; any other request code is ignored there.
 */
private const val REQUEST_GPS_CHECK = 1

class LaborCheckInExtraHoursFragment : KTBaseFragment() {

    /**
     * Message shown when GPS is mandatory but no position came back; setMenuItems sets it from the
     * string resource, then from the configuration's message when one exists.
     */
    var labelGpsMandatory: String = ""
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var textIntro: TextView
    private lateinit var menuView: LinearLayout
    private lateinit var extraHoursBtn: Button
    private lateinit var parentLayout: ViewGroup

    /**
     * Coordinates from the last location result, sent with the check-in; 0.0 for both means no
     * position, and both are reset before each result is read.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * Direction of the last tapped cell (true means entry); it outlives the round trip to the
     * location activity and is read when the check-in is sent.
     */
    private var bEntry: Boolean = false
    var gpsMandatory: Boolean = false
    private var member: ClubMember? = null
    /**
     * Loaded by getMemberCheckIn; its active-icon flags decide which cell is drawn as active.
     */
    private var memberChecking : LaborCheckInMemberExtraHour? = null
    private var configuration : LaborCheckInConfigurationExtra? = null
    private var labelObservations : String? = null
    private lateinit var checkInRepository : LaboralCheckInRepository
    /**
     * Confirmation text of the last tapped cell; when observations are off and this is null,
     * onActivityResult shows no dialog and sends nothing.
     */
    private var confirmMessage: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_club_check_labor, container, false)
        mServiceProgressView = rootView.findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        parentLayout = rootView.findViewById(R.id.parentLayout)
        textIntro = rootView.findViewById(R.id.textIntro)
        menuView = rootView.findViewById(R.id.menuView)
        extraHoursBtn = rootView.findViewById(R.id.extraHoursBtn)
        // Opens the extra-hours screen, titled with the configured label, which is null if the
        // configuration has not loaded.
        extraHoursBtn.setOnClickListener {
            val intent = Intent(context, ClubKTExtraHoursLaborActivity::class.java)
            intent.putExtra("PARAM_TITLE", configuration?.labelExtraHours)
            startActivity(intent)
        }
        // Runs after the views are assigned, because init hands parentLayout and the progress bar
        // to the base class.
        init()
        return rootView
    }

    private fun init(){
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()
        member = mContext?.getMemberInfo(null)
        checkInRepository = LaboralCheckInRepository(MiClubService.create(activity), ClubApplication.getAndContext())
        // With no member, or an empty idMember, nothing is loaded here; onResume still calls
        // getConfig, which only checks that member is non-null.
        val member = member ?: return
        if(TextUtils.isEmpty(member.idMember)) return
        // Member state is requested inside the configuration callback, so setMenuItems finds the
        // configuration already stored after a successful load.
        getConfig { getMemberCheckIn() }
    }

    /**
     * Runs callBack after every response, success or failure; after a failure, configuration keeps
     * its previous value (null on the first load), and setMenuItems then returns early.
     */
    private fun getConfig(callBack: () -> Unit){
        member ?: return
        showLoading(true)
        checkInRepository.getConfigurationExtraHours(object : ResultCallBack<KTServerResponse<LaborCheckInConfigurationExtra>> {
            override fun onResult(result: KTServerResponse<LaborCheckInConfigurationExtra>) {
                showLoading(false)
                if(result.success){
                    result.response?.let {
                        configuration = it
                    }

                }else{
                    result.message?.let { showDialogResponse(it) }
                }
                callBack()
            }
        })
    }

    private fun getMemberCheckIn(){
        showLoading(true)
        checkInRepository.getCheckInLaborUserExtra(object : ResultCallBack<KTServerResponse<LaborCheckInMemberExtraHour>> {
            override fun onResult(result: KTServerResponse<LaborCheckInMemberExtraHour>) {
                showLoading(false)
                // Stops once the fragment is detached, because setMenuItems uses getString and the
                // activity's inflater.
                if (!isAdded) return
                if (result.success) {
                    // Only a non-null response rebuilds the menu; a success with no body leaves
                    // the existing cells as they are.
                    result.response?.let {
                        memberChecking = result.response
                        setMenuItems()
                    }

                } else {
                    result.message?.let { showDialogResponse(it) }
                }
            }
        })

    }

    /**
     * The GPS fields and the intro text come from the configuration before the member-state check,
     * so they are filled even when memberChecking is null; the cells are rebuilt only when both
     * objects are present.
     */
    private fun setMenuItems(){
        showLoading(false)
        labelGpsMandatory = getString(R.string.gps_checking_labor_mandatory)
        val configuration = configuration ?: return
        gpsMandatory = checkShowServiceField(configuration.mandatoryRegisterGPS)
        labelGpsMandatory = configuration.messageMandatoryRegisterGPS ?: getString(R.string.gps_checking_labor_mandatory)
        textIntro.text = configuration.introText
        labelObservations = if(configuration.labelObservations != null) configuration.labelObservations else ""
        val memberChecking = memberChecking ?: return
        // Clearing first keeps each reload, after a check-in or a resume, from adding a second
        // pair of cells.
        menuView.removeAllViews()

        // The entry cell is active when checkShowServiceField accepts the member's entry-icon
        // flag; that flag picks its colour, its icon URL and whether it can be tapped.
        val itemEntry = createMenuItem(true, Utils.checkShowServiceField(memberChecking.extraShiftActiveIconEntry),
            configuration.extraShiftEnterActiveIconUrl,
            configuration.extraShiftEnterInactiveIconUrl,
            configuration.extraShiftConfirmationTextEnter, true)

        menuView.addView(itemEntry)

        val itemExit = createMenuItem(false, Utils.checkShowServiceField(memberChecking.extraShiftActiveIconExit),
            configuration.extraShiftExitActiveIconUrl,
            configuration.extraShiftExitInactiveIconUrl,
            configuration.extraShiftConfirmationTextExit, true)

        menuView.addView(itemExit)

        // Shown only when checkShowServiceField accepts allowShowExtraHours; the label falls back
        // to the extra_hours string through Utils.getStringText.
        extraHoursBtn.visibility = if (Utils.checkShowServiceField(configuration.allowShowExtraHours)) View.VISIBLE else View.GONE
        extraHoursBtn.text = Utils.getStringText(getString(R.string.extra_hours), configuration.labelExtraHours)

    }

    /**
     * Builds one cell from item_check_labor_cell: a background colour chosen by active state, an
     * icon from the active or inactive URL, and, where allowed, a click handler that starts the
     * location check.
     */
    private fun createMenuItem(entry: Boolean, active: Boolean, pathActive: String?, pathInactive: String?, confMsg: String?, isExtraShift: Boolean): LinearLayout {
        val inflater = activity.layoutInflater
        val content = inflater.inflate(R.layout.item_check_labor_cell, null)
        val view = content as LinearLayout
        Utils.setColor(view, colorClub)

        val viewColor = view.findViewById<LinearLayout>(R.id.parentColor)

        val imageCheck = view.findViewById<ImageView>(R.id.image)
        val image: ImageView? = imageCheck
        val progressBar = view.findViewById<ProgressBar>(R.id.progress)
        try{
            // An active cell uses activeColor; an inactive cell, or an active one with no
            // activeColor, uses inactiveColor if it is set. Color.parseColor throws
            // IllegalArgumentException for an unknown string, and the catch below handles it.
            if (active && !TextUtils.isEmpty(configuration?.activeColor)) {
                viewColor.setBackgroundColor(Color.parseColor(configuration?.activeColor))
            } else if (!TextUtils.isEmpty(configuration?.inactiveColor)) {
                viewColor.setBackgroundColor(Color.parseColor(configuration?.inactiveColor))
            }
        } catch (nf: Exception){
            // an invalid color string keeps the default background
        }
        val url = if (active) pathActive else pathInactive;
        // With a null or empty URL, the placeholder is set and the spinner hidden here, because no
        // loading listener will run.
        if(!TextUtils.isEmpty(url)){
            imageCheck.let {
                ImageLoader.getInstance().displayImage(url, image, getOptions(),
                    ClubSimpleImageLoadingListener(progressBar) as ImageLoadingListener)
            }
        } else{
            imageCheck.setImageResource(R.drawable.thumbail_empty)
            progressBar.visibility = View.GONE
        }
        // Cells always respond when allowBlockButtons is off; when it is on, only the active cell
        // gets a listener. For example, after an entry is recorded, if the entry flag turns off,
        // the entry cell can no longer be tapped.
        if (!Utils.checkShowServiceField(configuration?.allowBlockButtons) || active) {
            view.setOnClickListener {
                confirmMessage = confMsg
                bEntry = entry
                checkGPSPosition()
            }
        }
        return view
    }

    /**
     * Sends the stored coordinates as strings; null observations are sent as an empty string.
     */
    private fun setCheckingLabor(isEntry: Boolean, observations: String?, idWorkingPlace : String){
        member ?: return
        showLoading(true)
        checkInRepository.setCheckingLaborExtra(latitude.toString(), longitude.toString(), isEntry, observations
            ?: "", idWorkingPlace,
            object : ResultCallBack<KTServerResponse<Any?>> {
                override fun onResult(result: KTServerResponse<Any?>) {
                    showLoading(false)
                    if(result.success){
                        // A successful response with a null message shows nothing and does not
                        // reload the configuration or state.
                        result.message?.let {
                            showDialogResponse(it)
                            getConfig { getMemberCheckIn() }
                        }
                    } else{
                        result.message?.let { showDialogResponse(it) }
                    }
                }
            })
    }

    private fun checkGPSPosition() {
        startActivityForResult(Utils.getGeoCheckActivity(activity), REQUEST_GPS_CHECK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mIsStateAlreadySaved = false
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_GPS_CHECK) {
            latitude = 0.0
            longitude = 0.0;
            // A cancelled result, or one without data, leaves both coordinates at 0.0; missing
            // extras default to 0.0 as well.
            if (resultCode == Activity.RESULT_OK && data != null) {
                latitude = data.getDoubleExtra("PARAM_LATITUDE", 0.0);
                longitude = data.getDoubleExtra("PARAM_LONGITUDE", 0.0);
            }
            // For example, if GPS is mandatory and the location activity was cancelled, both
            // values are 0.0, so only the message appears and nothing is sent. When GPS is not
            // mandatory, the check-in continues with 0.0 coordinates.
            if (gpsMandatory && latitude == 0.0 && longitude == 0.0) {
                showMessageOneButton(labelGpsMandatory, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                    }

                    override fun doButtonNegative() {
                    }
                }, false)
            } else {
                // With observations allowed, the input dialog takes over confirmation; otherwise a
                // positive answer sends the check-in with null observations and an empty
                // working-place id.
                if(Utils.checkShowServiceField(configuration?.allowObservations)){
                    showInputWorkingLabor()
                } else {
                    confirmMessage?.let { showMessageTwoButton(it, R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            setCheckingLabor(bEntry, null, "")
                        }

                        override fun doButtonNegative() {
                        }

                    }) }
                }

            }
        }
    }

    /**
     * Copies the fields into locals for the dialog; the listener reads bEntry when the user
     * confirms.
     */
    private fun showInputWorkingLabor(){
        val colorClub = colorClub
        val confirmMessage = confirmMessage
        val labelObservations = labelObservations
        // The dialog offers the configured working places as its choices.
        val listWorkPlaces = configuration?.workingPlaces as ArrayList<LaborCheckInWorkingPlace?>
        val allowAddWorkingPlace = Utils.checkShowServiceField(configuration?.allowRegisterWorkPlace)
        val isMandatoryWorkingPlace = Utils.checkShowServiceField(configuration?.mandatoryRegisterWorkPlace)
        val config = configuration
        val fragmentB = InputCheckingLaborDialogFragment.newInstance(colorClub, confirmMessage, labelObservations, "",
            listWorkPlaces, allowAddWorkingPlace, isMandatoryWorkingPlace, config?.labelRegisterWorkPlace, object : InputCheckingLaborDialogFragment.InputCheckingLaborFragmentListener {
                override fun doButtonPositive(observations: String, idWorkingPlace: String) {
                    setCheckingLabor(bEntry, observations, idWorkingPlace)
                }

                override fun doButtonNegative() {
                    //nothing
                }

                override fun showErrorSelectWorkingPlace() {
                    // The error text is the must_select string followed by the configured
                    // working-place label.
                    showDialogResponse(getString(R.string.must_select) + " " + configuration?.labelRegisterWorkPlace)
                }

            })
        val mDialog = fragmentManager
        // The dialog is shown through the activity's fragment manager, and only while this
        // fragment's own fragmentManager is non-null.
        if(mDialog != null && fragmentB != null) (fragmentB).show(activity.fragmentManager, "dialog_working")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object {
        @JvmStatic
        fun newInstance(notiInfo : HashMap<String, Any>): LaborCheckInExtraHoursFragment {
            val fragment = LaborCheckInExtraHoursFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the configuration and member state on every resume, including on return from the
        // extra-hours screen.
        getConfig { getMemberCheckIn() }
    }
}
