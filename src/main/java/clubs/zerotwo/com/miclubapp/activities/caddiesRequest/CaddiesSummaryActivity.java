/*
 * Shows one caddie reservation request, lets the member pay it or cancel it. init reads the
 * selected id from the shared CaddiesModulesContext singleton and starts getRequest. getRequest
 * fetches the member's reservations on a worker thread and keeps the one with that id. showRequest
 * then fills the text and the pay button on the UI thread. The flow needs a logged-in member and a
 * loaded request: while either is missing, loading, paying and deleting stop early. Cancelling
 * asks for confirmation, then posts the delete action in the background.
 */
package clubs.zerotwo.com.miclubapp.activities.caddiesRequest;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Summary of the caddie request chosen in CaddiesModulesContext: its detail, the payment (opened at
 * once when the list asked to pay) and its cancellation, which returns RESULT_CANCELED so the list
 * reloads.
 */
@EActivity(R.layout.activity_caddies_summary)
public class CaddiesSummaryActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.textView)
    TextView textView;
    @ViewById(R.id.pay)
    Button pay;

    /**
     * Set by the subclass in init_ before the parent's onCreate runs, so it exists before init can
     * use it.
     */
    @Bean
    ClubServiceClient service;
    /**
     * Shared singleton that carries the selected request id and the pay-directly flag between
     * screens.
     */
    CaddiesModulesContext modulesContext;
    ClubMember mMember;
    /**
     * Stays null until getRequest finds a matching id. showRequest and pay return early while it
     * is null, and so does deleteRequest.
     */
    CaddiesReservationRequest request;

    /**
     * Must run after the views are bound, because it hands parentLayout and the progress view to
     * the base class before setupClubInfo. The subclass calls it at the end of onViewChanged.
     */
    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        modulesContext = CaddiesModulesContext.getInstance();
        // A null member makes getRequest return at once, so showRequest is never reached and the
        // screen stays empty.
        mMember = mContext.getMemberInfo(null);
        getRequest();
    }

    /**
     * Runs on a worker thread through the subclass. Its progress and dialog calls are posted to
     * the UI thread by the subclass overrides.
     */
    @Background
    public void getRequest() {
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            // The service is already asked for the selected id, yet the list is still filtered
            // below, so only an exact id match is kept.
            List<CaddiesReservationRequest> requests = service.getCaddiesMemberReservation(modulesContext.getIdRequestSelected());
            if (requests != null) {
                // If several items share the id, the last one wins.
                for (CaddiesReservationRequest item : requests) {
                    if (item.id != null && item.id.equals(modulesContext.getIdRequestSelected()))
                        request = item;
                }
            }
            // Covers both a null list and a list without the id.
            if (request == null)
                showDialogResponse(getString(R.string.server_not_found));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after either caught error. showRequest does nothing when no
        // request was found.
        showProgressDialog(false);
        showRequest();
    }

    @UiThread
    public void showRequest() {
        if (request == null) return;
        textView.setText(request.getLongDescriptor());
        // Example: one pay type with valueTotal 0 hides the button. Its label is still set even
        // while it is hidden.
        boolean payable = request.payTypes != null && !request.payTypes.isEmpty() && request.valueTotal > 0;
        pay.setVisibility(payable ? View.VISIBLE : View.GONE);
        pay.setText(Utils.getStringText(getString(R.string.pay_button), request.labelPayTotal));
        // The flag is cleared before pay() so that coming back to this screen later does not jump
        // straight to payment again.
        if (payable && modulesContext.isPayIntentDirectly()) {
            modulesContext.setPayIntentDirectly(false);
            pay();
        }
    }

    /**
     * Hands the request's payment data to the payment flow, which opens from the main screen.
     */
    @Click(R.id.pay)
    public void pay() {
        if (request == null) return;
        // Post parameters handed to PayManager together with the pay options below. The request id
        // and the ticket id come from the loaded request.
        MultiValueMap mapParam = new LinkedMultiValueMap();
        mapParam.add("action", ClubServicesConstants.SERVER_POST_SET_PAY_TYPE_CADDIE_REQUEST);
        mapParam.add("IDSolicitud", request.id);
        mapParam.add("IDTaloneraDisponible", request.idTicketAvalaible);
        // Stays null when the request has no extra post params. A repeated key keeps its last
        // value.
        HashMap<String, String> paramPost = null;
        if (request.paramPost != null) {
            paramPost = new HashMap<>();
            for (PayPostParams p : request.paramPost)
                paramPost.put(p.key, p.value);
        }
        // The amount is "$" followed by Utils.getPriceValue(valueTotal, false).
        // dontShowConfirmPayType is negated before it is passed, unlike the other flags.
        PayManager.getInstance().initPay(request.payTypes, request.payMessage, "$" + Utils.getPriceValue(request.valueTotal, false),
                request.valueTotalDescription, mapParam, paramPost, ClubMainNavigationActivity.MY_CADDIES_REQUEST,
                request.iapago, null,
                Utils.checkShowServiceField(request.allowPercentPaySystem),
                Utils.getStringText(getString(R.string.pay_button), request.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button), request.labelPercentPay),
                request.percentsSystem,
                Utils.checkShowServiceField(request.allowPayLater), request.labelPayLater,
                Utils.checkShowServiceField(request.allowBonusSystem), request.labelPayBonus,
                request.bonusSystem,
                request.wompiConfig, !Utils.checkShowServiceField(request.dontShowConfirmPayType),
                Utils.checkShowServiceField(request.skipConfirmScreen), request.iconHeaderPayWompiType,
                request.textHeaderPayWompiType, request.introTextPayType, request.valueToPayLabel);
        // CLEAR_TOP drops any screens above an existing main navigation screen.
        // PAY_LAUNCH_ACTIVITY tells that screen to open the payment, and this screen then
        // finishes.
        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
        startActivity(intent);
        finish();
    }

    @Click(R.id.cancel)
    public void cancel() {
        // Only the positive button deletes; the negative one just closes the dialog.
        showMessageTwoButton(getString(R.string.are_you_sure_cancel), R.string.dialog_ok, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        deleteRequest();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
    }

    @Background
    public void deleteRequest() {
        if (mMember == null || request == null) return;
        showProgressDialog(true);
        // The member id goes under the key name the context chooses, next to the request id.
        MultiValueMap<String, String> formData = new LinkedMultiValueMap<>();
        formData.add("action", ClubServicesConstants.SERVER_POST_DELETECADDIE_REQUEST);
        formData.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        formData.add("IDSolicitud", request.id);
        try {
            ClubServerResponse response = service.sendPostAction(this, formData);
            // A false or null response only closes the spinner, with no message.
            if (response != null && response.status) {
                // The dialog cannot be cancelled, so the screen finishes only after the user taps
                // OK.
                showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setResult(RESULT_CANCELED, getIntent());
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }
}
