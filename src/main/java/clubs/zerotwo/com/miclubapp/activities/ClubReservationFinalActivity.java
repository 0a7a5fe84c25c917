/*
 * init binds the views and reads the current reservation and its service from the shared context.
 * sendButton then starts setReservation off the main thread, which posts the service's data and,
 * on success, stores the new reservation id and hands off to reservationSaved. That dialog's OK
 * picks what follows: payment through getDataPayReservation and startPayProcess, a delivery
 * prompt, or finishing. mService, set in init, is the state every later step reads and updates,
 * and sendButton does nothing when init found none.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.calendar.DeviceCalendarManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationLaterReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Last screen of the reservation flow: shows the whole reservation and sends it. What the server
 * answers is shown; a stored reservation then goes to payment, to deliveries or back to the
 * member's reservations.
 */
@EActivity(R.layout.activity_club_reservation_final)
public class ClubReservationFinalActivity extends ClubTurnRerservationActivity {

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    ImageView logoClub;

    @ViewById
    View mServiceProgressView;

    @ViewById
    TextViewSFUIDisplayThin textView;

    @ViewById
    TextView timerTextView;

    /**
     * Set in init only when a current reservation has a service; it otherwise keeps its earlier
     * value, null on a first run, which makes sendButton a no-op.
     */
    ClubReservation mService;

    @AfterViews
    void init() {
        // Hands the bound views to the base-class fields before any base helper below is called.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        mStrategy = mContext.getCurrentReservation();
        // Assignment inside the test: mService changes only when a strategy exists, and the text
        // is built only when the service is non-null.
        if (mStrategy != null && (mService = mStrategy.getService()) != null) {
            setupClubInfo(true, mService.logoReservation);
            String text = mService.getLongDescriptor(mContext, getResources(), R.string.reservation_final_text);
            // The partner label goes on its own line, only when partners are in use and the label
            // is non-empty.
            if (mService.usePartner && !TextUtils.isEmpty(mService.labelPartnerReservationFinish))
                text += "\n" + mService.labelPartnerReservationFinish;
            textView.setText(text);
        } else {
            setupClubInfo(true, null);
        }
        // Set in both branches, so the turn timer gets its view even without a service.
        mTurnTimerTextView = timerTextView;
    }

    @Click
    public void sendButton() {
        // Without a service there is nothing to send, so the click is ignored.
        if (mService != null)
            setReservation();
    }

