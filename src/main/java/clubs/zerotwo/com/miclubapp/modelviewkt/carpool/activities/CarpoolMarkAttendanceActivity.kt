/*
 * Lets the user mark which passengers of one carpool trip attended and send that attendance to the
 * server. onCreate binds the views, reads the trip details from intent extras, attaches an adapter
 * to the shared listPassengers, and then loads the trip's passengers through CarpoolRepository.
 * Tapping a row flips that passenger's selected flag in place. The confirm button opens a
 * two-button dialog with ConfirmAttendanceListener. setListPassengersAttendance is internal and
 * uploads the same list, so whatever selection flags the list holds at that moment are what gets
 * saved.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.carpool.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.carpool.adapters.CarpoolAttendanceAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.carpool.dataApi.CarpoolPassenger
import clubs.zerotwo.com.miclubapp.modelviewkt.carpool.repositories.CarpoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext

class CarpoolMarkAttendanceActivity : KTClubesActivity() {

    /**
     * Intent extra keys. A caller must supply all four, because onCreate reads each with !! and
     * throws a NullPointerException if any is missing.
     */
    object Const {
        const val ID_TRIP     = "ID_TRIP"
        const val ORIGIN_PLACE= "ORIGIN_PLACE"
        const val DESTINY_PLACE  = "DESTINY_PLACE"
        const val DATE_TRIP   = "DATE_TRIP"
    }



    lateinit var parentLayout : ViewGroup
    lateinit var recyclerOptions: RecyclerView
    lateinit var noDataText : TextView
    lateinit var originPlace : TextView
    lateinit var destinyPlace : TextView
    lateinit var datePlace : TextView
    lateinit var introLabel : TextView
    lateinit var confirmBtn : Button


    private var adapterOptions : CarpoolAttendanceAdapter? = null
    /**
     * This one list instance is handed to the adapter, so every change goes through clear and
     * addAll on it, followed by notifyDataSetChanged.
     */
    private val listPassengers : MutableList<CarpoolPassenger> = mutableListOf()

    lateinit var repository : CarpoolRepository
    private var idTrip : String? = null
    private var originPlaceLabel : String = ""
    private var destinyPlaceLabel : String = ""
    private var dateTrip : String = ""
    private var introductionLabel : String = ""

    lateinit var config : CarpoolConfig
    var mMember : ClubMember? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the views already exist while the base
        // class's onCreate runs.
        setContentView(R.layout.activity_carpool_mark_attendance)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        recyclerOptions = findViewById(R.id.recyclerOptions)
        noDataText = findViewById(R.id.noDataFoundText)

        originPlace = findViewById(R.id.originPlace)
        destinyPlace = findViewById(R.id.destinyPlace)
        datePlace = findViewById(R.id.date)
        introLabel = findViewById(R.id.introLabel)
        confirmBtn = findViewById(R.id.confirmButton)

        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))

        setParentViews(parentLayout)

        setParentClubLayout(parentLayout)
        setupClubInfo(true, null)

        config = CarpoolModuleContext.getInstance().config
        mMember = mContext?.getMemberInfo(null)
        repository = CarpoolRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // The !! makes idTrip non-null from here on, so the idTrip?.let block below always starts
        // the fetch.
        idTrip = intent.getStringExtra(Const.ID_TRIP)!!
        originPlaceLabel = intent.getStringExtra(Const.ORIGIN_PLACE)!!
        destinyPlaceLabel = intent.getStringExtra(Const.DESTINY_PLACE)!!
        dateTrip = intent.getStringExtra(Const.DATE_TRIP)!!
        config?.let {
            introductionLabel = it.labelIntroMarkattendance
        }

        setVisuals()
        setAdapter()

        idTrip?.let {
            getListPassengers()
        }



        confirmBtn.setOnClickListener{
            // With no passengers loaded there is nothing to confirm, so no dialog opens.
            if (listPassengers.isEmpty()) return@setOnClickListener

            showMessageTwoButton(
                    getString(R.string.carpool_mark_attendance_confirm),
                    R.string.confirm_button,
                    R.string.cancel_button,
                    ConfirmAttendanceListener(this)
            )
        }
    }

    /**
     * Exactly one of the list and the no-data text is visible: true shows the list, false shows
     * the text.
     */
    private fun showContent(set : Boolean){
        recyclerOptions.visibility = if (set) View.VISIBLE else View.GONE
        noDataText.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun setVisuals(){

        this.originPlace.text = originPlaceLabel
        this.destinyPlace.text = destinyPlaceLabel
        this.datePlace.text = dateTrip

        // An empty intro label from the config hides the view instead of leaving a blank gap.
        this.introLabel.visibility = if (introductionLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
        this.introLabel.text = introductionLabel

    }

    private fun setAdapter(){
        listPassengers.clear()
        // Selection lives on the CarpoolPassenger objects themselves. Toggling one here changes
        // the very object that setListPassengersAttendance later sends, and the whole list is
        // redrawn.
        adapterOptions = CarpoolAttendanceAdapter(listPassengers, object : CarpoolAttendanceAdapter.OnClickAttendanceListener{
            override fun clickOnParent(passenger: CarpoolPassenger) {
                passenger.selected = !passenger.selected
                adapterOptions?.notifyDataSetChanged()
            }
        })

        recyclerOptions.adapter = adapterOptions
    }

    private fun getListPassengers(){
        showLoading(true)
        repository.getTripPassengersList(this.idTrip!!, object : ResultCallBack<KTServerResponse<List<CarpoolPassenger>>> {
            override fun onResult(value: KTServerResponse<List<CarpoolPassenger>>) {
                showLoading(false)
                if (value.success){
                    // A successful reply with a null response changes nothing except hiding the
                    // loader.
                    value.response?.let { listAttendance ->
                        showContent(listAttendance.isEmpty().not())
                        // takeUnless returns null for an empty list, so clear runs only when there
                        // is something to remove. Either way the list ends up empty before the new
                        // data is added.
                        listPassengers.takeUnless { it.isNullOrEmpty() }?.apply {
                            this.clear()
                        }

                        if (listAttendance.isNullOrEmpty().not()){
                            listAttendance.forEach {
                                // Each passenger's selection is seeded from the server's data
                                // before display, so previously saved attendance shows as already
                                // selected.
                                it.setIsSelectedFromServer()
                            }
                            listPassengers.addAll(listAttendance)
                            adapterOptions?.notifyDataSetChanged()
                        }
                    }
                }else{
                    // On failure the list is hidden, and the server's message is shown only if one
                    // came back.
                    showContent(false)
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    internal fun setListPassengersAttendance(){
        showLoading(true)
        // Every loaded passenger is sent, selected or not, so the server receives both attended
        // and not-attended states.
        repository.setListPassengerAttendance(listPassengers, object : ResultCallBack<KTServerResponse<Any?>> {
            override fun onResult(value: KTServerResponse<Any?>) {
                showLoading(false)
                if (value.success){
                    value.message?.let {
                        // Success is confirmed only through the server's message. If the message
                        // is null, no dialog appears and AttendanceSavedListener is never
                        // attached.
                        showMessageOneButton(it, R.string.dialog_ok, AttendanceSavedListener(this@CarpoolMarkAttendanceActivity), false)
                    }
                }else{
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

}
