/*
 * A base fragment for club screens that gives subclasses shared club styling, a loading toggle,
 * themed dialogs, analytics logging, and flows for picking a photo or file that go through runtime
 * permissions. Media flows start at takePictureNew or loadFile, go through requestPermissions and
 * onRequestPermissionsResult, then launch a picker whose result comes back in onActivityResult and
 * reaches the subclass through setCurrentPhotoTakePath or setCurrentFile. onCreate must run before
 * setupClubInfo or any dialog, because it fills mApplication, mContext and the image options those
 * methods read. The camera photo path survives recreation through the saved instance state.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.Manifest
import android.app.Activity
import android.app.DialogFragment
import android.app.Fragment
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.ClubContext
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity
import clubs.zerotwo.com.miclubapp.dialogs.AlertHtmlTextDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.DatePickerFragment
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.utils.colorizeViews
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.google.firebase.analytics.FirebaseAnalytics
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

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/***
 *  Super clase de fragments kotlin
 */

open class KTBaseFragment : Fragment() {

    //Club Propieties
    @JvmField
    var mProgressView: View? = null
    /**
     * Container swapped with the loading spinner by showLoading.
     */
    @JvmField
    var parentViews: ViewGroup? = null
    /**
     * Layout handed to colorizeViews in setupClubInfo when not null.
     */
    @JvmField
    var parentClubLayout: ViewGroup? = null
    /**
     * Logo view filled from urlLogo by setupClubInfo; left empty when the view or the URL is
     * missing.
     */
    var parentClubLogo: ImageView? = null
    /**
     * Spinner toggled by showLoading; if it or parentViews is null, showLoading does nothing.
     */
    @JvmField
    var loading: ProgressBar? = null
    /**
     * The getter is renamed on the JVM because a Kotlin getter named getColorClub would clash with
     * the explicit getColorClub() declared below.
     */
    @get:JvmName("colorClubValue")
    var colorClub: String? = null
        protected set
    /**
     * Number shown and dialled by showDialogCall; a null value makes that method show nothing.
     */
    var phone: String? = ""
    /**
     * Built in onCreate and reused by setupClubInfo; it stays null until onCreate has run.
     */
    @JvmField
    protected var options: DisplayImageOptions? = null

    //Dialog fragment
    @JvmField
    var mIsStateAlreadySaved = false
    /**
     * Set by showInputDialog when it skips showing a dialog because mIsStateAlreadySaved is true.
     */
    var mPendingShowDialog = false

    //Club Data
    var urlLogo: String? = null
    /**
     * Mode values for request_file_photo_dialog, read by setDialogPhoto: 1 opens the camera, 2
     * opens the gallery, 0 offers the choice in a dialog.
     */
    private var CODE_CAMERA_PHOTO = 1
    private var CODE_GALLERY_PHOTO = 2
    private var CODE_FILE_PHOTO_DEFAULT = 0
    /**
     * Assigned in onCreate from the application; setupClubInfo dereferences it with !! and throws
     * if called earlier.
     */
    @JvmField
    protected var mContext: ClubContext? = null
    protected var mApplication: ClubApplication? = null

    // Java-style accessors, as the subclasses call them.
    fun getColorClub(): String? = colorClub
    fun getMContext(): ClubContext? = mContext
    fun getOptions(): DisplayImageOptions? = options
    fun setLoading(loading: ProgressBar?) { this.loading = loading }
    fun setParentViews(parentViews: ViewGroup?) { this.parentViews = parentViews }
    fun setParentClubLayout(parentClubLayout: ViewGroup?) { this.parentClubLayout = parentClubLayout }
    fun setMProgressView(mProgressView: View?) { this.mProgressView = mProgressView }
    fun setMIsStateAlreadySaved(saved: Boolean) { mIsStateAlreadySaved = saved }

    //Code Photo Request
    protected var paramPhotoRequested:Int = 0
    protected var paramFileRequested:Int = 0

    //file
    var filePicker: FilePicker? = null
    /**
     * Built lazily by createFilePickerCallBack; it passes only the first chosen file to
     * setCurrentFile.
     */
    var filePickerCallBack: FilePickerCallback? = null

