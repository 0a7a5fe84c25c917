/*
 * Shows the details of the reservation held by the app context and lets the member act on it.
 * After the views are bound, init loads service characteristics on a background thread, then
 * setupReservationInfo fills buttons and text on the UI thread. Delete, reconfirm and bag
 * cancellation post a form to the server through ClubServiceClient and close the screen once the
 * server's message is acknowledged. Paying builds parameters for PayManager and reopens the main
 * navigation on its pay screen. Editors for guests, assistants, services and form fields are
 * started for a result, and onActivityResult either finishes or restores and redraws.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.edit.ClubResEditFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.edit.ClubResGroupEditGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient.ServerDataException;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient.TimeOutException;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationLaterReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.bags.ReservationBagRequest;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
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

@EActivity
public class ClubReservationDetailActivity extends ClubesActivity {

    @Bean
    ClubServiceClient service;

    /**
     * The reservation being shown, read once in init from the app context; every action below
     * reads its ids and flags from here.
     */
    ClubReservation mService;

    @ViewById
    ImageView logoClub;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    ViewGroup bagsParent, bagsParentView;

    @ViewById
    TextViewSFUIDisplayThin textView;

    @ViewById
    Button reconfirmReservationButton, sendButton, payButton, editFieldsButton, editGuestButton, editServicesButton, editAssistantButton;

    /**
     * Server action names sent as the "action" form field by reconfirmReservation and
     * removeReservation; group guests use the third one.
     */
    String serverReconfirmReservaton = "setreconfirmareserva";
    String serverRemoveReservaton = "eliminareservageneral";
    String serverRemoveGuestReservaton = "delinvitadoservicio";

    List<ServiceCharacteristics> serviceCharacteristics;

    /**
     * Request codes that tell onActivityResult which editor is returning.
     */
    private static final int REQUEST_EDIT_GUEST = 12345;
    private static final int REQUEST_EDIT_SERVICES = 78374;
    private static final int REQUEST_EDIT_ASSISTANT = 77777;
    private static final int REQUEST_EDIT_FORM_FIELDS = 77665477;

    /**
     * Copies of the reservation's guest lists taken in setupReservationInfo, put back when the
     * guest editor returns without RESULT_OK. Only the lists are copied; they hold the same member
     * objects as the reservation.
     */
    public List<ClubReservationMember> guestExternList;
    public List<ClubReservationMember> guestMemberList;

    @AfterViews
    void init() {
        // Hands the bound views to base class fields before setupClubInfo runs.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // When the context holds no reservation, nothing is loaded and the views keep their layout
        // defaults.
        mService = mContext.getCurrentDetailReservation();
        if(mService != null){
            getCharacteristics();
        }
    }

    /**
     * Runs on a background thread under the "removeReservation" id, so onStop and onDestroy cancel
     * it. Any fetch error is ignored: serviceCharacteristics keeps its previous value (null on the
     * first run) and setupCharacteristicsMembers then does nothing, but the screen is still
     * filled.
     */
    @Background(id = "removeReservation")
    public void getCharacteristics(){
        showProgressDialog(true);
        try {
            serviceCharacteristics = service.getCharacteristicsServiceReservation(mService.id,mService.elementSelected.id,mService.dateSelected,mService.memberReservation.idMember,mService.idClubAssociatedReservation,mService.idServiceTypeSeleted);
        } catch (IOException | ServerDataException | TimeOutException e) {

        }
        showProgressDialog(false);
        setupReservationInfo();
    }

    @UiThread
    public void setupReservationInfo(){
        if(mService != null) {
            // Each optional button is shown only when its server flag allows it, and its text is
            // built from a string resource plus the server's label.
            editServicesButton.setVisibility(mService.allowEditAditionals ? View.VISIBLE : View.GONE);
            editServicesButton.setText(Utils.getStringText(getString(R.string.edit_services_button),mService.buttonEditAdditionals));

            editAssistantButton.setVisibility(mService.allowEditAssistant ? View.VISIBLE : View.GONE);
            editAssistantButton.setText(Utils.getStringText(getString(R.string.edit_assistant_button),mService.labelEditAssistants));

            reconfirmReservationButton.setVisibility(mService.allowReconfirmationButton ? View.VISIBLE : View.GONE);
            if(!TextUtils.isEmpty(mService.labelGuestEdit))
                editGuestButton.setText(mService.labelGuestEdit);
            if(!TextUtils.isEmpty(mService.labelReConfirmButton))
                reconfirmReservationButton.setText(mService.labelReConfirmButton);

            // A group reservation hides the guest and assistant editors, overriding the visibility
            // set just above, and the delete button becomes a refuse-guest button.
            if(mService.isInGroup){
                editGuestButton.setVisibility(View.GONE);
                editAssistantButton.setVisibility(View.GONE);
                sendButton.setText(getString(R.string.refuse_guest));
            }else{
                editGuestButton.setVisibility(mService.hideEditGuestButton ? View.GONE : View.VISIBLE);
            }

            // The snapshot is taken anew on every call, including the one at the end of
            // onActivityResult; a null list on the reservation leaves the older copy in place.
            if(mService.guestMemberList != null) {
                guestMemberList = new ArrayList<>();
                guestMemberList.addAll(mService.guestMemberList);
            }
            if(mService.guestExternList != null) {
                guestExternList = new ArrayList<>();
                guestExternList.addAll(mService.guestExternList);
            }

            // Runs after the group case, so a server label for the delete button wins over the
            // refuse-guest text.
            if(!TextUtils.isEmpty(mService.buttonDeleteReservation))
                sendButton.setText(mService.buttonDeleteReservation);

            payButton.setVisibility(mService.allowPayLater ? View.VISIBLE : View.GONE);
            payButton.setText(Utils.getStringText(getString(R.string.pay_button),mService.labelAllowPayLater));

            editFieldsButton.setVisibility(mService.allowEditReservationFields ? View.VISIBLE : View.GONE);
            editFieldsButton.setText(Utils.getStringText(getString(R.string.reservation_edit_form),mService.labelEditReservationFields));

            // Applies characteristics to the guests and owner before the long descriptor is built
            // below.
            setupCharacteristicsMembers();

            textView.setText(mService.getLongDescriptor(mContext,getResources(),R.string.reservation_final_text));
            showInfoReservationBags();
        }
    }

    /**
     * Clears the bag rows before rebuilding so repeated calls do not add duplicates; the bag
     * section stays hidden when the reservation has no bag requests.
     */
    private void showInfoReservationBags(){
        bagsParent.removeAllViews();
        bagsParentView.setVisibility(View.GONE);
        if(mService != null && mService.bagsRequest != null && mService.bagsRequest.size() > 0) {
            bagsParentView.setVisibility(View.VISIBLE);
            for(ReservationBagRequest bagInfo : mService.bagsRequest) {
                ViewGroup bagR = createViewBag(bagInfo);
                if(bagR != null)
                    bagsParent.addView(bagR);
            }
        }
    }

    /**
     * Inflates one row showing a bag request's descriptor, with a delete icon that asks for
     * confirmation and then cancels the bag on the server. A null request gives null, which the
     * caller skips.
     */
    private ViewGroup createViewBag(final ReservationBagRequest bagRequest){
        ViewGroup bag = null;
        if(bagRequest != null) {
            bag = (ViewGroup) getLayoutInflater().inflate(R.layout.item_reservation_bag_added, null);
            setColor(bag);
            ImageView delete = (ImageView) bag.findViewById(R.id.delete);
            TextView textBag = (TextView) bag.findViewById(R.id.text);
            textBag.setText(bagRequest.getReservationDescriptor());
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMessageTwoButton(getString(R.string.reservation_cancel_bag_sure), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            setCancelBag(bagRequest);
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
                }
            });
        }
        return bag;
    }

    /**
     * Shares the "removeReservation" task id, so leaving the screen cancels it. The server action
     * depends on the bag's module: indexModule 126 sends "setcancelartalega", any other value,
     * such as 127, sends "setcancelartalega2".
     */
    @Background(id = "removeReservation")
    public void setCancelBag(ReservationBagRequest bag){
        showProgressDialog(true);
        MultiValueMap<String, Object> parameters = new LinkedMultiValueMap<>();
        if(bag.indexModule == 126)
            parameters.add("action","setcancelartalega");
        else
            parameters.add("action","setcancelartalega2");

        parameters.add("IDTalega",bag.idBag);

        // The beneficiary is sent only when one is set.
        if(!TextUtils.isEmpty(bag.idBeneficiary))
            parameters.add("IDBeneficiario",bag.idBeneficiary);

        // The user id field name comes from the context, not a fixed key.
        parameters.add(mContext.getKeyParamWSUserId(),mContext.getMemberInfo(null).idMember);

        try {
            ClubServerResponse response = service.sendPostAction(this,parameters);
            // Only a response carrying a message shows a dialog; pressing OK closes the screen,
            // and a response without a message leaves it open.
            if(response.message != null){
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Gives every guest in both lists, and then the reservation owner, the fetched
     * characteristics. Does nothing while the list is null or empty.
     */
    private void setupCharacteristicsMembers(){
        if(serviceCharacteristics != null && serviceCharacteristics.size() != 0) {
            if (mService.guestExternList != null) {
                for (ClubReservationMember member : mService.guestExternList) {
                    member.initCharacteristicsToGuest(serviceCharacteristics);
                }
            }
            if (mService.guestMemberList != null) {
                for (ClubReservationMember member : mService.guestMemberList) {
                    member.initCharacteristicsToGuest(serviceCharacteristics);
                }
            }
            mService.initServicesForOwnerReservation(serviceCharacteristics);
        }
    }

    @Click
    public void reconfirmReservationButton(){
        // Reconfirming needs a non-empty idReservation.
        if(mContext != null && mService != null && !TextUtils.isEmpty(mService.idReservation)){
            String title = getString(R.string.reconfirm_reservation_button);
            // The confirmation question uses the server's button label when present, otherwise the
            // default title, formatted into the sure_action string.
            title = TextUtils.isEmpty(mService.labelReConfirmButton) ? title : mService.labelReConfirmButton;
            showMessageTwoButton(String.format(getString(R.string.sure_action),title), R.string.dialog_ok,R.string.dialog_cancel,new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    reconfirmReservation();
                }

                @Override
                public void doButtonNegative() {

                }
            });
        }

    }

    @Click
    public void payButton(){
        getDataPayReservation();
    }

    /**
     * Runs under its own task id, also cancelled on stop and destroy. Payment starts only when the
     * response has status true and data; the data is cast to PayReservationLaterReservation. A
     * false status shows nothing and just hides the progress view.
     */
    @Background(id = "getDataPayReservation")
    public void getDataPayReservation(){
        showProgressDialog(true);
        try {
            ClubServerResponse serverResponse = service.getDataPayReservation(mService.idReservation);
            if(serverResponse != null && serverResponse.status && serverResponse.data != null) {
                startPayProcess((PayReservationLaterReservation)serverResponse.data,serverResponse.message);
            }
        } catch (IOException | TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }


    /**
     * Builds the pay request and hands it to the PayManager singleton before starting the main
     * navigation activity on its pay target, then closes this screen.
     */
    @UiThread
    public void startPayProcess(PayReservationLaterReservation reservation,String serverMessage){
        if(reservation == null) return;
        // The pay text is the reservation's long descriptor followed by the server's pay message
        // on its own line.
        String message = mService.getLongDescriptor(mContext, getResources(), R.string.reservation_final_text);
        message += "\n"+ reservation.messagePay  + "\n";
        // Parameters for the "settipopagoreserva" action that records the chosen pay type for this
        // reservation.
        MultiValueMap<String,Object> reservationParameters = new LinkedMultiValueMap<>();
        reservationParameters.add("action","settipopagoreserva");
        reservationParameters.add("IDReserva",reservation.id);
        reservationParameters.add("IDTaloneraDisponible",reservation.idTicketAvalaible);
        reservationParameters.add("IDClubAsociado",mService.idClubAssociatedReservation);

        // Fixed extras for the pay flow: module 2, with calendar saving and home delivery turned
        // off.
        MultiValueMap<String,Object> additionalParameters = new LinkedMultiValueMap<>();
        additionalParameters.add("MensajeReserva",serverMessage);
        additionalParameters.add("IDModulo",2);
        additionalParameters.add("PermiteGuardarCalendario",false);
        additionalParameters.add("FechaCalendario","");
        additionalParameters.add("NombreCalendario","");
        additionalParameters.add("PermiteIrDomicilio",false);
        additionalParameters.add("LabelPermiteIrDomicilio","");

        // Flattens the server's key/value pairs into a map; a repeated key keeps the last value,
        // and with no pairs null is passed on.
        HashMap paymentParamsPost = null;
        if(reservation.paramPost != null) {
            paymentParamsPost = new HashMap<>();
            for (PayPostParams params : reservation.paramPost) {
                paymentParamsPost.put(params.key, params.value);
            }
        }

        // The total is passed as text, and dontShowConfirmPayType is negated so it means whether
        // to show the pay-type confirmation.
        PayManager.getInstance().initPay(reservation.payTypes,message,reservation.valueTotal+"",reservation.valueTotalDescription,reservationParameters,
                paymentParamsPost,ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY,reservation.iapago,additionalParameters,
                Utils.checkShowServiceField(reservation.allowPercentPaySystem),Utils.getStringText(getString(R.string.pay_button),reservation.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button),reservation.labelPercentPay),reservation.percentsSystem,false,
                "", Utils.checkShowServiceField(reservation.allowBonusSystem),reservation.labelPayBonus,reservation.bonusSystem,reservation.wompiConfig,
                !Utils.checkShowServiceField(reservation.dontShowConfirmPayType),Utils.checkShowServiceField(reservation.skipConfirmScreen),
                reservation.iconHeaderPayWompiType,reservation.textHeaderPayWompiType,reservation.introTextPayType,reservation.valueToPayLabel);
        Intent intent = new Intent(this,ClubMainNavigationActivity.class);
        // NEW_TASK with CLEAR_TOP brings the main navigation activity forward and clears the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
        startActivity(intent);
        finish();
    }


    /**
     * Posts a reconfirmation for this reservation and member; response and error handling match
     * setCancelBag.
     */
    @Background(id = "removeReservation")
    public void reconfirmReservation(){
        showProgressDialog(true);
        MultiValueMap<String, Object> parameters = new LinkedMultiValueMap<>();
        parameters.add("IDReserva",mService.idReservation);
        parameters.add("action",serverReconfirmReservaton);
        parameters.add("IDSocio",mContext.getMemberInfo(null).idMember);

        try {
            ClubServerResponse response = service.sendPostAction(this,parameters);
            if(response.message != null){
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }


    @Click
    public void editServicesButton(){
        // Opens the services editor in edition mode; a RESULT_OK reply shows a success message in
        // onActivityResult.
        Intent intent = new Intent(this, ClubReservationGuestServicesActivity_.class);
        intent.putExtra(ClubReservationGuestServicesActivity.PARAM_FROM_EDITION,true);
        startActivityForResult(intent, REQUEST_EDIT_SERVICES);
    }

    @Click
    public void sendButton(){
        // Deleting needs a non-empty id, unlike reconfirming, which checks idReservation.
        if(mContext != null && mService != null && !TextUtils.isEmpty(mService.id)){
            String messageConfirmRemoveReservation;
            if(mService.isInGroup)
                messageConfirmRemoveReservation = getString(R.string.confirm_delete_guest_reservation);
            else
                messageConfirmRemoveReservation = getString(R.string.confirm_delete_reservation);

            // When the server allows deleting only for oneself, a three-button dialog comes first:
            // positive deletes for the others (forMe false), negative deletes for me (forMe true),
            // neutral cancels. Either choice still goes through the second confirmation below.
            if(mService.allowDeleteReservationForMe){
                String message = Utils.getStringText(getString(R.string.confirm_delete_reservation_for_all_or_for_me),mService.messageDeleteReservationForMe);
                showMessageThreeButton(message,Utils.getStringText(getString(R.string.label_delete_reservation_for_others),mService.labelDeleteForOthers),
                        Utils.getStringText(getString(R.string.label_delete_reservation_for_me),mService.labelDeleteForMe),getString(R.string.dialog_cancel),
                        new AlertMessageThreeDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                sendMessageConfirmReservation(messageConfirmRemoveReservation,false);
                            }

                            @Override
                            public void doButtonNegative() {
                                sendMessageConfirmReservation(messageConfirmRemoveReservation,true);
                            }

                            @Override
                            public void doButtonNeutral() {

                            }
                        });
            }else{
                sendMessageConfirmReservation(messageConfirmRemoveReservation,false);
            }
        }
    }

    /**
     * Second confirmation before the delete; forMe is carried through to removeReservation.
     */
    private void sendMessageConfirmReservation(String message, final boolean forMe){
        showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                removeReservation(forMe);
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * Removes the stored local notification for this reservation, then calls the notification
     * manager to read the local notifications again.
     */
    private void deleteLocalNotification(){
        mContext.removeLocalReservationNotification(mService.idReservation);
        LocalNotificationManager.getInstance().getLocalNotifications(this,false);
    }

    @Click
    public void editGuestButton(){
        if(mContext != null && mService != null) {
            // An empty edit type opens the detail guest editor, "Capitan" in any letter case opens
            // the group editor, and any other value does nothing.
            if(TextUtils.isEmpty(mService.typeEditGuestAction))
                startActivityForResult(new Intent(this, ClubResDetailEditGuestActivity_.class), REQUEST_EDIT_GUEST);
            else if(mService.typeEditGuestAction.equalsIgnoreCase("Capitan"))
                startActivityForResult(new Intent(this, ClubResGroupEditGuestActivity_.class), REQUEST_EDIT_GUEST);
        }
    }

    @Click
    public void editAssistantButton(){
        if(mContext != null && mService != null) {
            // The currently selected assistants are copied into a list extra under
            // "PARAM_TMP_ASSISTANTS"; with none selected the extra is null.
            Intent intent = new Intent(this, ClubResDetailEditAssistantActivity_.class);
            ArrayList<ClubReservationMember> tmpPreviousSelectedAssistants = null;
            if(mService.mSelectedAssistant != null){
                tmpPreviousSelectedAssistants = new ArrayList<>();
                tmpPreviousSelectedAssistants.addAll(mService.mSelectedAssistant);
            }
            intent.putParcelableArrayListExtra("PARAM_TMP_ASSISTANTS",tmpPreviousSelectedAssistants);
            startActivityForResult(intent,REQUEST_EDIT_ASSISTANT);
        }
    }

    @Click
    public void editFieldsButton(){
        if(mContext != null && mService != null) {
            Intent intent = new Intent(this,ClubResEditFieldsActivity_.class);
            startActivityForResult(intent,REQUEST_EDIT_FORM_FIELDS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed guest edit closes the screen. Otherwise the reservation's guest lists are
        // set back to the snapshot copies and characteristics are applied again.
        if(requestCode == REQUEST_EDIT_GUEST) {
            if(resultCode == Activity.RESULT_OK){
                finish();
            }else{
                if(mService != null) {
                    mService.guestExternList = guestExternList;
                    mService.guestMemberList = guestMemberList;
                    setupCharacteristicsMembers();
                }
            }
        }

        if(requestCode == REQUEST_EDIT_ASSISTANT) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
        if(requestCode == REQUEST_EDIT_SERVICES) {
            if (resultCode == Activity.RESULT_OK) {
                // Reset on the base class before the success dialog is shown.
                mIsStateAlreadySaved = false;
                String msg = getString(R.string.success_edit_reservation);
                // A non-empty "message" extra from the services editor replaces the default
                // success text.
                if(data != null){
                    String tmpMessage = data.getStringExtra("message");
                    if(!TextUtils.isEmpty(tmpMessage))msg = tmpMessage;
                }
                showMessageOneButton(msg, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        finish();
                    }
                    @Override
                    public void doButtonNegative() {}
                });
            }
        }

        if(requestCode == REQUEST_EDIT_FORM_FIELDS) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }

        // Runs for every request code and result, even after finish() was called above, and
        // retakes the guest list snapshots.
        setupReservationInfo();
    }

    /**
     * Group guests are removed with the guest action and their guest reservation id, while owners
     * use the general delete with their member id. EliminarParaMi is sent only when deleting for
     * oneself is allowed: forMe true gives "S", false gives "N".
     */
    @Background(id = "removeReservation")
    public void removeReservation(boolean forMe){
        showProgressDialog(true);
        MultiValueMap<String,Object> parameters = new LinkedMultiValueMap<>();
        parameters.add("IDReserva",mService.idReservation);
        if(mService.isInGroup) {
            parameters.add("action",serverRemoveGuestReservaton);
            parameters.add("IDReservaGeneralInvitado",mService.idGuestReservation);
        }else {
            parameters.add("action", serverRemoveReservaton);
            parameters.add("IDSocio", mContext.getMemberInfo(null).idMember);
        }
        if(mService.allowDeleteReservationForMe){
            parameters.add("EliminarParaMi" ,forMe ? "S" : "N");
        }
        try {
            ClubServerResponse response = service.sendPostAction(this,parameters);
            if(response.message != null){
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Only the owner's delete clears the local reminder for this reservation
                        // before the screen closes.
                        if(!mService.isInGroup)
                            deleteLocalNotification();
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels, interrupting if running, every background task of this screen. The
        // "removeReservation" id also covers the characteristics fetch, bag cancellation and
        // reconfirmation.
        BackgroundExecutor.cancelAll("removeReservation", true);
        BackgroundExecutor.cancelAll("getDataPayReservation", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop also fires when an editor started from here covers this screen, so unfinished
        // background tasks are cancelled then too.
        BackgroundExecutor.cancelAll("removeReservation", true);
        BackgroundExecutor.cancelAll("getDataPayReservation", true);
    }
}
