/*
 * Collects the details of an external guest for a reservation and hands the guest back to the
 * screen that opened it. init points the superclass layout, logo and progress hooks at this
 * screen's views, then picks the reservation to work on. It then fetches the guest field
 * definitions from the service; setupReservationInfo wraps them in a new guest and repaintFields
 * builds one input view per field. Each input view is tagged with its field id and kept in
 * mResultViews, which is how checkFields finds it again to copy values back. addGuessButton checks
 * the fixed inputs first and then the dynamic fields, then stores the guest on the reservation and
 * finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.guests;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClubReservationExternalGuestFieldsActivity extends ClubTurnRerservationActivity{
    /**
     * Reservation whose allow flags and labels decide which fixed inputs appear; it also receives
     * the finished guest through currentGuestExternalReservationFieldsEdit.
     */
    ClubReservation mService;
    /**
     * Guest built from originalFields; it is null until fields load, and while null addGuessButton
     * and checkNormalFields return without doing anything.
     */
    ClubReservationMember reservationGuestExternal;
    View mServiceProgressView;
    /**
     * The guest's dinamicFields; checkFields writes each entered value into these same objects.
     */
    List<ClubField> fieldsGuest;
    /**
     * Field list as returned by the service; it keeps its previous value, null at first, when the
     * call throws.
     */
    List<ClubField> originalFields;
    /**
     * Input views registered by createView, one per field type it handles, recreated on every
     * repaint and searched by tag in getFieldViewById.
     */
    public List mResultViews;

    TextView timerTextView;
    RelativeLayout parentLayout;
    ImageView logoClub;
    EditText name, cc,email;
    Button birthDate;
    TextView labelGuestPay;
    TextView labelGuestValue;
    ViewGroup labelParentPayText;
    ViewGroup parentLayoutres;
    LinearLayout parentFieldsLayout;
    TextViewSFUIDisplayThin textView;

    /**
     * Used both to split option lists and to join checkbox selections, for example "A|B|C".
     */
    protected String wildCardSeparator = "|";

    /**
     * Intent extra; true means editing an existing detail reservation instead of an ongoing turn
     * reservation.
     */
    public static String PARAM_FROM_EDITION = "PARAM_FROM_EDITION";
    private boolean bFromEdition = false;
    public static final int REQUEST_GUEST_EXTERNAL_DYNAMIC_FIELDS = 77;

    /**
     * Returns before showing progress when there is no reservation or no member reservation. A
     * connection or timeout error shows a generic message, and a server data error shows the
     * server's own message. In both cases setupReservationInfo still runs, so the fixed inputs are
     * configured even when no dynamic fields arrived.
     */
    public void getOriginalFieldsService(){
        if(mService == null)return;
        if(mService.memberReservation == null)return;
        showProgressDialog(true);
        try {
            originalFields = service.getExternalGuestFieldsService(
                    mService.id,
                    mService.memberReservation.idMember,
                    mService.idClubAssociatedReservation
            );
        }catch (IOException | ClubServiceClient.TimeOutException e){
            showDialogResponse(getString(R.string.conection_error));
        }catch(ClubServiceClient.ServerDataException e){
            showDialogResponse(e.getMessage());
        }

        // Runs after the catch blocks so the screen is set up on both the success and the error
        // path, before progress is hidden.
        setupReservationInfo();
        showProgressDialog(false);
    }

    /**
     * The superclass works through parentClubLayout, parentClubLogo and mProgressView, so this
     * screen's views must already be bound when init runs.
     */
    void init(){
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;


        mProgressView = mServiceProgressView;

        setupClubInfo(true,null);

        // Edit path: the reservation comes from the current detail reservation, and the timer
        // panel is hidden with no timer view attached. Otherwise the reservation comes from the
        // current strategy and the timer is shown; if there is no strategy, mService stays null
        // and the fetch returns at once.
        bFromEdition = getIntent().getBooleanExtra(PARAM_FROM_EDITION,false);
        if(!bFromEdition){
            mStrategy = mContext.getCurrentReservation();
            if(mStrategy != null) {
                mService = mStrategy.getService();
            }
            parentLayoutres.setVisibility(View.VISIBLE);
            mTurnTimerTextView = timerTextView;
        }else{
            mService = mContext.getCurrentDetailReservation();
            parentLayoutres.setVisibility(View.GONE);
            mTurnTimerTextView = null;
        }

        getOriginalFieldsService();
    }

    /**
     * Clears any earlier guest handoff first, so the reservation only holds a guest once
     * addGuessButton sets it.
     */
    private void setupReservationInfo() {
        mService.currentGuestExternalReservationFieldsEdit = null;
        // Each optional input is shown only when its allow flag is set; checkNormalFields uses the
        // same flags to decide which of them are required.
        labelParentPayText.setVisibility(mService.allowExternalGuestPay?View.VISIBLE:View.GONE);
        cc.setVisibility(mService.allowExternalGuestId?View.VISIBLE:View.GONE);
        cc.setHint(mService.labelDocumentGuestExternal);
        email.setVisibility(mService.allowExternalGuestEmail?View.VISIBLE:View.GONE);
        birthDate.setVisibility(mService.allowExternalGuestBirthdate?View.VISIBLE:View.GONE);
        labelGuestPay.setText(mService.labelExternalGuestPay);
        labelGuestValue.setText(mService.payExternalGuestValue);

        // A new ClubReservationMember wraps the fetched fields, and its dinamicFields become the
        // list that is rendered and validated.
        if(originalFields!= null){
            reservationGuestExternal = new ClubReservationMember(originalFields);
            fieldsGuest = reservationGuestExternal.dinamicFields;
            repaintFields();
        }

    }

    /**
     * Clears the container and rebuilds mResultViews, so lookups only ever see the current views.
     * Field types that createView does not handle produce no view.
     */
    public void repaintFields(){
        if(fieldsGuest == null || fieldsGuest.size() == 0)return;
        parentFieldsLayout.removeAllViews();
        View ele;
        if(fieldsGuest != null){
            mResultViews = new ArrayList();
            for(int i = 0; i < fieldsGuest.size(); i++){
                ele = createView(fieldsGuest.get(i));
                if(ele != null)parentFieldsLayout.addView(ele);
            }
        }
    }

    /**
     * Chooses a branch by comparing field.type, ignoring case, with enum names. Each branch
     * inflates a cell, applies setColor, sets the label and fills in any valueSelected. It then
     * tags the input view with field.id and registers it in mResultViews. An unhandled type
     * returns null.
     */
    private View createView(final ClubField field){
        View resultView = null;
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            if(field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())){
                final RelativeLayout inflatedLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_rating_cell, null);
                resultView = inflatedLayout;
                setColor(resultView);
                TextView textView = (TextView)resultView.findViewById(R.id.textView);
                textView.setText(field.name);
                RatingBar ratingBar = (RatingBar)resultView.findViewById(R.id.ratingBar);
                // A valueSelected that does not parse as a float is ignored and the bar keeps its
                // default; "3.5", for example, shows three and a half stars.
                if(!TextUtils.isEmpty(field.valueSelected)){
                    try{
                        ratingBar.setRating(Float.parseFloat(field.valueSelected));
                    }catch (Exception e){}
                }

                ratingBar.setTag(field.id);
                mResultViews.add(ratingBar);
            }else if(field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())){
                final RelativeLayout inflatedLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell, null);
                resultView = inflatedLayout;
                setColor(resultView);
                // The title button is registered but never tagged, so no lookup matches it;
                // checkFields also skips TITLE in its required check.
                Button marca = (Button)resultView.findViewById(R.id.text1);
                marca.setText(field.name);
                mResultViews.add(marca);
            }else if(field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())){
                final RelativeLayout inflatedLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                resultView = inflatedLayout;
                setColor(resultView);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin)resultView.findViewById(R.id.editText);
                editText.setTag(field.id);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) resultView.findViewById(R.id.textView);
                textView.setText(field.name);
                if(!TextUtils.isEmpty(field.valueSelected)){
                    editText.setText(field.valueSelected);
                }
                mResultViews.add(editText);
            }else if(field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())){
                final RelativeLayout inflatedLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_textarea_cell, null);
                resultView = inflatedLayout;
                setColor(resultView);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin)resultView.findViewById(R.id.editText);
                editText.setTag(field.id);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) resultView.findViewById(R.id.textView);
                textView.setText(field.name);
                if(!TextUtils.isEmpty(field.valueSelected)){
                    editText.setText(field.valueSelected);
                }
                mResultViews.add(editText);
            }else if(field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())){
                // Reuses the text cell but limits input to signed decimals, for example "-2.5".
                final RelativeLayout inflatedLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                resultView = inflatedLayout;
                setColor(resultView);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin)resultView.findViewById(R.id.editText);
                editText.setTag(field.id);
                editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_CLASS_NUMBER);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) resultView.findViewById(R.id.textView);
                textView.setText(field.name);
                if(!TextUtils.isEmpty(field.valueSelected)){
                    editText.setText(field.valueSelected);
                }
                mResultViews.add(editText);
            }
            else if(field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())){
                // Reuses the text cell with the email address input type.
                final RelativeLayout inflatedLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                resultView = inflatedLayout;
                setColor(resultView);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin)resultView.findViewById(R.id.editText);
                editText.setTag(field.id);
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) resultView.findViewById(R.id.textView);
                textView.setText(field.name);
                if(!TextUtils.isEmpty(field.valueSelected)){
                    editText.setText(field.valueSelected);
                }
                mResultViews.add(editText);
            }else if(field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())){
                // The value is not held in an editable view: the picker callback writes straight
                // into field.valueSelected, and checkFields leaves that value as it is.
                final RelativeLayout inflatedLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                resultView = inflatedLayout;
                setColor(resultView);
                TextView title = (TextView)resultView.findViewById(R.id.name);
                title.setText(field.name);
                final Button button = (Button) resultView.findViewById(R.id.sendButton);
                final TextView text = (TextView) resultView.findViewById(R.id.textView);
                if(!TextUtils.isEmpty(field.valueSelected)){
                    text.setText(String.format(getString(R.string.value_selected),field.valueSelected));
                }
                button.setTag(field.id);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v){
                        // The callback formats the chosen date with getStringDateFormat, stores it
                        // on the field and shows it in the cell.
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                                field.valueSelected = getStringDateFormat(year,monthOfYear,dayOfMonth);
                                text.setText(String.format(getString(R.string.value_selected),field.valueSelected));
                            }
                        });
                    }
                });
                mResultViews.add(button);
            }else if(field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())){
                // Same as the date cell, but it uses the hour picker and getStringHourFormat.
                final RelativeLayout inflatedLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                resultView = inflatedLayout;
                setColor(resultView);
                TextView title = (TextView)resultView.findViewById(R.id.name);
                title.setText(field.name);
                final Button button = (Button) resultView.findViewById(R.id.sendButton);
                final TextView text = (TextView) resultView.findViewById(R.id.textView);
                if(!TextUtils.isEmpty(field.valueSelected)){
                    text.setText(String.format(getString(R.string.value_selected),field.valueSelected));
                }
                button.setTag(field.id);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v){
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hour, int minute) {
                                field.valueSelected = getStringHourFormat(hour,minute);
                                text.setText(String.format(getString(R.string.value_selected),field.valueSelected));
                            }
                        });
                    }
                });
                mResultViews.add(button);
            }else if(field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())){

                final RelativeLayout inflatedLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_single_choice_cell, null);
                resultView = inflatedLayout;
                setColor(resultView);
                RadioGroup racionGroup = (RadioGroup)resultView.findViewById(R.id.myRadioGroup);
                // Options come from values split on "|", and each RadioButton's id is its index;
                // "Yes|No" gives ids 0 and 1. checkFields maps the checked id back to the option
                // with that index. An option starts checked only when it equals valueSelected
                // exactly.
                String[] acciones = Utils.splitTokenizer(field.values,wildCardSeparator);
                if(acciones != null){
                    int j = 0;
                    for(j = 0; j < acciones.length; j ++){
                        RadioButton racionButton = new RadioButton(this);
                        racionButton.setText(acciones[j]);
                        racionButton.setId(j);
                        if(!TextUtils.isEmpty(field.valueSelected) && field.valueSelected.equals(acciones[j]))
                            racionButton.setChecked(true);
                        racionGroup.addView(racionButton);
                    }
                }
                TextView title = (TextView)resultView.findViewById(R.id.name);
                title.setText(field.name);
                racionGroup.setTag(field.id);
                mResultViews.add(racionGroup);
            }else if(field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString()) ){
                final RelativeLayout inflatedLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
                resultView = inflatedLayout;
                setColor(resultView);
                LinearLayout ropcinalGroup = (LinearLayout)resultView.findViewById(R.id.myCheckGroup);
                // valueSelected may list several options joined by "|". An option is checked if
                // any piece equals it, so values "A|B|C" with selected "A|C" checks A and C.
                String[] opciones = Utils.splitTokenizer(field.values,wildCardSeparator);
                String[] preSelectedOptions = null;
                if(!TextUtils.isEmpty(field.valueSelected))preSelectedOptions = Utils.splitTokenizer(field.valueSelected,wildCardSeparator);
                if(opciones != null){
                    int j = 0;
                    for(j = 0; j < opciones.length; j ++){
                        CheckBox som = new CheckBox(this);
                        som.setText(opciones[j]);
                        som.setId(j);
                        if(preSelectedOptions != null){
                            for(String ele : preSelectedOptions){
                                if(opciones[j].equals(ele)){
                                    som.setChecked(true);
                                    break;
                                }
                            }
                        }
                        ropcinalGroup.addView(som);

                    }
                }
                TextView title = (TextView)resultView.findViewById(R.id.name);
                title.setText(field.name);
                ropcinalGroup.setTag(field.id);
                mResultViews.add(ropcinalGroup);
            }
        }
        return resultView;
    }

    /**
     * Copies the current state of each view into its field's valueSelected, in list order. With
     * finalDataSend true, it stops at the first required non-title field whose value is empty,
     * shows a toast with that field's name and returns false. With false it only syncs the values.
     * A null or empty list returns true.
     */
    public boolean checkFields(final boolean finalDataSend){
        if(fieldsGuest == null || fieldsGuest.size() == 0)return true;
        for(ClubField ele : fieldsGuest){
            if(ele.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) ||
                    ele.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
                    ele.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||
                    ele.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString()) ){
                // Text-like fields clear any earlier error and copy their text as entered.
                EditViewSFUIDisplayThin editViewSFUIDisplayThin = (EditViewSFUIDisplayThin)getFieldViewById(ele.id);
                editViewSFUIDisplayThin.setError(null);
                ele.valueSelected = editViewSFUIDisplayThin.getText().toString();
            }
            if(ele.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                    ele.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())){
                RadioGroup ropcinalGroup = (RadioGroup)getFieldViewById(ele.id);
                // getCheckedRadioButtonId gives -1 when nothing is checked; that matches no index,
                // so valueSelected keeps whatever it held before, such as a prefilled value.
                int checked = ropcinalGroup.getCheckedRadioButtonId();
                String[] opciones = Utils.splitTokenizer(ele.values,wildCardSeparator);
                int j = 0;
                if(opciones != null){
                    for(j = 0; j < opciones.length; j ++){
                        if(j == checked)
                        {
                            ele.valueSelected = opciones[j];
                            break;
                        }
                    }
                }
            }
            if(ele.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())){

                LinearLayout ropcinalGroup = (LinearLayout)getFieldViewById(ele.id);
                // Rebuilds the joined string from the checked boxes in display order. A and C
                // checked gives "A|C"; none checked gives "", which fails a required check.
                String optionsSelected = "";
                    for(int j = 0; j < ropcinalGroup.getChildCount(); j ++){
                        CheckBox checkbox = (CheckBox)ropcinalGroup.getChildAt(j);
                        if(checkbox.isChecked()){
                            if(!TextUtils.isEmpty(optionsSelected)){
                                optionsSelected += wildCardSeparator;
                            }
                            optionsSelected += checkbox.getText().toString();
                        }
                    }
                ele.valueSelected = optionsSelected;
            }
            if(ele.type.equalsIgnoreCase(ClubFieldType.RATING.toString())){
                RatingBar ratingBar = (RatingBar)getFieldViewById(ele.id);
                // The rating is stored as a float string, for example "4.0"; zero stars gives
                // "0.0", which is not empty.
                String value = ratingBar != null ? ""+ratingBar.getRating() : "";
                ele.valueSelected = value;
            }
            // Validar campos requeridos
            if(!ele.type.equalsIgnoreCase(ClubFieldType.TITLE.toString()) &&  finalDataSend &&
                    ele.isRequired() &&
                    TextUtils.isEmpty((ele.valueSelected))
                    ){
                // Only the first failing field is reported; later fields are not synced in this
                // pass.
                showToastMesagge(getString(R.string.empty_field)+" "+ele.name);
                return false;
            }
        }
        return true;
    }

    /**
     * Scans mResultViews and returns the first view whose tag equals fieldId. Every branch returns
     * the object it matched, so the type checks only decide which tagged views can be found. It
     * returns null when nothing matches or no views exist, and checkFields casts the result
     * straight to the expected type.
     */
    public Object getFieldViewById(String fieldId){
        if(mResultViews != null){
            for(int p = 0; p<mResultViews.size(); p++){
                Object ele = mResultViews.get(p);
                if(ele instanceof EditViewSFUIDisplayThin){
                    EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) ele;
                    if(editText.getTag() != null && editText.getTag().equals(fieldId)){
                        return editText;
                    }
                }
                if(ele instanceof RadioGroup){
                    RadioGroup radioGroup = (RadioGroup) ele;
                    if(radioGroup.getTag() != null && radioGroup.getTag().equals(fieldId)){
                        return radioGroup;
                    }
                }
                if(ele instanceof LinearLayout){
                    LinearLayout linearLayout = (LinearLayout) ele;
                    if(linearLayout.getTag() != null && linearLayout.getTag().equals(fieldId)){
                        return linearLayout;
                    }
                }
                if(ele instanceof RatingBar){
                    RatingBar rating = (RatingBar) ele;
                    if(rating.getTag() != null && rating.getTag().equals(fieldId)){
                        return rating;
                    }
                }
                if(ele instanceof ImageView){
                    ImageView image = (ImageView) ele;
                    if(image.getTag()!= null && image.getTag().equals(fieldId))
                    {
                        return image;
                    }
                }
                if(ele instanceof TextView){
                    TextView text = (TextView) ele;
                    if(text.getTag() != null && text.getTag().equals(fieldId)){
                        return text;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The checks run in order: fixed inputs, then that a guest exists, then the dynamic fields
     * with required checks. Only after all pass are name, email and cc copied onto the guest. The
     * guest is then placed on the reservation before the result is set.
     */
    public void addGuessButton(){
        if(!checkNormalFields())
            return;

        if(reservationGuestExternal == null)
            return;

        if(!checkFields(true))return;

        reservationGuestExternal.memberName  = name.getText().toString();
        reservationGuestExternal.email = email.getText().toString();
        reservationGuestExternal.cc = cc.getText().toString();
        // The launching intent is returned as the result; the guest itself is passed through
        // mService, not through the intent.
        Intent returnIntent = getIntent();
        mService.currentGuestExternalReservationFieldsEdit = reservationGuestExternal;
        setResult(RESULT_OK,returnIntent);

        finish();
    }

    /**
     * The picker callback stores the formatted date both as the button text and on the guest. When
     * no guest exists yet, the chosen date is dropped entirely.
     */
    public void birthDate(){

        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                String birthDateStr = getStringDateFormat(year, monthOfYear, dayOfMonth);
                if (null != reservationGuestExternal) {
                    birthDate.setText(birthDateStr);
                    reservationGuestExternal.birthDate = birthDateStr;
                }
            }
        });
    }

    /**
     * Errors are cleared first so only the current failure is shown. The name is always required;
     * cc, email and birth date are required only when their allow flag is set. Each failure
     * focuses the empty input and returns false.
     */
    private boolean checkNormalFields(){
        if(reservationGuestExternal == null)
            return false;
        name.setError(null);
        cc.setError(null);
        email.setError(null);
        if(name.getText().toString().isEmpty()){
            name.setError(getString(R.string.empty_field));
            name.requestFocus();
            return false;
        }
        if(mService.allowExternalGuestId && cc.getText().toString().isEmpty()){
            cc.setError(getString(R.string.empty_field));
            cc.requestFocus();
            return false;
        }
        if(mService.allowExternalGuestEmail && email.getText().toString().isEmpty()){
            email.setError(getString(R.string.empty_field));
            email.requestFocus();
            return false;
        }

        // Birth date is checked against the value stored on the guest by the picker, not against
        // the button text.
        if(mService.allowExternalGuestBirthdate && TextUtils.isEmpty(reservationGuestExternal.birthDate)) {
            birthDate.setError(getString(R.string.empty_field));
            birthDate.requestFocus();
            return false;
        }
        return true;
    }

}