    //selecc image or Picture
    var imagePicker: ImagePicker? = null

    //callbacks picker
    var imagePickerCallBack: ImagePickerCallback? = null
    /**
     * Camera and gallery callbacks are kept apart, but both hand the first image to
     * setCurrentPhotoTakePath.
     */
    var cameraPickerCallBack: ImagePickerCallback? = null
    var cameraPicker: CameraImagePicker? = null
    /**
     * Path returned when the camera picker starts, saved in onSaveInstanceState so a recreated
     * fragment can call reinitialize before it submits the camera result.
     */
    var mCurrentPhotoTakePath: String? = null

    //code photo request
    private var request_file_photo_dialog = CODE_FILE_PHOTO_DEFAULT

    /**
     * Call only after onCreate, with the view fields already assigned; views that are still null
     * are skipped, not styled.
     */
    protected fun setupClubInfo() {
        colorClub = mContext!!.getColorApp(mApplication)
        urlLogo = mContext!!.getLogoApp(mApplication)

        //colors
        if (parentClubLayout != null) {
            colorizeViews(this@KTBaseFragment, this.parentClubLayout!!)
        }

        //images
        if (parentClubLogo != null) {
            if (!TextUtils.isEmpty(urlLogo)) {
                ImageLoader.getInstance().displayImage(urlLogo, parentClubLogo, options, null)
            }
        }
    }

    //Loading
    fun showLoading(load:Boolean){
        // Both views must be set; the spinner and the content are always shown one at a time,
        // never together.
        if(this.loading!=null && this.parentViews!=null){
            if(load){
                this.loading?.visibility = View.VISIBLE
                this.parentViews?.visibility = View.GONE
            }
            else{
                this.loading?.visibility = View.GONE
                this.parentViews?.visibility = View.VISIBLE
            }
        }
    }

    //Dialogs
    fun showDialogResponse(messageString:String) {
        // Same tag as showMessageOneButton, so a manager lookup by "dialog_one" cannot tell the
        // two apart.
        val oneButtonDialog = AlertMessageDialogFragment.newInstance(colorClub,messageString,R.string.dialog_ok, 0, 0, null) as DialogFragment?
        if(this.fragmentManager!=null) {
            oneButtonDialog!!.show(this.fragmentManager!!, "dialog_one")
        }
        oneButtonDialog!!.isCancelable = true
    }

    /** A message under a title, with an OK button. */
    fun showMessage(title: String, message: String) {
        if (this.fragmentManager != null) {
            // The title is wrapped in bold HTML and put above the message with a line break, so
            // both must already be safe as HTML text.
            AlertHtmlTextDialogFragment.newInstance(colorClub, "<b>$title</b><br/>$message", getString(R.string.dialog_ok), null, null)
                    .show(this.fragmentManager!!, "dialog_html")
        }
    }

    fun showMessageOneButton(messageString: String, messageButton1: Int, listener: AlertMessageDialogFragmentListener, cancelable: Boolean = true) {
        // Differs from showMessageTwoButton only in passing 0 for the second button id and 0 for
        // the flag after it.
        val oneButtonDialog = AlertMessageDialogFragment.newInstance(colorClub,messageString,messageButton1, 0, 0,listener) as DialogFragment?
        if(this.fragmentManager!=null) {
            oneButtonDialog!!.show(this.fragmentManager!!, "dialog_one")
        }
        oneButtonDialog!!.isCancelable = cancelable
    }

    fun showMessageTwoButton(messageString:String, messageButton1:Int, messageButton2:Int, listener:AlertMessageDialogFragmentListener, cancelable:Boolean = true) {
        // Button ids are string resources; listener gets doButtonPositive for the first and
        // doButtonNegative for the second.
        val twoButtonsDialog = AlertMessageDialogFragment.newInstance(colorClub,messageString,messageButton1, messageButton2, 1,listener) as DialogFragment
        if(this.fragmentManager!=null) {
            twoButtonsDialog.show(this.fragmentManager!!, "dialog_two")
        }
        twoButtonsDialog.isCancelable = cancelable
    }

