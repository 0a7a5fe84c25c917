/*
 * A base Activity that subclasses extend to get a club-colored action bar, a club logo, a set of
 * dialog helpers and a photo/file picking flow built on the multipicker library. onCreate resolves
 * colorClub from the app's ClubContext, and every dialog helper passes that color to its fragment.
 * Picking follows a fixed order. takePictureNew or loadFile records the request and asks for
 * runtime permissions. onRequestPermissionsResult routes a grant to setDialogPhoto or
 * createFilePicker and a denial to rationale dialogs. The picker's result returns through
 * onActivityResult, whose callbacks hand the first chosen item to the empty
 * setCurrentPhotoTakePath/setCurrentFile hooks. mCurrentPhotoTakePath is saved in the instance
 * state so that a camera result can still be processed after the activity is recreated.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities

import android.Manifest
import android.app.ActionBar
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.ClubContext
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity
import clubs.zerotwo.com.miclubapp.dialogs.AlertHtmlTextDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputTextAreaDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputTextAreaDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.DatePickerFragment
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.TimePickerFragment
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage
import clubs.zerotwo.com.miclubapp.fontedViews.ClubRelativeLayout
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.KTDatePickerFragmentRange
import clubs.zerotwo.com.miclubapp.net.SessionManager
import clubs.zerotwo.com.miclubapp.utils.colorizeViews
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.dingo.activities.GalleryPagerActivity
import com.kbeanie.multipicker.api.CacheLocation
import com.kbeanie.multipicker.api.CameraImagePicker
import com.kbeanie.multipicker.api.FilePicker
import com.kbeanie.multipicker.api.ImagePicker
import com.kbeanie.multipicker.api.Picker
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Open so subclasses can override the dialog helpers, the permission request and the picker hooks;
 * most members are open or protected for that reason.
 */
open class KTClubesActivity : Activity() {
    /**
     * Title view inside the custom action bar; it stays null until setupActionBar finds an action
     * bar.
     */
    protected var mTitle: TextViewSFUIDisplayThin? = null
    @JvmField
    protected var parentClubLogo: ImageView? = null
    @JvmField
    protected var parentClubLayout: ViewGroup? = null
    @JvmField
    protected var options: DisplayImageOptions? = null
    @JvmField
    protected var colorClub: String? = null

    @JvmField
    var parentViews: ViewGroup? = null
    @JvmField
    var loading: ProgressBar? = null
    /**
     * Logo URL last resolved by setupClubInfo, either the argument or the context's logo.
     */
    var urlLogo: String? = null
    @JvmField
    protected var mContext: ClubContext? = null

    // Java-style accessors, as the subclasses call them.
    fun getColorClub(): String? = colorClub
    fun getMContext(): ClubContext? = mContext
    fun getOptions(): DisplayImageOptions? = options
    fun getLoading(): ProgressBar? = loading
    fun setLoading(loading: ProgressBar?) { this.loading = loading }
    fun getParentViews(): ViewGroup? = parentViews
    fun setParentViews(parentViews: ViewGroup?) { this.parentViews = parentViews }
    fun setParentClubLayout(parentClubLayout: ViewGroup?) { this.parentClubLayout = parentClubLayout }
    fun setParentClubLogo(parentClubLogo: ImageView?) { this.parentClubLogo = parentClubLogo }

    /**
     * Day-only pattern used by getDateFromString. All five formatters take the default locale and
     * time zone at construction; SimpleDateFormat keeps mutable state, so each instance belongs to
     * this activity.
     */
    var sdf = SimpleDateFormat("yyyy-MM-dd")
    var sdfGMT = SimpleDateFormat("yyyy-MM-dd")
    var hdf = SimpleDateFormat("HH:mm:ss")
    var shdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    var shdfGMT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * While true, showTextAreaInputDialog, showInputDialog and showHtmlTextDialog do not show
     * anything and only set mPendingShowDialog; onRequestPermissionsResult resets it to false.
     */
    protected var mIsStateAlreadySaved: Boolean = false
    /**
     * Set to true when one of those dialog helpers skipped showing because mIsStateAlreadySaved
     * was set.
     */
    var mPendingShowDialog: Boolean = false

