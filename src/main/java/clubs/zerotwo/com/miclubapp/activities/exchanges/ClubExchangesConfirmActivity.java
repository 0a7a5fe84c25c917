/*
 * Final step of an exchange request: it shows a summary of the chosen members, location, club,
 * dates and form values, and the send button posts the request to the server. onCreate reads every
 * selection from intent extras. init runs after the views are bound and builds the summary text.
 * sendButton either starts setExchange on a background thread or, once a request has succeeded,
 * finishes with RESULT_OK. goHome links the two: showMessageGoHome sets it on success and relabels
 * the button, and its dialog's OK opens the exchanges list in the main navigation.
 */
package clubs.zerotwo.com.miclubapp.activities.exchanges;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchange;

import java.io.IOException;
import java.util.ArrayList;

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
public class ClubExchangesConfirmActivity extends ClubesActivity {

    /**
     * Extra keys the launching screen must use: the names feed the summary text, and the ids go
     * into the request.
     */
    public static final String PARAM_COUNTRY_SELECTED = "PARAM_COUNTRY_SELECTED";
    public static final String PARAM_COUNTRY_ID_SELECTED = "PARAM_COUNTRY_ID_SELECTED";
    public static final String PARAM_CITY_SELECTED = "PARAM_CITY_SELECTED";
    public static final String PARAM_CITY_ID_SELECTED = "PARAM_CITY_ID_SELECTED";
    public static final String PARAM_CLUB_SELECTED = "PARAM_CLUB_SELECTED";
    public static final String PARAM_DATE_SELECTED = "PARAM_DATE_SELECTED";
    public static final String PARAM_COMMENT = "PARAM_COMMENT";
    public static final String PARAM_MEMBERS_SELECTED = "PARAM_MEMBERS_SELECTED";
    public static final String PARAM_DAY_SELECTED = "PARAM_DAY_SELECTED";

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    Button sendButton;

    @ViewById
    TextViewSFUIDisplayThin textView;

    @Bean
    ClubServiceClient service;