    fun showMessageThreeButton(messageString:String, messageButton1:String, messageButton2:String,messageButton3:String, listener:AlertMessageThreeDialogFragmentListener, cancelable:Boolean = true) {
        // Unlike the other variants, button labels here are plain strings, not resource ids, and
        // cancelability is set only when the dialog was shown.
        val threeButtonsDialog = AlertMessageThreeDialogFragment.newInstance(colorClub,messageString,messageButton1, messageButton2,messageButton3,listener) as DialogFragment?
        if(this.fragmentManager!=null && threeButtonsDialog!=null) {
            threeButtonsDialog.show(this.fragmentManager!!, "dialog_three_string")
            threeButtonsDialog.isCancelable = cancelable
        }

    }

    fun showMessageImage(messageHtmlString:String,buttonText:String,srcImage: Int,listener: AlertImagenTextDialogFragment.AlertImageDialogFragmentListener ,cancelable:Boolean = true) {

        // With no club colour loaded, no dialog is built and the listener is never called.
        if(this.colorClub!=null) {
            val fragmentShow = AlertImagenTextDialogFragment.newInstance(this.colorClub!!, messageHtmlString, buttonText, srcImage, null, false, listener) as DialogFragment
            if(this.fragmentManager!=null) {
                fragmentShow.show(this.fragmentManager, "dialog_one_image")
            }
            if (fragmentShow != null) {
                fragmentShow.isCancelable = cancelable
            }
        }

    }

    fun showMessageImageTwoButtons(messageHtmlString:String,buttonText:String,button2Text:String,srcImage: Int,listener: AlertImagenTextDialogFragment.AlertImageDialogFragmentListener, cancelable:Boolean = true) {

        if(this.colorClub!=null) {
            // Uses the same tag as the single-button image dialog; the second label and the true
            // flag are the only differences.
            val fragmentShow = AlertImagenTextDialogFragment.newInstance(this.colorClub!!, messageHtmlString, buttonText, srcImage, button2Text, true, listener) as DialogFragment

            if(this.fragmentManager!=null) {
                fragmentShow.show(this.fragmentManager, "dialog_one_image")
            }
            if (fragmentShow != null) {
                fragmentShow.isCancelable = cancelable
            }
        }
    }

    open fun getWidthScreenPx():Int{

        // Returns 0 while the fragment is detached, so callers must handle a zero width.
        if(this.activity==null || this.activity?.windowManager==null){return 0}

        val size = Point()
        // getSize fills the Point in place; x is the usable display width in pixels.
        this.activity?.windowManager?.defaultDisplay?.getSize(size)
        return size.x

    }


