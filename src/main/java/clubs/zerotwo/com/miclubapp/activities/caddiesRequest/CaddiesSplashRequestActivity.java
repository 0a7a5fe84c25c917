/*
 * Waiting screen for a pending caddie request that polls the server for the request's state and
 * leaves once the state settles. init, run after view binding, reads the config from the
 * CaddiesModulesContext singleton, shows the waiting image and text, and polls once. onResume arms
 * a repeating CountDownTimer that polls every timeRefresh milliseconds, and onStop and onDestroy
 * cancel both the timer and any running poll. Each poll stores the first returned request and
 * hands it to setStateMachine on the UI thread. Closing states there stop the timer and show a
 * non-dismissable dialog that leads to the reservations screen, to finishing, or to deleting the
 * request.
 */
package clubs.zerotwo.com.miclubapp.activities.caddiesRequest;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesStatusRequest;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_caddies_splash_request)
public class CaddiesSplashRequestActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;

    @ViewById
    TextView title1;
    @ViewById
    ImageView imagePromo;

    @Bean
    ClubServiceClient service;


    /**
     * Stays null if the module context has no config, in which case no image is shown and
     * messageWaitingCaddie stays null.
     */
    CaddiesRequestConfig config;
    CaddiesModulesContext modulesContext;
    /**
     * Set only by a poll that returns data, so deleteRequest and setStateMachine do nothing until
     * the first such poll.
     */
    CaddiesStatusRequest requestCurrent;

    String messageWaitingCaddie;

    /**
     * Holds at most one live timer. stopRequestTimer cancels it but keeps the reference.
     */
    CountDownTimer currentcountDownTimer;

    /**
     * 30 * 1000 = 30000 ms between polls. A value of zero or less arms no timer, so only the
     * initial poll from init happens.
     */
    int timeRefresh = 30 * 1000;


    @AfterViews
    public void init() {
        // Hands this screen's layout and progress view to the base class fields used by its
        // progress and dialog helpers.
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;
        setupClubInfo(false, null);

        modulesContext = CaddiesModulesContext.getInstance();
        // The config must be loaded before showDefaultImageAndGetDefaultText reads it.
        config = modulesContext.getConfig();
        showDefaultImageAndGetDefaultText();
        // Polls immediately rather than waiting for the first timer expiry.
        getStateCaddieRequest();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void showDefaultImageAndGetDefaultText() {
        if (config != null) {
            if (!TextUtils.isEmpty(config.waitingImage)) {
                ImageLoader.getInstance().displayImage(config.waitingImage, imagePromo, options);
            }

            // The resolved text is kept and written back into title1 on every state update.
            messageWaitingCaddie = Utils.getStringText(getString(R.string.searching_caddie), config.waitingText);
        }
    }

    @Click(R.id.buttCancel)
    public void cancel() {
        // Only the positive button deletes the request. The negative button just closes the
        // dialog.
        showMessageTwoButton(getString(R.string.are_you_sure_cancel), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                deleteRequest();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * Runs on a background thread so the blocking sendPostAction call stays off the UI thread.
     */
    @Background
    public void deleteRequest() {
        // Without member info it returns silently, with no progress view and no message.
        if (mContext.getMemberInfo(null) == null) {
            return;
        }

        if (requestCurrent == null) {
            return;
        }

        // The progress view is shown before the request and hidden at the end on every caught
        // path.
        showProgressDialog(true);
        MultiValueMap<String, String> args = new LinkedMultiValueMap<String, String>();
        args.add("action", "seteliminarcaddiereserva");
        args.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
        args.add("IDSolicitud", requestCurrent.id);

        try {
            // If status is false, no message is shown: only the progress view is hidden and the
            // screen stays.
            ClubServerResponse serverResponse = service.sendPostAction(this, args);

            if (serverResponse.status) {
                // The dialog cannot be dismissed without OK, and OK clears the splash flag and
                // finishes the activity.
                showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        cleanFlagAndFinish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }

        } catch (IOException ex) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException ex) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex) {
            // Unlike the two connection failures, this shows the server's own error text.
            showDialogResponse(ex.getMessage());
        }
        showProgressDialog(false);

    }

    public void startRequestState() {
        // Cancelling first means that a repeat call from onResume or from onFinish never leaves
        // two timers running.
        stopRequestTimer();

        // The special progress view is shown for the whole polling period and is not hidden by
        // this class's timer code.
        setProgressSpecialView(true);
        if (timeRefresh > 0) {
            // onTick fires every second and does nothing. onFinish fires after 30000 ms, re-arms
            // the timer and then polls, giving one poll about every 30 seconds while the screen is
            // resumed.
            currentcountDownTimer = new CountDownTimer(timeRefresh, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    startRequestState();
                    getStateCaddieRequest();
                }
            }.start();
        }

    }

    public void stopRequestTimer() {
        if (currentcountDownTimer != null) {
            currentcountDownTimer.cancel();
        }
    }

    /**
     * The id lets onStop and onDestroy cancel a poll that is queued or running.
     */
    @Background(id = "getStateCaddieRequest")
    public void getStateCaddieRequest() {
        try {
            ClubServerResponse serverResponse = service.getStateCaddiesRequest();

            // A null response or empty data leaves the state unchanged. Network and server errors
            // are ignored as well, so the next timer expiry simply tries again.
            if (serverResponse != null && (serverResponse.data != null && ((List) serverResponse.data).size() > 0)) {
                // Only the first element is used, as the current request.
                requestCurrent = (CaddiesStatusRequest) ((List) serverResponse.data).get(0);
                setStateMachine(serverResponse.status, serverResponse.message);

            }

        } catch (IOException ex) {

        } catch (ClubServiceClient.TimeOutException ex) {

        } catch (ClubServiceClient.ServerDataException ex) {

        }
    }

    /**
     * REUSE runs the method directly when called on the main thread and posts it there otherwise,
     * so the background poll can call it safely.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void setStateMachine(boolean resStatus, String message) {
        if (requestCurrent == null) {
            return;
        }

        // The title is reset on each update, so it returns to the waiting text unless
        // "RevisandoPago" replaces it below.
        title1.setText(messageWaitingCaddie);
        String state = requestCurrent.state;
        // Matching ignores case. Unknown states, an empty state and "EsperandoCaddie" change
        // nothing, and polling continues.
        if (!TextUtils.isEmpty(state)) {
            if (state.equalsIgnoreCase("PendientePago")) {
                // Each closing state stops the timer before showing its dialog, so a later poll
                // cannot stack a second dialog.
                stopRequestTimer();
                showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        goToMyReservationsCleanAndFinish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            } else if (state.equalsIgnoreCase("Expirada") || state.equalsIgnoreCase("Cancelada")) {
                stopRequestTimer();
                showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        cleanFlagAndFinish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            } else if (state.equalsIgnoreCase("Confirmada")) {
                stopRequestTimer();
                showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        goToMyReservationsCleanAndFinish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });

            } else if (state.equalsIgnoreCase("PagoEnEsperaPorConfirmar")) {
                stopRequestTimer();
                showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        goToMyReservationsCleanAndFinish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });

            } else if (state.equalsIgnoreCase("PagoNoExitoso")) {
                stopRequestTimer();
                showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // After a failed payment, OK deletes the request on the server.
                        // deleteRequest's own success dialog then finishes the screen.
                        deleteRequest();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });

            } else if (state.equalsIgnoreCase("SinSolicitud")) {
                // esto no puede pasar
                cleanFlagAndFinish();
            } else if (state.equalsIgnoreCase("RevisandoPago")) {
                // While the payment is being reviewed, the server's message replaces the waiting
                // text and polling goes on.
                title1.setText(message);
            } else if (state.equalsIgnoreCase("EsperandoCaddie")) {

            }
        }


    }

    private void goToMyReservationsCleanAndFinish() {
        stopRequestTimer();
        // Clears the module's show-splash flag before leaving, as cleanFlagAndFinish also does.
        CaddiesModulesContext.getInstance().setFlagShowSplash(false);

        Intent mainIntent = new Intent(this, ClubMainNavigationActivity.class);
        // CLEAR_TOP removes any activities above an existing main navigation instance. The extras
        // tell it to open the caddie requests screen and to show home.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
                ClubMainNavigationActivity.MY_CADDIES_REQUEST);
        mainIntent.putExtra(ClubMainNavigationActivity.SHOW_HOME, true);
        startActivity(mainIntent);
        finish();
    }

    private void cleanFlagAndFinish() {
        stopRequestTimer();
        CaddiesModulesContext.getInstance().setFlagShowSplash(false);
        finish();
    }


    public void setProgressSpecialView(final boolean show) {
        // GONE rather than INVISIBLE, so a hidden progress view takes no layout space.
        mServiceProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onBackPressed() {
        // back navigation is disabled; the request has to be cancelled explicitly
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms the timer each time the screen returns to the foreground. Unlike init, this does
        // not poll at once, so the first poll after a resume comes 30 seconds later.
        startRequestState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRequestTimer();
        // Passing true interrupts a poll that is already running, not just queued ones.
        BackgroundExecutor.cancelAll("getStateCaddieRequest", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here halts polling while the screen is in the background. onResume re-arms it.
        stopRequestTimer();
        BackgroundExecutor.cancelAll("getStateCaddieRequest", true);
    }

}
