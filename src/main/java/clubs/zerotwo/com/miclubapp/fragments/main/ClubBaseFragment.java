/*
 * Base fragment for the app's screens: it paints views with the club's colour and logo, shows
 * styled dialogs, and runs runtime-permission flows for phone calls, photos and files. It also
 * offers date, screen-size, email, URL, list and analytics helpers. Each request method stores
 * what was asked in fields (phone number, photo mode, requested slot) and then asks for
 * permissions; onRequestPermissionsResult reads those fields to continue. Picker results come back
 * through onActivityResult to lazily built callbacks, which hand the first item to protected
 * hooks. onPause and onResume toggle a flag that makes the guarded dialog methods defer instead of
 * showing, and onCreate must run before any helper that reads mContext, mApplication or options.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertHtmlTextDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputTextAreaDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputTextAreaDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DatePickerFragment;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimePickerFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubViewComponent;
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment;

import com.dingo.activities.GalleryPagerActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kbeanie.multipicker.api.CacheLocation;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.FilePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Subclasses supply the views in parentClubLayout, parentClubLogo and mProgressView, and override
 * setCurrentPhotoTakePath and setCurrentFile to receive picked media; while those are left unset,
 * the matching helpers do nothing.
 */
public class ClubBaseFragment extends Fragment {

    /**
     * True from onPause until onResume or a permission result; while true, the guarded show
     * methods set mPendingShowDialog and drop the dialog rather than using the fragment manager
     * after state was saved.
     */
    boolean mIsStateAlreadySaved = false;
    /**
     * Records only that some dialog was dropped, not which one; onResume shows the fixed
     * server_error message in its place.
     */
    boolean mPendingShowDialog = false;

    /**
     * yyyy-MM-dd format shared by the parsing and formatting helpers below; these formats are
     * built with only a pattern, so they use the default locale and time zone.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat hdf = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat sdfhdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    protected ClubContext mContext;
    protected ClubApplication mApplication;

    protected String colorClub;
    protected DisplayImageOptions options;
    public ViewGroup parentClubLayout;
    public ImageView parentClubLogo;
    String urlLogo;
    public View mProgressView;

    /**
     * Slot passed to takePictureNew or setDialogSelectFileOrImage; kept as protected state so a
     * subclass can read it when the picked image arrives.
     */
    protected int paramPhotoRequested = 0;
    protected int paramFileRequested = 0;

    /**
     * Values of request_file_photo_dialog: 0 shows the camera-or-gallery dialog after permission,
     * 1 opens the camera directly, 2 opens the gallery directly; setDialogPhoto dispatches on
     * them.
     */
    protected int CODE_FILE_PHOTO_DEFAULT = 0;
    protected int CODE_CAMERA_PHOTO = 1;
    protected int CODE_GALLERY_PHOTO = 2;
    /**
     * Mode kept across the permission request so setDialogPhoto knows what to open once the
     * permission is granted.
     */
    protected int request_file_photo_dialog = 0;


    /**
     * Pickers are rebuilt on each request, while each of the three callbacks is created once and
     * reused by every later picker.
     */
    ImagePicker imagePicker;
    ImagePickerCallback imagePickerCallBack;
    CameraImagePicker cameraPicker;
    ImagePickerCallback cameraPickerCallBack;
    FilePicker filePicker;
    FilePickerCallback filePickerCallBack;
    /**
     * Output path returned by the camera picker; it survives recreation through
     * onSaveInstanceState and onCreate, so onActivityResult can reinitialize a fresh camera picker
     * with it.
     */
    String mCurrentPhotoTakePath;