    fun setAnalyticsViewItem(id:String?, name:String?, category:String?, contentType:String?,firebaseEvent: String?) {

        // Does nothing until onCreate has set mApplication.
        if(mApplication==null){return}
        val countTracker = mApplication!!.getDefaultFirebaseTracker()

        //logging firebase
        val bundle = Bundle()

        // A non-empty name fills both ITEM_NAME and ITEM_ID, and id is ignored; for example name
        // "Menu" with id "7" logs ITEM_ID "Menu", while an empty name with id "7" logs ITEM_ID "7"
        // alone.
        if (!TextUtils.isEmpty(name)) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, name)
        }else{
            if (!TextUtils.isEmpty(id)) {
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id)
            }
        }

        //category
        if (!TextUtils.isEmpty(category)) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
        }

        //content type
        if (!TextUtils.isEmpty(contentType)) {
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        }

        // firebaseEvent must not be null; the !! throws before anything is logged.
        countTracker.logEvent(firebaseEvent!!, bundle)
    }

    //Intent List
    open fun showIntentList(activity: Activity?, values: Array<String>?, paramIdForReturn: String?, requestCode:Int) {
        // Passes an empty title; PARAM_SHOW_TITLE is still true.
        showIntentList(activity, values,paramIdForReturn,requestCode,"")
    }


    open fun showIntentList(activity: Activity?, values: Array<String>?, paramIdForReturn: String?, requestCode:Int, title:String?) {

        // The chosen value comes back through onActivityResult under requestCode; this class
        // handles only picker codes there, so subclasses must read the result themselves.
        val intent = Utils.getResultListActivity(activity)
        intent.putExtra("VALUES_PARAM", values)
        intent.putExtra("PARAM_ID_FOR_RESULT", paramIdForReturn)
        intent.putExtra("PARAM_SHOW_TITLE", true)
        intent.putExtra("PARAM_TITLE",title)
        this.startActivityForResult(intent, requestCode)

    }


    //Files permission
    open fun takePictureNew(paramPhoto:Int) {
        // Mode 0 means setDialogPhoto will let the user choose between camera and gallery once
        // permission is granted.
        paramPhotoRequested = paramPhoto
        request_file_photo_dialog = CODE_FILE_PHOTO_DEFAULT
        askPhotosPermissons()
    }

    open fun takePictureNew(paramPhoto:Int,requestType:Int) {
        paramPhotoRequested = paramPhoto
        // requestType must be one of the three mode values (0, 1 or 2); any other value makes
        // setDialogPhoto do nothing.
        request_file_photo_dialog = requestType
        askPhotosPermissons()
    }

    fun askPhotosPermissons(){
        // From API 33, READ_MEDIA_IMAGES replaces the storage permissions; both sets include
        // CAMERA, and both report under the same request code.
        if(Build.VERSION.SDK_INT>=33){
            requestGeneralPermissions(PERMISSIONS_FILE_PHOTO_13, REQUEST_PERMISSIONS_FILE_PHOTO_NEW)
        }else{
            requestGeneralPermissions(PERMISSIONS_FILE_PHOTO, REQUEST_PERMISSIONS_FILE_PHOTO_NEW)
        }
    }

    /**
     * Open so that subclasses can route the request elsewhere; onRequestPermissionsResult here
     * expects the same request codes.
     */
    protected open fun requestGeneralPermissions(PERMISSIONS: Array<String>, intentStart: Int) {
        this.requestPermissions(PERMISSIONS, intentStart)
    }

    //list dialog
    //select a photo type
    open fun setDialogSelectFileOrImage(paramPhotoFileRequested:Int) {

        // The order of these labels must match the positions tested below: 0 camera, 1 gallery, 2
        // file.
        val valuesFile = arrayOf(this.getString(R.string.activity_file_photo),
                this.getString(R.string.activity_file_device),
                this.getString(R.string.activity_file_select))

        showListChoiceDialog(valuesFile, 0, this.getString(R.string.activity_file_msg_select),
        object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {

            override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {

                if (posSelected == 0) {
                    // Goes through the permission request again, then setDialogPhoto opens the
                    // camera directly.
                    takePictureNew(paramPhotoFileRequested, CODE_CAMERA_PHOTO)
                }

                if (posSelected == 1) {
                    takePictureNew(paramPhotoFileRequested, CODE_GALLERY_PHOTO)
                }

                if (posSelected == 2) {
                    // Files skip the photo permissions and use their own permission path.
                    loadFile(paramPhotoFileRequested)
                }
            }

            override fun onCancel() {

            }

        })
    }


    //List dialog
    open fun showListChoiceDialog(options:Array<out String?>?,selected:Int,title:String?,listener:SingleChoiceDialogFragment.SingleChoiceFragmentListener?){

        // Passes an empty message.
        showListChoiceDialog(options,selected,title,"",listener)

    }

    open fun showListChoiceDialogWithMessage(options:Array<out String?>?,selected:Int,title:String?,message:String?,listener:SingleChoiceDialogFragment.SingleChoiceFragmentListener?){

        showListChoiceDialog(options,selected,title,message,listener)

    }

    open fun showListChoiceDialog(options:Array<out String?>?,selected:Int,title:String?,message:String?,listener:SingleChoiceDialogFragment.SingleChoiceFragmentListener?){

        // selected is the position pre-checked in the list; the listener receives both the label
        // and its position.
        val dialog = SingleChoiceDialogFragment.newInstance(title,message,options,selected,listener)

        if(this.fragmentManager!=null && dialog!=null) {
            dialog.show(this.fragmentManager!!, "singlechoicepicker")
        }

    }

    open fun showTimePickerDialog(listener:DateDialogFragmentListener?) {

        // Shown under the tag "timePicker"; the false flag is passed through to DatePickerFragment
        // as is.
        val newFragment = DatePickerFragment.newInstance(false,listener) as DialogFragment?

        if(this.fragmentManager!=null && newFragment!=null) {
            newFragment?.show(this.fragmentManager!!, "timePicker")
        }

    }

    protected open fun getDateFormat(): String {

        val c = Calendar.getInstance()

        // Uses the default locale, so the month abbreviation and weekday name follow the device
        // language.
        val formatter = SimpleDateFormat("dd-MMM-yyyy")
        val dateAsString = formatter.format(c.time)

        val day = SimpleDateFormat("EEEE").format(Date())

        // The result is the weekday name, a comma with no space, then day-month-year, as in
        // "<weekday>,dd-MMM-yyyy".
        return day+","+dateAsString
    }

    // Select photo
    open fun setDialogPhoto() {

        // dialog
        if (request_file_photo_dialog == CODE_FILE_PHOTO_DEFAULT) {
            // Reached only from the photo permission grant, with request_file_photo_dialog set by
            // takePictureNew.
            showDialogPictureNew()
        }

        // direct
        if (request_file_photo_dialog == CODE_CAMERA_PHOTO) {
            createCameraPhoto()
        }

        //direct
        if (request_file_photo_dialog == CODE_GALLERY_PHOTO) {
            createImagePicker()
            // The gallery picker is rebuilt on each request; its callback is kept after the first
            // one is made.
            imagePicker!!.pickImage()
        }
    }

    open fun showDialogPictureNew() {

        val string  = getString(R.string.activity_file_msg_select)
        // The first button opens the camera and the second opens the gallery; both use the same
        // paths as the direct modes.
        this.showMessageTwoButton(string,R.string.activity_file_photo,R.string.activity_file_device,object : AlertMessageDialogFragmentListener{
            override fun doButtonPositive() {
                createCameraPhoto()
            }

            override fun doButtonNegative() {
                createImagePicker()
                imagePicker!!.pickImage()
            }
        })
    }

    //Select a file
    open fun loadFile(paramFile:Int) {
        // Kept for subclasses to match the file result arriving in setCurrentFile.
        paramFileRequested = paramFile
        askFilesPermissons()
    }

    fun askFilesPermissons(){
        if(Build.VERSION.SDK_INT>=33){
           // On API 33 and up no storage permission is requested; the picker opens at once.
           createFilePicker()
        }else{
            requestGeneralPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_FILE)
        }
    }

    //Override in child to receive the results
    protected open fun setCurrentFile(file: ChosenFile?) {}
    protected open fun setCurrentPhotoTakePath(cameraPhoto: ChosenImage?) {}
    protected open fun showFileRequested() {}


    open fun createImagePicker(){

        // Images are cached in the app's internal directory.
        imagePicker = ImagePicker(this)
        imagePicker!!.setCacheLocation(CacheLocation.INTERNAL_APP_DIR)
        if(imagePickerCallBack==null){this.createGalleryPickerCallBack()}
        imagePicker!!.setImagePickerCallback(imagePickerCallBack)
    }

    open fun createCameraPhoto(){

        // Checked on its own because, on API 33 and up, only the first grant result (the media
        // permission) is read in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showDialogResponse(getString(R.string.storage_permissons_general_dennied))
            return
        }
        createCameraPicker()
        // The path must be kept before the camera app returns; onSaveInstanceState persists it.
        mCurrentPhotoTakePath = cameraPicker!!.pickImage()
    }

    open fun createFilePicker(){

        // Builds and launches in one step, unlike the image pickers, whose callers call pickImage
        // themselves.
        filePicker = FilePicker(this)
        filePicker!!.setCacheLocation(CacheLocation.INTERNAL_APP_DIR)

        if(filePickerCallBack==null){this.createFilePickerCallBack()}
        filePicker!!.setFilePickerCallback(filePickerCallBack)
        filePicker!!.pickFile()
    }

    open fun createCameraPicker(){

        // A new picker each time; the callback is created once and reused.
        cameraPicker = CameraImagePicker(this)
        cameraPicker!!.setCacheLocation(CacheLocation.INTERNAL_APP_DIR)
        if(cameraPickerCallBack==null){this.createCameraPickerCallBack()}
        cameraPicker!!.setImagePickerCallback(cameraPickerCallBack)
    }

    open fun createCameraPickerCallBack(){

        cameraPickerCallBack = (object : ImagePickerCallback{

            override fun onImagesChosen(images: List<ChosenImage>) {

                // Only the first image is passed on; an empty list does nothing, and errors are
                // ignored.
                if(images.size>0){

                    val cameraPhoto = images[0]
                    this@KTBaseFragment.setCurrentPhotoTakePath(cameraPhoto)
                }


            }

            override fun onError(message: String) {

            }

        })
    }

    open fun createGalleryPickerCallBack(){

        imagePickerCallBack = (object : ImagePickerCallback{

            override fun onImagesChosen(images: List<ChosenImage>) {
                // Same handling as the camera callback: the first image goes to
                // setCurrentPhotoTakePath and errors are ignored.
                if(images.size>0){

                    val imageGallery = images[0]
                    this@KTBaseFragment.setCurrentPhotoTakePath(imageGallery)
                }

            }

            override fun onError(message: String) {

            }
        })
    }

    open fun createFilePickerCallBack(){

        filePickerCallBack = (object : FilePickerCallback{
            override fun onFilesChosen(list: List<ChosenFile>) {

                // Single file only; extra files are dropped and errors are ignored.
                if(list.size>0){
                    val file = list[0]
                    this@KTBaseFragment.setCurrentFile(file)
                }
            }

            override fun onError(s: String) {}
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Placeholders while loading and for empty or failed URLs; memory and disk caching; EXIF
        // orientation honoured; RGB_565 uses 2 bytes per pixel instead of 4.
        options = DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build()

        // The cast throws ClassCastException if the host application is not a ClubApplication.
        mApplication  = activity.application as ClubApplication
        mContext = mApplication!!.getContext()

        if (savedInstanceState != null) {
            // Restores the camera path so that onActivityResult can rebuild the camera picker
            // after recreation.
            mCurrentPhotoTakePath = savedInstanceState.getString(STATE_PHOTO_TAKE_PATH)
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_PHOTO_TAKE_PATH, mCurrentPhotoTakePath)

    }

    /**
     * Only RESULT_OK results with picker request codes are handled; everything else is left to
     * subclasses.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // Picker results
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                // After recreation the picker field is null; it is rebuilt so that submit reaches
                // the gallery callback.
                if (imagePicker == null) {
                    this.createImagePicker()
                }
                imagePicker!!.submit(data)
            }

            if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                if (cameraPicker == null) {
                    // The new camera picker is told where the photo was written, using the
                    // restored path; without this, submit has no file to process.
                    this.createCameraPicker()
                    cameraPicker!!.reinitialize(mCurrentPhotoTakePath)
                }
                cameraPicker!!.submit(data)
            }

            if (requestCode == Picker.PICK_FILE) {
                // Rebuilt by hand rather than through createFilePicker, because that method would
                // launch a second file picker.
                if (filePicker == null) {
                    filePicker = FilePicker(this)
                    filePicker!!.setCacheLocation(CacheLocation.INTERNAL_APP_DIR)
                    if(filePickerCallBack==null){this.createFilePickerCallBack()}
                    filePicker!!.setFilePickerCallback(filePickerCallBack)
                }
                filePicker!!.submit(data)
            }

        }
    }

    override fun onRequestPermissionsResult(permsRequestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        //state restored or from fragment
        if(activity==null)return
        // Cleared before the flows below open dialogs, so showInputDialog will not defer them.
        mIsStateAlreadySaved = false
        when (permsRequestCode) {

            //call
            REQUEST_PERMISSIONS_CALL -> {
                // Only the first result is read; for the multi-permission requests, the rest are
                // ignored.
                if (grantResults.size > 0) {
                    val cameraResult = grantResults[0]
                    val cameraPermissed = cameraResult == PackageManager.PERMISSION_GRANTED

                    if (cameraPermissed) {
                        showDialogCall()

                    } else if (cameraResult == PackageManager.PERMISSION_DENIED) {

                        // If a rationale should be shown, the user can retry; otherwise, including
                        // after "don't ask again", only the denial message appears.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, ClubBaseFragment.PERMISSIONS_CALL[0])) {

                            val string = getString(R.string.call_dennied_rattionale)

                            this.showMessageTwoButton(string, R.string.dialog_ok,R.string.dialog_cancel,
                                object : AlertMessageDialogFragmentListener{

                                override fun doButtonPositive() {
                                    requestPermissions(PERMISSIONS_CALL,REQUEST_PERMISSIONS_CALL)
                                }

                                override fun doButtonNegative() {
                                    this@KTBaseFragment.showDialogResponse(getString(R.string.call_permissons_dennied))
                                }
                            })
                        } else {
                            val string = getString(R.string.call_permissons_dennied)
                            this.showDialogResponse(string)
                        }
                    }
                }
            }

            //file
            REQUEST_PERMISSIONS_FILE -> {
                if (grantResults.size > 0) {
                    val cameraResult = grantResults[0]
                    val cameraPermissed = cameraResult == PackageManager.PERMISSION_GRANTED

                    if (cameraPermissed) {
                        // The return is redundant at the end of the case but marks that no further
                        // handling follows a grant.
                        this@KTBaseFragment.createFilePicker()
                        return



                    } else if (cameraResult == PackageManager.PERMISSION_DENIED) {

                        // Rationale is decided from the first entry of
                        // ClubBaseFragment.PERMISSIONS_STORAGE, not from this class's array.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, ClubBaseFragment.PERMISSIONS_STORAGE[0])) {

                            val string = this.getString(R.string.storage_permissons_dennied_rattionale)

                            this.showMessageTwoButton(string, R.string.dialog_ok,R.string.dialog_cancel,object : AlertMessageDialogFragmentListener{

                                override fun doButtonPositive() {
                                    this@KTBaseFragment.requestPermissions(PERMISSIONS_STORAGE,REQUEST_PERMISSIONS_FILE)
                                }

                                override fun doButtonNegative() {
                                    this@KTBaseFragment.showDialogResponse(this@KTBaseFragment.getString(R.string.storage_permissons_dennied))
                                }
                            })
                        } else {
                            val string = this.getString(R.string.storage_permissons_dennied)
                            showDialogResponse(string)
                        }
                    }
                }
            }

            //storage
            REQUEST_PERMISSIONS_STORAGE -> {
                if (grantResults.size > 0) {
                    val cameraResult = grantResults[0]
                    val cameraPermissed = cameraResult == PackageManager.PERMISSION_GRANTED

                    if (cameraPermissed) {

                        // The subclass hook decides what to open once storage access is granted.
                        showFileRequested()
                        return

                    } else if (cameraResult == PackageManager.PERMISSION_DENIED) {

                        if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, ClubBaseFragment.PERMISSIONS_STORAGE[0])) {

                            val string = getString(R.string.storage_permissons_dennied_rattionale)

                            this.showMessageTwoButton(string, R.string.dialog_ok,R.string.dialog_cancel ,object : AlertMessageDialogFragmentListener{
                                override fun doButtonPositive() {
                                    requestPermissions(PERMISSIONS_STORAGE,REQUEST_PERMISSIONS_STORAGE)
                                }

                                override fun doButtonNegative() {
                                    this@KTBaseFragment.showDialogResponse(getString(R.string.storage_permissons_dennied))
                                }
                            })
                        } else {
                            val string = getString(R.string.storage_permissons_dennied)
                            this.showDialogResponse(string)
                        }
                    }
                }
            }

            REQUEST_PERMISSIONS_FILE_PHOTO_NEW -> {
                if (grantResults.size > 0) {
                    val cameraResult = grantResults[0]
                    val cameraPermissed = cameraResult == PackageManager.PERMISSION_GRANTED

                    if (cameraPermissed) {

                        // Continues with whatever mode takePictureNew stored in
                        // request_file_photo_dialog.
                        this@KTBaseFragment.setDialogPhoto()

                    } else if (cameraResult == PackageManager.PERMISSION_DENIED) {

                        // The permission tested for rationale is the first entry of
                        // ClubesActivity's matching array for the running API level.
                        val paramReq = if(Build.VERSION.SDK_INT>=33){ClubesActivity.PERMISSIONS_FILE_PHOTO_13[0]}else{ClubesActivity.PERMISSIONS_FILE_PHOTO[0]}
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, paramReq)) {

                            val string = this.getString(R.string.storage_permissons_dennied_rattionale)

                            this.showMessageTwoButton(string, R.string.dialog_ok,R.string.dialog_cancel,object : AlertMessageDialogFragmentListener{

                                override fun doButtonPositive() {
                                    // Retrying goes back through askPhotosPermissons, so the same
                                    // API-level split applies.
                                    this@KTBaseFragment.askPhotosPermissons()
                                }

                                override fun doButtonNegative() {
                                    this@KTBaseFragment.showDialogResponse(this@KTBaseFragment.getString(R.string.storage_permissons_general_dennied))
                                }
                            })
                        } else {
                            val string = this.getString(R.string.storage_permissons_general_dennied)
                            showDialogResponse(string)
                        }
                    }
                }
            }

        }
    }

    open fun showDialogCall() {
        // The number is the whole message body; confirming dials it directly without the dialer
        // screen.
        if (phone != null) {
            val string = phone!!
            this.showMessageTwoButton(string, R.string.dialog_ok, R.string.dialog_cancel,
                object : AlertMessageDialogFragmentListener{

                override fun doButtonPositive() {
                    try {
                        val intent = Intent(Intent.ACTION_CALL)
                        // ACTION_CALL needs CALL_PHONE; a denial surfaces as an exception caught
                        // below and shown as an error message.
                        intent.setData(Uri.fromParts("tel", phone, ","))
                        this@KTBaseFragment.startActivity(intent)

                    } catch (e: Exception) {
                        showDialogResponse(getString(R.string.exception_phone))
                    }
                }

                override fun doButtonNegative() {}
            })
        }
    }

    //Input with defaultText
    open fun showInputDialog(messageString: String?, defaultValueText:String?, messageButton1: Int, listener: AlertInputDialogFragmentListener?,buttonIntern:String?,cancelable: Boolean = true) {

        // While the state is marked saved, nothing is shown; the request is only flagged through
        // mPendingShowDialog.
        if(mIsStateAlreadySaved) {
            mPendingShowDialog = true
        } else {

            // defaultValueText prefills the input, and buttonIntern is passed through to the
            // dialog.
            val alert = AlertInputDialogFragment.newInstance(colorClub,messageString,messageButton1,listener,defaultValueText,buttonIntern) as DialogFragment?

            if(this.fragmentManager!=null && alert!=null) {
                alert?.show(this.fragmentManager!!, "dialog_input")
                alert?.isCancelable = cancelable
            }
        }

    }


    companion object {

        /**
         * Request codes tell the cases apart in onRequestPermissionsResult; each must stay
         * distinct.
         */
        const val REQUEST_PERMISSIONS_STORAGE = 203
        const val REQUEST_PERMISSIONS_CALL = 202
        const val REQUEST_PERMISSIONS_FILE = 205
        const val REQUEST_PERMISSIONS_FILE_PHOTO_NEW = 204

        /**
         * Bundle key for mCurrentPhotoTakePath, written in onSaveInstanceState and read in
         * onCreate.
         */
        private const val STATE_PHOTO_TAKE_PATH = "mCurrentPhotoTakePath"

        /**
         * Public and mutable; any change here alters what askPhotosPermissons requests.
         */
        var PERMISSIONS_FILE_PHOTO_13 = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        var PERMISSIONS_FILE_PHOTO = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        var PERMISSIONS_CALL = arrayOf(Manifest.permission.CALL_PHONE)
        var PERMISSIONS_STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

}
