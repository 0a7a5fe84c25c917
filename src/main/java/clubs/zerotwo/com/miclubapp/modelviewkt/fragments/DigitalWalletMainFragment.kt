/*
 * Shows a digital wallet screen with the balance in a header and four buttons: recharge, change
 * PIN, movements and extracts, all tinted with the club color. onCreateView binds the views and
 * wires the buttons, then init builds the repository. init fetches the configuration, and
 * setupConfig applies labels and visibility, starts the realtime listener and loads wallet info
 * for updateWalletInfo to render. A Firebase listener on the member's active request opens a
 * confirm dialog for each pending request. The user's answer is posted back and the wallet is
 * reloaded. The listener is attached in onResume and removed in onStop.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletChangePinActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletExtractsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletMovementsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletRechargeActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalleStatusResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletInfoResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletStatusRT
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dialogs.DigitalWalletConfirmPayDialog
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories.DigitalWalletRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class DigitalWalletMainFragment : KTBaseFragment() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var parentHeader: CardView
    private lateinit var headerTitle: TextView
    private lateinit var valueMoney: TextView
    private lateinit var headerReloadsText: TextView
    private lateinit var headerBonusText: TextView

    private lateinit var rechargeWalletBtn: RelativeLayout
    private lateinit var rechargeImage: ImageView
    private lateinit var rechargeWalletBtnText: TextView
    private lateinit var rechargeImageArrow: ImageView

    private lateinit var changePinBtn: RelativeLayout
    private lateinit var changePinImage: ImageView
    private lateinit var changePinBtnText: TextView
    private lateinit var changePinImageArrow: ImageView

    private lateinit var movementsBtn: RelativeLayout
    private lateinit var movementsImage: ImageView
    private lateinit var movementsBtnText: TextView
    private lateinit var movementsImageArrow: ImageView

    private lateinit var extractsBtn: RelativeLayout
    private lateinit var extractsImage: ImageView
    private lateinit var extractsBtnText: TextView
    private lateinit var extractsImageArrow: ImageView

    private lateinit var repository: DigitalWalletRepository
    /**
     * Read from mContext in init; while it is null, initRealTimeDatabase sets up no listener.
     */
    private var mMember: ClubMember? = null
    /**
     * Stays null until getConfiguration succeeds with a body. Every read goes through ?., so
     * setupConfig and updateWalletInfo still run on null and pass null to the Utils helpers.
     */
    private var configuration: DigitalWalletConfiguration? = null
    /**
     * Null until the first successful getWalletInfo; while null, updateWalletInfo shows 0.0 for
     * all three amounts.
     */
    private var walletInfo: DigitalWalletInfoResponse? = null
    /**
     * Holds the confirm dialog of the latest pending request. It is replaced each time
     * showDialogResponseStatusWallet builds a new one and is dismissed when a different request
     * arrives.
     */
    private var statusAlertDialog: DigitalWalletConfirmPayDialog? = null

    /**
     * Shared instance from DigitalWalletModuleContext.getInstance(); configuration and walletInfo
     * are copied into it after each successful fetch, so code holding the same instance sees the
     * latest values.
     */
    private var moduleContext: DigitalWalletModuleContext? = null
    /**
     * Matched in onActivityResult to tell the recharge screen's result apart from others.
     */
    private val RECHARGE_ACTIVITY_REQUEST_CODE = 77

    /**
     * Set only by initRealTimeDatabase, so it stays null when realtime is off or its preconditions
     * fail, and startListeningDB then does nothing.
     */
    private var mPostReference: DatabaseReference? = null
    /**
     * Non-null only while attached; stopListeningDB nulls it after removal, so repeated stops are
     * no-ops.
     */
    private var mPostListener: ValueEventListener? = null
    /**
     * Id of the request whose dialog was last opened. It is set after a successful status fetch
     * and cleared when that fetch fails.
     */
    internal var currentRequestId: String? = null

    companion object {
        @JvmStatic
        fun newInstance(): DigitalWalletMainFragment {
            val fragment = DigitalWalletMainFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * All lateinit views must be bound before init runs, because init tints them and setupConfig
     * writes to them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_digital_wallet, container, false)

        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)

        parentHeader = view.findViewById(R.id.parentHeader)
        headerTitle = view.findViewById(R.id.headerTitle)
        valueMoney = view.findViewById(R.id.valueMoney)
        headerReloadsText = view.findViewById(R.id.headerReloadsText)
        headerBonusText = view.findViewById(R.id.headerBonusText)

        rechargeWalletBtn = view.findViewById(R.id.rechargeWalletBtn)
        rechargeImage = view.findViewById(R.id.rechargeImage)
        rechargeWalletBtnText = view.findViewById(R.id.rechargeWalletBtnText)
        rechargeImageArrow = view.findViewById(R.id.rechargeImageArrow)

        changePinBtn = view.findViewById(R.id.changePinBtn)
        changePinImage = view.findViewById(R.id.changePinImage)
        changePinBtnText = view.findViewById(R.id.changePinBtnText)
        changePinImageArrow = view.findViewById(R.id.changePinImageArrow)

        movementsBtn = view.findViewById(R.id.movementsBtn)
        movementsImage = view.findViewById(R.id.movementsImage)
        movementsBtnText = view.findViewById(R.id.movementsBtnText)
        movementsImageArrow = view.findViewById(R.id.movementsImageArrow)

        extractsBtn = view.findViewById(R.id.extractsBtn)
        extractsImage = view.findViewById(R.id.extractsImage)
        extractsBtnText = view.findViewById(R.id.extractsBtnText)
        extractsImageArrow = view.findViewById(R.id.extractsImageArrow)

        // Only recharge uses startActivityForResult, so only its RESULT_OK return triggers a
        // balance refresh.
        rechargeWalletBtn.setOnClickListener {
            val intent = Intent(activity, DigitalWalletRechargeActivity::class.java)
            startActivityForResult(intent, RECHARGE_ACTIVITY_REQUEST_CODE)
        }
        changePinBtn.setOnClickListener { startActivity(Intent(activity, DigitalWalletChangePinActivity::class.java)) }
        movementsBtn.setOnClickListener { startActivity(Intent(activity, DigitalWalletMovementsActivity::class.java)) }
        extractsBtn.setOnClickListener { startActivity(Intent(activity, DigitalWalletExtractsActivity::class.java)) }

        // Must follow the findViewById calls above, since init touches every bound view.
        init()

        return view
    }

    private fun init() {
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()

        // Passing null to getMemberInfo; the result is what initRealTimeDatabase uses for the
        // Firebase path.
        mMember = mContext?.getMemberInfo(null)
        repository = DigitalWalletRepository(
            MiClubService.create(activity),
            ClubApplication.getAndContext()
        )
        moduleContext = DigitalWalletModuleContext.getInstance()

        // colorClub is parsed once per call here; the same color tints the button background, its
        // icon and its arrow for each of the four buttons.
        rechargeWalletBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        rechargeImage.setColorFilter(Color.parseColor(colorClub))
        rechargeImageArrow.setColorFilter(Color.parseColor(colorClub))

        changePinBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        changePinImage.setColorFilter(Color.parseColor(colorClub))
        changePinImageArrow.setColorFilter(Color.parseColor(colorClub))

        movementsBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        movementsImage.setColorFilter(Color.parseColor(colorClub))
        movementsImageArrow.setColorFilter(Color.parseColor(colorClub))

        extractsBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        extractsImage.setColorFilter(Color.parseColor(colorClub))
        extractsImageArrow.setColorFilter(Color.parseColor(colorClub))

        // setupConfig runs in the callback even when the fetch fails, so the labels and visibility
        // get applied either way. The updateWalletInfo call just below runs right away with null
        // walletInfo, showing zeros until real data arrives.
        getConfiguration { setupConfig() }
        updateWalletInfo()
    }

    /**
     * The callback runs after success or failure, but not if the fragment is detached by then. A
     * success with a null body keeps the previous configuration; a failure with a message shows it
     * in a dialog.
     */
    private fun getConfiguration(callback: () -> Unit) {
        showLoading(true)
        repository.getConfiguration(object : ResultCallBack<KTServerResponse<DigitalWalletConfiguration>> {
            override fun onResult(value: KTServerResponse<DigitalWalletConfiguration>) {
                // Stops the UI update and the callback chain once the fragment is detached, so no
                // views or getString are touched without a host.
                if (!isAdded) return
                showLoading(false)
                if (value.success) {
                    val configuration = value.response
                    if (configuration != null) {
                        this@DigitalWalletMainFragment.configuration = configuration
                        moduleContext?.configuration = configuration
                    }
                } else {
                    val message = value.message
                    if (message != null) {
                        showDialogResponse(message)
                    }
                }
                callback.invoke()
            }
        })
    }

    /**
     * Each label is built by Utils.getStringText from a bundled default string and the server
     * text. A button is set GONE when Utils.checkShowServiceField returns true for its hide flag,
     * and VISIBLE otherwise.
     */
    internal fun setupConfig() {
        rechargeWalletBtnText.text = Utils.getStringText(getString(R.string.dw_recharge_wallet), configuration?.textRechargeWallet)
        changePinBtnText.text = Utils.getStringText(getString(R.string.dw_change_pin), configuration?.textModifyPin)
        movementsBtnText.text = Utils.getStringText(getString(R.string.dw_see_my_movements), configuration?.textViewMovements)
        extractsBtnText.text = Utils.getStringText(getString(R.string.dw_see_extracts), configuration?.textViewMyExtracts)

        rechargeWalletBtn.visibility = if (Utils.checkShowServiceField(configuration?.hideRechargeWallet)) View.GONE else View.VISIBLE
        changePinBtn.visibility = if (Utils.checkShowServiceField(configuration?.hideModifyPin)) View.GONE else View.VISIBLE
        movementsBtn.visibility = if (Utils.checkShowServiceField(configuration?.hideViewMovements)) View.GONE else View.VISIBLE
        extractsBtn.visibility = if (Utils.checkShowServiceField(configuration?.hideViewMyExtracts)) View.GONE else View.VISIBLE

        // Runs only after the configuration fetch, because initRealTimeDatabase needs
        // configuration.allowRealTime.
        initRealTimeDatabase()
        getWalletInfo { updateWalletInfo() }
    }

    private fun initRealTimeDatabase() {
        // All four conditions must hold. For example, with userType X and idMember 42, the
        // listener watches requests/X-42/active-request.
        if (configuration != null && mContext != null && mMember != null && configuration?.allowRealTime?.checkShowServiceField() == true) {
            val database =  FirebaseDatabase.getInstance().reference.child("requests")
            mPostReference = database.child("${mContext?.userType}-${mMember?.idMember}").child("active-request")
            // While not resumed, onResume attaches the listener instead.
            if (isResumed) startListeningDB()
        }
    }

    /**
     * Same flow as getConfiguration: skipped when detached, stores the body in the field and
     * moduleContext on success, shows the message on failure, then always invokes the callback.
     */
    private fun getWalletInfo(callback: () -> Unit) {
        showLoading(true)
        repository.getDigitalWallet(object : ResultCallBack<KTServerResponse<DigitalWalletInfoResponse>> {
            override fun onResult(value: KTServerResponse<DigitalWalletInfoResponse>) {
                if (!isAdded) return
                showLoading(false)
                if (value.success) {
                    val walletInfo = value.response
                    if (walletInfo != null) {
                        this@DigitalWalletMainFragment.walletInfo = walletInfo
                        moduleContext?.walletInfo = walletInfo
                    }
                } else {
                    val message = value.message
                    if (message != null) {
                        showDialogResponse(message)
                    }
                }
                callback.invoke()
            }
        })
    }

    /**
     * Amounts fall back to 0.0 when walletInfo is null, and showDecimal comes from the
     * configuration flag. In each line only the label is bold. For an 8-character label, the text
     * is label, then ": ", then the amount, and the span covers indices 0 to 8, because indexOf
     * finds the label at the start of the builder.
     */
    internal fun updateWalletInfo() {
        val showDecimal = Utils.checkShowServiceField(configuration?.showDecimal)
        headerTitle.text = getString(R.string.dw_total_available)
        valueMoney.text = Utils.getPriceValue(walletInfo?.totalAvailableValue ?: 0.0, showDecimal)

        val myRecharges = getString(R.string.dw_my_recharge)
        val myRechargesValue = Utils.getPriceValue(walletInfo?.totalRechargeValue ?: 0.0, showDecimal)
        val myRechargesBuilder = SpannableStringBuilder()
        myRechargesBuilder.append(myRecharges).append(": ").append(myRechargesValue)
        myRechargesBuilder.setSpan(StyleSpan(Typeface.BOLD), myRechargesBuilder.indexOf(myRecharges), myRechargesBuilder.indexOf(myRecharges) + myRecharges.length, 0)
        headerReloadsText.text = myRechargesBuilder

        val myBonus = getString(R.string.dw_bonus)
        val myBonusValue = Utils.getPriceValue(walletInfo?.totalBonusValue ?: 0.0, showDecimal)
        val myBonusBuilder = SpannableStringBuilder()
        myBonusBuilder.append(myBonus).append(": ").append(myBonusValue)
        myBonusBuilder.setSpan(StyleSpan(Typeface.BOLD), myBonusBuilder.indexOf(myBonus), myBonusBuilder.indexOf(myBonus) + myBonus.length, 0)
        headerBonusText.text = myBonusBuilder
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, or a cancelled recharge, leave the balance as it is.
        if (requestCode == RECHARGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            getWalletInfo { updateWalletInfo() }
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with onResume, so the Firebase listener only runs while the fragment is visible.
        stopListeningDB()
    }

    /**
     * Removes the listener and nulls it so that a second call does nothing. Exceptions are printed
     * and swallowed.
     */
    private fun stopListeningDB() {
        try {
            if (mPostReference != null && mPostListener != null) {
                mPostReference?.removeEventListener(mPostListener!!)
                mPostListener = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // If mPostReference is not set yet because the configuration is still loading, this
        // returns early, and initRealTimeDatabase attaches the listener later if the fragment is
        // still resumed.
        startListeningDB()
    }

    private fun startListeningDB() {
        // Called first so that at most one listener is attached to the reference, even if this
        // runs again.
        stopListeningDB()
        if (mPostReference == null) return
        try {
            // Create new mPostListener and add it for post updates
            mPostListener = object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    try {
                        // Firebase maps the node to DigitalWalletStatusRT and gives null when the
                        // node is empty; showDialogStatusWallet ignores null.
                        val status = dataSnapshot.getValue(DigitalWalletStatusRT::class.java)
                        showDialogStatusWallet(status)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    Log.w("FB:MICLUB", "loadPost:onCancelled", databaseError.toException())
                    // A cancelled listener only logs and shows a toast; it is not re-attached
                    // until the next onResume.
                    showMessageToastLong(this@DigitalWalletMainFragment, "Failed to load post.")
                }
            }
            mPostReference?.addValueEventListener(mPostListener!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A snapshot for a different request dismisses any open dialog first. Only pending_response
     * goes on to fetch details and open a dialog; any other status does nothing more. Example:
     * current "A", pending "B" arrives, A's dialog is dismissed, B's status is fetched, and on
     * success currentRequestId becomes "B".
     */
    private fun showDialogStatusWallet(statusRT: DigitalWalletStatusRT?) {
        if (statusRT == null) return
        val requestId = statusRT.request_id
        val status = statusRT.status
        if (currentRequestId != null && currentRequestId != requestId) {
            statusAlertDialog?.dismiss()
        }
        if (status == "pending_response") {
            // The dialog for this request is still showing, so it is not opened again.
            if (requestId == currentRequestId && statusAlertDialog?.isAdded == true) return
            showLoading(true)
            repository.getRTStatusWallet(requestId, object : ResultCallBack<KTServerResponse<DigitalWalleStatusResponse>> {
                override fun onResult(value: KTServerResponse<DigitalWalleStatusResponse>) {
                    showLoading(false)
                    if (value.success) {
                        // Set before the dialog is built, so a repeat snapshot for the same
                        // request finds a match while the dialog is added and is skipped.
                        currentRequestId = requestId
                        showDialogResponseStatusWallet(value.response) { actionUserResponse ->
                            setWalletResponse(actionUserResponse, requestId)
                        }
                    } else {
                        val message = value.message
                        if (message != null) {
                            showDialogResponse(message)
                        }
                        // Clearing the id lets the next snapshot for the same request try the
                        // fetch again.
                        currentRequestId = null
                    }
                }
            })
        }
    }

    /**
     * Sends the user's accept or decline for the request. Any message from the server is shown,
     * whether or not the call succeeded. The balance is then reloaded, since an accepted payment
     * changes it.
     */
    internal fun setWalletResponse(actionUserResponse: Boolean, requestId: String) {
        repository.setRTStatusWallet(requestId, actionUserResponse, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                val message = value.message
                if (message != null) {
                    showDialogResponse(message)
                }
                getWalletInfo { updateWalletInfo() }
            }
        })
    }

    /**
     * With a null response no dialog is shown and the callback never fires, so no answer is sent
     * for that request. A non-empty reference is shown as the localized reference label, a colon
     * and the value, e.g. reference 123 becomes label:123.
     */
    private fun showDialogResponseStatusWallet(response: DigitalWalleStatusResponse?, callback: (Boolean) -> Unit) {
        if (response == null) return

        val title = response.title
        val description = response.description
        val value = response.value
        val reference =
            if (response.reference != null && response.reference!!.isNotEmpty()) getString(R.string.dw_reference)+":"+response.reference else "${response.reference}"
        statusAlertDialog = DigitalWalletConfirmPayDialog.newInstance(colorClub, title, description, value, reference,
            object : DigitalWalletConfirmPayDialog.DWPayDialogListener {
                override fun onResponse(response: Boolean) {
                    callback(response)
                }
            })
        // The dialog is only shown when a fragmentManager is available. It is made non-cancelable,
        // so back press or an outside touch cannot close it, and the user must answer through its
        // buttons, which feed the callback.
        if (fragmentManager != null) {
            statusAlertDialog?.show(fragmentManager, "dialog_two")
        }
        statusAlertDialog?.setCancelable(false)
    }
}