    val REQUEST_PERMISSIONS_CALL = 202
    /**
     * Request code for the photo permissions; onRequestPermissionsResult uses it to tell the photo
     * flow from the file flow.
     */
    val REQUEST_PERMISSIONS_FILE_PHOTO_NEW = 204
    /**
     * Request code for the storage permissions of the file flow, used below Android 13 only.
     */
    val REQUEST_PERMISSIONS_FILE = 205
    val INTENT_CALL = 707
    /**
     * Set by loadFile(Int) and takePictureNew so that subclasses can tell which field asked for
     * the file or photo.
     */
    protected var paramFileRequested: Int = 0
    protected var paramPhotoRequested: Int = 0
    /**
     * Modes for request_file_photo_dialog: 0 asks camera-or-device in a dialog, 1 opens the camera
     * directly, 2 opens the gallery directly; setDialogPhoto branches on them.
     */
    protected var CODE_FILE_PHOTO_DEFAULT = 0
    protected var CODE_CAMERA_PHOTO = 1
    protected var CODE_GALLERY_PHOTO = 2
    protected var request_file_photo_dialog =
        CODE_FILE_PHOTO_DEFAULT


    /**
     * Requested on Android 13 (TIRAMISU) and later; onRequestPermissionsResult looks only at the
     * result for the first entry.
     */
    var PERMISSIONS_FILE_PHOTO_13 = arrayOf<String>(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.CAMERA

    )

    /**
     * Requested below Android 13; as above, only the first entry's result decides the branch
     * taken.
     */
    var PERMISSIONS_FILE_PHOTO = arrayOf<String>(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA

    )

