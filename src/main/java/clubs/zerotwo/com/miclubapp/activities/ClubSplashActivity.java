/*
 * Splash screen that loads app labels and system parameters in the background, shows a promotional
 * image for a timed period or until skipped, checks whether the app version must be updated, and
 * then routes the user to password change, main navigation, the public section or login. onCreate
 * starts getSystemParameters, and init() configures the views once they are bound. Depending on
 * PARAM_SHOW_LOGIN, the parameter load goes straight to checkVersionApp or to showPromoImage,
 * whose delayed timer later calls checkVersionApp. The timer state (updaterTimerThread,
 * handlerTimer, firstTimeCallTimerCalled) is shared by the skip button, onPause and onResume, so
 * the timer stops while the screen is paused and restarts when it resumes. The version check ends
 * in showIntentLogin, which may refresh the member before setuptLogicIntentMain picks the next
 * screen.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.changePassword.ChangePasswordActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.publicsection.ClubPublicMainActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.SessionManager;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSplashApp;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;

/**
 * Splash de la app, logica de consulta servicio de version, promociones y logica de navegacion del inicio de app
 */

@EActivity(R.layout.activity_splash)
public class ClubSplashActivity extends ClubesActivity {
    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById(R.id.imagePromo)
    ImageView imagePromo;
    @ViewById
    Button skip;
    @Bean
    ClubServiceClient service;
    /**
     * Never started as a thread; it is only posted to handlerTimer as a Runnable, so its run()
     * executes on the handler's thread.
     */
    Thread updaterTimerThread;
    /**
     * Created in onCreate on the main thread, so delayed tasks posted to it run on the main
     * looper.
     */
    Handler handlerTimer;
    ClubInformation infoClub;
    ClubSplashApp splash;
    private DisplayImageOptions options;
    /**
     * The initial true is overwritten in init() from the intent extra, which defaults to false.
     */
    private boolean showLoginWithoutTime = true;
    public static final String PARAM_SHOW_LOGIN = "PARAM_SHOW_LOGIN";
    /**
     * Fallback splash duration in milliseconds, used when the configured time is 0.
     */
    public static final int SPLASH_TIME_OUT = 4000;
    ClubMember member;
    /**
     * Set after the first promo display so onResume restarts the timer only once the promo has
     * been shown; cleared when the timer runs or skip is tapped, so a later onResume does not post
     * it again.
     */
    boolean firstTimeCallTimerCalled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before any timer is posted by startTimerLogin or removed by
        // stopTimer.
        handlerTimer = new Handler();
        getSystemParameters();
    }

    @AfterViews
    public void init() {
        // Hands the bound views to the base-class fields that its progress and dialog helpers use.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        showLoginWithoutTime = getIntent().getBooleanExtra(PARAM_SHOW_LOGIN, false);
        // Loading shows the splash_loading drawable; an empty URI or a failed load shows
        // splash_empty. Images are cached in memory and on disk, and RGB_565 uses 2 bytes per
        // pixel instead of 4.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.splash_loading)
                .showImageForEmptyUri(R.drawable.splash_empty)
                .showImageOnFail(R.drawable.splash_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        setupClubInfo(false, null);
        // The action bar, if there is one, is hidden so the promo image fills the screen.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.hide();
        }
        mContext.reStartFlagsForShowPolls(true);
    }

    @Background(id = "getSystemParameters", delay = 0, serial = "")
    public void getSystemParameters() {
        // The progress indicator is hidden again in showPromoImage.
        showProgressDialog(true);
        try {
            // First the app labels, then the system parameters
            service.getLabelsApp(this);
            // If a call throws, infoClub and splash keep their previous values (null on first
            // run), and later code checks for that.
            infoClub = service.getSystemParameters(null);
            splash = mContext.getNextSplash();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error_dialog));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Navigation runs whether or not the loads above succeeded.
        if (showLoginWithoutTime) {
            // A pending close-session message is shown once and then cleared, so later splashes do
            // not repeat it.
            if (!TextUtils.isEmpty(SessionManager.getInstance().getMessageCloseSession())) {
                showToastMesagge(SessionManager.getInstance().getMessageCloseSession());
                SessionManager.getInstance().setMessageCloseSession("");
            }
            checkVersionApp();
        } else {
            showPromoImage();
        }
    }

    @UiThread
    public void showPromoImage() {
        showProgressDialog(false);
        String image = "";
        // When splash is still null, getNextSplash is asked again; a null result or empty photo
        // leaves image empty and nothing is loaded.
        if (splash == null) {
            ClubSplashApp nextSplash = mContext.getNextSplash();
            if (nextSplash != null && !TextUtils.isEmpty(nextSplash.photo)) {
                image = nextSplash.photo;
            }
        } else {
            image = splash.photo;
        }
        if (!TextUtils.isEmpty(image)) {
            ImageLoader.getInstance().displayImage(image, imagePromo, options);
        }
        if (infoClub != null) {
            if (!TextUtils.isEmpty(infoClub.imageTypeSplash)) {
                // The server value is matched case-insensitively against three names; any other
                // value keeps the layout's scale type.
                if (infoClub.imageTypeSplash.equalsIgnoreCase("Ajustada")) {
                    imagePromo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                if (infoClub.imageTypeSplash.equalsIgnoreCase("Expandida")) {
                    imagePromo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                if (infoClub.imageTypeSplash.equalsIgnoreCase("Estirada")) {
                    imagePromo.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
            // The skip button's visibility and label come from infoClub; getStringText receives
            // the local skip string alongside the server label.
            skip.setVisibility(Utils.checkShowServiceField(infoClub.showSkipButton) ? View.VISIBLE : View.GONE);
            skip.setText(Utils.getStringText(getString(R.string.skip), infoClub.labelSkipButton));
        }
        startTimerLogin();
        // Setting the flag after starting the timer lets onResume post it again if the screen is
        // paused before it fires.
        firstTimeCallTimerCalled = true;
    }

    @Click(R.id.imagePromo)
    public void imagePromo() {
        // Tapping opens the link only when a splash with a URL exists; the browser pauses this
        // screen, onPause stops the timer, and onResume restarts it.
        if (splash != null && !TextUtils.isEmpty(splash.urlLink)) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(splash.urlLink));
            startActivity(browserIntent);
        }
    }

    @Click(R.id.skip)
    public void skip() {
        // The flag is cleared first so a later onResume does not restart the timer after skipping.
        firstTimeCallTimerCalled = false;
        stopTimer();
        checkVersionApp();
    }

    @UiThread
    void startTimerLogin() {
        try {
            Log.d("Splash", "start login timer");
            // Tiempo configurado por el servicio, en segundos
            int timeSplash = mContext.getTimeSplash() * 1000;
            if (timeSplash == 0) {
                timeSplash = SPLASH_TIME_OUT;
            }
            updaterTimerThread = new Thread() {
                @Override
                public void run() {
                    // Clearing the flag before navigating stops onResume from posting the timer a
                    // second time.
                    firstTimeCallTimerCalled = false;
                    checkVersionApp();
                }
            };
            // Each call posts a fresh delay, so a restart after resume waits the full time again.
            handlerTimer.postDelayed(updaterTimerThread, timeSplash);
        } catch (Exception ex) {
        }
    }

    /**
     * Compares the built-in version code 75 with the server's code. A missing or non-numeric
     * server value leaves 0, so no prompt is shown. Example: server "80" gives 75 < 80, so the
     * dialog appears and the update is forced when the flag is "S"; server "75" goes straight to
     * showIntentLogin.
     */
    private void checkVersionApp() {
        String versionMessageApp = mContext.getVersionMessage();
        String urlAppUpdate = mContext.getVersionURL();
        String requiredUpdateValue = mContext.isVersionAppUpdateRequired();
        final int actualCodeVerison = 75;
        int codeVersionServer = 0;
        try {
            codeVersionServer = Integer.parseInt(mContext.getVersionCode());
        } catch (Exception ex) {

        }
        if (TextUtils.isEmpty(versionMessageApp)) {
            versionMessageApp = getString(R.string.update_required);
        }
        if (TextUtils.isEmpty(urlAppUpdate)) {
            urlAppUpdate = getString(R.string.url_store);
        }
        boolean showUpdate = false;
        boolean bRequiredUpdate = false;
        if (actualCodeVerison < codeVersionServer) {
            showUpdate = true;
            if (!TextUtils.isEmpty(requiredUpdateValue)) {
                bRequiredUpdate = (requiredUpdateValue.equals("S"));
            }
        }
        if (showUpdate) {
            final String urlAppCopy = urlAppUpdate;
            final boolean bRequiredUpdateCopy = bRequiredUpdate;
            // Positive opens the store URL and then runs the check again, so the dialog returns.
            // Negative either repeats the check (required) or continues into the app (optional).
            showMessageTwoButton(versionMessageApp,
                    R.string.dialog_update_ok,
                    R.string.dialog_update_cancel,
                    new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            showURL(urlAppCopy);
                            checkVersionApp();
                        }

                        @Override
                        public void doButtonNegative() {
                            showRequiredVersion(bRequiredUpdateCopy);
                        }
                    }
            );
        } else {
            showIntentLogin();
        }
    }

    /**
     * A required update keeps the user in the version check; an optional one lets them continue.
     */
    private void showRequiredVersion(boolean bRequiredUpdate) {
        if (bRequiredUpdate) {
            checkVersionApp();
        } else {
            showIntentLogin();
        }
    }

    void showIntentLogin() {
        // When mContext.isax() is true, the member is refreshed on a background thread before
        // routing; otherwise routing happens directly.
        if (mContext.isax()) {
            refreshMemberInfo();
        } else {
            setuptLogicIntentMain();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="setupt view information Logic">
    @Background(id = "refreshMemberInfo", delay = 0, serial = "")
    public void refreshMemberInfo() {
        // The fetch is skipped when no member id is stored. On failure an error dialog is shown,
        // but routing still runs, with member possibly null.
        if (!TextUtils.isEmpty(mContext.getIdDBMember())) {
            try {
                member = service.getInfoMember(mContext.getIdDBMember());
            } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
                showDialogResponse(getString(R.string.conection_error));
            }
        }
        setuptLogicIntentMain();
    }

    private void setuptLogicIntentMain() {
        boolean bChangePwd = false;
        boolean bChange2FAPwd = false;
        if (mContext.isax()) {
            if (member != null) {
                // A change is needed only when the member requires it and the local flag does not
                // say it was already done.
                bChangePwd = member.isChangePasswordNeed() && !mContext.isChangedPassword();
                bChange2FAPwd = member.isSecondChangePasswordNeed() && !mContext.isChangedSecondPassword();
                if (bChangePwd || bChange2FAPwd) {
                    Intent activityIntent = new Intent(this, ChangePasswordActivity.class);
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The extras carry the member's raw requirement flags, not the locally
                    // adjusted bChangePwd and bChange2FAPwd.
                    activityIntent.putExtra("PARAM_CHANGE_FIRST_PWD", member.isChangePasswordNeed());
                    activityIntent.putExtra("PARAM_CHANGE_SECOND_PWD", member.isSecondChangePasswordNeed());
                    startActivity(activityIntent);
                    finish();
                    return;
                } else {
                    gotoMainActivity();
                }
            }else{
                gotoMainActivity();
            }
        } else {
            // Leaving this branch means login data is cleared, then the public section opens if
            // the club enables it, else the login screen.
            mContext.cleanDataLogin(this);
            if (infoClub != null && Utils.checkShowServiceField(infoClub.showPublicApp)) {
                Intent publicMainIntent = new Intent(this, ClubPublicMainActivity.class);
                // CLEAR_TASK with NEW_TASK makes the public main screen the only activity in the
                // task.
                publicMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(publicMainIntent);
                finish();
            } else {
                Utils.showLogin(this, false);
            }
        }
    }

    private void gotoMainActivity() {
        Intent activityIntent = new Intent(ClubSplashActivity.this, ClubMainNavigationActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(activityIntent);
        finish();
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Cycle activity Logic">
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("Splash", "on destroy");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("Splash", "on stop");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("Splash", "on pause");
        // Stopping here keeps the timer from navigating while the screen is in the background.
        stopTimer();
    }

    @UiThread
    public void stopTimer() {
        try {
            // The null check makes repeated stops harmless; removeCallbacks cancels the pending
            // post, and nulling marks that no timer is pending.
            if (updaterTimerThread != null) {
                updaterTimerThread.interrupt();
                handlerTimer.removeCallbacks(updaterTimerThread);
                updaterTimerThread = null;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Splash", "on resume");
        // The timer is restarted only after the promo has been shown and before the timer or skip
        // has cleared the flag.
        if (firstTimeCallTimerCalled) {
            startTimerLogin();
        }
    }
    //</editor-fold>
}