    String countrySelected;
    String countryIdSelected;
    String citySelected;
    String cityIdSelected;
    ClubExchange clubSelected;
    String dateSelected;
    String comment;
    ArrayList<ClubMember> selectedUsers;
    String serverKey = "SERVER_KEY";
    /**
     * Value of the "action" field that selects request creation on the server.
     */
    String serverSetExchange = "setsolicitudcanje";
    /**
     * False until a request succeeds; after that the send button closes the screen instead of
     * sending again.
     */
    boolean goHome;
    /**
     * Day count kept as a string: it is sent unchanged and parsed to an int only to work out the
     * end date.
     */
    String daysSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        countrySelected = getIntent().getStringExtra(PARAM_COUNTRY_SELECTED);
        countryIdSelected = getIntent().getStringExtra(PARAM_COUNTRY_ID_SELECTED);
        citySelected = getIntent().getStringExtra(PARAM_CITY_SELECTED);
        cityIdSelected = getIntent().getStringExtra(PARAM_CITY_ID_SELECTED);
        clubSelected = getIntent().getParcelableExtra(PARAM_CLUB_SELECTED);
        dateSelected = getIntent().getStringExtra(PARAM_DATE_SELECTED);
        daysSelected = getIntent().getStringExtra(PARAM_DAY_SELECTED);
        // The list stays null when the extra is absent; setupInfo checks for that.
        selectedUsers = getIntent().getParcelableArrayListExtra(PARAM_MEMBERS_SELECTED);
        comment = getIntent().getStringExtra(PARAM_COMMENT);
    }

    /**
     * Worker thread under id "setExchange", the same id that onStop and onDestroy cancel.
     */
    @Background(id = "setExchange", serial = "")
    public void setExchange() {

        // Without a club or a start date nothing is sent and no progress is shown.
        if (clubSelected == null) {
            return;
        }

        if (TextUtils.isEmpty(dateSelected)) {
            return;
        }

        // Missing names and comment become empty strings; comment must not be null for the isEmpty
        // check further down.
        if(countrySelected == null) {
            countrySelected = "";
        }

        if(citySelected == null) {
            citySelected = "";
        }

        if(comment == null) {
            comment = "";
        }

        showProgressDialog(true);

        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("action", serverSetExchange);

        ClubMember member = mContext.getMemberInfo(null);
        params.add("IDSocio", member.idMember);

        // The JSON array is built by hand from each member's getJsonFormatExchangeId text. Members
        // A and B give "[A,B]", one member gives "[A]" and none gives "[]". The single-member
        // branch produces the same result as the loop would.
        String beneficiaries = "[";

        if (selectedUsers.size() > 0) {
            if (selectedUsers.size() == 1) {
                beneficiaries += selectedUsers.get(0).getJsonFormatExchangeId();
            } else {
                for (int i = 0; i < selectedUsers.size(); i++) {
                    beneficiaries += selectedUsers.get(i).getJsonFormatExchangeId();
                    if (i != selectedUsers.size() - 1) {
                        beneficiaries += ",";
                    }
                }
            }
        }

        beneficiaries += "]";

        params.add("IDListaClubes", clubSelected.id);
        // The ids and the day count pass straight from the extras without defaults, unlike the
        // names above.
        params.add("IDPais", countryIdSelected);
        params.add("IDCiudad", cityIdSelected);
        params.add("FechaInicio", dateSelected);
        params.add("CantidadDias", daysSelected);
        params.add("Beneficiarios", beneficiaries);
        // Form values come from the club object, filled on an earlier screen.
        params.add("ValoresFormulario", clubSelected.getValuesForm());

        // Comentario is included only when the comment is non-empty.
        if (!comment.isEmpty()) {
            params.add("Comentario", comment);
        }

        try {
            ClubServerResponse serverResponse = service.sendPostAction(this, params);
            if (serverResponse != null) {
                // Only a response with status true leads to the success dialog. A false status or
                // null response shows nothing here and leaves goHome false, so the button sends
                // again.
                if(serverResponse.status){
                    showMessageGoHome(serverResponse.message);
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Runs after success and after either caught exception, hiding the progress indicator.
        showProgressDialog(false);
    }

    /**
     * Runs on the UI thread because setExchange calls it from the worker and it changes the button
     * text.
     */
    @UiThread
    public void showMessageGoHome(String message) {
        goHome = true;
        sendButton.setText(getString(R.string.final_exchange_button));
        showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                Intent intent = new Intent(ClubExchangesConfirmActivity.this, ClubMainNavigationActivity.class);
                // CLEAR_TOP removes activities above an existing main navigation instance; the
                // extra tells it to open the exchanges list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_EXCHANGES_LAUNCH_ACTIVITY);
                startActivity(intent);
                finish();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        setupInfo();
    }

    private void setupInfo() {

        String finalString = "";
        // Adds one block per member: name, type label, then a blank line.
        if (selectedUsers != null) {
            for (ClubMember member : selectedUsers) {
                finalString += member.memberName + "\n" + member.labelMemberType + "\n\n";
            }
        }

        String subtitle = "";
        int days = 0;
        // A missing or non-numeric day count becomes 0. The end date is start plus days minus one:
        // 3 days gives addDayToDate(start, 2), and 0 gives addDayToDate(start, -1).
        try {
            days = Integer.parseInt(daysSelected);
        }catch (Exception e){
            days = 0;
        }


        // Fields
        String formFields = "";
        // Each form field is added as a "name:value" line.
        if (clubSelected.fields != null) {
            for (ClubField mField : clubSelected.fields) {
                formFields += mField.name + ":" + mField.valueSelected + "\n";
            }
        }

        // Four exclusive cases, based on which location names are present, choose the format
        // resource. Each has its own argument order, which must match its string. These checks see
        // nulls because init runs before setExchange fills in defaults.
        if (countrySelected != null && citySelected == null) {
            subtitle = String.format(getString(R.string.exchanges_final_text_country), finalString, countrySelected, clubSelected.name, dateSelected, addDayToDate(dateSelected, days-1), formFields);
        }

        if (citySelected != null && countrySelected == null) {
            subtitle = String.format(getString(R.string.exchanges_final_text_city), finalString, citySelected, clubSelected.name, dateSelected, addDayToDate(dateSelected, days-1), formFields);
        }

        if (citySelected != null && countrySelected != null) {
            subtitle = String.format(getString(R.string.exchanges_final_text_all), finalString, countrySelected, citySelected, clubSelected.name, dateSelected, addDayToDate(dateSelected, days-1), formFields);
        }

        if (citySelected == null && countrySelected == null) {
            subtitle = String.format(getString(R.string.exchanges_final_text), finalString, clubSelected.name, dateSelected, addDayToDate(dateSelected, days-1), formFields);
        }
        // The comment is appended after the formatted text behind a fixed label.
        if(comment != null && !comment.isEmpty()) {
            subtitle += "Comentarios: " + comment;
        }
        textView.setText(subtitle);
    }

    @Click(R.id.sendButton)
    public void sendButton() {

        // After a success the button returns RESULT_OK with the original intent instead of sending
        // a second request.
        if (goHome == true) {
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            setExchange();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling interrupts a running setExchange when the screen stops or is destroyed; it
        // cannot withdraw a request the server has already received.
        BackgroundExecutor.cancelAll("setExchange", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("setExchange", true);
    }
}
