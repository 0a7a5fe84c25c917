/*
 * Gives every screen the club's colour, logo and action bar, a fading progress view and dialogs
 * that are held back once the state is saved. It also holds date-string helpers on fixed patterns
 * and launchers for links, WhatsApp, email, calls and the photo gallery, plus analytics and
 * multipart helpers. Photo and file requests record the target field, ask for permissions, and
 * continue in `onRequestPermissionsResult` to a camera, gallery or file picker. The pickers'
 * results arrive in `onActivityResult` and reach the empty hooks `setCurrentPhotoTakePath`,
 * `setCurrentFile` and `showFileRequested`, which subclasses override. Subclasses set
 * `parentClubLayout`, `parentClubLogo` and `mProgressView` before calling `setupClubInfo` or
 * `showProgressDialog`.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertHtmlTextDialogFragment;
import clubs.zerotwo.com.miclubapp.utils.ExtensionsKtKt;
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DatePickerFragment;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimePickerFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubRelativeLayout;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubViewComponent;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.SessionManager;
import clubs.zerotwo.com.miclubapp.utils.Utils;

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

import org.springframework.http.HttpEntity;
import org.springframework.util.MultiValueMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Base of the app's screens: the club context, colour and logo, the action bar, the progress
 * view, the shared dialogs (held back while the state is saved), date helpers, and the
 * permission flows for calls, camera, gallery and files.
 */
public class ClubesActivity extends Activity {

    /**
     * Filled in `onCreate`; `mContext` may be null, and then `colorClub` stays null and the club
     * logo is not looked up.
     */
    protected ClubApplication application;
    protected ClubContext mContext;
    protected String colorClub;
    protected String urlLogo;
    /**
     * Image-loading options built once in `onCreate` and used for the club logo.
     */
    protected DisplayImageOptions options;

    /**
     * These three views are set by subclasses, and every method that uses them checks them for
     * null first.
     */
    public ViewGroup parentClubLayout;
    public ImageView parentClubLogo;
    public View mProgressView;
    protected TextViewSFUIDisplayThin mTitle;

    /**
     * Date, time and date-time patterns shared by the helpers below, all in the device's zone.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat hdf = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat sdfhdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Kept apart from `sdf` because `getServerDateFormat` changes its zone, which would otherwise
     * shift every other parse and format.
     */
    SimpleDateFormat sdfGMT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Set from onSaveInstanceState until onResume: dialogs are not shown then, and one generic
     * message replaces them on resume.
     */
    protected boolean mIsStateAlreadySaved = false;
    /**
     * Set when a dialog was dropped after the state was saved; `onResume` then shows one
     * `server_error` message, whatever the dropped dialog was.
     */
    protected boolean mPendingShowDialog = false;

