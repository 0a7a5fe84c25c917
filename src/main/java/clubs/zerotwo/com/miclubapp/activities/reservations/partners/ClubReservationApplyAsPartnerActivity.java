/*
 * Loads the details of a partner reservation and lets the member apply to join it. The
 * reservation, service, member and associated-club ids come from the launching intent. getInfo and
 * apply do the network calls off the UI thread and hand their results to showInfo and applied,
 * which run on the UI thread. Any caught error becomes a dialog. The progress view is shown before
 * each request and hidden after it whether the call succeeded or hit a caught error. The screen
 * closes with RESULT_OK only after the member confirms a success message.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.partners;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersReservationInfo;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Shows a reservation of another member that accepts partners and lets the member apply to join
 * it; RESULT_OK once the application is stored.
 */
@EActivity(R.layout.activity_club_reservation_apply_as_partner)
public class ClubReservationApplyAsPartnerActivity extends ClubesActivity {

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    TextView textView;

    @ViewById
    Button sendButton;

    @Bean
    ClubServiceClient service;

    /**
     * Filled from intent extras in init. A missing extra leaves its field null, and that null is
     * passed unchanged to both requests.
     */
    String idMemberReservation;
    String idReservation;
    String idAssociatedClub;
    String idService;

    @AfterViews
    void init() {
        // Points the base class's shared view fields at this layout's views before setupClubInfo
        // and the first request run.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        idMemberReservation = getIntent().getStringExtra("PARAM_ID_MEMBER_RESERVATION");
        idReservation = getIntent().getStringExtra("PARAM_ID_RESERVATION");
        idAssociatedClub = getIntent().getStringExtra("PARAM_ID_ASSOCIATED_CLUB");
        idService = getIntent().getStringExtra("PARAM_ID_SERVICE");
        // getInfo is asynchronous, so init returns before the reservation text arrives.
        getInfo();
    }

    @Background(id = "getInfo")
    public void getInfo() {
        // Runs on a worker thread, so showProgressDialog and showDialogResponse have to be
        // re-posted to the UI thread, which the subclass override does.
        showProgressDialog(true);
        try {
            // The member id is read from mContext on every call rather than stored on the
            // activity.
            PartnersReservationInfo info = service.getPartnersInfoReservation(idService, idReservation, mContext.getMemberInfo(null).idMember, idAssociatedClub);
            showInfo(info);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after both caught error kinds, so the progress view is hidden
        // in each case; an uncaught exception skips this line.
        showProgressDialog(false);
    }

    @UiThread
    public void showInfo(PartnersReservationInfo info) {
        // A null info leaves the layout's default text and button label in place.
        if (info == null)
            return;
        // Builds markup as a bold title, a line break, then the description; for example, title
        // "Padel" and description "Sat 9:00" give "<b>Padel</b><br>Sat 9:00".
        textView.setText(Utils.getSpannedText("<b>" + info.title + "</b><br>" + info.description));
        // The button caption combines the localized apply text with the server-provided
        // labelButton.
        sendButton.setText(Utils.getStringText(getString(R.string.reservation_apply_as_partner), info.labelButton));
    }

    @Click
    public void sendButton() {
        apply();
    }

    @Background(id = "apply")
    public void apply() {
        showProgressDialog(true);
        // LinkedMultiValueMap keeps insertion order; the key for the member id is taken from
        // mContext.getKeyParamWSUserId instead of being fixed here.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("action", "setpostulacionreservasocio");
        params.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
        params.add("IDSocioReserva", idMemberReservation);
        params.add("IDReserva", idReservation);
        params.add("IDServicio", idService);
        params.add("IDClubAsociado", idAssociatedClub);
        try {
            ClubServerResponse response = service.sendPostAction(this, params);
            // A null response shows no dialog; the only visible effect is the progress view being
            // hidden.
            if (response != null)
                applied(response);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @UiThread
    public void applied(final ClubServerResponse response) {
        // The dialog cannot be cancelled, so the member must press OK. Only a true status then
        // returns RESULT_OK with the launching intent and closes the screen. On false the screen
        // stays open so the member can try again.
        showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                if (response.status) {
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }
}
