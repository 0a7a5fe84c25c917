/*
 * Shows the detail of a reservable event: when the views are bound it reads the current
 * reservation strategy, requests the event detail for that reservation's service, and fills the
 * image, texts, HTML body and contact buttons from the answer. The fetched detail is kept in one
 * field that the display, email and WhatsApp handlers all read, so those handlers only act once a
 * request has succeeded. From here the user can open the image in a gallery, send an email,
 * message on WhatsApp after a confirmation, or go on to the next reservation step.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.events;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.events.ReservationDetailEvent;

import com.dingo.activities.GalleryPagerActivity;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class ClubReservationDetailEventActivity extends ClubTurnRerservationActivity {

    /**
     * These view fields are never assigned in this class; they must be bound before init runs,
     * since init hands mServiceProgressView and parentLayout to the base class and setupEventInfo
     * writes to the rest.
     */
    View mServiceProgressView;

    RelativeLayout parentLayout;

    RelativeLayout imageView2;

    TextView title1;

    TextView tDate;

    TextView text1;

    TextView text2;

    TextView text3;

    WebView body;

    ImageView image;

    Button sendButton;

    Button whatsappButton;

    /**
     * Service of the current reservation strategy; its id and idClubAssociatedReservation are the
     * two keys of the detail request.
     */
    ClubReservation mService;
    /**
     * Stays null until a detail request succeeds; setupEventInfo and sendButton return early while
     * it is null.
     */
    ReservationDetailEvent detailReservation;

    /**
     * Must be called after the views are bound, because it first copies the layout and progress
     * view into the base-class fields used by setupClubInfo and the progress dialog.
     */
    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mStrategy = mContext.getCurrentReservation();

        // The detail is requested only when there is a current strategy whose service has a
        // non-empty id; otherwise the screen keeps its layout defaults.
        if (mStrategy != null) {
            mService = mStrategy.getService();
            if ( mService != null && !TextUtils.isEmpty(mService.id)) {
                getDetailEventService();
            }
        }
    }


    /**
     * Makes a blocking request to the service client, so it must not run on the main thread. On a
     * connection, timeout or server-data error a dialog is shown and detailReservation keeps its
     * old value, yet the progress is hidden and setupEventInfo still runs, which then returns
     * early if nothing was ever fetched.
     */
    public void getDetailEventService() {
        showProgressDialog(true);
        try {

            detailReservation =  service.getReservationEventDetail(mService.id, mService.idClubAssociatedReservation);

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setupEventInfo();
    }

    public void setupEventInfo() {
        // nothing to show when the detail request failed
        if (detailReservation == null) {
            return;
        }

        // The screen width in pixels is passed through dpFromPx and used as both the minimum width
        // and the minimum height, so the image area is at least as tall as it is wide.
        int temp = getWidthScreenPx();
        temp = dpFromPx(temp);
        image.setMinimumWidth(temp);
        image.setMinimumHeight(temp);


        if (!TextUtils.isEmpty(detailReservation.picture1)) {
            // Image loading errors are ignored here, so a bad picture URL leaves the image view as
            // it was.
            try {
                Picasso.with( ClubReservationDetailEventActivity.this )
                        .load(detailReservation.picture1)
                        .into( image );
            } catch (Exception e) { }

            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gallery gets a single image with an empty caption, opened at index 0.
                    String[] imagenesTest = new String[1];
                    imagenesTest[0] = detailReservation.picture1;

                    String[] datosTest = new String[1];
                    datosTest[0] = "";
                    Intent galeria = new Intent(ClubReservationDetailEventActivity.this, GalleryPagerActivity.class);
                    galeria.putExtra("IMAGES_PARAMETER", imagenesTest);
                    galeria.putExtra("TEXTS_PARAMETER", datosTest);
                    galeria.putExtra("INDEX_PARAMETER", 0);
                    galeria.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_events_detail));
                    startActivity(galeria);
                }
            });
        } else {
            // Without a picture a placeholder is shown and no gallery click listener is attached.
            image.setImageResource(R.drawable.thumbail_empty);
        }

        if (!TextUtils.isEmpty(detailReservation.title)) {
            title1.setText(detailReservation.title);
        }

        // The date is formatted once and shown twice: prefixed with the date label in text1 and
        // bare in tDate.
        if (!TextUtils.isEmpty(detailReservation.date)) {
            String sDate = Utils.getvisualFormatDate(detailReservation.date, Utils.FORMAT_DATE);
            text1.setText(getString(R.string.event_activity_date) + sDate);
            tDate.setText(sDate);
        }

        if (!TextUtils.isEmpty(detailReservation.place)) {
            text2.setText(getString(R.string.event_activity_place) + detailReservation.place );
        }

        if (!TextUtils.isEmpty(detailReservation.price)) {
            text3.setText(getString(R.string.event_activity_price) + detailReservation.price);
        }

        if (!TextUtils.isEmpty(detailReservation.body)) {
            body.getSettings().setJavaScriptEnabled(true);
            // The HTML body is loaded with an empty base URL, as text/html in UTF-8.
            body.loadDataWithBaseURL("", detailReservation.body, "text/html", "UTF-8", "");
        }

        // The WhatsApp button is shown only when the flag allows it and a number is present; in
        // every other case it is hidden.
        if (Utils.checkShowServiceField(detailReservation.allowWhatsappBtn)) {
            if (TextUtils.isEmpty(detailReservation.whatsappNumber)) {
                whatsappButton.setVisibility(View.GONE);
            }else {
                whatsappButton.setVisibility(View.VISIBLE);
                whatsappButton.setText(Utils.getStringText(getString(R.string.whatsapp), detailReservation.whatsappLabel));
            }
        }else {
            whatsappButton.setVisibility(View.GONE);
        }

        if (Utils.checkShowServiceField(detailReservation.allowEmail)) {
            sendButton.setVisibility(View.VISIBLE);
        }else {
            sendButton.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing extra is saved; after the activity is recreated, creation binds the views and runs
     * init again, which requests the detail anew.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Does nothing without a fetched detail or an email address; an empty title or email body
     * falls back to the default subject or body strings.
     */
    public void sendButton() {
        if (detailReservation == null || TextUtils.isEmpty(detailReservation.email)) {
            return;
        }

        String defaultSubject = getString(R.string.event_activity_subject_email);
        String defaultBody = getString(R.string.event_activity_body_email);

        setEmailIntent(
                !TextUtils.isEmpty(detailReservation.title) ? detailReservation.title : defaultSubject,
                !TextUtils.isEmpty(detailReservation.emailBody) ? detailReservation.emailBody : defaultBody,
                detailReservation.email);

    }

    /**
     * Moves the reservation flow on by passing the name of the SHOW_DETAIL_CONTINUE state to
     * nextStep.
     */
    public void openReservation() {
        nextStep(ClubReservationState.SHOW_DETAIL_CONTINUE.toString());
    }

    public void whatsappButton() {
        if (TextUtils.isEmpty(detailReservation.whatsappNumber)) {
            return;
        }

        // The confirmation text has the number formatted into it; only the positive button opens
        // WhatsApp, and cancelling does nothing.
        showMessageTwoButton(String.format(getString(R.string.are_you_sure_to_send_whatsapp),detailReservation.whatsappNumber) , R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                openWhatsApp(detailReservation.whatsappNumber);
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }


}