    /**
     * From API 33 the photo flow asks for `READ_MEDIA_IMAGES` and the camera instead of the two
     * storage permissions.
     */
    public static String[] PERMISSIONS_FILE_PHOTO_13 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA};

    public static String[] PERMISSIONS_FILE_PHOTO = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    public static String[] PERMISSIONS_CALL = {
            Manifest.permission.CALL_PHONE};

    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Each request code sends the permission result to its own branch in
     * `onRequestPermissionsResult`.
     */
    static final int REQUEST_PERMISSIONS_CALL = 202;
    static final int REQUEST_PERMISSIONS_STORAGE = 203;
    static final int REQUEST_PERMISSIONS_FILE_PHOTO_NEW = 204;
    static final int REQUEST_PERMISSIONS_FILE = 205;
    /**
     * Holds the number from `callPhone` until the permission result, when `showDialogCall` reads
     * it.
     */
    String phone = "";

    /**
     * Tag of the field a photo or file is asked for, kept across the permission round trip.
     */
    protected int paramPhotoRequested = 0;
    protected int paramFileRequested = 0;
    /**
     * Photo modes for `request_file_photo_dialog`: 0 asks camera or gallery, 1 opens the camera
     * and 2 opens the gallery.
     */
    protected int CODE_FILE_PHOTO_DEFAULT = 0;
    protected int CODE_CAMERA_PHOTO = 1;
    protected int CODE_GALLERY_PHOTO = 2;
    protected int request_file_photo_dialog = 0;

    /**
     * Pickers are built anew for each use, while their callbacks are made once and reused.
     */
    ImagePicker imagePicker;
    ImagePickerCallback imagePickerCallBack;
    CameraImagePicker cameraPicker;
    ImagePickerCallback cameraPickerCallBack;
    FilePicker filePicker;
    FilePickerCallback filePickerCallBack;
    /**
     * Where the camera writes the photo; it is saved with the instance state so the camera result
     * can still be read after the activity is recreated.
     */
    String mCurrentPhotoTakePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading and empty drawables cover slow or missing images, `considerExifParams`
        // applies EXIF orientation, and `RGB_565` uses 2 bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        application = (ClubApplication) getApplication();
        mContext = application.getContext();
        if (mContext != null) {
            colorClub = mContext.getColorApp(application);
        }
        if (savedInstanceState != null) {
            // Restores the camera path so `onActivityResult` can rebuild the camera picker if the
            // activity was recreated while the camera was open.
            mCurrentPhotoTakePath = savedInstanceState.getString("mCurrentPhotoTakePath");
        }
        // Each created screen is added here and removed in `onDestroy`, so the two calls stay
        // paired.
        SessionManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SessionManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the pending message is shown, or `showDialog` would drop that
        // message as well.
        mIsStateAlreadySaved = false;
        if (mPendingShowDialog) {
            mPendingShowDialog = false;
            showMessageOneButton(getString(R.string.server_error), R.string.dialog_ok, null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentPhotoTakePath", mCurrentPhotoTakePath);
        // Set after the state is written; from here until `onResume`, dialog requests only set
        // `mPendingShowDialog`.
        mIsStateAlreadySaved = true;
    }

    /**
     * Puts the club title bar (title, back button) in the action bar, when there is one.
     */
    protected void setupActionBar(boolean showUpBackButton) {
        ActionBar actionBar = getActionBar();
        // Themes without an action bar get no title bar, and `mTitle` stays null.
        if (actionBar == null) {
            return;
        }
        // The transparent icon and `DISPLAY_SHOW_CUSTOM` alone leave only the custom club bar
        // visible.
        actionBar.setIcon(new ColorDrawable(getResources().getColor(R.color.transparent)));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Inflated with no parent; `setCustomView` supplies its layout in the action bar.
        ClubRelativeLayout customView = (ClubRelativeLayout) LayoutInflater.from(this).inflate(R.layout.action_bar_title, null);
        customView.setClubColor(colorClub);

        mTitle = (TextViewSFUIDisplayThin) customView.findViewById(R.id.title_text);
        mTitle.setText(getTitle());
        mTitle.setClubColor(colorClub);
        ClubImage back = (ClubImage) customView.findViewById(R.id.backImage);
        back.setClubColor(colorClub);
        back.setVisibility(showUpBackButton ? View.VISIBLE : View.GONE);
        // The listener is on the whole `back` container, not only the arrow image, so the larger
        // area is what handles the tap.
        customView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionBar.setCustomView(customView);
    }

    /**
     * Colours parentClubLayout, shows the club logo (or the given one) in parentClubLogo and sets
     * up the action bar. Subclasses set those views first.
     */
    protected void setupClubInfo(boolean showUpBackButton, String logo) {
        // Colour and logo are read again on each call. A logo passed in replaces the club's own,
        // and a null one falls back to it.
        if (mContext != null) {
            colorClub = mContext.getColorApp(application);
            if (logo == null) {
                logo = mContext.getLogoApp(application);
            }
        }
        urlLogo = logo;
        if (parentClubLayout != null) {
            Utils.setColor(parentClubLayout, colorClub);
        }
        // An empty logo URL leaves the image view as it is instead of showing the empty
        // placeholder.
        if (parentClubLogo != null && !TextUtils.isEmpty(urlLogo)) {
            ImageLoader.getInstance().displayImage(urlLogo, parentClubLogo, options, null);
        }
        setupActionBar(showUpBackButton);
    }

    /**
     * Swaps parentClubLayout and mProgressView with a short fade; does nothing if either is
     * unset.
     */
    public void showProgressDialog(final boolean show) {
        if (parentClubLayout == null || mProgressView == null) {
            return;
        }
        // Visibility is set at once so the layout reacts straight away, and set again when each
        // fade of `config_shortAnimTime` ends.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        parentClubLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        parentClubLayout.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parentClubLayout.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Hides the progress and shows the message with an OK button.
     */
    protected void showDialogResponse(String response) {
        // The progress view is hidden first so the message appears over the restored content.
        showProgressDialog(false);
        showMessageOneButton(response, R.string.dialog_ok, null);
    }

    protected void showToastMesagge(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void showDialog(DialogFragment dialog, String tag, boolean cancelable) {
        // Showing a dialog fragment after the state is saved throws an `IllegalStateException`, so
        // the dialog is dropped and only the pending flag is set.
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return;
        }
        dialog.setCancelable(cancelable);
        dialog.show(getFragmentManager(), tag);
    }

    public void showMessageOneButton(String message, int messageButton, AlertMessageDialogFragmentListener listener) {
        // The 0 or 1 before the listener is what separates the one-button calls from the
        // two-button ones. The tags let the fragment manager tell the dialogs apart.
        showDialog(AlertMessageDialogFragment.newInstance(colorClub, message, messageButton, 0, 0, listener), "dialog_one", true);
    }

    public void showMessageOneButtonNotCancellable(String message, int messageButton, AlertMessageDialogFragmentListener listener) {
        showDialog(AlertMessageDialogFragment.newInstance(colorClub, message, messageButton, 0, 0, listener), "dialog_one", false);
    }

    public void showMessageTwoButton(String message, int messagePositive, int messageNegative, AlertMessageDialogFragmentListener listener) {
        showDialog(AlertMessageDialogFragment.newInstance(colorClub, message, messagePositive, messageNegative, 1, listener), "dialog_two", true);
    }

    public void showMessageTwoButton(String message, String messagePositive, String messageNegative, AlertMessageDialogFragmentListener listener) {
        showDialog(AlertMessageDialogFragment.newInstance(colorClub, message, messagePositive, messageNegative, 1, listener), "dialog_two_string", true);
    }

    public void showMessageTwoButtonNotCancellable(String message, int messagePositive, int messageNegative, AlertMessageDialogFragmentListener listener) {
        showDialog(AlertMessageDialogFragment.newInstance(colorClub, message, messagePositive, messageNegative, 1, listener), "dialog_two", false);
    }

    public void showMessageTwoButtonNotCancellable(String message, String messagePositive, String messageNegative, AlertMessageDialogFragmentListener listener) {
        showDialog(AlertMessageDialogFragment.newInstance(colorClub, message, messagePositive, messageNegative, 1, listener), "dialog_two_string", false);
    }

    public void showMessageThreeButton(String message, String button1, String button2, String button3, AlertMessageThreeDialogFragmentListener listener) {
        showDialog(AlertMessageThreeDialogFragment.newInstance(colorClub, message, button1, button2, button3, listener), "dialog_three_string", true);
    }

    public void showHtmlTextDialog(String htmlText, String messageButton1, String messageButton2, AlertMessageDialogFragmentListener listener) {
        showDialog(AlertHtmlTextDialogFragment.newInstance(colorClub, htmlText, messageButton1, messageButton2, listener), "dialog_html", true);
    }

    public void showInputDialog(String message, String defaultValueText, int messageButton, AlertInputDialogFragmentListener listener, String buttonIntern) {
        showDialog(AlertInputDialogFragment.newInstance(colorClub, message, messageButton, listener, defaultValueText, buttonIntern), "dialog_input", true);
    }

    public void showListChoiceDialog(String[] choices, int selected, String title, SingleChoiceDialogFragment.SingleChoiceFragmentListener listener) {
        // The single-choice and multi-choice dialogs get no club colour, unlike the message
        // dialogs.
        showDialog(SingleChoiceDialogFragment.newInstance(title, choices, selected, listener), "singlechoicepicker", true);
    }

    public void showListChoiceDialogWithMessage(String[] choices, int selected, String title, String message, SingleChoiceDialogFragment.SingleChoiceFragmentListener listener) {
        showDialog(SingleChoiceDialogFragment.newInstance(title, message, choices, selected, listener), "singlechoicepicker", true);
    }

    public void showMultiChoiceDialog(String[] choices, boolean[] selected, String title, MultiChoiceDialogFragment.MultiChoiceFragmentListener listener) {
        showDialog(MultiChoiceDialogFragment.newInstance(title, choices, selected, listener), "choicepicker", true);
    }

    /**
     * Despite the name, a date picker with no limits.
     */
    public void showTimePickerDialog(DateDialogFragmentListener listener) {
        showDialog(DatePickerFragment.newInstance(false, listener), "timePicker", true);
    }

    /**
     * A date picker from today on.
     */
    public void showTimePickerDialogWithBeforeAllow(DateDialogFragmentListener listener) {
        showDialog(DatePickerFragment.newInstance(true, listener), "timePicker", true);
    }

    /**
     * A date picker from today on, opened on the given date.
     */
    public void showTimePickerDialogWithBeforeAllow(DateDialogFragmentListener listener, Date date) {
        showDialog(DatePickerFragment.newInstance(true, listener, date), "timePicker", true);
    }

    public void showHourPickerDialog(TimeDialogFragmentListener listener) {
        // Unlike the date pickers, the listener is set on a newly made fragment rather than passed
        // to a factory.
        TimePickerFragment dialog = new TimePickerFragment();
        dialog.setFieldListener(listener);
        showDialog(dialog, "hourPicker", true);
    }

    /**
     * Opens the list screen; the chosen value comes back to onActivityResult under
     * idForResult.
     */
    public void showIntentList(Activity activity, String[] values, String idForResult, int requestCode) {
        showIntentList(activity, values, idForResult, requestCode, "");
    }

    public void showIntentList(Activity activity, String[] values, String idForResult, int requestCode, String title) {
        // The list screen receives the values, the result key, a title flag that is always true
        // and the title, which may be empty.
        Intent intent = new Intent(activity, ClubListResultActivity_.class);
        intent.putExtra("VALUES_PARAM", values);
        intent.putExtra("PARAM_ID_FOR_RESULT", idForResult);
        intent.putExtra("PARAM_SHOW_TITLE", true);
        intent.putExtra("PARAM_TITLE", title);
        startActivityForResult(intent, requestCode);
    }

    /**
     * A click listener that opens the list screen with the given values.
     */
    public View.OnClickListener onIntentListClickListener(final Activity activity, final String[] values, final String idForResult) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 0, so the caller's `onActivityResult` has to tell results
                // apart by `idForResult`.
                showIntentList(activity, values, idForResult, 0);
            }
        };
    }

    public void showURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith(getString(R.string.scheme_app)) && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void startIntentPhotoDetail(String urlPhoto) {
        if (TextUtils.isEmpty(urlPhoto)) {
            return;
        }
        Intent intent = new Intent(this, GalleryPagerActivity.class);
        // Opens the gallery with one image, an empty caption and index 0.
        intent.putExtra("IMAGES_PARAMETER", new String[]{urlPhoto});
        intent.putExtra("TEXTS_PARAMETER", new String[]{""});
        intent.putExtra("INDEX_PARAMETER", 0);
        intent.putExtra("TITLE_PARAMETER", getString(R.string.title_detail_element));
        startActivity(intent);
    }

    public void openWhatsApp(String number) {
        openWhatsAppWithMessage(number, null);
    }

    public void openWhatsAppWithMessage(String number, String message) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        // Only digits are kept, so "+1 (555) 010-0000" becomes "15550100000".
        String url = "https://api.whatsapp.com/send?phone=" + number.replaceAll("[^0-9]", "");
        try {
            if (!TextUtils.isEmpty(message)) {
                // The message is URL-encoded as UTF-8. Any exception while building or starting
                // the link is only printed.
                url += "&text=" + URLEncoder.encode(message, "UTF-8");
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens Gmail on a new mail when it is installed, else a mail chooser.
     */
    public void setEmailIntent(String title, String body, String email) {
        Intent gmail = new Intent(Intent.ACTION_SEND);
        gmail.setType("text/html");
        String gmailActivity = null;
        // Looks through the apps that take an HTML send intent and uses the first activity from
        // the Gmail package it finds.
        for (ResolveInfo info : getPackageManager().queryIntentActivities(gmail, 0)) {
            if (info.activityInfo.packageName.equals("com.google.android.gm")) {
                gmailActivity = info.activityInfo.name;
                break;
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            if (gmailActivity != null) {
                intent.setType("text/html");
                intent.setClassName("com.google.android.gm", gmailActivity);
                startActivity(intent);
            } else {
                // The `message/rfc822` type limits the chooser to mail apps.
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent, "Enviar email usando..."));
            }
        } catch (ActivityNotFoundException e) {
            showToastMesagge(getString(R.string.not_email_installed));
        }
    }

    public void setAnalyticsViewItem(String itemId, String itemName, String category, String contentType, String event) {
        FirebaseAnalytics tracker = application.getDefaultFirebaseTracker();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(itemName)) {
            // A name, when given, is used as both item name and item id; `itemId` is used only
            // when the name is empty.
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
        // The caller chooses the event name, and only the fields that are not empty go into the
        // bundle.
        tracker.logEvent(event, bundle);
    }

    //<editor-fold desc="Dates">

    /**
     * Parses yyyy-MM-dd; null for empty or unparseable input.
     */
    public Date getDateFromString(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            // `SimpleDateFormat` is lenient by default, so an out-of-range day rolls over;
            // "2024-02-30" parses as 1 March.
            return sdf.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The month is 0-based, as in Calendar.
     */
    protected String getStringDateFormat(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // Only the date is printed, so the current time kept in the other fields does not matter;
        // `(2024, 2, 5)` gives "2024-03-05".
        cal.set(year, month, day);
        return sdf.format(cal.getTime());
    }

    protected String getStringHourFormat(int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        // Only the time is printed; `(9, 5)` gives "09:05:00".
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        return hdf.format(cal.getTime());
    }

    /**
     * Today in the club's zone, e.g. gmt "-5" for GMT-5; an empty gmt keeps the device's zone.
     */
    protected String getServerDateFormat(String gmt) {
        // The zone id is "GMT" plus the offset. The date can differ from the device's, e.g. at
        // 02:00 UTC a gmt of "-5" still gives the previous day.
        sdfGMT.setTimeZone(TextUtils.isEmpty(gmt) ? TimeZone.getDefault() : TimeZone.getTimeZone("GMT" + gmt));
        return sdfGMT.format(Calendar.getInstance().getTime());
    }

    /**
     * The yyyy-MM-dd date as a calendar of the club's zone; null when it cannot be parsed.
     */
    protected Calendar getCalendarServerDateFormat(String date, String gmt) {
        try {
            Calendar calendar = Calendar.getInstance();
            // Parses in the device zone, then copies year, month and day onto a calendar of the
            // club's zone. `clear` sets its time to midnight; a null date fails the parse and
            // gives null.
            calendar.setTime(sdf.parse(date));
            if (!TextUtils.isEmpty(gmt)) {
                Calendar zoned = Calendar.getInstance(TimeZone.getTimeZone("GMT" + gmt));
                zoned.clear();
                zoned.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                return zoned;
            }
            // Without a gmt the calendar stays in the device zone at midnight of that date.
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The weekday, a comma and the date, e.g. "martes, 2024-03-05"; the input on failure.
     */
    protected String getStringDateFormatString(String date) {
        try {
            // The weekday name follows the device's locale, so its language changes with the phone
            // settings.
            return new SimpleDateFormat("EEEE").format(sdf.parse(date)) + ", " + date;
        } catch (Exception e) {
            return date;
        }
    }

    protected String getStringHourNotSecondsFormat(int hour, int minute) {
        // Zero-padded with no seconds; `(7, 5)` gives "07:05".
        return String.format("%02d:%02d", hour, minute);
    }

    /**
     * True when date2 is strictly later than date1 (with or without seconds); false if either
     * does not parse.
     */
    protected boolean hourDateIsAfter(String date1, String date2) {
        try {
            // Equal times give false; "2024-03-05 10:00" against "2024-03-05 10:00:30" gives true
            // because the missing seconds count as zero.
            return parseDateHour(date2).after(parseDateHour(date1));
        } catch (Exception e) {
            return false;
        }
    }

    /** yyyy-MM-dd HH:mm:ss, or yyyy-MM-dd HH:mm as some screens write it. */
    private Date parseDateHour(String date) throws ParseException {
        try {
            return sdfhdf.parse(date);
        } catch (ParseException e) {
            // If the shorter pattern fails too, its `ParseException` reaches the caller, which in
            // `hourDateIsAfter` turns it into false.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date);
        }
    }

    /**
     * Adds days (negative subtracts) to a yyyy-MM-dd date; invalid input comes back unchanged.
     */
    protected String addDayToDate(String date, int days) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(date));
            // Adding to the day of year carries over months and years, e.g. "2024-12-31" plus 1
            // gives "2025-01-01".
            calendar.add(Calendar.DAY_OF_YEAR, days);
            return sdf.format(calendar.getTime());
        } catch (Exception e) {
            return date;
        }
    }
    //</editor-fold>

    /**
     * Screen width times the given fraction, in pixels.
     */
    public int getSizeColumn(float percentageScreen) {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The product is truncated; 0.5 of a 1080-pixel width gives 540.
        return (int) (size.x * percentageScreen);
    }

    public int getWidthScreenPx() {
        return getSizeColumn(1f);
    }

    public int dpFromPx(int px) {
        // Truncates; 300 px at density 2.75 gives 109.
        return (int) (px / getResources().getDisplayMetrics().density);
    }

    /**
     * Gives the club colour to the view and, for a group, to every ClubViewComponent in it.
     */
    protected void setColor(View view) {
        if (view instanceof ViewGroup) {
            // A group is coloured through `Utils.setColor`; a single club view is coloured only
            // when a club colour is known.
            Utils.setColor((ViewGroup) view, colorClub);
        } else if (view instanceof ClubViewComponent && !TextUtils.isEmpty(colorClub)) {
            ((ClubViewComponent) view).setClubColor(colorClub);
        }
    }

    //<editor-fold desc="Multipart files">

    /**
     * Adds the file (or image) as the multipart part paramName; nothing if it cannot be read.
     */
    protected void createParamFile(MultiValueMap<String, Object> form, ChosenFile file, String paramName) {
        Utils.createParamFile(form, file, paramName);
    }

    protected void createParamFileFromPath(MultiValueMap<String, Object> form, String path, String paramName) {
        try {
            // A missing file is only logged and adds no part; a null entity from `getImageEntity`
            // is skipped as well.
            HttpEntity<byte[]> part = getImageEntity(new FileInputStream(new File(path)), paramName, path);
            if (part != null) {
                form.add(paramName, part);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    protected HttpEntity<byte[]> getImageEntity(InputStream inputStream, String paramName, String originalPath) {
        return Utils.getImageEntity(inputStream, paramName, originalPath);
    }
    //</editor-fold>

    //<editor-fold desc="Permissions, photos and files">
    protected void requestGeneralPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Keeps the number, asks for the call permission and, once granted, offers to dial it.
     */
    public void callPhone(String phone) {
        // The number is stored before asking, because the permission answer arrives later in
        // `onRequestPermissionsResult`.
        this.phone = phone;
        requestGeneralPermissions(PERMISSIONS_CALL, REQUEST_PERMISSIONS_CALL);
    }

    public void showDialogCall() {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // The dialog text is the number itself, and OK dials it at once with `ACTION_CALL`.
        showMessageTwoButton(phone, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                try {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.fromParts("tel", phone, null));
                    startActivity(callIntent);
                } catch (Exception exception) {
                    showToastMesagge(getString(R.string.exception_phone));
                }
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    /**
     * Asks for the storage permission (none from API 33); once granted, showFileRequested runs.
     */
    public void getFilePermissons() {
        // From API 33 no storage permission is requested and `showFileRequested` runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            showFileRequested();
        } else {
            requestGeneralPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_STORAGE);
        }
    }

    /**
     * Asks camera or gallery once the permissions are granted.
     */
    public void takePictureNew(int paramPhotoRequested) {
        takePictureNew(paramPhotoRequested, CODE_FILE_PHOTO_DEFAULT);
    }

    public void takePictureNew(int paramPhotoRequested, int requestFilePhotoDialog) {
        this.paramPhotoRequested = paramPhotoRequested;
        this.request_file_photo_dialog = requestFilePhotoDialog;
        // Both values are stored first because the permission answer arrives later, and
        // `setDialogPhoto` then reads the mode.
        askPhotosPermissons();
    }

    private void askPhotosPermissons() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestGeneralPermissions(PERMISSIONS_FILE_PHOTO_13, REQUEST_PERMISSIONS_FILE_PHOTO_NEW);
        } else {
            requestGeneralPermissions(PERMISSIONS_FILE_PHOTO, REQUEST_PERMISSIONS_FILE_PHOTO_NEW);
        }
    }

    public void loadFile(int paramFileRequested) {
        this.paramFileRequested = paramFileRequested;
        loadFile();
    }

    /**
     * From API 33 the file picker needs no permission.
     */
    public void loadFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            createFilePicker();
            filePicker.pickFile();
        } else {
            requestGeneralPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_FILE);
        }
    }

    /**
     * Offers camera, gallery or file for the given field.
     */
    public void setDialogSelectFileOrImage(final int paramPhotoFileRequested) {
        // Position 0 is the camera, 1 is the gallery and any other position is a file; all three
        // carry the same field tag.
        String[] choices = {getString(R.string.activity_file_photo), getString(R.string.activity_file_device), getString(R.string.activity_file_select)};
        showListChoiceDialog(choices, 0, getString(R.string.activity_file_msg_select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int position) {
                if (position == 0) {
                    takePictureNew(paramPhotoFileRequested, CODE_CAMERA_PHOTO);
                } else if (position == 1) {
                    takePictureNew(paramPhotoFileRequested, CODE_GALLERY_PHOTO);
                } else {
                    loadFile(paramPhotoFileRequested);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void setDialogPhoto() {
        // Other mode values open nothing.
        if (request_file_photo_dialog == CODE_FILE_PHOTO_DEFAULT) {
            showDialogPictureNew();
        } else if (request_file_photo_dialog == CODE_CAMERA_PHOTO) {
            createCameraPhoto();
        } else if (request_file_photo_dialog == CODE_GALLERY_PHOTO) {
            createImagePicker();
            imagePicker.pickImage();
        }
    }

    public void showDialogPictureNew() {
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

    public void createCameraPhoto() {
        // The permission result checks only the first permission, which on API 33 is the media
        // one, so the camera is checked again here before it opens.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showDialogResponse(getString(R.string.storage_permissons_general_dennied));
            return;
        }
        createCameraPicker();
        // The picker returns the path where the camera will write; it is kept for
        // `onActivityResult` and the saved state.
        mCurrentPhotoTakePath = cameraPicker.pickImage();
    }

    public void createImagePicker() {
        // A new picker on each call, caching in the app's internal folder; the existing callback
        // is reused.
        imagePicker = new ImagePicker(this);
        imagePicker.setCacheLocation(CacheLocation.INTERNAL_APP_DIR);
        if (imagePickerCallBack == null) {
            imagePickerCallBack = newImageCallback();
        }
        imagePicker.setImagePickerCallback(imagePickerCallBack);
    }

    public void createCameraPicker() {
        cameraPicker = new CameraImagePicker(this);
        cameraPicker.setCacheLocation(CacheLocation.INTERNAL_APP_DIR);
        if (cameraPickerCallBack == null) {
            cameraPickerCallBack = newImageCallback();
        }
        cameraPicker.setImagePickerCallback(cameraPickerCallBack);
    }

    public void createFilePicker() {
        filePicker = new FilePicker(this);
        filePicker.setCacheLocation(CacheLocation.INTERNAL_APP_DIR);
        if (filePickerCallBack == null) {
            filePickerCallBack = new FilePickerCallback() {
                @Override
                public void onFilesChosen(List<ChosenFile> list) {
                    // Only the first chosen file is passed on, and an empty list does nothing.
                    if (list.size() > 0) {
                        setCurrentFile(list.get(0));
                    }
                }

                @Override
                public void onError(String s) {
                }
            };
        }
        filePicker.setFilePickerCallback(filePickerCallBack);
    }

    private ImagePickerCallback newImageCallback() {
        return new ImagePickerCallback() {
            @Override
            public void onImagesChosen(List<ChosenImage> list) {
                if (list.size() > 0) {
                    // Only the first image reaches the hook, which receives both gallery and
                    // camera images.
                    setCurrentPhotoTakePath(list.get(0));
                }
            }

            @Override
            public void onError(String s) {
            }
        };
    }

    /**
     * Receives the picked or taken image (for the field in paramPhotoRequested).
     */
    protected void setCurrentPhotoTakePath(ChosenImage image) {
    }

    /**
     * Receives the picked file (for the field in paramFileRequested).
     */
    protected void setCurrentFile(ChosenFile file) {
    }

    protected void showFileRequested() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The flag is cleared so that the rationale or denial dialogs shown below are not dropped.
        mIsStateAlreadySaved = false;
        // An empty result, as when the request is interrupted, leaves every flow as it is.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first permission's answer decides each branch.
        boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_PERMISSIONS_CALL) {
            if (granted) {
                showDialogCall();
            } else {
                askAgainOrDeny(PERMISSIONS_CALL, REQUEST_PERMISSIONS_CALL, R.string.call_dennied_rattionale, R.string.call_permissons_dennied);
            }
        } else if (requestCode == REQUEST_PERMISSIONS_FILE_PHOTO_NEW) {
            if (granted) {
                setDialogPhoto();
            } else {
                // Asks again for the same set that was first requested on this API level.
                String[] photoPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? PERMISSIONS_FILE_PHOTO_13 : PERMISSIONS_FILE_PHOTO;
                askAgainOrDeny(photoPermissions, REQUEST_PERMISSIONS_FILE_PHOTO_NEW, R.string.storage_permissons_dennied_rattionale, R.string.storage_permissons_general_dennied);
            }
        } else if (requestCode == REQUEST_PERMISSIONS_STORAGE) {
            if (granted) {
                showFileRequested();
            } else {
                askAgainOrDeny(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_STORAGE, R.string.storage_permissons_dennied_rattionale, R.string.storage_permissons_dennied);
            }
        } else if (requestCode == REQUEST_PERMISSIONS_FILE) {
            if (granted) {
                createFilePicker();
                filePicker.pickFile();
            } else {
                askAgainOrDeny(PERMISSIONS_STORAGE, REQUEST_PERMISSIONS_FILE, R.string.storage_permissons_dennied_rattionale, R.string.storage_permissons_dennied);
            }
        }
    }

    /**
     * After a denial: explains and asks again while the system still allows asking, else tells
     * the permission was denied.
     */
    private void askAgainOrDeny(final String[] permissions, final int requestCode, int rationale, final int denied) {
        // This is false once the user has chosen not to be asked again, so only the denial message
        // is shown then.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            showMessageTwoButton(getString(rationale), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    requestGeneralPermissions(permissions, requestCode);
                }

                @Override
                public void doButtonNegative() {
                    showDialogResponse(getString(denied));
                }
            });
        } else {
            showDialogResponse(getString(denied));
        }
    }

    /**
     * Hands picker results to their picker; subclasses that override this call super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results, including the pickers', are ignored here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == Picker.PICK_IMAGE_DEVICE) {
            // The pickers are null after the activity is recreated, so they are rebuilt here with
            // the same callbacks.
            if (imagePicker == null) {
                createImagePicker();
            }
            imagePicker.submit(data);
        } else if (requestCode == Picker.PICK_IMAGE_CAMERA) {
            if (cameraPicker == null) {
                createCameraPicker();
                // The rebuilt camera picker is given the saved path so it can find the photo it
                // took.
                cameraPicker.reinitialize(mCurrentPhotoTakePath);
            }
            cameraPicker.submit(data);
        } else if (requestCode == Picker.PICK_FILE) {
            if (filePicker == null) {
                createFilePicker();
            }
            filePicker.submit(data);
        }
    }
    //</editor-fold>
    protected String getStringDateHourFormat(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        // The month is 0-based, and the seconds printed come from the current time because `set`
        // leaves them as they are.
        cal.set(year, month, day, hour, minute);
        return sdfhdf.format(cal.getTime());
    }

    protected void showMessageImage(String message, String buttonText, int imageResourceId,
                                    AlertImagenTextDialogFragment.AlertImageDialogFragmentListener listener, boolean cancelable) {
        // A null second button text makes the dialog show one button.
        showMessageImageTwoButtons(message, buttonText, null, imageResourceId, listener, cancelable);
    }

    protected void showMessageImageTwoButtons(String message, String buttonText, String button2Text, int imageResourceId,
                                              AlertImagenTextDialogFragment.AlertImageDialogFragmentListener listener, boolean cancelable) {
        // Nothing is shown while there is no club colour.
        if (colorClub != null) {
            DialogFragment alert = AlertImagenTextDialogFragment.Companion.newInstance(colorClub, message, buttonText, imageResourceId, button2Text, button2Text != null, listener);
            showDialog(alert, "dialog_one_image", cancelable);
        }
    }

    /** The bitmap saved as a PNG in the app's pictures folder, for sharing; null on failure. */
    protected Uri getLocalBitmapUri(Bitmap bmp) {
        return ExtensionsKtKt.getLocalBitmapUri(this, bmp);
    }
}