    @Background(id = "setReservation")
    public void setReservation() {
        showProgressDialog(true);
        try {
            // IDReservaSeparada is added only when a parent id is present; a null or empty parent
            // id sends no such key.
            MultiValueMap<String, Object> data = mService.getServerDataReservation(mContext);
            if (!TextUtils.isEmpty(mService.idParentReservation))
                data.add("IDReservaSeparada", mService.idParentReservation);
            ClubServerResponse response = service.sendPostAction(this, data);
            // A null response shows nothing; only the progress is hidden at the end.
            if (response != null) {
                if (response.status) {
                    // Stored before reservationSaved because the payment step reads it from
                    // mService.
                    mService.idReservation = readIdReservation(response.data);
                    // A calendar entry needs an hour; its date text is the selected date and hour
                    // joined by one space.
                    if (mService.allowSaveInDeviceCalendar && mService.hourSelected != null)
                        DeviceCalendarManager.getInstance().init(true, mService.dateSelected + " " + mService.hourSelected.hour, mService.name);
                    reservationSaved(response.message);
                } else {
                    showDialogResponse(response.message);
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network and timeout failures show the generic connection message, while server data
            // errors show their own text; in both cases the progress is hidden below.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Accepts a map holding "IDReserva" or a bare value: a map {IDReserva=57} gives "57", a bare
     * 57 gives "57", and a map without the key or null data gives null, which later keeps payment
     * from starting.
     */
    private static String readIdReservation(Object data) {
        if (data instanceof Map) {
            Object id = ((Map) data).get("IDReserva");
            return id == null ? null : id.toString();
        }
        return data == null ? null : data.toString();
    }

    @UiThread
    public void reservationSaved(String message) {
        // The server's own text when it sends one; a plain confirmation otherwise.
        showMessageOneButtonNotCancellable(Utils.getStringText(getString(R.string.resv_reservation_saved), message), R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                // Payment needs both the permission and an id from the server; with no id the flow
                // falls through to delivery or finishing.
                if (mService.isAllowPay && !TextUtils.isEmpty(mService.idReservation)) {
                    getDataPayReservation();
                } else if (mService.allowGoDelivery) {
                    // Both answers leave this screen: OK moves to delivery, and Cancel finishes
                    // the reservation.
                    showMessageTwoButton(Utils.getStringText(getString(R.string.reservation_go_delivery), mService.labelGoDelivery),
                            R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    mStrategy.nextStep(ClubReservationFinalActivity.this, ClubReservationState.RESERVATION_GO_DELIVERY.toString());
                                }

                                @Override
                                public void doButtonNegative() {
                                    mStrategy.nextStep(ClubReservationFinalActivity.this, ClubReservationState.RESERVATION_FINISHED.toString());
                                }
                            });
                } else {
                    mStrategy.nextStep(ClubReservationFinalActivity.this, ClubReservationState.RESERVATION_FINISHED.toString());
                }
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    @Background(id = "getDataPayReservation")
    public void getDataPayReservation() {
        showProgressDialog(true);
        try {
            // Reads the id stored by setReservation, so this step depends on a successful save
            // having run first.
            ClubServerResponse<PayReservationLaterReservation> response = service.getDataPayReservation(mService.idReservation);
            // Payment starts only with a true status and non-null data; a false status or missing
            // data shows the server message, and a null response shows nothing.
            if (response != null && response.status && response.data != null)
                startPayProcess(response.data, response.message);
            else if (response != null)
                showDialogResponse(response.message);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Hands the reservation to the payment screens, which come back to the member's reservations.
     */
    @UiThread
    public void startPayProcess(PayReservationLaterReservation reservation, String serverMessage) {
        // When the pay text is non-empty it is appended on its own line after the long
        // description, followed by a line break.
        String message = mService.getLongDescriptor(mContext, getResources(), R.string.reservation_final_text);
        String payMessage = Utils.getStringText(mService.messagePay, reservation.messagePay);
        if (!TextUtils.isEmpty(payMessage))
            message += "\n" + payMessage + "\n";
        MultiValueMap<String, Object> reservationParameters = new LinkedMultiValueMap<>();
        // Request parameters handed to the payment flow, under the server's field names,
        // identifying this reservation.
        reservationParameters.add("action", "settipopagoreserva");
        reservationParameters.add("IDReserva", reservation.id);
        reservationParameters.add("IDTaloneraDisponible", reservation.idTicketAvalaible);
        reservationParameters.add("IDClubAsociado", mService.idClubAssociatedReservation);

        MultiValueMap<String, Object> additionalParameters = new LinkedMultiValueMap<>();
        additionalParameters.add("MensajeReserva", serverMessage);
        additionalParameters.add("IDModulo", 2);
        additionalParameters.add("PermiteGuardarCalendario", mService.allowSaveInDeviceCalendar);
        // FechaCalendario is empty when no hour was chosen; otherwise it uses the same
        // date-and-hour text as the calendar entry in setReservation.
        additionalParameters.add("FechaCalendario", mService.hourSelected == null ? "" : mService.dateSelected + " " + mService.hourSelected.hour);
        additionalParameters.add("NombreCalendario", mService.name);
        additionalParameters.add("PermiteIrDomicilio", mService.allowGoDelivery);
        additionalParameters.add("LabelPermiteIrDomicilio", mService.labelGoDelivery);

        HashMap<String, Object> paymentParamsPost = null;
        // Flattens the server's key/value list into a map; a repeated key keeps the last value,
        // and a missing list passes null on.
        if (reservation.paramPost != null) {
            paymentParamsPost = new HashMap<>();
            for (PayPostParams params : reservation.paramPost)
                paymentParamsPost.put(params.key, params.value);
        }

        // The reservation's pay types are used when present, else the service's; valueTotal goes
        // as text, and the confirm flag is the inverse of dontShowConfirmPayType.
        PayManager.getInstance().initPay(reservation.payTypes != null ? reservation.payTypes : mService.payTypes, message, reservation.valueTotal + "", reservation.valueTotalDescription, reservationParameters,
                paymentParamsPost, ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY, reservation.iapago, additionalParameters,
                Utils.checkShowServiceField(reservation.allowPercentPaySystem), Utils.getStringText(getString(R.string.pay_button), reservation.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button), reservation.labelPercentPay), reservation.percentsSystem, false,
                "", Utils.checkShowServiceField(reservation.allowBonusSystem), reservation.labelPayBonus, reservation.bonusSystem, reservation.wompiConfig,
                !Utils.checkShowServiceField(reservation.dontShowConfirmPayType), Utils.checkShowServiceField(reservation.skipConfirmScreen),
                reservation.iconHeaderPayWompiType, reservation.textHeaderPayWompiType, reservation.introTextPayType, reservation.valueToPayLabel);
        // The state change runs only after initPay has been given all the payment data.
        mStrategy.nextStep(this, ClubReservationState.RESERVATION_TO_PAY.toString());
    }
}
