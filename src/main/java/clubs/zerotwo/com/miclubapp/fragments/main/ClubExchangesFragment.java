/*
 * Runs the club exchange request form: the member may pick a country and a city, then a club, a
 * start date and a number of days, fills the extra fields the club defines, ticks which people
 * (self and family) take part, and sends the whole choice to a confirmation screen. On creation it
 * loads the member and the exchange config through ClubServiceClient, and the config decides
 * whether the country, city and comment inputs show and which ads run. Each list choice opens a
 * picker through showIntentList with its own request code, and onActivityResult maps the returned
 * index back into the list last fetched, clearing the choices that depend on it. The club's extra
 * fields are rebuilt by repaintFields from each field's valueSelected, while mResultViews lets
 * checkFields read typed text back before a rebuild or submit.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.exchanges.ClubExchangesConfirmActivity_;
import clubs.zerotwo.com.miclubapp.activities.exchanges.ClubExchangesMemberActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchange;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeCity;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeCountry;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangesConfig;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ExChangesModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ExchangesActions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the form state between picker round trips and relies on helpers inherited from
 * ClubBaseFragment for progress, dialogs, pickers and colouring.
 */
public class ClubExchangesFragment extends ClubBaseFragment {

    /**
     * Root layout, handed to the base class as parentClubLayout in init.
     */
    ViewGroup parentLayout;

    /**
     * Progress view, handed to the base class as mProgressView in init.
     */
    View mServiceProgressView;

    /**
     * Its text shows the chosen club's name and is blanked whenever a country or city change drops
     * the club.
     */
    Button setClub;

    /**
     * Hint comes from the config label; hidden unless the config allows country choice.
     */
    Button setCountry;

    /**
     * Hint comes from the config label; hidden unless the config allows city choice.
     */
    Button setCity;

    /**
     * Shows dateSelected; blanked when the club, country or city changes.
     */
    Button setDate;

    /**
     * Shows daysSelected; blanked when the club, country or city changes.
     */
    Button setDays;

    /**
     * Free comment, visible and sent to the confirmation screen only when the config enables
     * comments.
     */
    EditText setComment;

    /**
     * Container emptied and refilled by repaintFields with one row per extra field of the selected
     * club.
     */
    LinearLayout parentFields;

    /**
     * Container emptied and refilled by inflateMembers with one checkbox row per entry of
     * allMembers.
     */
    LinearLayout parentMembers;

    /**
     * Top banner container, image and spinner, driven by the first AdsManager in setupAds.
     */
    ViewGroup adHeaderImageParent;

    ImageView adHeaderImage;

    ProgressBar progressAdHeaderImage;

    /**
     * Bottom banner container, image and spinner, driven by the second AdsManager in setupAds.
     */
    ViewGroup adImageParent;

    ImageView adImage;

    ProgressBar progressAdImage;

    /**
     * Network client; each call made here blocks until it returns a result or throws.
     */
    ClubServiceClient service;
    ClubMember member;
    /**
     * Action names passed to the config, country and city service calls, read from the module
     * singleton in init.
     */
    private ExchangesActions actions;
    ExChangesModuleContext moduleContext;
    /**
     * Current member first, then family members; setChange reads the isSelected flag the
     * checkboxes write on these objects.
     */
    List<ClubMember> allMembers;
    /**
     * Options shown by the last days picker; the index returned for REQUEST_SELECT_DAYS is looked
     * up here.
     */
    String[] valuesDays;

    /**
     * Current choices; null means nothing chosen yet or the choice was reset by a parent change.
     */
    ClubExchange clubSelected;
    ClubExchangeCountry countrySelected;
    ClubExchangeCity citySelected;

    /**
     * Lists from the last fetch; a picker result index is applied to these, so each must stay the
     * list that built the picker.
     */
    List<ClubExchange> clubesExchanges;
    List<ClubExchangeCountry> countriesList;
    List<ClubExchangeCity> citiesList;

