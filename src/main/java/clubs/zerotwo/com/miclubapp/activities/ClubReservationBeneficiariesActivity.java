/*
 * Shows the beneficiary-selection step of a reservation and lets the user pick one beneficiary
 * before continuing. init ties this layout's views into the parent activity's shared fields, loads
 * the current reservation and clears any earlier beneficiary choice. Tapping the selector fetches
 * the member's beneficiaries once in the background and then shows them in a list screen. The
 * picked index comes back through onActivityResult and is stored on the reservation. Sending
 * validates the reservation on the server and, on success, moves the flow to the
 * BENEFICIARY_SELECTED state.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.MultiValueMap;

public class ClubReservationBeneficiariesActivity extends ClubTurnRerservationActivity {

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.logoClub)
    ImageView logoClub;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.timerTextView)
    TextView timerTextView;

    @ViewById(R.id.textView)
    TextViewSFUIDisplayThin textView;

    @ViewById(R.id.beneficiaryText)
    TextView beneficiaryText;

    @ViewById(R.id.setBeneficiary)
    Button setBeneficiary;

    /**
     * Reservation being edited; it stays null when no current reservation exists, and later steps
     * then do nothing.
     */
    ClubReservation mService;

    ClubReservationBeneficiary beneficiarySelected;
    /**
     * Null means not loaded yet; once loaded, the list is kept and reused on later taps, even when
     * it is empty.
     */
    List<ClubReservationBeneficiary> mMemberBeneficiaries;

    /**
     * Request code that marks results coming back from the beneficiary list screen.
     */
    private int REQUEST_CODE_MODE = 2;

    @AfterViews
    void init() {
        // Hands this layout's views to the parent's fields so the parent's shared helpers act on
        // this screen.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService = mStrategy.getService();
            if (mService != null) {
                // Clears any beneficiary chosen on an earlier visit, so one must be picked again.
                mService.beneficiarySelected = null;
                setupReservationInfo();
            }
        }
        // Set even when there is no current reservation, so the parent's turn timer still has a
        // view to update.
        mTurnTimerTextView = timerTextView;
    }


    private void setupReservationInfo() {
        // The label keeps its layout text when the server label is null or empty.
        if (!TextUtils.isEmpty(mService.labelBeneficiaries)) {
            beneficiaryText.setText(mService.labelBeneficiaries);
        }
        textView.setText(mService.getLongDescriptor(mContext, getResources(), R.string.reservation_benefit_default_text, mService.labelBenefitHeader));
    }


    @Click(R.id.setBeneficiary)
    public void setBeneficiary() {
        if (mService != null) {
            // Fetches the list only on the first tap; later taps reuse the cached list.
            if (mMemberBeneficiaries == null) {
                getBeneficiaries();
            }else {
                showBeneficiaries();
            }
        }
    }

    @Background
    public void getBeneficiaries() {
        // Returns without feedback when the reservation has no member or the member id is empty.
        if (mStrategy.getService().memberReservation == null) {
            return;
        }
        String user;
        user = mStrategy.getService().memberReservation.idMember;
        if (TextUtils.isEmpty(user)) {
            return;
        }
        showProgressDialog(true);
        try {
            // An hour that has not been selected is sent as an empty string.
            String date = mService.hourSelected != null ? mService.hourSelected.hour : "";
            ClubReservationMember mMemberInfo = service.getBeneficiaries(user, "", mService.dateSelected, date ,mService.idClubAssociatedReservation);
            if (mMemberInfo != null && mMemberInfo.beneficiaries != null) {
                mMemberBeneficiaries = mMemberInfo.beneficiaries;
                // The progress indicator is hidden here only for an empty list; otherwise it stays
                // up until onActivityResult hides it after the picker closes.
                if (mMemberBeneficiaries.isEmpty()) {
                    showProgressDialog(false);
                }
                showBeneficiaries();
            } else {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException ioException) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException timeOutException) {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException dataException) {
            showDialogResponse(dataException.getMessage());
        }
    }

    @UiThread
    public void showBeneficiaries() {
        // Does nothing for an empty list, so no picker opens.
        if (mMemberBeneficiaries != null && mMemberBeneficiaries.size() > 0) {
            String[] benefeciariesAray = new String[mMemberBeneficiaries.size()];
            for(int i = 0 ; i < mMemberBeneficiaries.size(); i++) {
                // Names are copied in list order, so the picker's row index matches the list
                // index.
                benefeciariesAray[i] = mMemberBeneficiaries.get(i).name;
            }
            showIntentList(this, benefeciariesAray,null, REQUEST_CODE_MODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the progress indicator for every returning result, including cancelled ones.
        showProgressDialog(false);
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == REQUEST_CODE_MODE && mMemberBeneficiaries != null) {
                // The extra must hold a decimal index within the list; for example, choosing the
                // third name returns "2", which selects mMemberBeneficiaries.get(2).
                int idMode = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                ClubReservationBeneficiary item = mMemberBeneficiaries.get(idMode);
                beneficiarySelected = item;
                if (beneficiarySelected != null) {
                    mService.beneficiarySelected = beneficiarySelected;
                    setBeneficiary.setText(beneficiarySelected.name);
                }
            }
        }
    }

    @Click(R.id.sendButton)
    public void sendButton() {
        validateReservation();
    }

    @Background
    public void validateReservation() {
        if (mService != null) {
            try {
                // Builds the reservation's common form fields for the given action and adds the
                // parent reservation id.
                MultiValueMap<String, String> mFormMap = mService.getGenericDataReservation("validarcontinuarreservaseparada", mContext);
                mFormMap.add("IDReservaSeparada", mService.idParentReservation);
                ClubServerResponse mResultState = service.sendPostPayAction(this, mFormMap);
                if (mResultState !=null) {
                    // A true status moves to the next step; a false one shows the server's
                    // message; a null response is shown as a connection error.
                    if (mResultState.status) {
                        nextStep(ClubReservationState.BENEFICIARY_SELECTED.toString());
                    } else {
                        showDialogResponse(mResultState.message);
                    }
                } else {
                    showDialogResponse(getString(R.string.conection_error));
                }
            } catch (IOException ioException) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.TimeOutException timeOutException){
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (ClubServiceClient.ServerDataException dataException) {
                showDialogResponse(dataException.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels background tasks registered under the id "getBeneficiaries" and interrupts any
        // that are running.
        BackgroundExecutor.cancelAll("getBeneficiaries", true);
    }


    @Override
    protected void onStop() {
        super.onStop();
       // The same cancellation runs when the screen stops, so it applies whenever the screen
       // leaves view, not only when it is destroyed.
       BackgroundExecutor.cancelAll("getBeneficiaries", true);
    }
}
