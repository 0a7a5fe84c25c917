/*
 * Shows one event registration taken from the shared events context and lets the member pay it
 * later, share its QR image or cancel it. onCreate reads the member, the server action names and
 * the event manager. init expects the view fields and the service to be filled already, then binds
 * the selected registration into the views. Paying fetches reservation data from the service,
 * hands a long option list to the PayManager singleton and reopens the main navigation screen on
 * its pay view. Removing asks for confirmation, posts a delete action and closes the screen when
 * the server reports success.
 */
package clubs.zerotwo.com.miclubapp.activities.events;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEventField;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayEventLaterReservation;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;

import com.dingo.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.HashMap;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubMyEventsDetailActivity extends ClubesActivity {

    /**
     * Root layout of this screen; init hands it to the base class as parentClubLayout.
     */
    ViewGroup parentLayout;

    ViewGroup parentQR;

    /**
     * Progress view that init hands to the base class as mProgressView.
     */
    View mServiceProgressView;

    TextView title1;

    TextView text1;

    TextView text2;

    TextView text3;

    ImageView image;

    ProgressBar progress;

    Button payButton;

    Button removeButton;

    int idModule;

    ClubServiceClient service;

    EventManager eventManager;

    /**
     * Registration being shown, read from the events context in init and used by pay, share and
     * remove; if none is selected it stays null and the views keep their layout defaults.
     */
    ClubMyEvent mEvent;
    ClubMember mMember;

    EventsModuleContext eventContext;
    /**
     * Names of the server actions; null when there is no events context instance, and then
     * startPayProcess and removeEvent return without doing anything.
     */
    EventAction eventAction;

    // Picasso keeps only a weak reference to its target, so the share target is held here.
    private Target qrShareTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The member is read once here; removeEvent does nothing while it is null.
        mMember = mContext.getMemberInfo(null);
        eventContext = EventsModuleContext.getInstance();
        // Without an events context instance, eventAction and eventManager stay null.
        if (eventContext != null) {
            eventAction = eventContext.getEventAction();
            eventManager = eventContext.getEventManager();
        }
    }

    public void init() {
        // Hands this screen's root layout and progress view to the base-class fields before
        // setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mEvent = eventContext.getMyEventSelected();
        if (mEvent != null) {
            setupEventInfo();
        }
    }

    /**
     * Each text view is set only when its source is non-empty; otherwise it keeps the text the
     * layout gives it.
     */
    private void setupEventInfo() {
        if (!TextUtils.isEmpty(mEvent.title)) {
            title1.setText(mEvent.title);
        }

        if (!TextUtils.isEmpty(mEvent.datePay)) {
            text1.setText(getString(R.string.pay_date) + Utils.getvisualFormatDate(mEvent.datePay, Utils.FORMAT_DATE_HOUR));
        }

        if (!TextUtils.isEmpty(mEvent.messagePay)) {
            text2.setText(getString(R.string.pay_message) + mEvent.messagePay);
        }

        // Builds one "field: value" line per extra field. For example, fields Size=M and Seat=12
        // give "Size: M\nSeat: 12\n", which is shown after the pay_data label. With no fields the
        // string stays empty and text3 is not touched.
        String infoData = "";
        if (mEvent.data != null) {
            for (ClubMyEventField data : mEvent.data) {
                infoData += data.field + ": " + data.value + "\n";
            }
        }

        if (!TextUtils.isEmpty(infoData)) {
            text3.setText(getString(R.string.pay_data) + infoData);
        }

        // With a QR URL the container is shown, the image loads with the progress bar tied to the
        // load, and a tap opens a one-image gallery with an empty caption. Without one, a
        // placeholder is shown and the progress bar is hidden.
        if (!TextUtils.isEmpty(mEvent.QR)) {
            parentQR.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mEvent.QR, image, options, new ClubSimpleImageLoadingListener(progress));

            final String[] images = {mEvent.QR};
            final String[] texts = {""};
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(ClubMyEventsDetailActivity.this, GalleryPagerActivity.class);
                    intent.putExtra("IMAGES_PARAMETER", images);
                    intent.putExtra("TEXTS_PARAMETER", texts);
                    intent.putExtra("INDEX_PARAMETER", images);
                    intent.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_events_detail));
                    startActivity(intent);
                }
            });
        } else {
            image.setImageResource(R.drawable.thumbail_empty);
            progress.setVisibility(View.GONE);
        }

        // The pay-later button shows when allowPayLater passes Utils.checkShowServiceField. Its
        // label is built by Utils.getStringText from the pay_button string and labelAllowPayLater.
        // The remove button works the other way round and is hidden when hideDeleteRegistration
        // passes the same check.
        payButton.setVisibility(Utils.checkShowServiceField(mEvent.allowPayLater) ? View.VISIBLE : View.GONE);
        payButton.setText(Utils.getStringText(getString(R.string.pay_button), mEvent.labelAllowPayLater));
        removeButton.setVisibility(Utils.checkShowServiceField(mEvent.hideDeleteRegistration) ? View.GONE : View.VISIBLE);
    }

    //Ver pago

    public void payButton() {
        // Click handler for the pay button; the work happens in getDataPayEvent.
        getDataPayEvent();
    }

    /**
     * The service call returns its response directly, so this method waits on the network; the
     * subclass ClubMyEventsDetailActivity_ runs it on a background executor.
     */
    public void getDataPayEvent() {
        showProgressDialog(true);
        try {
            ClubServerResponse response = service.getDataPayEvent(mEvent.idEvent, eventAction.actionGetPayEventLater, eventContext.getIdModuleSelected() + "");
            // A response with false status or no data shows nothing; only the progress dialog is
            // hidden.
            if (response != null && response.status && response.data != null) {
                startPayProcess((PayEventLaterReservation)response.data);
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after the two caught error kinds, so the progress dialog is
        // hidden in each of those cases.
        showProgressDialog(false);
    }

    /**
     * Returns silently when the reservation is null or the action names are missing.
     */
    public void startPayProcess(PayEventLaterReservation reservationPayRes) {
        if (reservationPayRes == null) {
            return;
        }
        if (eventAction == null) {
            return;
        }
        // Worked example: descriptionEvent "Gala" and messagePayInscription "Pay at door" give
        // "Gala\nPay at door". The message alone gives "\nPay at door", and neither gives "".
        String description = TextUtils.isEmpty(reservationPayRes.descriptionEvent) ? "" : reservationPayRes.descriptionEvent;
        description = TextUtils.isEmpty(reservationPayRes.messagePayInscription) ? description : description + "\n" + reservationPayRes.messagePayInscription;

        // Extra parameters the pay flow sends with the action that records the chosen pay type;
        // Origen marks this flow as paying an existing registration later.
        MultiValueMap<String, String> actionExParams = new LinkedMultiValueMap<>();
        actionExParams.add("action", eventAction.actionSetPayTypeEvent);
        actionExParams.add("IDEventoRegistro", reservationPayRes.id);
        actionExParams.add("IDModulo", eventContext.getIdModuleSelected() + "");
        actionExParams.add("Origen", EventsModuleContext.TypeFlowNavigation.PAY_FROM_LATER.getStringValue());
        actionExParams.add("IDTaloneraDisponible", reservationPayRes.idTicketAvalaible);

        // The module id goes in unconverted here
        MultiValueMap actionModuleParams = new LinkedMultiValueMap<>();
        actionModuleParams.add("IDModulo", eventContext.getIdModuleSelected());

        // Stays null when the reservation has no paramPost list; a repeated key keeps its last
        // value.
        HashMap<String, String> actionPostParams = null;
        if (reservationPayRes.paramPost != null) {
            actionPostParams = new HashMap<>();
            for (PayPostParams itemPost : reservationPayRes.paramPost) {
                actionPostParams.put(itemPost.key, itemPost.value);
            }
        }

        // Every option is passed by position, so the argument order must match initPay's parameter
        // order. Note that the confirm-pay-type flag is the inverse of dontShowConfirmPayType.
        PayManager.getInstance().initPay(reservationPayRes.payTypes, description, reservationPayRes.valueTotal + "", reservationPayRes.valueTotalDescription,
                actionExParams, actionPostParams, ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY, reservationPayRes.iapago, actionModuleParams,
                Utils.checkShowServiceField(reservationPayRes.allowPercentPaySystem), Utils.getStringText(getString(R.string.pay_button), reservationPayRes.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button), reservationPayRes.labelPercentPay),
                reservationPayRes.percentsSystem, Utils.checkShowServiceField(reservationPayRes.allowPayLater), reservationPayRes.labelPayLater,
                Utils.checkShowServiceField(reservationPayRes.allowBonusSystem), reservationPayRes.labelPayBonus, reservationPayRes.bonusSystem,
                reservationPayRes.wompiConfig, !Utils.checkShowServiceField(reservationPayRes.dontShowConfirmPayType),
                Utils.checkShowServiceField(reservationPayRes.skipConfirmScreen), reservationPayRes.iconHeaderPayWompiType, reservationPayRes.textHeaderPayWompiType,
                reservationPayRes.introTextPayType, reservationPayRes.valueToPayLabel);

        // Reopens the main navigation activity with clear-top and new-task flags, asks it for the
        // pay screen, then finishes this screen.
        final Intent payIntent = new Intent(this, ClubMainNavigationActivity.class);
        payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        payIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
        startActivity(payIntent);
        finish();
    }

    /**
     * Loads the QR image again with Picasso and, once the bitmap arrives, offers it in a share
     * chooser using the Uri from getLocalBitmapUri. A failed load does nothing, and so does a
     * missing QR URL.
     */
    public void downloadButton() {
        if (!TextUtils.isEmpty(mEvent.QR)) {
            Picasso.with(getApplicationContext())
                    .load(mEvent.QR)
                    .into(qrShareTarget = new Target() {
                        @Override
                        public void onBitmapLoaded (final Bitmap bitmap, Picasso.LoadedFrom from){
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                            startActivity(Intent.createChooser(shareIntent, "Share Image"));
                        }

                        @Override
                        public void onBitmapFailed (Drawable errorDrawable){

                        }

                        @Override
                        public void onPrepareLoad (Drawable placeHolderDrawable){
                        }
                    });
        }
    }

    //Eliminar registro

    public void removeButton() {
        // Only the positive button calls removeEvent; the negative callback does nothing.
        showMessageTwoButton(getString(R.string.confirm_remove_event_suscribe), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                removeEvent();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * Returns without feedback if the member, the registration or the action names are missing.
     * The registration id sent is mEvent.idEvent.
     */
    public void removeEvent() {
        if (mMember == null) {
            return;
        }
        if (mEvent == null) {
            return;
        }
        if (eventAction == null) {
            return;
        }
        showProgressDialog(true);
        try {
            MultiValueMap<String, String> addParams = new LinkedMultiValueMap<>();
            addParams.add("action", eventAction.actionDeleteEventMember);
            addParams.add("IDSocio", mMember.idMember);
            addParams.add("IDEventoRegistro", mEvent.idEvent);
            addParams.add("IDModulo", eventContext.getIdModuleSelected() + "");
            addParams.add("Origen", EventsModuleContext.TypeFlowNavigation.DETAIL_EXISTING_INSCRIPTION.getStringValue());

            // On success the server's message is shown and the screen finishes when it is
            // confirmed; a false status shows nothing.
            ClubServerResponse response = service.sendPostAction(this, addParams);
            if (response != null && response.status) {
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
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Hides the progress dialog after success and after either caught error kind.
        showProgressDialog(false);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


}