    /**
     * dateSelected and daysSelected use "" for not chosen; comment is only read from setComment
     * when comments are enabled.
     */
    String dateSelected, daysSelected, comment;

    /**
     * Request codes for the pickers and the confirmation screen; they must differ because
     * onActivityResult dispatches on them.
     */
    private int REQUEST_SELECT_CLUB = 2;
    private int REQUEST_SELECT_COUNTRY = 6;
    private int REQUEST_SELECT_CITY = 7;
    private int REQUEST_SELECT_DAYS = 4;

    private int REQUEST_CONFIRM_EXCHANGE = 5;

    /**
     * Input views built by the last repaintFields: the EditText for text-like fields and the
     * Button for the rest; null when no club is selected.
     */
    List<View> mResultViews;

    /**
     * Request code for single-choice field pickers; the picker returns the field id so the value
     * can be matched to its field.
     */
    private int REQUEST_FIELD = 901;

    /**
     * All false until a config arrives, so without a config the country, city and comment inputs
     * stay hidden and are not required.
     */
    private boolean showCountry = false;
    private boolean showCity = false;
    private boolean showComments = false;

    ClubExchangesConfig config;

    /**
     * Button hints built from the default strings and the config labels.
     */
    private String labelCountry;
    private String labelCity;

    /**
     * Set from the fragment arguments; when true, the first setListAdapter opens the detail of
     * idElement and then clears the flag.
     */
    private boolean showDetail;
    private String idElement;

    /**
     * Wires the shared layout and progress view into the base class, loads the cached member and
     * picks up the module's action names before setupClubInfo runs.
     */
    @Override
    protected void init(){
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        member = mContext.getMemberInfo(null);

        moduleContext = ExChangesModuleContext.getInstance();
        actions = moduleContext.getExchangesActions();

        setupClubInfo();
    }

    /**
     * Fetches the config synchronously; on any listed exception it is only printed and config
     * keeps its earlier value, which is null on first load.
     */
    public void getExchangesConfig(){
        showProgressDialog(true);
        try {
            config = service.getExchangesConfig(actions.actionGetConfig);
        } catch (IllegalStateException | IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
            e.printStackTrace();
        }
        showProgressDialog(false);
        // Runs even after a failure so the input visibility still matches the current flags.
        setConfigInfo();
    }

