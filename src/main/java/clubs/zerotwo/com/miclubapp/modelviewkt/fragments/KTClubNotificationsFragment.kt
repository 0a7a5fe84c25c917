/*
 * Shows the member's club notifications in a list and lets the user open them, mark them read, and
 * delete them either one at a time or by multiple selection. onCreateView binds the views and
 * wires the mode toggle and bulk-delete button, then init builds the repository, registers with
 * BadgeNotificationManager and loads the list when the member has an id. Every load replaces the
 * contents of the shared notifications list that the adapter displays, then refreshes the adapter.
 * Tapping a row stores it in readKTNotification and marks it read on the server;
 * onFinishedNotificationReads later reloads and may open a link or pass the row to the host
 * activity.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.notifications.adapters.KTNotificationAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.notifications.dataApi.KTNotification
import clubs.zerotwo.com.miclubapp.modelviewkt.notifications.dataApi.KTNotificationServer
import clubs.zerotwo.com.miclubapp.modelviewkt.notifications.repositories.NotificationsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.notifications.BadgeNotificationManager
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification

class KTClubNotificationsFragment : KTBaseFragment(), BadgeNotificationManager.OnNotificationInteractionListener {

    /**
     * Set in onAttach, which throws if the host activity does not implement
     * OnFragmentInteractionListener.
     */
    private var mListener: OnFragmentInteractionListener? = null
    /**
     * Handed to the adapter in setListAdapter; it is cleared and refilled in place and never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private val notifications: MutableList<KTNotification> = mutableListOf()

    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var recyclerNotifications: RecyclerView
    private lateinit var adapterNotifications: KTNotificationAdapter
    private lateinit var multipleSelectionBtn: LinearLayout
    private lateinit var multipleSelectionBtnText: TextView
    private lateinit var noDataFoundText: TextView
    private lateinit var deleteSelectionBtn: Button

    private var mMember: ClubMember? = null
    /**
     * Last tapped row; setReadNotification sends it and onFinishedNotificationReads later uses it
     * to decide on a link or navigation.
     */
    private var readKTNotification: KTNotification? = null
    private lateinit var repository: NotificationsRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_club_notifications_new, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        recyclerNotifications = view.findViewById(R.id.recyclerNotifications)
        multipleSelectionBtn = view.findViewById(R.id.multipleSelectionBtn)
        multipleSelectionBtnText = view.findViewById(R.id.multipleSelectionBtnText)
        noDataFoundText = view.findViewById(R.id.noDataFoundText)
        deleteSelectionBtn = view.findViewById(R.id.deleteSelectionBtn)

        // Switching mode clears every selection and sets each row's own delete-by-one flag
        // to the fragment's new mode, so the rows and the bottom button stay in the same mode.
        multipleSelectionBtn.setOnClickListener {
            // Each row gets the inverse of the current mode: from single mode (true), every row
            // gets deleteByOne = false, matching the fragment's value after the flip below.
            for (notif in notifications) {
                notif.selected = false
                notif.deleteByOne = !deleteByOne
            }
            adapterNotifications.notifyDataSetChanged()

            // Flipped only after the loop, because the loop needs the old value.
            deleteByOne = !deleteByOne
            updateVisuals()
        }

        deleteSelectionBtn.setOnClickListener {
            // The confirmation only appears when at least one row is selected; otherwise a
            // must-select message is shown.
            if (checkData()) {
                showMessageTwoButton(
                    resources.getString(R.string.sure_delete_notifications),
                    R.string.dialog_ok,
                    R.string.cancel_button,
                    DeleteSelectedConfirmListener(this)
                )
            } else {
                showDialogResponse(getString(R.string.must_select_one_notification))
            }
        }

        // Runs after every view field above is assigned, because init uses parentLayout,
        // mServiceProgressView and deleteSelectionBtn.
        init()

        return view
    }

    private fun init() {
        setParentClubLayout(parentLayout)
        setParentViews(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()
        // The adapter is created and the list loaded only when this member exists with a non-empty
        // idMember.
        mMember = mContext?.getMemberInfo(null)
        // Registered here and removed in onDestroy, so the badge manager can call back into this
        // fragment while it exists.
        BadgeNotificationManager.getInstance().addListener(this)
        val apiService = MiClubService.create(activity)
        repository = NotificationsRepository(
            apiService,
            ClubApplication.getAndContext()
        )

        // Matches the default single-delete mode, so the bulk delete button starts hidden.
        deleteSelectionBtn.visibility = if (deleteByOne) View.GONE else View.VISIBLE
        if (mMember != null && !TextUtils.isEmpty(mMember!!.idMember)) {
            setListAdapter()
            getNotifications()
        }
    }

    /**
     * true shows the list and the mode button; false shows only the no-data text.
     */
    fun showContent(status: Boolean) {
        recyclerNotifications.visibility = if (status) View.VISIBLE else View.GONE
        noDataFoundText.visibility = if (status) View.GONE else View.VISIBLE
        multipleSelectionBtn.visibility = if (status) View.VISIBLE else View.GONE
    }

    /**
     * true means each row is deleted through its own delete icon; false means rows are checked and
     * removed together with deleteSelectionBtn.
     */
    var deleteByOne = true

    fun updateVisuals() {
        deleteSelectionBtn.visibility = if (deleteByOne) View.GONE else View.VISIBLE
        // The button offers "select" while in single mode and "cancel" while in multiple-selection
        // mode.
        multipleSelectionBtnText.text = getString(if (deleteByOne) R.string.select else R.string.cancel)
    }

    private fun checkData(): Boolean {
        // Returns at the first selected row; an empty list returns false.
        for (notif in notifications) {
            if (notif.selected) {
                return true
            }
        }
        return false
    }

    private fun setListAdapter() {
        adapterNotifications =
            KTNotificationAdapter(notifications, object : KTNotificationAdapter.OnClickNotificationListener {
                override fun onClickNotification(notification: KTNotification) {
                    // Stored before the call because setReadNotification reads this field rather
                    // than a parameter.
                    readKTNotification = notification
                    setReadNotification()
                }

                override fun onClickCheckBox(notification: KTNotification) {
                    // Toggles the flag that checkData and setDeleteNotification later read.
                    notification.selected = !notification.selected
                    adapterNotifications.notifyDataSetChanged()
                }

                override fun onClickDeleteIcon(notification: KTNotification) {
                    showMessageTwoButton(
                        resources.getString(R.string.sure_delete),
                        R.string.dialog_ok,
                        R.string.cancel_button,
                        DeleteNotificationConfirmListener(notification, this@KTClubNotificationsFragment)
                    )
                }
            })
        recyclerNotifications.adapter = adapterNotifications
    }

    private fun setReadNotification() {
        // Leaves without showing the spinner when detached or when no row was tapped.
        if (activity == null) {
            return
        }
        if (readKTNotification == null) {
            return
        }
        showLoading(true)

        var sendNotificationReceiver = false

        // The repository takes a list, so the single tapped row is wrapped in one.
        val readKTNotifications = mutableListOf<KTNotification>().apply {
            add(readKTNotification!!)
        }

        for (ktNotification in readKTNotifications) {
            // Example: type "GENERAL" with idModule "5" sets the flag (case is ignored), as does
            // type "Event" with an empty idModule; the loop stops at the first match.
            if (ktNotification.type.equals("General", ignoreCase = true) ||
                TextUtils.isEmpty(ktNotification.idModule)) {
                sendNotificationReceiver = true
                break
            }
        }
        repository.setReadNotification(readKTNotifications, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(response: KTServerResponse<Any>) {
                showLoading(false)
                val message = response.message
                // On success the list is fetched again through NotificationReadRefreshCallback; on
                // failure the badge manager is told directly, with false and null as its last two
                // arguments.
                if (response.success) {
                    repository.getNotifications(
                        NotificationReadRefreshCallback(
                            message,
                            sendNotificationReceiver
                        ))
                } else {
                    BadgeNotificationManager.getInstance().setKotlinNotificationRead(
                        message,
                        sendNotificationReceiver,
                        false,
                        null
                    )
                }
            }
        })
    }

    internal fun getNotifications() {
        // The spinner turns off in the callback whatever the outcome.
        showLoading(true)
        repository.getNotifications(object : ResultCallBack<KTServerResponse<List<KTNotificationServer>>> {
            override fun onResult(response: KTServerResponse<List<KTNotificationServer>>) {
                showLoading(false)

                if (response.success) {
                    // This local shadows the field, hence the qualified this@ on the next lines.
                    val notifications = response.response
                    // A null payload leaves the list and visibility unchanged; an empty one shows
                    // the no-data text and clears the list.
                    if (notifications != null) {
                        showContent(notifications.isNotEmpty())
                        this@KTClubNotificationsFragment.notifications.clear()
                        for (notificationResponse in notifications) {
                            this@KTClubNotificationsFragment.notifications.add(notificationResponse.convertToKTNotification())
                        }
                        adapterNotifications.notifyDataSetChanged()
                    }

                } else {
                    val message = response.message
                    // A failure without a message shows nothing.
                    if (message != null) {
                        showMessageOneButton(
                            message, R.string.dialog_ok,
                            NotificationsErrorDialogListener(this@KTClubNotificationsFragment),
                            false
                        )
                    }
                }
            }
        })
    }

    internal fun setDeleteNotification() {
        // Selected rows are collected and unselected before the request, so the selection is gone
        // even if deletion fails; the rows stay in the list until the next reload.
        val deleteNotifications = mutableListOf<KTNotification>()

        for (notification in notifications) {
            if (notification.selected) {
                deleteNotifications.add(notification)
                notification.selected = false
            }
        }
        // With nothing selected, no request is sent and no spinner is shown.
        if (deleteNotifications.isNotEmpty()) {
            showLoading(true)
            repository.setDeleteNotifications(
                deleteNotifications,
                object: ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(response: KTServerResponse<Any>) {
                        showLoading(false)
                        val message = response.message
                        // Any non-null message is shown on both success and failure.
                        if (message != null) {
                            showMessageOneButton(
                                message, R.string.dialog_ok,
                                DeleteNotificationsErrorListener(this@KTClubNotificationsFragment), false
                            )
                        }
                    }
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BadgeNotificationManager.getInstance().removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume when the member has an id, so the first display also loads once
        // from init.
        if (mMember != null && !TextUtils.isEmpty(mMember!!.idMember)) {
            getNotifications()
        }
    }

    interface OnFragmentInteractionListener {
        fun onNotificationSelected(notification: ClubNotification?)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is OnFragmentInteractionListener) {
            mListener = activity
        } else {
            throw RuntimeException("$activity must implement OnFragmentInteractionListener")
        }
    }

    override fun onFinishedNotificationReads(textResponse: String) {
        // The dialog needs a non-empty text and an attached fragment, but the reload below runs
        // either way.
        if (!TextUtils.isEmpty(textResponse)) {
            if (isAdded) {
                showDialogResponse(textResponse)
            }
        }
        getNotifications()
        var shouldNavigate = false
        // Local copy of the field so the null check below can smart-cast it.
        val readKTNotification = readKTNotification
        if (readKTNotification != null) {
            // Example: idModule "12" navigates; "0" or an empty id does not.
            if (!TextUtils.isEmpty(readKTNotification.idModule) && readKTNotification.idModule != "0") {
                shouldNavigate = true
            }
            // A general row with a link opens it, and if it also has a module id such as "3" the
            // host activity is notified as well.
            if (readKTNotification.type.equals("general", ignoreCase = true)) {
                if (!TextUtils.isEmpty(readKTNotification.link)) {
                    readKTNotification.link?.let { showURL(it) }
                }
            }
        }

        // The host receives the row converted to the ClubNotification type that its interface
        // expects.
        if (mListener != null && shouldNavigate && readKTNotification != null) {
            mListener!!.onNotificationSelected(readKTNotification.convertToJavaClubNotification())
        }
    }

    override fun onFinishedLoadNotifications(notifications: Int) {

    }

    fun showURL(url: String) {
        // Opens the URL with an ACTION_VIEW intent, letting the system pick the handling app.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        @JvmStatic
        fun newInstance(): KTClubNotificationsFragment {
            val fragment = KTClubNotificationsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