    /**
     * Storage-only set for the file flow below Android 13; its first entry is the one checked for
     * a rationale.
     */
    var PERMISSIONS_STORAGE = arrayOf<String>(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    var PERMISSIONS_CALL = arrayOf(
        Manifest.permission.CALL_PHONE
    )

    var phone: String = ""

    /**
     * Order matters: options and colorClub must exist before any subclass calls setupClubInfo or a
     * dialog helper, so subclasses call super.onCreate first.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        options = DisplayImageOptions.Builder().showImageOnLoading(R.drawable.thumbail_loading)
            .showImageForEmptyUri(R.drawable.thumbail_empty)
            .showImageOnFail(R.drawable.thumbail_empty)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build()
        // The cast throws ClassCastException if the application object is not a ClubApplication.
        var application = (this.application as ClubApplication)
        mContext = application.getContext()

        if (mContext != null) {
            colorClub = mContext!!.getColorApp(application)
        }

        // Restores the camera output path written in onSaveInstanceState, so onActivityResult can
        // reinitialize a fresh camera picker with it.
        if (savedInstanceState != null) {
            mCurrentPhotoTakePath = savedInstanceState.getString("mCurrentPhotoTakePath")
        }

        // Registers this activity with the session manager; onDestroy removes it, so the two calls
        // stay paired.
        SessionManager.getInstance().addActivity(this);
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without this, a recreated activity would lose the path returned by
        // cameraPicker.pickImage and could not reinitialize the picker for the camera result.
        outState.putString("mCurrentPhotoTakePath", mCurrentPhotoTakePath)
    }

    protected override fun onDestroy() {
        super.onDestroy()
        SessionManager.getInstance().removeActivity(this);
    }

    /**
     * Replaces the action bar's title area with the club-colored custom layout; it does nothing
     * when the window has no action bar. The flag only changes the arrow image's visibility, while
     * the click listener on the surrounding LinearLayout is always set.
     */
    protected open fun setupActionBar(showUpBakBbutton: Boolean) {
        val actionBar = this.actionBar
        if (actionBar != null) {
            actionBar.setIcon(ColorDrawable(resources.getColor(R.color.transparent)))
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            val inflater = LayoutInflater.from(this)
            val customView = inflater.inflate(R.layout.action_bar_title, null)
            // The cast assumes the root of action_bar_title is a ClubRelativeLayout.
            val viewExt = customView as ClubRelativeLayout
            viewExt.setClubColor(colorClub)

            mTitle = viewExt.findViewById(R.id.title_text)
            // Uses the Activity's own title, so subclasses set the title before calling this.
            mTitle?.setText(title)
            mTitle?.setClubColor(colorClub)
            val back = viewExt.findViewById<ClubImage>(R.id.backImage)
            val butonBack = viewExt.findViewById<LinearLayout>(R.id.back)
            back.setClubColor(colorClub)
            back.visibility = if (showUpBakBbutton) View.VISIBLE else View.GONE

            butonBack.setOnClickListener { onBackPressed() }
            actionBar.customView = viewExt
        }
    }

    /**
     * Resolves the logo URL: a non-null argument wins, and null falls back to the context's logo.
     * An empty string is kept as given, so "" becomes urlLogo "" with length 0 and nothing is
     * displayed. setupActionBar always runs last.
     */
    protected open fun setupClubInfo(showUpBakBbutton: Boolean, _urlLogo: String?) {
        var _urlLogo = _urlLogo
        if (parentClubLayout != null) {
            colorizeViews(this, parentClubLayout!!)
        }

        if (_urlLogo == null) {
            if (mContext != null) {
                _urlLogo = mContext!!.getLogoApp(applicationContext)
            }
        }

        urlLogo = _urlLogo
        // An empty then-branch means the logo load is skipped when the view or the URL is missing.
        if (parentClubLogo == null || urlLogo == null || urlLogo!!.length <= 0) {
        } else {
            ImageLoader.getInstance().displayImage(urlLogo, parentClubLogo, options, null)
        }
        setupActionBar(showUpBakBbutton)
    }

    /**
     * true shows the progress bar and hides the content; false does the reverse.
     */
    fun showLoading(load: Boolean) {

        if (loading != null && parentViews != null) {
            if (load) {
                loading?.visibility = View.VISIBLE
                parentViews?.visibility = View.GONE

            } else {
                loading?.visibility = View.GONE
                parentViews?.visibility = View.VISIBLE

            }
        }

    }

    /**
     * The second button label id and dialog type are both 0 here, against 1 in the two-button
     * helpers. isCancelable is set even when fragmentManager was null and nothing was shown.
     */
    fun showMessageOneButton(
        messageString: String,
        @StringRes messageButton1: Int,
        @NonNull listener: AlertMessageDialogFragmentListener,
        cancelable: Boolean = true
    ) {
        val dialog = AlertMessageDialogFragment.newInstance(
            colorClub,
            messageString, messageButton1,
            0, 0,
            listener
        )
        if (fragmentManager != null) {
            dialog.show(fragmentManager, "dialog_one")
        }
        dialog.isCancelable = cancelable
    }

    /**
     * The same one-button dialog with a listener that ignores both callbacks, for plain notices.
     */
    fun showMessageOneButton(
        messageString: String,
        @StringRes messageButton1: Int,
        cancelable: Boolean = true
    ) {
        val dialog = AlertMessageDialogFragment.newInstance(
            colorClub,
            messageString, messageButton1,
            0, 0,
            object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                }

                override fun doButtonNegative() {
                }
            }
        )
        if (fragmentManager != null) {
            dialog.show(fragmentManager, "dialog_one")
        }
        dialog.isCancelable = cancelable
    }

    /**
     * Two buttons labelled by string resources; type 1 and the tag "dialog_two" separate it from
     * the one-button dialog.
     */
    fun showMessageTwoButton(
        messageString: String, messageButton1: Int,
        messageButton2: Int, listener: AlertMessageDialogFragmentListener,
        cancelable: Boolean = true
    ) {
        val dialog = AlertMessageDialogFragment.newInstance(
            colorClub,
            messageString, messageButton1, messageButton2, 1,
            listener
        )
        if (fragmentManager != null) {
            dialog.show(fragmentManager, "dialog_two")
        }
        dialog.isCancelable = cancelable
    }


    /**
     * Open variant taking literal button labels; it null-checks the returned dialog before showing
     * it and before setting cancelability.
     */
    open fun showMessageTwoButton(
        messageString: String?,
        messagePositiveButton: String?,
        messageNegativeButton: String?,
        listener: AlertMessageDialogFragmentListener?,
        cancelable: Boolean = true
    ) {
        val dialog = AlertMessageDialogFragment.newInstance(
            colorClub,
            messageString, messagePositiveButton,
            messageNegativeButton,
            1,
            listener
        )
        if (fragmentManager != null && dialog != null) {
            dialog.show(fragmentManager, "dialog_two_string")
        }
        if (dialog != null) {
            dialog.isCancelable = cancelable
        }
    }

    /**
     * Image dialog with one button: the second label is null and the two-button flag is false.
     * Nothing happens while colorClub is null.
     */
    fun showMessageImage(
        messageHtmlString: String, buttonText: String,
        @DrawableRes srcImage: Int,
        listener: AlertImagenTextDialogFragment.AlertImageDialogFragmentListener,
        cancelable: Boolean = true
    ) {
        if (colorClub != null) {

            var dialog = AlertImagenTextDialogFragment.newInstance(
                colorClub!!,
                messageHtmlString,
                buttonText,
                srcImage,
                null,
                false,
                listener
            )
            if (fragmentManager != null) {
                dialog.show(fragmentManager, "dialog_one_image")
            }
            if (dialog != null) {
                dialog.isCancelable = cancelable
            }
        }
    }

    /**
     * Same as showMessageImage but passes button2Text and true; it shares the tag
     * "dialog_one_image".
     */
    fun showMessageImageTwoButtons(
        messageHtmlString: String, buttonText: String, button2Text: String,
        @DrawableRes srcImage: Int,
        listener: AlertImagenTextDialogFragment.AlertImageDialogFragmentListener,
        cancelable: Boolean = true
    ) {
        if (colorClub != null) {

            var dialog = AlertImagenTextDialogFragment.newInstance(
                colorClub!!,
                messageHtmlString,
                buttonText,
                srcImage,
                button2Text,
                true,
                listener
            )
            if (fragmentManager != null) {
                dialog.show(fragmentManager, "dialog_one_image")
            }
            if (dialog != null) {
                dialog.isCancelable = cancelable
            }
        }
    }

    /**
     * The options parameter shadows the image-loading field of the same name; selected is the
     * index preselected in the list.
     */
    fun showListChoiceDialog(
        options: Array<out String?>, selected: Int, title: String,
        listener: SingleChoiceDialogFragment.SingleChoiceFragmentListener, cancelable: Boolean = true
    ) {
        val dialog = SingleChoiceDialogFragment.newInstance(title, options, selected, listener)
        if (fragmentManager != null && dialog != null) {
            dialog.show(fragmentManager, "singlechoicepicker")
        }
        if (dialog != null) {
            dialog.isCancelable = cancelable
        }
    }

    /**
     * The result arrives in onRequestPermissionsResult with intentStart as its request code;
     * subclasses may override this to intercept every request made here.
     */
    protected open fun requestGeneralPermissions(permissions: Array<String>, intentStart: Int) {
        ActivityCompat.requestPermissions(this, permissions, intentStart)
    }

    /**
     * Default mode: after the grant, setDialogPhoto shows the camera-or-device dialog.
     */
    open fun takePictureNew(paramPhoto: Int) {
        this.paramPhotoRequested = paramPhoto;
        this.request_file_photo_dialog = CODE_FILE_PHOTO_DEFAULT
        askPhotosPermissons();
    }

    /**
     * requestType is one of the CODE_* modes; for example CODE_GALLERY_PHOTO (2) opens the gallery
     * picker straight after the grant.
     */
    open fun takePictureNew(paramPhoto: Int, requestType: Int) {
        this.paramPhotoRequested = paramPhoto;
        this.request_file_photo_dialog = requestType;
        askPhotosPermissons();
    }

    /**
     * Both branches use the same request code, so onRequestPermissionsResult handles them alike
     * and picks the rationale permission by SDK version.
     */
    fun askPhotosPermissons() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestGeneralPermissions(
                PERMISSIONS_FILE_PHOTO_13,
                REQUEST_PERMISSIONS_FILE_PHOTO_NEW
            )
        } else {
            requestGeneralPermissions(
                PERMISSIONS_FILE_PHOTO,
                REQUEST_PERMISSIONS_FILE_PHOTO_NEW
            )
        }
    }


    /**
     * Shows a DatePickerFragment created with false and no max date; all three picker helpers use
     * the tag "timePicker".
     */
    open fun showTimePickerDialog(@Nullable listener: DateDialogFragmentListener?) {
        var dialog = DatePickerFragment.newInstance(false, listener)
        if (fragmentManager != null && dialog != null) {
            dialog.show(fragmentManager, "timePicker")
        }
    }

    /**
     * Same fragment created with true and maxdate.
     */
    open fun showTimePickerDialogWithBeforeAllow(
        @Nullable listener: DateDialogFragmentListener?,
        maxdate: Date?
    ) {
        var dialog = DatePickerFragment.newInstance(true, listener, maxdate)
        if (fragmentManager != null && dialog != null) {
            dialog.show(fragmentManager, "timePicker")
        }
    }

    /**
     * Date picker bounded by mindate and maxDate through KTDatePickerFragmentRange.
     */
    open fun showTimePickerDialogWithRange(
        mindate: Date?,
        @Nullable maxDate: Date?,
        @Nullable listener: DateDialogFragmentListener?
    ) {
        var dialog = KTDatePickerFragmentRange.newInstance(listener, mindate, maxDate)
        if (fragmentManager != null && dialog != null) {
            dialog.show(fragmentManager, "timePicker")
        }
    }

    /**
     * null or "" returns null at once; unparseable text prints the stack trace and returns null.
     * DateFormat.parse(String) need not consume the whole string, so trailing text after a valid
     * yyyy-MM-dd date is ignored.
     */
    open fun getDateFromString(sDate: String?): Date? {
        if (TextUtils.isEmpty(sDate)) {
            return null
        }

        try {
            return sdf.parse(sDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The listener goes in through setFieldListener before show, under the tag "hourPicker".
     */
    open fun showHourPickerDialog(@Nullable listener: TimeDialogFragmentListener?) {
        val newFragment = TimePickerFragment()
        newFragment.setFieldListener(listener)
        newFragment.show(fragmentManager, "hourPicker")
    }

    /**
     * The dialog is built only when the state is not yet saved; otherwise the request is dropped
     * and only mPendingShowDialog records it.
     */
    open fun showTextAreaInputDialog(
        messageString: String?, @Nullable defaultValueText: String?,
        messageButton1: String?, messageButton2: String?,
        @Nullable listener: AlertInputTextAreaDialogFragmentListener?
    ) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true
        } else {
            var dialog = AlertInputTextAreaDialogFragment.newInstance(
                colorClub, messageString,
                messageButton1,
                messageButton2,
                listener, defaultValueText
            )

            if (fragmentManager != null && dialog != null) {
                dialog.show(fragmentManager, "dialog_textarea_input")
            }
        }
    }

    /**
     * Single-line input with one button from a string resource; buttonIntern is handed to the
     * fragment unchanged. It is deferred under the same rule as the text area dialog.
     */
    open fun showInputDialog(
        messageString: String?, @Nullable defaultValueText: String?,
        @StringRes messageButton1: Int, @Nullable listener: AlertInputDialogFragmentListener?,
        @Nullable buttonIntern: String?
    ) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true
        } else {
            var dialog = AlertInputDialogFragment.newInstance(
                colorClub, messageString,
                messageButton1,
                listener, defaultValueText, buttonIntern
            )
            if (fragmentManager != null && dialog != null) {
                dialog.show(fragmentManager, "dialog_input")
            }
        }
    }

    /**
     * HTML message with up to two buttons, under the same deferral rule.
     */
    open fun showHtmlTextDialog(
        htmlText: String?,
        messageButton1: String?,
        @Nullable messageButton2: String?,
        @Nullable listener: AlertMessageDialogFragmentListener?
    ) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true
        } else {
            var dialog = AlertHtmlTextDialogFragment.newInstance(
                colorClub, htmlText, messageButton1,
                messageButton2,
                listener
            )
            if (fragmentManager != null && dialog != null) {
                dialog.show(fragmentManager, "dialog_html")
            }
        }
    }

    /**
     * Each callback is created lazily, at most once, and reused by every picker instance made
     * afterwards.
     */
    var cameraPickerCallBack: ImagePickerCallback? = null
    var imagePickerCallBack: ImagePickerCallback? = null
    var filePickerCallBack: FilePickerCallback? = null

    /**
     * Each create* call replaces these with fresh instances; onActivityResult rebuilds one only
     * when it is null.
     */
    var imagePicker: ImagePicker? = null
    var cameraPicker: CameraImagePicker? = null
    var filePicker: FilePicker? = null
    /**
     * Output path returned by cameraPicker.pickImage; it survives recreation through the saved
     * instance state.
     */
    var mCurrentPhotoTakePath: String? = null

    /**
     * Runs after the photo permission is granted; an unknown mode value does nothing.
     */
    open fun setDialogPhoto() {
        if (request_file_photo_dialog == CODE_FILE_PHOTO_DEFAULT) {
            showDialogPictureNew()
        }

        if (request_file_photo_dialog == CODE_CAMERA_PHOTO) {
            createCameraPhoto()
        }

        if (request_file_photo_dialog == CODE_GALLERY_PHOTO) {
            createImagePicker()
            imagePicker!!.pickImage()
        }
    }

    /**
     * Records which field asked for the file, then starts the permission step.
     */
    open fun loadFile(paramFile: Int) {
        this.paramFileRequested = paramFile;
        askFilesPermissons()
    }


    /**
     * Keeps the previous paramFileRequested.
     */
    open fun loadFile() {
        askFilesPermissons()
    }

    /**
     * From Android 13 on, no storage permission is requested and the picker opens at once. Below
     * that, the picker opens from onRequestPermissionsResult after the grant.
     */
    fun askFilesPermissons() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            createFilePicker()
        } else {
            requestGeneralPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_FILE)
        }
    }

    /**
     * Positive opens the camera; negative opens the device gallery.
     */
    open fun showDialogPictureNew() {
        val title = getString(R.string.activity_file_msg_select)
        showMessageTwoButton(
            title, R.string.activity_file_photo, R.string.activity_file_device,
            object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    createCameraPhoto();
                }

                override fun doButtonNegative() {

                    createImagePicker()
                    imagePicker!!.pickImage();
                }
            }
        )
    }

    /**
     * Positions map as 0 camera, 1 gallery, 2 file. For example, choosing 1 calls
     * takePictureNew(param, 2), then the permission request, then setDialogPhoto, which opens the
     * gallery. Cancel does nothing.
     */
    open fun setDialogSelectFileOrImage(paramPhotoFileRequested: Int) {
        val choices: Array<String> =
            arrayOf(
                getString(R.string.activity_file_photo),
                getString(R.string.activity_file_device),
                getString(R.string.activity_file_select)

            )
        val title = getString(R.string.activity_file_msg_select)

        showListChoiceDialog(
            choices, 0, title,
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                    if (posSelected == 0) {
                        takePictureNew(paramPhotoFileRequested, CODE_CAMERA_PHOTO);
                    }

                    if (posSelected == 1) {
                        takePictureNew(paramPhotoFileRequested, CODE_GALLERY_PHOTO);
                    }

                    if (posSelected == 2) {
                        loadFile(paramPhotoFileRequested)
                    }
                }

                override fun onCancel() {
                }
            }

        )
    }


    /**
     * CAMERA is checked on its own because onRequestPermissionsResult only looks at the first
     * result. On Android 13 that is READ_MEDIA_IMAGES, so CAMERA can be denied while the flow
     * still reaches here.
     */
    open fun createCameraPhoto() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showDialogResponse(getString(R.string.storage_permissons_general_dennied))
            return
        }
        createCameraPicker()
        mCurrentPhotoTakePath = cameraPicker!!.pickImage();
    }


    /**
     * Builds and configures the picker without launching it; callers call pickImage afterwards.
     */
    open fun createImagePicker() {
        imagePicker = ImagePicker(this);
        imagePicker!!.setCacheLocation(CacheLocation.INTERNAL_APP_DIR);
        if (imagePickerCallBack == null) {
            createGalleryPickerCallBack()
        }
        imagePicker!!.setImagePickerCallback(imagePickerCallBack);
    }

    /**
     * Unlike the image and camera builders, this one also launches the picker.
     */
    open fun createFilePicker() {
        filePicker = FilePicker(this);
        filePicker!!.setCacheLocation(CacheLocation.INTERNAL_APP_DIR);
        if (filePickerCallBack == null) {
            createFilePickerCallBack()
        }

        filePicker!!.setFilePickerCallback(filePickerCallBack);
        filePicker!!.pickFile();
    }

    /**
     * Builds the camera picker without launching it; createCameraPhoto launches it, and
     * onActivityResult only submits to it.
     */
    open fun createCameraPicker() {
        cameraPicker = CameraImagePicker(this);
        cameraPicker!!.setCacheLocation(CacheLocation.INTERNAL_APP_DIR);
        if (cameraPickerCallBack == null) {
            createCameraPickerCallBack()
        }
        cameraPicker!!.setImagePickerCallback(cameraPickerCallBack);
    }

    /**
     * Only the first image is forwarded; an empty list and errors are ignored.
     */
    open fun createCameraPickerCallBack() {
        cameraPickerCallBack = object : ImagePickerCallback {
            override fun onImagesChosen(images: List<ChosenImage>) {
                if (images.size > 0) {
                    val image = images[0]
                    setCurrentPhotoTakePath(image)
                }
            }

            override fun onError(message: String) {
            }
        }
    }


    /**
     * Same first-image rule as the camera callback, for gallery picks.
     */
    open fun createGalleryPickerCallBack() {
        imagePickerCallBack = object : ImagePickerCallback {
            override fun onImagesChosen(images: List<ChosenImage>) {
                if (images.size > 0) {
                    val image = images[0]
                    setCurrentPhotoTakePath(image)
                }
            }

            override fun onError(message: String) {
            }
        }
    }

    /**
     * Forwards only the first chosen file; an empty list and errors are ignored.
     */
    open fun createFilePickerCallBack() {
        filePickerCallBack = object : FilePickerCallback {
            override fun onFilesChosen(list: List<ChosenFile>) {
                if (list.size > 0) {
                    var file = list[0]
                    setCurrentFile(file)
                }
            }

            override fun onError(s: String) {

            }

        }
    }

    /**
     * Empty hook that subclasses override to receive the chosen camera or gallery image.
     */
    protected open fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {
    }

    /**
     * Empty hook that subclasses override to receive the chosen file.
     */
    protected open fun setCurrentFile(file: ChosenFile?) {

    }

    protected open fun showFileRequested() {

    }

    /**
     * response must be non-null, since !! throws NullPointerException otherwise; the OK button
     * does nothing more.
     */
    protected open fun showDialogResponse(response: String?) {
        showMessageOneButton(response!!, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {
            }

            override fun doButtonNegative() {
            }
        })

    }

    /**
     * Delegates with an empty title.
     */
    open fun showIntentList(
        activity: Activity?, values: Array<String>?, paramIdForReturn: String?,
        requestCode: Int
    ) {
        showIntentList(activity, values, paramIdForReturn, requestCode, "")
    }

    /**
     * Opens the list activity from Utils and always asks it to show the title; its result comes
     * back through onActivityResult under requestCode.
     */
    open fun showIntentList(
        activity: Activity?, values: Array<String>?, paramIdForReturn: String?,
        requestCode: Int, title: String?
    ) {
        val intent: Intent = Utils.getResultListActivity(this)
        intent.putExtra("VALUES_PARAM", values)
        intent.putExtra("PARAM_ID_FOR_RESULT", paramIdForReturn)
        intent.putExtra("PARAM_SHOW_TITLE", true)
        intent.putExtra("PARAM_TITLE", title)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Opens the gallery viewer on a single image at index 0 with an empty caption; a null or empty
     * URL does nothing.
     */
    open fun startIntentPhotoDetail(urlPhoto: String?) {
        if (TextUtils.isEmpty(urlPhoto)) {
            return
        }
        val data = arrayOf<String?>(
            urlPhoto
        )
        val subtitle = arrayOf<String?>("")
        val intent = Intent(this, GalleryPagerActivity::class.java)
        intent.putExtra("IMAGES_PARAMETER", data)
        intent.putExtra("TEXTS_PARAMETER", subtitle)
        intent.putExtra("INDEX_PARAMETER", 0)
        intent.putExtra("TITLE_PARAMETER", getString(R.string.title_detail_element))
        startActivity(intent)
    }

    /**
     * Subclasses must call super so the photo and file flows continue. An empty grantResults (an
     * interrupted request) is ignored, and only index 0 decides between grant and denial.
     */
    @CallSuper
    override fun onRequestPermissionsResult(
        permsRequestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        mIsStateAlreadySaved = false
        if (permsRequestCode == REQUEST_PERMISSIONS_FILE_PHOTO_NEW) {
            if (grantResults.size > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setDialogPhoto()

                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // The permission checked for a rationale is the first entry of
                    // ClubesActivity's array matching the SDK version.
                    val mainPermission = ClubesActivity.PERMISSIONS_FILE_PHOTO[0]
                    val currentPermission: String

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        currentPermission = ClubesActivity.PERMISSIONS_FILE_PHOTO_13[0]
                    } else {
                        currentPermission = mainPermission
                    }
                    // A rationale is shown when the user has denied before without blocking
                    // further prompts. OK asks again and Cancel shows the general denial message;
                    // with no rationale, the denial message appears directly.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            currentPermission
                        )
                    ) {
                        val message = getString(R.string.storage_permissons_dennied_rattionale)
                        showMessageTwoButton(
                            message, R.string.dialog_ok,
                            R.string.dialog_cancel,
                            object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {
                                    askPhotosPermissons();
                                }

                                override fun doButtonNegative() {
                                    showDialogResponse(getString(R.string.storage_permissons_general_dennied))
                                }
                            }
                        )
                    } else {
                        showDialogResponse(getString(R.string.storage_permissons_general_dennied))
                    }
                }
            }
        } else if (permsRequestCode == REQUEST_PERMISSIONS_FILE) {
            if (grantResults.size > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createFilePicker()

                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // Same pattern for storage, but the retry requests PERMISSIONS_STORAGE
                    // directly and denial uses a different message.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            this.PERMISSIONS_STORAGE[0]
                        )
                    ) {
                        val message = getString(R.string.storage_permissons_dennied_rattionale)
                        showMessageTwoButton(message, R.string.dialog_ok,
                            R.string.dialog_cancel,
                            object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {
                                    requestGeneralPermissions(
                                        PERMISSIONS_STORAGE,
                                        REQUEST_PERMISSIONS_FILE
                                    )
                                }

                                override fun doButtonNegative() {
                                    showDialogResponse(getString(R.string.storage_permissons_dennied))
                                }
                            })
                    } else {
                        showDialogResponse(getString(R.string.storage_permissons_dennied))
                    }
                }
            }
        }
    }

    /**
     * Handles only RESULT_OK. After recreation the picker fields are null, so they are rebuilt
     * before submit, which delivers the result to the callbacks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Request codes used by the multipicker library: image device, camera, file
            if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                if (imagePicker == null) {
                    createImagePicker()
                }
                imagePicker!!.submit(data)
            }

            if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                // A new camera picker does not know its output path, so it is reinitialized with
                // the restored one; an existing picker already has it.
                if (cameraPicker == null) {
                    createCameraPicker()
                    cameraPicker!!.reinitialize(mCurrentPhotoTakePath);
                }
                cameraPicker!!.submit(data);
            }

            if (requestCode == Picker.PICK_FILE) {
                // Built inline rather than through createFilePicker, because that method would
                // also launch pickFile again.
                if (filePicker == null) {
                    filePicker = FilePicker(this)
                    filePicker!!.setCacheLocation(CacheLocation.INTERNAL_APP_DIR)
                    if (filePickerCallBack == null) {
                        createFilePickerCallBack()
                    }
                    filePicker!!.setFilePickerCallback(filePickerCallBack)
                }
                filePicker!!.submit(data)
            }
        }
    }

    /**
     * The dialog carries a raw message and three literal button labels; cancelability is set only
     * when the dialog was actually shown.
     */
    fun showMessageThreeButton(
        messageStringRaw: String,
        button1: String,
        button2: String,
        button3: String,
        listener: AlertMessageThreeDialogFragmentListener,
        cancelable: Boolean = true
    ) {

        var dialog = AlertMessageThreeDialogFragment.newInstance(
            colorClub,
            messageStringRaw,
            button1,
            button2,
            button3,
            listener
        )

        if (fragmentManager != null && dialog != null) {
            dialog.show(fragmentManager, "dialog_three_string")
            dialog.isCancelable = cancelable
        }
    }
}
