/*
 * Reservation step where the member sees the partner information for the chosen service and
 * decides whether to add partners. init takes the current reservation strategy, clears any earlier
 * partner data on its service object and calls getPartnersInfo, which runs in the background and
 * stores the fetched PartnersInfo both here and on the service. It then hands off to
 * setupReservationInfo on the UI thread to fill the title, the labels and one inflated card per
 * PartnersCard. The usePartner click toggles a flag on the shared service object. The continue
 * button reads that flag to either clear partners and advance the flow, or open the
 * partner-selection screen.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.partners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersCard;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersTextCard;

import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.util.List;

public class ClubReservationPartnersActivity extends ClubTurnRerservationActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.icon)
    ImageView icon;
    @ViewById(R.id.textView)
    TextViewSFUIDisplayRegular textView;

    @ViewById(R.id.usePartner)
    ViewGroup usePartner;
    @ViewById(R.id.checkUsePartner)
    ImageView checkUsePartner;
    @ViewById(R.id.partners)
    ViewGroup partners;
    @ViewById(R.id.infoCards)
    ViewGroup infoCards;

    @ViewById(R.id.titlePartner)
    TextView titlePartner;
    @ViewById(R.id.labelPartner)
    TextView labelPartner;
    @ViewById(R.id.textUsePartner)
    TextView textUsePartner;

    @ViewById(R.id.timerTextView)
    TextView timerTextView;

    /**
     * Reservation service from the current strategy; it stays null when there is no current
     * reservation, and then no partner info is requested.
     */
    ClubReservation mService;

    /**
     * Stays null until a fetch succeeds; after a failed fetch it keeps its earlier value, which is
     * null after init.
     */
    PartnersInfo partnersInfo;

    void init(){
        // Hands the bound layout and progress view to the inherited fields that setupClubInfo and
        // the progress handling use.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        Utils.setColorImageView(icon, colorClub);
        mStrategy = mContext.getCurrentReservation();
        if(mStrategy!=null){
            mService = mStrategy.getService();
            if(mService!=null){
                // Both calls reset partner state before a fresh fetch, so data from an earlier
                // pass through this step is not shown or reused.
                mService.setParnetsInfo(null);
                mService.cleanParnersInfo();
                // Marked @Background, so this returns at once and the rest of init continues while
                // the request is in flight.
                getPartnersInfo();
            }
        }
        mTurnTimerTextView = timerTextView;
    }

    @Background
    public void getPartnersInfo() {
        showProgressDialog(true);
        try {
            // Sends "" as the turn type when none is selected.
            String typeTurn = mService.mTurnTypeSelected != null ? mService.mTurnTypeSelected.id : "";
            partnersInfo = service.getPartnersInfoServiceReservation(mService.id, mService.elementSelected.id, mService.dateSelected
                        ,mService.memberReservation.idMember, mService.idClubAssociatedReservation, typeTurn);
            mService.setParnetsInfo(partnersInfo);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException dataException) {
            showDialogResponse(dataException.getMessage());
        }
        showProgressDialog(false);
        // Runs even after a failure, so the reservation description is still shown and the partner
        // section simply stays unfilled.
        setupReservationInfo();
    }

    @UiThread
    public void setupReservationInfo() {
        if(mService!=null)
            textView.setText(mService.getLongDescriptor(mContext, getResources(), R.string.reservation_final_text));
        if(partnersInfo!=null) {
            titlePartner.setText(partnersInfo.titlePartner);
            labelPartner.setText(partnersInfo.headerPartner);
            textUsePartner.setText(partnersInfo.labelButtonPartner);
            // Cards are rebuilt only for a non-empty list; a null or empty list leaves infoCards
            // as it was.
            if(partnersInfo.cardsInfo!=null&&partnersInfo.cardsInfo.size()>0) {
                LayoutInflater inflater = getLayoutInflater();
                View viewService;
                // Cleared first so that repeated calls do not stack duplicate cards.
                infoCards.removeAllViews();
                for (PartnersCard card : partnersInfo.cardsInfo){
                    viewService = inflater.inflate(R.layout.item_reservation_partner_card, null);
                    TextView tv = viewService.findViewById(R.id.textView);
                    ImageView icon = viewService.findViewById(R.id.icon);
                    List<PartnersTextCard> texts = card.texts;
                    // Joins the card's texts into HTML, with a break only between entries. For
                    // example, (T1, x) and (T2, y) give "<b>T1</b><br>x<br><b>T2</b><br>y", and no
                    // texts give "".
                    String strTexts = "";
                    if(texts!=null)
                        for(PartnersTextCard item : card.texts){
                            if(!strTexts.isEmpty())
                                strTexts += "<br>";
                            strTexts += "<b>" + item.title + "</b><br>" + item.text;
                        }
                    tv.setText(Utils.getSpannedText(strTexts));
                    try {
                        // A missing icon URL hides the image but keeps its space; any exception
                        // from Picasso is ignored, so the card is still added.
                        if(TextUtils.isEmpty(card.icon))
                            icon.setVisibility(View.INVISIBLE);
                        else
                            Picasso.with(this).load(card.icon).into(icon);
                    }catch (Exception e){
                    }
                    infoCards.addView(viewService);
                }
            }
        }
    }

    @Click(R.id.usePartner)
    public void usePartner(){
        // Flips the flag stored on the service object and shows the matching check icon.
        mService.usePartner = !mService.usePartner;
        checkUsePartner.setImageResource(mService.usePartner? R.drawable.ic_check: R.drawable.ic_unchecked);
    }

    @Click(R.id.continueButton)
    public void sendButton() {

        // Without partners the partner data is cleared and the flow advances with
        // PARTNER_SELECTED. With partners this screen does not advance, and the selection activity
        // is opened instead.
        if(!mService.usePartner){
            mService.cleanParnersInfo();
            nextStep(ClubReservationState.PARTNER_SELECTED.toString());
        }else
            startActivity(new Intent(this, ClubReservationPartnersSelectionActivity_.class));
    }

    
}
