/*
 * Shows one exchange request passed in through the intent and lets the member delete it when the
 * server allows it. init runs after the views are bound: it hands the layout, logo and progress
 * view to the base class, then reads the exchange and the logged-in member, then fills the summary
 * line, the number line and the beneficiary list. The delete button asks for confirmation first.
 * removeExchange then posts the delete action on a background thread with the member id and the
 * exchange id. It shows the server's message, and closing that message finishes the activity.
 */
package clubs.zerotwo.com.miclubapp.activities.exchanges;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeStory;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_exchange_detail)
public class ClubExchangeDetailActivity extends ClubesActivity {

    /**
     * Intent extra key under which the caller puts the ClubExchangeStory parcelable; init reads it
     * back with the same key.
     */
    public static final String PARAM_EXCHANGE = "PARAM_EXCHANGE";

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    ImageView logoClub;

    @ViewById
    View mServiceProgressView;

    @ViewById
    Button delete;

    @ViewById
    TextView textResume;

    @ViewById
    TextView textNumber;

    @ViewById
    ListView listView;

    @Bean
    ClubServiceClient service;

    /**
     * Value sent in the "action" form field to select the delete operation on the server.
     */
    String actiondeleteExchange = "seteliminarcanje";

    ClubMember mMember;
    ClubExchangeStory mExchange;
    ClubListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void init() {
        // The base class's club styling and progress handling work through these shared fields, so
        // they must be set before setupClubInfo runs.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // A missing extra leaves mExchange null; then no text or list is filled, and delete
        // returns at once.
        mExchange = getIntent().getParcelableExtra(PARAM_EXCHANGE);
        mMember = mContext.getMemberInfo(null);
        if(mExchange != null) {
            setupInfo();
        }
    }

    private void setupInfo() {

        String clubName = "";
        String startDate = "";
        String endDate = "";
        String number = "";

        if(mExchange != null){
            // Each field falls back to an empty string so String.format prints nothing in its
            // place rather than "null".
            clubName = !TextUtils.isEmpty(mExchange.clubName) ? mExchange.clubName : "";
            startDate = !TextUtils.isEmpty(mExchange.startDate) ? mExchange.startDate : "";
            endDate = !TextUtils.isEmpty(mExchange.endDate) ? mExchange.endDate : "";
            number = !TextUtils.isEmpty(mExchange.number) ? mExchange.number : "";
            // The button is shown only when the server flag passes Utils.checkShowServiceField;
            // otherwise it is GONE and takes no layout space.
            delete.setVisibility(Utils.checkShowServiceField(mExchange.allowDelete)?View.VISIBLE:View.GONE);
        }

        String resumeFormat = getString(R.string.exchanges_resume_text);
        String resume = String.format(resumeFormat, clubName, startDate, endDate);
        // A non-empty title replaces the club-name summary: title "T" with dates "start" and "end"
        // gives "T" followed by the from/to-only string formatted with those two dates.
        if(!TextUtils.isEmpty(mExchange.titleExchangeClub)){
            resume = mExchange.titleExchangeClub + String.format(getString(R.string.exchanges_resume_text_from_to_only), startDate, endDate);
        }
        textResume.setText(resume);


        String numberFormat = getString(R.string.exchanges_number_text);
        String numberTxt = String.format(numberFormat, number);
        // A non-empty subtitle replaces the formatted number line entirely.
        if(!TextUtils.isEmpty(mExchange.subtitleExchangeClub)){
            numberTxt = mExchange.subtitleExchangeClub;
        }
        textNumber.setText(numberTxt);

        // With no beneficiaries no adapter is set, so the list stays empty.
        if(mExchange.mBeneficiaries != null && mExchange.mBeneficiaries.size() > 0){
            mAdapter = new ClubListAdapter(this, mExchange.mBeneficiaries, colorClub, R.layout.item_member_exchange);
            listView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackgroundExecutor.cancelAll("getHours", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getHours", true);
    }

    @Click(R.id.delete)
    public void delete() {
        if(mExchange == null) return;

        // Deletion runs only from the positive button; cancel leaves the exchange untouched.
        showMessageTwoButton(
                getString(R.string.delete_sure_exchange),
                R.string.dialog_ok,
                R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        removeExchange();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
    }

    /**
     * Runs off the UI thread under id "removeExchange"; showProgressDialog and showDialogResponse
     * are overridden in the subclass to post to the UI thread.
     */
    @Background(id = "removeExchange", serial = "")
    public void removeExchange() {
        // Without a logged-in member nothing is sent and no progress is shown.
        if(mMember == null) return;

        showProgressDialog(true);
        try {
            MultiValueMap<String, String> request = new LinkedMultiValueMap<>();
            request.add("action", actiondeleteExchange);
            // The parameter name for the member id comes from the context, so it matches the key
            // the server expects.
            request.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            request.add("IDCanjeSolicitud", mExchange.id);

            // A null response shows nothing. A network error or timeout shows the connection-error
            // text, and a server data error shows its own message.
            ClubServerResponse mClubServerResponse = service.sendPostAction(this, request);
            if (mClubServerResponse != null) {
                showMessageOneButton(mClubServerResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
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
        // Reached after success and after either caught exception, so the progress indicator is
        // hidden in those cases.
        showProgressDialog(false);
    }
}