    /**
     * Publishes the config to the module singleton, applies its button labels, copies its three
     * show flags and starts the ads.
     */
    public void setConfigInfo(){
        if (config != null){
            ExChangesModuleContext.getInstance().setExchangesConfig(config);

            labelCountry = Utils.getStringText(getString(R.string.select_country), config.labelButtonCountry);
            labelCity = Utils.getStringText(getString(R.string.select_city), config.labelButtonCity);

            if (setCountry != null){
                setCountry.setHint(labelCountry);
            }
            if (setCity != null){
                setCity.setHint(labelCity);
            }

            showCountry = config.isAllowCountry();
            showCity = config.isAllowCity();
            showComments = config.showComments();

            setupAds();
        }

        // Applied whether or not a config exists, so with no config ever loaded all three inputs
        // end up GONE.
        if (setCountry != null){
            setCountry.setVisibility(showCountry ? View.VISIBLE : View.GONE);
        }

        if (setCity != null){
            setCity.setVisibility(showCity ? View.VISIBLE : View.GONE);
        }

        if (setComment != null){
            setComment.setVisibility(showComments ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Starts two independent ad rotations, one per banner, each with its own ad list and time
     * value from config.ads; nothing runs when the config or its ads are missing.
     */
    public void setupAds(){
        if (config != null && config.ads != null){
            AdsManager adsManager = new AdsManager(getActivity(), adHeaderImage, progressAdHeaderImage, options, config.ads.adsListHeader, config.ads.timeHeader, adHeaderImageParent, "top");
            adsManager.setupAds(0);
            AdsManager adsManager2 = new AdsManager(getActivity(), adImage, progressAdImage, options, config.ads.adsList, config.ads.time, adImageParent, "bottom");
            adsManager2.setupAds(0);
        }
    }

    /**
     * Refreshes the member from the service by id; connection errors and server errors show a
     * dialog but still fall through to setListAdapter, which rebuilds the member list.
     */
    public void getMembersUser(){
        showProgressDialog(true);
        if (member == null) return;
        try {
            member = service.getInfoMember(member.idMember);

        } catch (final IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (final ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        setListAdapter();
    }

    /**
     * Loads the clubs for the current country and city, sending null for either one not chosen; a
     * null list shows the server_not_found dialog instead of a picker.
     */
    public void getClubes(){
        showProgressDialog(true);

        try {
            String idCountry = null;
            String idCity = null;

            if (countrySelected != null){
                idCountry = countrySelected.idCountry;
            }

            if (citySelected != null){
                idCity = citySelected.idCity;
            }

            clubesExchanges = service.getClubesExchanges(getActivity(), member.idMember, idCountry, idCity);
            if (clubesExchanges == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }else{
                showClubes();
            }
        } catch (final IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (final ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    public void showClubes(){
        // An empty or null result opens no picker and closes the progress dialog.
        if (clubesExchanges != null && clubesExchanges.size() > 0) {
            // Names are copied in list order so the picker index equals the index into
            // clubesExchanges.
            final String[] elements = new String[clubesExchanges.size()];
            for (int i = 0; i < clubesExchanges.size(); i++) {
                elements[i] = clubesExchanges.get(i).name;
            }
            showIntentList(getActivity(), elements, null, REQUEST_SELECT_CLUB);
        }else{
            showProgressDialog(false);
        }
    }

    /**
     * Loads the country list with a null third argument and opens the country picker, or shows
     * server_not_found when the service returns null.
     */
    public void getCountries(){
        showProgressDialog(true);

        try {
            if (countriesList == null){
                countriesList = new ArrayList<>();
            }else{
                countriesList.clear();
            }

            // The fetched list replaces the one prepared above.
            countriesList = service.getCountriesClubExchanges(actions.actionGetCountries, member.idMember, null);
            if (countriesList == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }else{
                showCountries();
            }
        } catch (final IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (final ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    public void showCountries(){
        if (countriesList != null && countriesList.size() > 0) {
            final String[] elements = new String[countriesList.size()];
            for (int i = 0; i < countriesList.size(); i++) {
                elements[i] = countriesList.get(i).countryName;
            }
            showIntentList(getActivity(), elements, null, REQUEST_SELECT_COUNTRY);
        }else{
            showProgressDialog(false);
        }
    }

    /**
     * Loads the cities of the selected country, sending "" rather than null when none is chosen.
     */
    public void getCities(){
        showProgressDialog(true);

        try {
            if (citiesList == null){
                citiesList = new ArrayList<>();
            }else{
                citiesList.clear();
            }

            String idCountry = "";
            if (countrySelected != null){
                idCountry = countrySelected.idCountry;
            }

            citiesList = service.getCitiesClubExchanges(actions.actionGetCities, member.idMember, idCountry);
            if (citiesList == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }else{
                showCities();
            }
        } catch (final IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (final ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    public void showCities(){
        if (citiesList != null && citiesList.size() > 0) {
            final String[] elements = new String[citiesList.size()];
            for (int i = 0; i < citiesList.size(); i++) {
                elements[i] = citiesList.get(i).cityName;
            }
            showIntentList(getActivity(), elements, null, REQUEST_SELECT_CITY);
        }else{
            showProgressDialog(false);
        }
    }

    /**
     * Hides the progress dialog first, since getClubes, getCountries and getCities leave it
     * showing while their picker is open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        showProgressDialog(false);
        // Cancelled results change nothing; each block below also checks that its source list
        // still exists.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == REQUEST_SELECT_CLUB && clubesExchanges != null) {
                // The picker returns the position as a string, so "2" picks the third club.
                int index = Integer.parseInt(result.getStringExtra("PARAM_ID_FOR_RESULT"));

                clubSelected = clubesExchanges.get(index);

                // A new club resets date and days, because the days options come from the chosen
                // club.
                dateSelected = daysSelected = "";

                setClub.setText(clubSelected.name);
                setDays.setText("");
                setDate.setText("");

                repaintFields();
            }

            // A new country clears the city as well as the club, date, days and comment.
            if (requestCode == REQUEST_SELECT_COUNTRY && countriesList != null) {
                int index = Integer.parseInt(result.getStringExtra("PARAM_ID_FOR_RESULT"));

                countrySelected = countriesList.get(index);
                setCountry.setText(countrySelected.countryName);

                cleanAllData(true);

                repaintFields();
            }

            // A new city clears the club, date, days and comment but keeps the country.
            if (requestCode == REQUEST_SELECT_CITY && citiesList != null) {
                int index = Integer.parseInt(result.getStringExtra("PARAM_ID_FOR_RESULT"));

                citySelected = citiesList.get(index);
                setCity.setText(citySelected.cityName);

                cleanAllData(false);

                repaintFields();
            }

            if (requestCode == REQUEST_SELECT_DAYS && valuesDays != null) {
                int index = Integer.parseInt(result.getStringExtra("PARAM_ID_FOR_RESULT"));

                daysSelected = valuesDays[index];
                setDays.setText(daysSelected);
            }

            // The confirmation screen finished with OK, so this form is left.
            if (requestCode == REQUEST_CONFIRM_EXCHANGE) {
                getActivity().onBackPressed();
            }

            // Returns from a select or radio picker: PARAM_ID_FOR_RESULT carries the field id
            // passed to showIntentList and VALUES_PARAM the chosen value.
            if (requestCode == REQUEST_FIELD) {
                String idField = result.getStringExtra("PARAM_ID_FOR_RESULT");
                String idValues = result.getStringExtra("VALUES_PARAM");

                // Without a field id there is nothing to match, so no value is stored and the
                // fields are not repainted.
                if (TextUtils.isEmpty(idField)) return;

                if (clubSelected != null && clubSelected.fields != null){
                    for (int i = 0; i < clubSelected.fields.size(); i++) {
                        if (clubSelected.fields.get(i).id.equals(idField)){
                            clubSelected.fields.get(i).valueSelected = idValues;
                        }
                    }
                }

                // Rebuilds the rows so the new value shows; typed text survives because
                // checkFields(false) saved it before the picker opened.
                repaintFields();
            }
        }
    }

    /**
     * Resets the choices that depend on country or city; countrySelected is never touched here,
     * and the fields area is cleared by the repaintFields call that follows.
     */
    private void cleanAllData(boolean cleanCity){
        if (cleanCity) {
            citySelected = null;
            setCity.setText("");
        }
        clubSelected = null;
        dateSelected = daysSelected = "";

        setClub.setText("");
        setDays.setText("");
        setDate.setText("");
        setComment.setText("");
    }

    /**
     * Rebuilds the extra fields of the selected club from their valueSelected and recreates
     * mResultViews; with no club the area stays empty and mResultViews stays null.
     */
    private void repaintFields(){
        parentFields.removeAllViews();
        mResultViews = null;

        if (clubSelected == null) return;

        if (clubSelected.fields != null) {
            mResultViews = new ArrayList<>();

            for (int i = 0; i < clubSelected.fields.size(); i++) {
                View view = createView(clubSelected.fields.get(i));
                // createView returns null for a field type it does not handle, so such fields get
                // no row.
                if (view != null) {
                    parentFields.addView(view);
                }
            }
        }

        setColor(parentFields);
    }

    /**
     * Chooses a row layout by comparing field.type, ignoring case, with the ClubFieldType names:
     * text, textarea, number and email get an EditText tagged with the field id, while date, time,
     * select, radio and checkbox get a button whose callback writes valueSelected directly.
     */
    private View createView(final ClubField field){
        LayoutInflater youtubeInflater = getActivity().getLayoutInflater();
        if (youtubeInflater != null){
            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())){
                RelativeLayout layout = (RelativeLayout) youtubeInflater.inflate(R.layout.item_res_text_cell, null);
                setColor(layout);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setTag(field.id);

                TextViewSFUIDisplayThin textViewSFUIDisplayThin = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                textViewSFUIDisplayThin.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelected)){
                    editText.setText(field.valueSelected);
                }

                // mResultViews is non-null here because repaintFields creates it before calling
                // createView; the tag lets getFieldViewById find this EditText by field id.
                mResultViews.add(editText);

                return layout;
            }else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())){
                RelativeLayout layout = (RelativeLayout) youtubeInflater.inflate(R.layout.item_res_textarea_cell, null);
                setColor(layout);

                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setTag(field.id);

                TextViewSFUIDisplayThin textViewSFUIDisplayThin = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                textViewSFUIDisplayThin.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelected)){
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return layout;
            }else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())){
                RelativeLayout layout = (RelativeLayout) youtubeInflater.inflate(R.layout.item_res_text_cell, null);
                setColor(layout);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setTag(field.id);
                // Allows signed decimal numbers, so input like -2.5 is accepted.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                TextViewSFUIDisplayThin textViewSFUIDisplayThin = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                textViewSFUIDisplayThin.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelected)){
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return layout;
            }else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())){
                RelativeLayout layout = (RelativeLayout) youtubeInflater.inflate(R.layout.item_res_text_cell, null);
                setColor(layout);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setTag(field.id);
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                TextViewSFUIDisplayThin textViewSFUIDisplayThin = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                textViewSFUIDisplayThin.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelected)){
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return layout;
            }else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())){
                RelativeLayout layout = (RelativeLayout) youtubeInflater.inflate(R.layout.item_poll_button, null);
                setColor(layout);
                TextView name = (TextView) layout.findViewById(R.id.name);
                name.setText(field.name);

                final Button button = (Button) layout.findViewById(R.id.sendButton);
                final TextView textView = (TextView) layout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)){
                    textView.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }
                button.setTag(field.id);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The date callback stores the formatted date in field.valueSelected right
                        // away, so no read-back through checkFields is needed for this row.
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                field.valueSelected = getStringDateFormat(year, month, day);
                                textView.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                            }
                        });
                    }
                });
                mResultViews.add(button);
                return layout;
            }else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())){
                RelativeLayout layout = (RelativeLayout) youtubeInflater.inflate(R.layout.item_poll_button, null);
                setColor(layout);
                TextView name = (TextView) layout.findViewById(R.id.name);
                name.setText(field.name);

                final Button button = (Button) layout.findViewById(R.id.sendButton);
                final TextView textView = (TextView) layout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)){
                    textView.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }

                button.setTag(field.id);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The time callback stores the formatted hour and minute in
                        // field.valueSelected right away.
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hour, int min) {
                                field.valueSelected = getStringHourFormat(hour, min);
                                textView.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                            }
                        });
                    }
                });
                mResultViews.add(button);
                return layout;
            }else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())){
                RelativeLayout layout = (RelativeLayout) youtubeInflater.inflate(R.layout.item_poll_button, null);
                setColor(layout);
                TextView name = (TextView) layout.findViewById(R.id.name);
                name.setText(field.name);

                final Button button = (Button) layout.findViewById(R.id.sendButton);
                button.setTag(field.id);
                final TextView textView = (TextView) layout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)){
                    textView.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the typed text of every text-like field into valueSelected first,
                        // because the repaint after the picker rebuilds all rows from
                        // valueSelected.
                        checkFields(false);
                        showIntentList(getActivity(), field.values.split(","), field.id, REQUEST_FIELD);
                    }
                });
                mResultViews.add(button);
                return layout;
            }else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())){
                RelativeLayout layout = (RelativeLayout) youtubeInflater.inflate(R.layout.item_poll_button, null);
                setColor(layout);
                TextView name = (TextView) layout.findViewById(R.id.name);
                name.setText(field.name);

                final Button button = (Button) layout.findViewById(R.id.sendButton);
                button.setTag(field.id);
                final TextView textView = (TextView) layout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)){
                    textView.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pre-ticks options present in valueSelected, ignoring case: values
                        // "A,B,C" with valueSelected "c" gives [false, false, true].
                        String[] values = field.values.split(",");
                        boolean[] data = new boolean[values.length];
                        if (!TextUtils.isEmpty(field.valueSelected)){
                            String[] selections = field.valueSelected.split(",");
                            for (int i = 0; i < values.length; i++) {
                                data[i] = findOption(values[i], selections);
                            }
                        }
                        showMultiChoiceDialog(values, data, field.name, new MultiChoiceDialogFragment.MultiChoiceFragmentListener() {
                            @Override
                            public void onChoicesSelected(ArrayList<String> choices) {
                                if (choices != null){
                                    // Joins the chosen options with commas, so ["A", "C"] becomes
                                    // "A,C"; an empty choice list stores "" and clears the value.
                                    String result = "";
                                    for (String aux : choices){
                                        if (!TextUtils.isEmpty(result)){
                                            result+=",";
                                        }
                                        result+=aux;
                                    }
                                    field.valueSelected = result;
                                    textView.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                                }
                            }
                        });
                    }
                });
                mResultViews.add(button);
                return layout;
            }
        }
        return null;
    }

    /**
     * Copies the current text of every text-like field into valueSelected, clearing any error
     * shown on it; when show is true it also stops at the first required field whose value is
     * empty, toasts its name and returns false. Date, time and choice fields are already up to
     * date through their callbacks.
     */
    private boolean checkFields(boolean show){
        if (clubSelected.fields == null) return true;

        if (clubSelected != null){
            for (ClubField field : clubSelected.fields) {
                if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())
                        || field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())
                        || field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())
                        || field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())){
                    EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin)getFieldViewById(field.id);
                    editText.setError(null);
                    field.valueSelected = editText.getText().toString();
                }

                if (show && field.isRequired()){
                    if (TextUtils.isEmpty(field.valueSelected)){
                        showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Linear search over mResultViews for the EditText whose tag equals the field id; buttons are
     * skipped, and null comes back when nothing matches or no fields are built.
     */
    public View getFieldViewById(String id){
        if (mResultViews != null){
            for (View view : mResultViews){
                if (view instanceof EditViewSFUIDisplayThin){
                    View data = (View)(EditViewSFUIDisplayThin)view;
                    EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin)data;
                    if (editText.getTag().equals(id)){
                        return view;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Case-insensitive membership test; a null or empty selection array always gives false.
     */
    private boolean findOption(String option, String[] selections){
        if (selections != null && selections.length != 0){
            for (int i = 0; i < selections.length; i++) {
                if (selections[i].equalsIgnoreCase(option)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hides the progress dialog, opens the requested exchange detail once when showDetail is set,
     * then rebuilds allMembers from the member held by mContext, which replaces the value fetched
     * in getMembersUser.
     */
    public void setListAdapter(){
        showProgressDialog(false);
        if (member == null) return;
        showProgressDialog(false);

        if (showDetail){
            showDetail = false;
            // The flag is cleared first so the detail screen opens only once.
            goToMyExchanges(idElement);
        }

        member = mContext.getMemberInfo(null);
        if (member == null) return;

        // allMembers holds the member and, when the family list is present, the family members.
        if (member != null && member.mFamilyMembers != null){
            allMembers = new ArrayList<>();
            allMembers.add(member);
            allMembers.addAll(member.mFamilyMembers);
        }else{
            allMembers = new ArrayList<>();
            allMembers.add(member);
        }

        inflateMembers();
    }

    /**
     * Rebuilds one row per member with its name, type label and a checkbox; it returns early when
     * the fragment is not attached to an activity.
     */
    private void inflateMembers(){
        if (getActivity() == null) return;

        parentMembers.removeAllViews();

        LayoutInflater youtubeInflater = getActivity().getLayoutInflater();
        for (final ClubMember memberList : allMembers){
            RelativeLayout layout = (RelativeLayout) youtubeInflater.inflate(R.layout.item_exchange_member, null);
            TextView title3 = (TextView) layout.findViewById(R.id.title3);
            title3.setText(memberList.memberName);

            TextView tag1 = (TextView) layout.findViewById(R.id.tag);
            tag1.setText(memberList.labelMemberType);

            final CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkbox);
            checkBox.setChecked(memberList.isSelected);
            checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox writes straight onto the shared ClubMember object, which is
                    // where setChange later reads the selection.
                    memberList.isSelected = checkBox.isChecked();
                }
            });

            parentMembers.addView(layout);
        }

        setColor(parentMembers);
    }

    /**
     * Builds the fragment arguments: a non-empty idElement in the map sets showDetail true and is
     * stored with it; a null map counts as empty, giving showDetail false.
     */
    public static ClubExchangesFragment_ newInstance(HashMap<String, Object> data) {
        ClubExchangesFragment_ fragment = new ClubExchangesFragment_();

        if (data == null){
            data = new HashMap<>();
        }

        String idElement = (String)data.get("idElement");

        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(idElement)){
            args.putString("idElement", idElement);
            args.putBoolean("showDetail", true);
        }else{
            args.putBoolean("showDetail", false);
        }

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads showDetail and, only when it is true, idElement from the arguments, then starts the
     * member and config loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null){
            showDetail = getArguments().getBoolean("showDetail");
            if (showDetail){
                idElement = getArguments().getString("idElement");
            }
        }

        getUIMembersUser();
    }

    /**
     * Member first so the member list and any detail redirect come before the config decides which
     * inputs show.
     */
    public void getUIMembersUser(){
        getMembersUser();

        getExchangesConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Asks for a country or city first only when the config enables them; otherwise it fetches
     * clubs for the current filters.
     */
    public void setClub(){
        if (showCountry && countrySelected == null){
            showErrorSelectCountry();
        }else if (showCity && citySelected == null){
            showErrorSelectCity();
        }else {
            getClubes();
        }
    }

    public void showErrorSelectCountry(){
        showDialogResponse(getString(R.string.select_country_error));
    }

    public void showErrorSelectCity(){
        showDialogResponse(getString(R.string.select_city_error));
    }

    public void showErrorSelectClub(){
        showDialogResponse(getString(R.string.select_club_error));
    }

    public void showErrorSelectDate(){
        showDialogResponse(getString(R.string.select_date_error));
    }

    public void showErrorSelectDay(){
        showDialogResponse(getString(R.string.select_day_error));
    }

    public void showErrorSelectUser(){
        showDialogResponse(getString(R.string.select_all_data_error));
    }

    /**
     * Needs a club and a date first. Numeric entries of the club's daysLists are used when
     * present, so ["1", "x", "3"] gives 1 and 3; otherwise the options run from minDay to maxDay
     * in steps of seqDay, so 1, 7, 2 gives 1, 3, 5, 7. A minDay above maxDay opens no picker.
     */
    public void setDays(){

        if (clubSelected == null){
            showErrorSelectClub();
            return;
        }else if (TextUtils.isEmpty(dateSelected)){
            showErrorSelectDate();
            return;
        }

        try {
            if (clubSelected.daysLists != null && !clubSelected.daysLists.isEmpty()){

                List<String> aux = new ArrayList<>();
                for (String day : clubSelected.daysLists){
                    try {
                        Integer.parseInt(day);
                        aux.add(day);
                    }catch (NumberFormatException e){}
                }

                // When every listed day is non-numeric, valuesDays keeps whatever it held before.
                if (!aux.isEmpty()){
                    valuesDays = new String[aux.size()];
                    valuesDays = aux.toArray(valuesDays);
                }

            }else{
                int init = Integer.parseInt(clubSelected.minDay);
                int fin = Integer.parseInt(clubSelected.maxDay);
                int change = Integer.parseInt(clubSelected.seqDay);

                if (init > fin){
                    return;
                }

                ArrayList<String> aux = new ArrayList<>();
                for (int val = init; val <= fin; val+=change){
                    aux.add(""+val);
                }

                valuesDays = new String[aux.size()];
                valuesDays = aux.toArray(valuesDays);
            }

            showIntentList(getActivity(), valuesDays, null, REQUEST_SELECT_DAYS);
        }catch (Exception e){
            Log.d("tt", e.getMessage());
        }
    }

    /**
     * Needs a club first; the chosen date is formatted into dateSelected and shown on the button.
     */
    public void setDate(){
        if (clubSelected == null){
            showErrorSelectClub();
        }else {
            showTimePickerDialog(new DateDialogFragmentListener() {
                @Override
                public void onDateSelected(int year, int month, int day) {
                    dateSelected = getStringDateFormat(year, month, day);
                    setDate.setText(dateSelected);
                }
            });
        }
    }

    /**
     * Checks in order country and city (when enabled), club, date, days, at least one ticked
     * member and the required extra fields, stopping at the first failure with its message; then
     * it sends everything to the confirmation screen, whose OK result closes this form.
     */
    public void setChange(){

        if (showCountry && countrySelected == null){
            showErrorSelectCountry();
            return;
        }else if (showCity && citySelected == null){
            showErrorSelectCity();
            return;
        }

        if (clubSelected == null){
            showErrorSelectClub();
            return;
        }else if (TextUtils.isEmpty(dateSelected)){
            showErrorSelectDate();
            return;
        }else if (TextUtils.isEmpty(daysSelected)){
            showErrorSelectDay();
            return;
        }

        ArrayList<ClubMember> selected = new ArrayList<>();

        for (int i = 0; i < allMembers.size(); i++) {
            ClubMember member = allMembers.get(i);
            if (member.isSelected){
                selected.add(member);
            }
        }

        if (selected.size() == 0){
            showErrorSelectUser();
            return;
        }

        if (!checkFields(true)) return;

        Intent intent = new Intent(getActivity(), ClubExchangesConfirmActivity_.class);
        if (countrySelected != null){
            intent.putExtra("PARAM_COUNTRY_SELECTED", countrySelected.countryName);
            intent.putExtra("PARAM_COUNTRY_ID_SELECTED", countrySelected.idCountry);
        }

        if (citySelected != null){
            intent.putExtra("PARAM_CITY_SELECTED", citySelected.cityName);
            intent.putExtra("PARAM_CITY_ID_SELECTED", citySelected.idCity);
        }
        // The club and the member list travel as intent extras, so ClubExchange and ClubMember
        // must be serializable or parcelable.
        intent.putExtra("PARAM_CLUB_SELECTED", clubSelected);
        intent.putExtra("PARAM_DATE_SELECTED", dateSelected);
        intent.putExtra("PARAM_DAY_SELECTED", daysSelected);
        intent.putExtra("PARAM_MEMBERS_SELECTED", selected);
        // The comment is sent only when comments are enabled, reading the current text of
        // setComment when that view exists.
        if (showComments){
            if (setComment != null){
                comment = setComment.getText().toString();
            }
            intent.putExtra("PARAM_COMMENT", comment);
        }
        startActivityForResult(intent, REQUEST_CONFIRM_EXCHANGE);
    }

    /**
     * An empty detail id opens the member's exchanges screen without a specific exchange.
     */
    public void showMyExchanges(){
        goToMyExchanges("");
    }

    private void goToMyExchanges(String idDetail){
        Intent intent = new Intent(getActivity(), ClubExchangesMemberActivity_.class);
        intent.putExtra("PARAM_ID_DETAIL", idDetail);
        startActivity(intent);
    }

    /**
     * Countries need no earlier choice, so this always fetches them.
     */
    public void setCountry(){
        getCountries();
    }

    /**
     * Cities need a country only when the config enables country choice.
     */
    public void setCity(){
        if (showCountry && countrySelected == null){
            showErrorSelectCountry();
        }else {
            getCities();
        }
    }
}