    /**
     * Set used on Android 13 and later, where image reads use READ_MEDIA_IMAGES; after a denial,
     * index 0 of this array or of PERMISSIONS_FILE_PHOTO is the entry checked for a rationale.
     */
    public static String[] PERMISSIONS_FILE_PHOTO_13 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA };

    public static String[] PERMISSIONS_FILE_PHOTO = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA };

    public static String[] PERMISSIONS_CALL = {
            Manifest.permission.CALL_PHONE};

    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Request codes tell onRequestPermissionsResult which flow to continue; any other code falls
     * through its switch untouched.
     */
    static final int REQUEST_PERMISSIONS_FILE_PHOTO_NEW = 204;
    static final int REQUEST_PERMISSIONS_FILE = 205;
    static final int REQUEST_PERMISSIONS_CALL = 202;
    /**
     * Number stored by callPhone and read later by showDialogCall once the permission result
     * arrives; an empty value means no dialog appears.
     */
    String phone = "";

    /**
     * Nothing is dialed here; the confirmation dialog appears only from onRequestPermissionsResult
     * after CALL_PHONE is granted.
     */
    public void callPhone(String phone){
        this.phone = phone;
        requestGeneralPermissions(PERMISSIONS_CALL, REQUEST_PERMISSIONS_CALL);
    }
    /**
     * Uses the fragment's own requestPermissions, so the result returns to this fragment's
     * onRequestPermissionsResult.
     */
    protected void requestGeneralPermissions(String[] permisionsId, int requestCode) {
        requestPermissions(permisionsId, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

        // Results can arrive after the fragment is detached, and the branches below need an
        // activity for rationale checks and dialogs.
        if (getActivity() == null) {
            return;
        }
        // The system permission prompt can pause the host and leave the flag true; clearing it
        // lets the follow-up dialogs below show rather than be deferred.
        mIsStateAlreadySaved = false;

        switch (requestCode) {
            // If request is cancelled, the result arrays are empty.
            case REQUEST_PERMISSIONS_CALL:
                // Only the first entry of grantResults is checked. For the photo request that is
                // the media or storage read permission, so CAMERA can be denied while this branch
                // still counts as granted; createCameraPhoto checks CAMERA before opening the
                // camera.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        showDialogCall();

                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // shouldShowRequestPermissionRationale is true after a plain denial and
                        // false once the user chose not to be asked again, so the false branch
                        // shows only the final denial message.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), PERMISSIONS_CALL[0])) {
                            showMessageTwoButton(getString(R.string.call_dennied_rattionale), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    // The retry reuses the stored phone, so a grant on the second
                                    // attempt still reaches showDialogCall.
                                    requestGeneralPermissions(PERMISSIONS_CALL, REQUEST_PERMISSIONS_CALL);
                                }

                                @Override
                                public void doButtonNegative() {
                                    showDialogResponse(getString(R.string.call_permissons_dennied));
                                }
                            });
                        } else {
                            showDialogResponse(getString(R.string.call_permissons_dennied));
                        }
                    }
                }
                break;
            case REQUEST_PERMISSIONS_FILE_PHOTO_NEW:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Dig deeper to figure out if Never Ask or Deny Always was selected
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Continues with the mode stored by takePictureNew.
                        setDialogPhoto();

                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        String permissionPhoto = PERMISSIONS_FILE_PHOTO[0];
                        // The rationale check uses the permission that matches the set
                        // askPhotosPermissons requested on this SDK level.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permissionPhoto = PERMISSIONS_FILE_PHOTO_13[0];
                        }
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionPhoto)) {
                            showMessageTwoButton(getString(R.string.storage_permissons_dennied_rattionale), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    // Retrying through askPhotosPermissons keeps
                                    // request_file_photo_dialog, so a later grant opens the same
                                    // camera, gallery or choice dialog.
                                    askPhotosPermissons();
                                }

                                @Override
                                public void doButtonNegative() {
                                    showDialogResponse(getString(R.string.storage_permissons_general_dennied));
                                }
                            });
                        } else {
                            showDialogResponse(getString(R.string.storage_permissons_general_dennied));
                        }
                    }
                }
                break;
            case REQUEST_PERMISSIONS_FILE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Dig deeper to figure out if Never Ask or Deny Always was selected
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // File requests reach this branch only below Android 13; on 13 and later
                        // askFilesPermissons skips the request and opens the picker itself.
                        createFilePicker();

                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), PERMISSIONS_STORAGE[0])) {
                            showMessageTwoButton(getString(R.string.storage_permissons_dennied_rattionale), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    requestGeneralPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_FILE);
                                }

                                @Override
                                public void doButtonNegative() {
                                    showDialogResponse(getString(R.string.storage_permissons_dennied));
                                }
                            });
                        } else {
                            showDialogResponse(getString(R.string.storage_permissons_dennied));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Confirms the stored number in a two-button dialog before dialing; TextUtils.isEmpty also
     * treats null as empty, so both return without a dialog.
     */
    public void showDialogCall(){
        if (TextUtils.isEmpty(phone)){
            return;
        }
        showMessageTwoButton(phone, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                try {
                    // ACTION_CALL dials without a further prompt and needs CALL_PHONE, which this
                    // path reaches only after a grant; any exception from starting it ends in the
                    // exception_phone toast.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // The number goes in as the scheme-specific part and is encoded by fromParts;
                    // the third argument becomes the URI fragment.
                    callIntent.setData(Uri.fromParts("tel", phone, ","));
                    startActivity(callIntent);
                } catch (Exception exception){
                    showToastMesagge(getString(R.string.exception_phone));
                }
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shared image options: a loading placeholder, the empty thumbnail for empty URIs and
        // failures, memory and disk caching, EXIF-based rotation, and RGB_565, which uses two
        // bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The activity is attached during onCreate; mApplication and mContext set here are read
        // later by setupClubInfo and setAnalyticsViewItem.
        mApplication = (ClubApplication) getActivity().getApplication();
        mContext = mApplication.getContext();
        // Restores the camera output path so a result delivered after recreation can still be
        // handled.
        if (savedInstanceState != null) {
            mCurrentPhotoTakePath = savedInstanceState.getString("mCurrentPhotoTakePath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putString("mCurrentPhotoTakePath", mCurrentPhotoTakePath);
    }

    /**
     * The list position decides the route (0 camera, 1 gallery, 2 file), so the order of the three
     * strings must match the which checks below.
     */
    public void setDialogSelectFileOrImage(final int paramPhotoFileRequested) {
        //Pedir al usuario si usara galería o cámara
        final String[] list = new String[3];
        list[0] = getString(R.string.activity_file_photo);
        list[1] = getString(R.string.activity_file_device);
        list[2] = getString(R.string.activity_file_select);

        // Index 0 is passed as the preselected item.
        showListChoiceDialog(list, 0, getString(R.string.activity_file_msg_select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(final String item, int which) {

                if ( which == 0) {
                    takePictureNew(paramPhotoFileRequested, CODE_CAMERA_PHOTO);
                }
                if ( which == 1) {
                    takePictureNew(paramPhotoFileRequested, CODE_GALLERY_PHOTO);
                }
                if ( which == 2) {
                    // The file route stores the slot in paramFileRequested, not in
                    // paramPhotoRequested.
                    loadFile(paramPhotoFileRequested);
                }

            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Public entry that resets the mode to default, so after the grant setDialogPhoto asks the
     * user to choose between camera and gallery.
     */
    public void takePictureNew(final int paramPhotoRequested){
        this.paramPhotoRequested = paramPhotoRequested;
        request_file_photo_dialog = CODE_FILE_PHOTO_DEFAULT;
        askPhotosPermissons();
     }
    /**
     * Same as the public overload but with a fixed camera or gallery mode, so no second dialog
     * appears.
     */
    private void takePictureNew(final int paramPhotoRequested, int request_file_photo_dialog){
        this.paramPhotoRequested = paramPhotoRequested;
        this.request_file_photo_dialog = request_file_photo_dialog;
        askPhotosPermissons();
    }

    /**
     * The request set depends on the SDK level because Android 13 replaced broad storage reads
     * with READ_MEDIA_IMAGES; both sets include CAMERA.
     */
    private void askPhotosPermissons(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestGeneralPermissions(PERMISSIONS_FILE_PHOTO_13, REQUEST_PERMISSIONS_FILE_PHOTO_NEW);
        }else {
            requestGeneralPermissions(PERMISSIONS_FILE_PHOTO, REQUEST_PERMISSIONS_FILE_PHOTO_NEW);
        }
    }

    /**
     * Runs after the first entry of the photo permission result is granted; the mode holds a
     * single value, so at most one branch runs, and an unknown mode opens nothing.
     */
    private void setDialogPhoto(){

        if (request_file_photo_dialog == CODE_FILE_PHOTO_DEFAULT){
            showDialogPictureNew();
        }
        if (request_file_photo_dialog == CODE_CAMERA_PHOTO){
            createCameraPhoto();
        }
        if (request_file_photo_dialog == CODE_GALLERY_PHOTO){
            // The picker is built first so it carries the cache location and callback before
            // pickImage starts.
            createImagePicker();
            imagePicker.pickImage();
        }

    }


    /**
     * The positive button opens the camera and the negative opens the gallery, each through its
     * own picker.
     */
    public void showDialogPictureNew(){
        showMessageTwoButton(getString(R.string.activity_file_msg_select), R.string.activity_file_photo, R.string.activity_file_device, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                createCameraPhoto();
            }

            @Override
            public void doButtonNegative() {
                createImagePicker();
                imagePicker.pickImage();
            }
        });

    }
    /**
     * Records which slot the file is for before the permission step.
     */
    public void loadFile(final int paramFileRequested) {
        this.paramFileRequested = paramFileRequested;
        askFilesPermissons();
    }

    /**
     * Leaves paramFileRequested at whatever an earlier call stored.
     */
    public void loadFile() {
        askFilesPermissons();
    }

    /**
     * On Android 13 and later no storage permission is requested and the picker opens at once;
     * below that, the picker opens from onRequestPermissionsResult after a grant.
     */
    private void askFilesPermissons(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            createFilePicker();
            return;
        }
        requestGeneralPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_FILE);
    }
    /**
     * Builds a new picker each time but reuses the gallery callback once it exists, and caches
     * into the app's internal directory. It does not start picking: callers call pickImage, and
     * onActivityResult uses it only to submit a result.
     */
    public void createImagePicker(){
        imagePicker = new ImagePicker(this);
        imagePicker.setCacheLocation(CacheLocation.INTERNAL_APP_DIR);
        if (imagePickerCallBack == null) {
            createGalleryPickerCallBack();
        }
        imagePicker.setImagePickerCallback(imagePickerCallBack);
    }

    public void createCameraPhoto(){
        // A denied CAMERA permission ends here with the general denial message, and no picker is
        // built.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showDialogResponse(getString(R.string.storage_permissons_general_dennied));
            return;
        }
        createCameraPicker();
        // pickImage launches the camera and returns where the photo will be written; storing it
        // lets onActivityResult reinitialize a new picker after recreation.
        mCurrentPhotoTakePath = cameraPicker.pickImage();
    }

    /**
     * Unlike the image helpers, this one starts picking immediately, which is why onActivityResult
     * builds its own file picker instead of calling it.
     */
    public void createFilePicker(){
        filePicker = new FilePicker(this);
        filePicker.setCacheLocation(CacheLocation.INTERNAL_APP_DIR);
        if (filePickerCallBack == null) {
            createFilePickerCallBack();
        }
        filePicker.setFilePickerCallback(filePickerCallBack);
        filePicker.pickFile();
    }

    /**
     * Configures the camera picker without launching it.
     */
    public void createCameraPicker(){
        cameraPicker = new CameraImagePicker(this);
        cameraPicker.setCacheLocation(CacheLocation.INTERNAL_APP_DIR);
        if (cameraPickerCallBack == null) {
            createCameraPickerCallBack();
        }
        cameraPicker.setImagePickerCallback(cameraPickerCallBack);
    }

    /**
     * Passes only the first image to setCurrentPhotoTakePath; an empty list and errors are
     * ignored.
     */
    private void createCameraPickerCallBack(){
        cameraPickerCallBack = new ImagePickerCallback() {
            @Override
            public void onImagesChosen(List<ChosenImage> list) {
                if (list.size() > 0) {
                    final ChosenImage image = list.get(0);
                    setCurrentPhotoTakePath(image);
                }
            }

            @Override
            public void onError(String s) {

            }
        };
    }

    /**
     * Same handling as the camera callback, so subclasses receive gallery and camera images
     * through one hook.
     */
    private void createGalleryPickerCallBack(){
        imagePickerCallBack = new ImagePickerCallback() {
            @Override
            public void onImagesChosen(List<ChosenImage> list) {
                if (list.size() > 0) {
                    final ChosenImage image = list.get(0);
                    setCurrentPhotoTakePath(image);
                }
            }

            @Override
            public void onError(String s) {

            }
        };
    }


    /**
     * Only the first chosen file reaches setCurrentFile; errors are dropped.
     */
    private void createFilePickerCallBack(){
        filePickerCallBack = new FilePickerCallback() {
            @Override
            public void onFilesChosen(List<ChosenFile> list) {
                if (list.size() > 0) {
                    final ChosenFile image = list.get(0);
                    setCurrentFile(image);
                }
            }

            @Override
            public void onError(String s) {

            }
        };
    }

    /**
     * Empty here; receives camera and gallery results alike.
     */
    protected void setCurrentPhotoTakePath(ChosenImage image){

    }

    /**
     * Empty here; receives the first file from the file picker.
     */
    protected void setCurrentFile(ChosenFile image){

    }

    protected void init() {

        if (!isAdded()) {
            return;
        }

    }

    /**
     * informacion para hacer defecto a varios views
     */
    protected void setupClubInfo() {
        // Colour and logo are read from mContext with the application; both fields keep what was
        // read, even an empty value.
        colorClub = mContext.getColorApp(mApplication);
        urlLogo = mContext.getLogoApp(mApplication);

        // Views left null are skipped, so this has an effect only after the subclass assigns them.
        if (parentClubLayout != null) {
            setColor(parentClubLayout);
        }
        if (parentClubLogo != null) {
            if (!TextUtils.isEmpty(urlLogo)) {
                ImageLoader.getInstance().displayImage(urlLogo, parentClubLogo, options, null);
            }
        }

    }


    /**
     * Depth-first walk: the root is checked, then each child, and any child that is a group is
     * walked again. A child that is both a ClubViewComponent and a ViewGroup receives setClubColor
     * twice, once here and once as the root of the nested call, so that call has to tolerate
     * repetition.
     */
    protected void setColor(ViewGroup mainTabParent) {
        if (mainTabParent instanceof ClubViewComponent) {//si es la vista
            ((ClubViewComponent) mainTabParent).setClubColor(colorClub);
        }
        for (int i = 0; i < mainTabParent.getChildCount(); i++) {
            View current = mainTabParent.getChildAt(i);
            if (current instanceof ClubViewComponent) {
                ((ClubViewComponent) current).setClubColor(colorClub);
            }

            if (current instanceof ViewGroup)
                setColor((ViewGroup) current);
        }
    }

    /**
     * The three date-picker helpers differ only in the first flag passed to DatePickerFragment
     * (true in the two WithBeforeAllow forms, false in showTimePickerDialog) and the optional
     * minDate. All of them use tag "timePicker" and skip showing when there is no fragment
     * manager.
     */
    public void showTimePickerDialogWithBeforeAllow(DateDialogFragmentListener listener) {
        DialogFragment newFragment = DatePickerFragment.newInstance(true, listener);
        if (getFragmentManager() == null) {
            return;
        }
        if (newFragment != null) {
            newFragment.show(getFragmentManager(), "timePicker");
        }
    }

    public void showTimePickerDialogWithBeforeAllow(DateDialogFragmentListener listener, Date minDate) {

        DialogFragment newFragment = DatePickerFragment.newInstance(true, listener, minDate);
        if (getFragmentManager() == null) {
            return;
        }
        if (newFragment != null) {
            newFragment.show(getFragmentManager(), "timePicker");
        }
    }

    public void showTimePickerDialog(DateDialogFragmentListener listener) {
        DialogFragment newFragment = DatePickerFragment.newInstance(false, listener);
        if (getFragmentManager() == null) {
            return;
        }
        if (newFragment != null) {
            newFragment.show(getFragmentManager(), "timePicker");
        }
    }

    /**
     * First tries the hard-coded mail package, using the activity it declares for text/html sends;
     * any exception on this path falls to the generic chooser below.
     */
    public void setEmailIntent(final String title, final String shareBody, final String email) {


        try {
            final Intent emailSelectorIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailSelectorIntent.setType("text/html");

            final String emailApp = "com.google.android.gm";

            List<ResolveInfo> resolveInfos = getActivity().getPackageManager().queryIntentActivities(emailSelectorIntent, 0);
            String activity_name = null;
            // Stops at the first entry of that package whose activity name is non-empty; an entry
            // with an empty name is remembered, but the search continues.
            for (ResolveInfo info : resolveInfos) {

                if (info.activityInfo.packageName.equals(emailApp)) {
                    activity_name = info.activityInfo.name;
                    if (activity_name != null && !activity_name.isEmpty()) {
                        break;
                    }

                }
            }
            // When no entry matched, activity_name is still null, and setClassName with a null
            // class name throws, which sends control to the catch block and the chooser.
            emailSelectorIntent.setClassName(emailApp, activity_name);

            emailSelectorIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
            emailSelectorIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            emailSelectorIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(emailSelectorIntent);

        } catch (Exception e) {
            // message/rfc822 narrows the chooser to mail-capable apps; if none exists, the
            // not_email_installed toast is shown.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            try {
                startActivity(Intent.createChooser(intent, "Enviar email usando..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), getString(R.string.not_email_installed), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Cross-fades between the content layout and the progress view over the platform's short
     * animation time, and returns early when detached or when either view is null. Visibility is
     * set at the start and again when each animation ends, and any exception is swallowed.
     */
    public void showProgressDialog(final boolean show) {
        try {
            if (!isAdded()) {
                return;
            }

            if (parentClubLayout == null || mProgressView == null) {
                return;
            }

            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            parentClubLayout.setVisibility(show ? View.GONE : View.VISIBLE);
            ViewPropertyAnimator viewPropertyAnimator = parentClubLayout.animate();
            viewPropertyAnimator.setDuration(shortAnimTime)
                    .alpha(show ? 0 : 1)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            parentClubLayout.setVisibility(show ? View.GONE : View.VISIBLE);
                        }
                    });


            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });

        } catch (Exception exception) {

        }
    }

    /**
     * Oculta el progreso y muestra el mensaje al usuario
     */
    protected void showDialogResponse(String errorMessage) {
        // Hides the progress view first, then shows the message with an OK button and no listener.
        showProgressDialog(false);
        showMessageOneButton(errorMessage, R.string.dialog_ok, null);
    }

    /**
     * Guarded like the other dialog helpers: while paused, the dialog is dropped and only the
     * pending flag is set. It shows through the fragment's own manager, where the message helpers
     * use the activity's manager.
     */
    public void showInputDialog(final String titulo, String hint, final int tipoTeclado, AlertInputDialogFragmentListener listener, String str) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true; //no mostrar
        } else {

            DialogFragment newFragment = AlertInputDialogFragment.newInstance(colorClub, titulo, tipoTeclado, listener, hint, str);
            if (getFragmentManager() == null) {
                return;
            }
            if (newFragment != null) {
                newFragment.show(getFragmentManager(), "dialog");
            }
        }
    }

    public void showMessageOneButton(String message, int menssageId, AlertMessageDialogFragmentListener listener) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true; //no mostrar
        } else {
            // The zeros fill the negative label and the last argument, which the two-button form
            // sets to 1.
            DialogFragment newFragment = AlertMessageDialogFragment.newInstance(colorClub, message, menssageId, 0, 0, listener);
            if (getFragmentManager() == null) {
                return;
            }
            if (newFragment != null) {
                newFragment.show(getActivity().getFragmentManager(), "dialog");
            }
        }
    }

    public void showMessageOneButtonNotCancellable(String message, int menssageId, AlertMessageDialogFragmentListener listener) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true; //no mostrar
        } else {
            DialogFragment newFragment = AlertMessageDialogFragment.newInstance(colorClub, message, menssageId, 0, 0, listener);
            if (getFragmentManager() == null) {
                return;
            }
            if (newFragment != null) {
                newFragment.show(getActivity().getFragmentManager(), "dialog");
            }
            // Applied after show; a DialogFragment passes the flag to its dialog when the dialog
            // is created, or at once if it already exists.
            newFragment.setCancelable(false);
        }
    }


    /**
     * Long toast; failures such as a null activity are printed rather than thrown.
     */
    protected void showToastMesagge(final String mgg) {
        try {
            Toast.makeText(getActivity(), mgg, Toast.LENGTH_LONG).show();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void showMessageTwoButton(String message, int menssageIdPositive, int menssageIdNegative, AlertMessageDialogFragmentListener listener) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true; //no mostrar
        } else {
            // Flag 1 and a negative label id produce the two-button form; the listener receives
            // both the positive and the negative press.
            DialogFragment newFragment = AlertMessageDialogFragment.newInstance(colorClub, message, menssageIdPositive, menssageIdNegative, 1, listener);
            if (getFragmentManager() == null) {
                return;
            }
            if (newFragment != null) {
                newFragment.show(getActivity().getFragmentManager(), "dialog");
            }
        }
    }

    public void showInputTwoButton(String title, String hint, String message, String textPos, String textNeg, AlertInputTextAreaDialogFragmentListener listener) {
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true; //no mostrar
        } else {
            DialogFragment newFragment = AlertInputTextAreaDialogFragment.newInstance(colorClub, title, message, textPos, textNeg, listener, hint);
            if (getFragmentManager() == null) {
                return;
            }
            if (newFragment != null) {
                newFragment.show(getActivity().getFragmentManager(), "dialog");
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Resuming makes dialogs showable again; a dialog dropped while paused is replaced by a
        // single server_error message, whatever it originally said.
        mIsStateAlreadySaved = false;
        if (mPendingShowDialog) {
            mPendingShowDialog = false;
            showMessageOneButton(getString(R.string.server_error), R.string.dialog_ok, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until onResume, the guarded dialog helpers defer instead of showing.
        mIsStateAlreadySaved = true;
    }


    /**
     * Parses yyyy-MM-dd and returns null for null, empty or unparseable text. SimpleDateFormat is
     * lenient by default, so out-of-range fields roll over rather than fail.
     */
    public Date getDateFromString(String dateS) {
        if (TextUtils.isEmpty(dateS)) {
            return null;
        }
        Date date;
        try {
            date = sdf.parse(dateS);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the current weekday name, a comma without a space, then dd-MMM-yyyy, with names in
     * the default locale.
     */
    protected String getDateFormat() {
        Calendar cal = Calendar.getInstance();
        DateFormat fecha = new SimpleDateFormat("dd-MMM-yyyy");
        String fechaS = fecha.format(cal.getTime());

        SimpleDateFormat simpleDayFormat = new SimpleDateFormat("EEEE");
        String dayS = simpleDayFormat.format(new Date());

        return dayS + "," + fechaS;
    }

    /**
     * Returns a Calendar at midnight of the parsed day, or null when parsing fails; only
     * ParseException is caught, so dateS must not be null.
     */
    protected Calendar getCalendarFromString(String dateS) {
        Calendar cal = Calendar.getInstance();
        try {
            Date calS = sdf.parse(dateS);
            cal.setTime(calS);
            return cal;
        } catch (ParseException e) {
        }
        return null;
    }

    /**
     * Prefixes the weekday name and ", " to the input; when anything fails, the input comes back
     * unchanged.
     */
    protected String getStringDateFormatString(String dateS) {
        try {
            SimpleDateFormat simpleDayFormat = new SimpleDateFormat("EEEE");
            Date date = sdf.parse(dateS);
            String dayS = simpleDayFormat.format(date);
            return dayS + ", " + dateS;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return dateS;
    }

    /**
     * Returns that fraction of the screen width in pixels, truncated; for a 1080 px width and 0.3
     * the result is 324. Returns 0 without an activity or window manager.
     */
    public int getSizeColumn(float porcentageScreen){
        if (getActivity() == null || getActivity().getWindowManager() == null){
            return 0;
        }
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        return (int) (width * porcentageScreen);

    }

    public int getWidthScreenPx() {
        if (getActivity() == null || getActivity().getWindowManager() == null){
            return 0;
        }
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }


    /**
     * Divides by the display density and truncates: at density 2.75, 100 px gives 36.
     */
    public int dpFromPx(float px) {
        return (int)(px / getResources().getDisplayMetrics().density);
    }

    /**
     * Multiplies by the density and truncates: at density 2.75, 100 dp gives 275 px.
     */
    public int pxFromDp(float dp) {
        return (int)(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Today's date in the yyyy-MM-dd form that sdf also parses.
     */
    protected String getServerDateFormat() {
        Calendar cal = Calendar.getInstance();
        return sdf.format(cal.getTime());
    }

    protected String getServerDateHourFormat() {
        Calendar cal = Calendar.getInstance();
        return sdfhdf.format(cal.getTime());
    }

    /**
     * month is zero-based as in Calendar, so 0 is January; the time fields stay at the current
     * time but are not printed.
     */
    protected String getStringDateFormat(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        return sdf.format(cal.getTime());
    }

    protected String getStringDateFormatFromCalendar(Calendar cal) {
        return sdf.format(cal.getTime());
    }


    /**
     * Calendar.set leaves the seconds untouched, so the printed seconds are those of the current
     * time, not zero.
     */
    protected String getStringDateHourFormat(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day, hour, minute);
        return sdfhdf.format(cal.getTime());
    }

    /**
     * True only when date2 is strictly later than date1; equal times and any parse failure give
     * false.
     */
    protected boolean hourDateIsAfter(String date1, String date2) {

        try {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(sdfhdf.parse(date1));

            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(sdfhdf.parse(date2));

            return calendar2.after(calendar1);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;

    }

    /**
     * Adds day calendar days (negative values go back), crossing month and year boundaries;
     * unparseable input comes back unchanged.
     */
    protected String addDayToDate(String dateStr, int day) {

        try {

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(dateStr));
            calendar.add(Calendar.DAY_OF_YEAR, day);

            return sdf.format(calendar.getTime());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return dateStr;

    }


    /**
     * Abre la actividad de lista para seleccionar un elemento
     */
    //abrir actividad de lista
    public void showIntentList(Activity activity, String[] values, String idForResult, int codeRequest) {
        // Delegates with an empty title, so this overload sends a title extra and PARAM_SHOW_TITLE
        // true.
        showIntentList(activity, values, idForResult, codeRequest, "");
    }

    //abrir actividad de lista
    public void showIntentList(Activity activity, String[] values, String idForResult, int codeRequest, String title) {
        // The chosen value returns through onActivityResult with codeRequest; the base
        // onActivityResult handles only picker codes, so reading the value is left to an override.
        Intent intent = new Intent(activity, ClubListResultActivity_.class);
        intent.putExtra("VALUES_PARAM", values);
        intent.putExtra("PARAM_ID_FOR_RESULT", idForResult);
        intent.putExtra("PARAM_SHOW_TITLE", true);
        intent.putExtra("PARAM_TITLE", title);

        startActivityForResult(intent, codeRequest);
    }

    public void showURL(String url) {

        // Empty or null input opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!url.startsWith(getString(R.string.scheme_app)) && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        // startActivity is not wrapped here, so a URI with no handling app throws to the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);

    }

    /**
     * despliega el dialog con la bonita interface de hora
     */
    public void showHourPickerDialog(TimeDialogFragmentListener fmListener) {
        // Shown directly, without the paused-state deferral or the fragment-manager null check
        // used by the other helpers.
        TimePickerFragment timeDialog = new TimePickerFragment();
        timeDialog.setFieldListener(fmListener);
        timeDialog.show(getFragmentManager(), "hourPicker");
    }

    public void showListChoiceDialog(String[] options, int selected, String title, SingleChoiceDialogFragment.SingleChoiceFragmentListener listener) {
        // Same as the five-argument form, with an empty message.
        showListChoiceDialog(options, selected, title, "", listener);
    }
    public void showListChoiceDialog(String[] options, int selected, String title, String message, SingleChoiceDialogFragment.SingleChoiceFragmentListener listener) {

        // Shown under tag "singlechoicepicker"; the dialog is built before the manager check.
        DialogFragment newFragment = SingleChoiceDialogFragment.newInstance(title, message, options, selected, listener);
        if (getFragmentManager() == null) {
            return;
        }
        if (newFragment != null) {
            newFragment.show(getFragmentManager(), "singlechoicepicker");
        }
    }

    public void showMultiChoiceDialog(String[] options, boolean[] selectValues, String title, MultiChoiceDialogFragment.MultiChoiceFragmentListener listener) {

        // selectValues gives the initial checked state of each option, by position.
        DialogFragment newFragment = MultiChoiceDialogFragment.newInstance(title, options, selectValues, listener);
        if (getFragmentManager() == null) {
            return;
        }
        if (newFragment != null) {
            newFragment.show(getFragmentManager(), "choicepicker");
        }
    }

    protected void showMessageImage(String title, String message, int imageResourceId, AlertImagenTextDialogFragment.AlertImageDialogFragmentListener listener, boolean isCancelabel) {
        // Nothing happens until setupClubInfo sets colorClub; while paused, the dialog is dropped
        // and only the pending flag is set.
        if (colorClub != null) {
            if (mIsStateAlreadySaved) {
                mPendingShowDialog = true; //no mostrar
                return;
            }
            DialogFragment alert = AlertImagenTextDialogFragment.Companion.newInstance(colorClub, title, message, imageResourceId, null, false, listener);
            alert.show(getFragmentManager(), "dialog_one_image");
            // Cancelability is applied after show, as in showMessageOneButtonNotCancellable.
            alert.setCancelable(isCancelabel);
        }
    }

    protected String getStringHourFormat(int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        // Only the hour and minute are set, so the printed seconds are the current time's: hour 9
        // and minute 5 gives 09:05 followed by the present seconds.
        cal.set(0, 0, 0, hour, minute);
        return hdf.format(cal.getTime());
    }



    public void setAnalyticsViewItem(String itemId, String itemName, String category, String contentType, String event) {
        // Returns without logging until onCreate has set mApplication.
        if (mApplication == null) {
            return;
        }

        FirebaseAnalytics mFirebaseAnalytics = mApplication.getDefaultFirebaseTracker();
        Bundle bundle = new Bundle();
        // A non-empty itemName fills both ITEM_NAME and ITEM_ID, and itemId is used only when the
        // name is empty: name "Pool" with id "7" logs ITEM_ID "Pool". Empty values are left out of
        // the bundle.
        if (!TextUtils.isEmpty(itemName)) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemName);
        } else if (!TextUtils.isEmpty(itemId)) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        }
        if (!TextUtils.isEmpty(contentType)) {
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        }
        if (!TextUtils.isEmpty(category)) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        }

        mFirebaseAnalytics.logEvent(event, bundle);

    }

    public void startIntentPhotoDetail(String urlPhoto) {

        // Opens the gallery viewer on a single image with an empty caption, starting at index 0;
        // an empty URL opens nothing.
        if (TextUtils.isEmpty(urlPhoto)) {
            return;
        }
        String[] photos = new String[1];
        photos[0] = urlPhoto;
        String[] texts = new String[1];
        texts[0] = "";

        Intent intent = new Intent(getActivity(), GalleryPagerActivity.class);
        intent.putExtra("IMAGES_PARAMETER", photos);
        intent.putExtra("TEXTS_PARAMETER", texts);
        intent.putExtra("INDEX_PARAMETER", 0);
        intent.putExtra("TITLE_PARAMETER", getString(R.string.title_detail_element));
        startActivity(intent);
    }

    public void showIntentListNoTitle(String[] values, String idForResult, int codeRequest, boolean showTitle) {
        // Unlike showIntentList, the caller chooses PARAM_SHOW_TITLE, no PARAM_TITLE is sent, and
        // the launch uses getActivity().
        Intent intent = new Intent(getActivity(), ClubListResultActivity_.class);
        intent.putExtra("VALUES_PARAM", values);
        intent.putExtra("PARAM_ID_FOR_RESULT", idForResult);
        intent.putExtra("PARAM_SHOW_TITLE", showTitle);
        startActivityForResult(intent, codeRequest);
    }

    public void showHtmlTextDialog(String title, String message, String textAceptar, AlertMessageDialogFragmentListener listener) {
        // Guarded like the other dialogs; shown through the fragment's own manager under tag
        // "dialog_html".
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true; //no mostrar
        } else {
            DialogFragment newFragment = AlertHtmlTextDialogFragment.newInstance(colorClub, title, message, textAceptar, listener);
            if (getFragmentManager() == null) {
                return;
            }
            if (newFragment != null) {
                newFragment.show(getFragmentManager(), "dialog_html");
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, so the hooks receive nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                // The picker can be null here when the fragment was recreated while the picker
                // activity was open; a new picker with the shared callback takes the result.
                if (imagePicker == null){
                    createImagePicker();
                }
                imagePicker.submit(data);
            }
            if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                if (cameraPicker == null){
                    createCameraPicker();
                    // mCurrentPhotoTakePath comes from the earlier pickImage call in
                    // createCameraPhoto and is restored from the saved instance state after
                    // recreation.
                    cameraPicker.reinitialize(mCurrentPhotoTakePath);
                }
                cameraPicker.submit(data);
            }
            if (requestCode == Picker.PICK_FILE) {
                if (filePicker == null){
                    // Built inline rather than through createFilePicker, which would also call
                    // pickFile and open a second picker.
                    filePicker = new FilePicker(this);
                    filePicker.setCacheLocation(CacheLocation.INTERNAL_APP_DIR);
                    if (filePickerCallBack == null) {
                        createFilePickerCallBack();
                    }
                    filePicker.setFilePickerCallback(filePickerCallBack);
                }
                filePicker.submit(data);
            }



        }


    }

    protected void showFileRequested() {

    }
}
