/*
 * Shows the event that EventsModuleContext holds as selected and offers the actions that event
 * allows. init closes the screen when no event is selected; otherwise setupEventInfo fills every
 * view from the event and shows each action button only when the event's flags or fields allow it.
 * The public no-argument methods run the actions: they open the inscription form or the
 * reservation map, route to a service reservation, compose an e-mail, or confirm and open a
 * WhatsApp chat. The view fields must be bound before init runs, since init and setupEventInfo
 * read them directly.
 */
package clubs.zerotwo.com.miclubapp.activities.events;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.EventReservationElementsMapActivity;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;

import com.dingo.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Detail of the event chosen in the list (EventsModuleContext): its data, and the ways to take
 * part in it: the inscription form, booking places, a reservation of a service, e-mail and
 * WhatsApp contact.
 */
public class ClubEventsDetailActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    RelativeLayout imageView2;
    TextView title1;
    TextView tDate;
    TextView text1;
    TextView text2;
    TextView text3;
    WebView body;
    ImageView image;
    Button inscriptionButton;
    Button whatsappButton;
    TextView sendButton;
    ProgressBar progress;
    Button openReservation;
    Button makeReservation;
    TextView textMakeReservation;

    ClubEvents mEvent;

    /**
     * parentClubLayout must be set before setupClubInfo, which styles that layout. Every method
     * below dereferences mEvent, so init returns early and closes the screen when no event is
     * selected.
     */
    void init() {
        parentClubLayout = parentLayout;
        setupClubInfo(true, null);

        // The event comes from the shared singleton, not from intent extras, so this screen shows
        // whatever the list stored last.
        mEvent = EventsModuleContext.getInstance().getEventDetailSelected();
        if (mEvent == null) {
            finish();
            return;
        }
        setupEventInfo();
    }

    private void setupEventInfo() {
        // With a picture, the image loads asynchronously and the progress bar goes to the loading
        // listener. A tap opens the gallery with a one-element image array, an empty caption and
        // index 0, so it shows just this picture.
        if (!TextUtils.isEmpty(mEvent.picture1)) {
            ImageLoader.getInstance().displayImage(mEvent.picture1, image, options, new ClubSimpleImageLoadingListener(progress));
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent gallery = new Intent(ClubEventsDetailActivity.this, GalleryPagerActivity.class);
                    gallery.putExtra("IMAGES_PARAMETER", new String[]{mEvent.picture1});
                    gallery.putExtra("TEXTS_PARAMETER", new String[]{""});
                    gallery.putExtra("INDEX_PARAMETER", 0);
                    gallery.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_events_detail));
                    startActivity(gallery);
                }
            });
        } else {
            // No load starts in this branch, so the placeholder is set and the progress bar is
            // hidden here.
            image.setImageResource(R.drawable.thumbail_empty);
            progress.setVisibility(View.GONE);
        }

        title1.setText(mEvent.title);

        // The date is formatted once and reused for the header and the labelled line. When a field
        // is empty, its text view keeps its layout text.
        if (!TextUtils.isEmpty(mEvent.date)) {
            String sDate = Utils.getvisualFormatDate(mEvent.date, Utils.FORMAT_DATE);
            tDate.setText(sDate);
            text1.setText(getString(R.string.event_activity_date) + sDate);
        }
        if (!TextUtils.isEmpty(mEvent.place)) {
            text2.setText(getString(R.string.event_activity_place) + mEvent.place);
        }
        if (!TextUtils.isEmpty(mEvent.price)) {
            text3.setText(getString(R.string.event_activity_price) + mEvent.price);
        }
        if (!TextUtils.isEmpty(mEvent.body)) {
            // JavaScript is enabled for the event's HTML body, which loads with an empty base and
            // history URL.
            body.getSettings().setJavaScriptEnabled(true);
            body.loadDataWithBaseURL("", mEvent.body, "text/html", "UTF-8", "");
        }

        // The inscription button follows the event flag. The e-mail button needs an address, which
        // sendButton checks again.
        inscriptionButton.setVisibility(mEvent.isAllowInscription() ? View.VISIBLE : View.GONE);
        sendButton.setVisibility(TextUtils.isEmpty(mEvent.email) ? View.GONE : View.VISIBLE);

        // WhatsApp needs both the flag and a number. The label combines the default string with
        // the event's own label through Utils.getStringText.
        boolean showWhatsapp = mEvent.isAllowWhatsappBtn() && !TextUtils.isEmpty(mEvent.whatsappNumber);
        whatsappButton.setVisibility(showWhatsapp ? View.VISIBLE : View.GONE);
        whatsappButton.setText(Utils.getStringText(getString(R.string.whatsapp), mEvent.whatsappLabel));

        openReservation.setVisibility(Utils.checkShowServiceField(mEvent.allowInitReservation) ? View.VISIBLE : View.GONE);
        openReservation.setText(Utils.getStringText(getString(R.string.event_open_reservation), mEvent.labelButtonInitReservation));

        // The reservation header shows only when reservations are allowed and the event has a
        // header label. For example, if allowReservation passes but labelHeaderReservation is
        // empty, the button shows and the header stays hidden.
        boolean allowReservation = Utils.checkShowServiceField(mEvent.allowReservation);
        makeReservation.setVisibility(allowReservation ? View.VISIBLE : View.GONE);
        textMakeReservation.setVisibility(allowReservation && !TextUtils.isEmpty(mEvent.labelHeaderReservation) ? View.VISIBLE : View.GONE);
        makeReservation.setText(Utils.getStringText(getString(R.string.event_make_reservation), mEvent.labelButtonReservation));
        textMakeReservation.setText(mEvent.labelHeaderReservation);
    }

    public void inscriptionButton() {
        // No extras are passed, so the form gets nothing about the event from this intent.
        startActivity(new Intent(this, ClubEventFormActivity_.class));
    }

    public void makeReservation() {
        startActivity(new Intent(this, EventReservationElementsMapActivity.class));
    }

    /** Opens the reservation of the service the event names, through the main navigation. */
    public void openReservation() {
        // The event's reservation section and service ids are wrapped in a ClubNotification, so
        // the app's notification routing opens that reservation. The middle argument is left
        // empty.
        Utils.startIntentNotificationFromApp(this,
                new ClubNotification(mEvent.idSectionReservation, "", mEvent.idServiceReservation));
    }

    public void sendButton() {
        // This guard covers a call made while the button is hidden.
        if (TextUtils.isEmpty(mEvent.email)) return;
        // The event title is the subject. The body falls back to the default string when the event
        // has no e-mail body.
        setEmailIntent(mEvent.title,
                !TextUtils.isEmpty(mEvent.emailBody) ? mEvent.emailBody : getString(R.string.event_activity_body_email),
                mEvent.email);
    }

    public void whatsappButton() {
        if (TextUtils.isEmpty(mEvent.whatsappNumber)) return;
        // The number is formatted into the confirmation text. Only the positive button opens
        // WhatsApp; cancel does nothing.
        showMessageTwoButton(String.format(getString(R.string.are_you_sure_to_send_whatsapp), mEvent.whatsappNumber),
                R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        openWhatsApp(mEvent.whatsappNumber);
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
    }
}
