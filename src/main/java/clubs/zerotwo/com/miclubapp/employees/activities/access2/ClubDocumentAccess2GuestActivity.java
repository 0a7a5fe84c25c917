/*
 * The activity handles guest access for one looked-up document. It shows a header guest, plus any
 * guests attached to it, each with its own form, above a set of general conditional form fields.
 * init reads the member, configuration, document and filter type from the shared
 * Access2ModuleContext; getGuests2 then fetches the guest in the background, and setupInfoData
 * builds the general form and guest list on the UI thread. Changing a radio or checkbox answer
 * reads every shown answer back from its view and rebuilds the form. Entry, exit and place actions
 * first validate both forms, then post to the server and refresh the list.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access2;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.access.ClubStoryActivity_;
import clubs.zerotwo.com.miclubapp.employees.adapters.holders.ClubGuestAccess2Holder;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.DataFormField;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.Access2ModuleContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Configuration;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2FilterType;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Guest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Place;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalField;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalParent;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalValue;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_zags_module)
public class ClubDocumentAccess2GuestActivity extends ClubesActivity {

    //Vars
    public static final int REGISTER_OBJECT = 7779;
    /**
     * Member whose idMember is sent as IDUsuario in every post and story request; when it is null,
     * those requests return without doing anything.
     */
    ClubMember mMember;
    /**
     * Holds generalFields, the conditional form shown above the list, and guestFields, a template
     * copied into a fresh form for every guest row.
     */
    ClubAccess2Configuration mConfig;
    /**
     * Passed unchanged to verifyDocumentAccess2 together with the document number.
     */
    ClubAccess2FilterType filterType;
    /**
     * Document number being looked up; init finishes the activity when it is empty.
     */
    String numberSearch;
    /**
     * Guest returned by the lookup. It becomes the first row of the list, and its guestsList
     * supplies the remaining rows.
     */
    ClubAccess2Guest guestheader;
    /**
     * Rows given to the adapter, in display order: the header guest first, then its attached
     * guests.
     */
    List<ClubAccess2Guest> guests;
    /**
     * Values for the action parameter. setGuestRegister picks the entry or exit name from isEntry,
     * and setExitObject uses the object-exit name.
     */
    String serverSetEntry2Guest = "setentradainvitado2";
    String serverSetExit2Guest = "setsalidainvitado2";
    String serverSetExitObjectGuest = "setsalidaobjeto";

    //Views
    @ViewById
    View header;

    //View's
    @ViewById
    LinearLayout parentGeneralFieldsLayout;
    /**
     * List of guest rows, filled by setupGuests.
     */
    @ViewById
    RecyclerView guestList;

    /**
     * Assigned to the inherited mProgressView in init, before setupClubInfo runs.
     */
    @ViewById
    View mServiceProgressView;
    /**
     * Assigned to the inherited parentClubLayout in init, before setupClubInfo runs.
     */
    @ViewById
    RelativeLayout parentLayout;

    //Services
    @Bean
    ClubServiceClient service;

    //Adapters
    RecyclerFilterAdapter<ClubAccess2Guest, ClubGuestAccess2Holder> mAdapter;

    /**
     * Loads the screen's inputs from the shared context, adds a vertical divider to the list and
     * starts the background lookup.
     */
    @AfterViews
    public void init(){
        // The inherited layout and progress references are set first, so the base-class helpers
        // used below have views to work with.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // Passing null reads the stored member; setGuestRegister and setExitObject read it again
        // the same way for their idMember check.
        mMember = mContext.getMemberInfo(null);
        mConfig = Access2ModuleContext.getInstance().getConfig();
        numberSearch = Access2ModuleContext.getInstance().getDocument();
        filterType = Access2ModuleContext.getInstance().getFilterType();

        // finish() only schedules the activity to close; the rest of init, including the lookup,
        // still runs after these checks.
        if(mConfig == null){
            this.finish();
        }
        if(mMember == null){
            this.finish();
        }
        if(TextUtils.isEmpty(numberSearch)){
            this.finish();
        }

        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, LinearLayout.VERTICAL);
        guestList.addItemDecoration(mDividerItemDecoration);

        // Runs on a worker thread, so init returns at once and the UI fills in later through
        // setupInfoData.
        getGuests2();
    }

    /**
     * Looks up the document and stores the result in guestheader. A connection error or timeout
     * shows the connection message, a server data error shows its own message, and an
     * IllegalStateException is only printed.
     */
    @Background
    public void getGuests2(){
        showProgressDialog(true);
        try {
            guestheader = service.verifyDocumentAccess2(numberSearch,filterType);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // setupInfoData is called on the failure path as well. On the first load guestheader is
        // still null after a failure, so no form or list is built.
        showProgressDialog(false);
        setupInfoData();
    }

    /**
     * Fetches the access log of one guest for the current member, and opens the story screen only
     * when at least one entry comes back.
     */
    @Background
    public void getStory2(String idGuest, String typeGuest){
        if(mMember == null){
            return;
        }
        showProgressDialog(true);
        try {
            List<ClubLogGuest> storyList = service.getStoryGuest2(idGuest,typeGuest,mMember.idMember);
            if (storyList != null && storyList.size() > 0) {
                Intent intent = new Intent(this, ClubStoryActivity_.class);
                // The list reaches the story screen through the Access2ModuleContext singleton,
                // not through the intent, so it must be set before startActivity.
                Access2ModuleContext.getInstance().setLogGuest((ArrayList) storyList);
                startActivity(intent);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Runs on the UI thread because it inflates and attaches views. It stops when either the
     * lookup result or the configuration is missing.
     */
    @UiThread
    public void setupInfoData(){

        if(guestheader == null){
            return;
        }

        if(mConfig == null){
            return;
        }

        // The general form comes first because the guest rows' entry and exit callbacks validate
        // it through fieldsAdded, which setupGeneralForm fills.
        setupGeneralForm();
        setupGuests();
    }

    //Desc: Binding to ui
    @Click(resName = "btnCancel")
    public void exit(){
        this.finish();
    }


    //ClubField's
    List<View> mResultViews;


    /**
     * Rebuilds the general form from scratch. Each field that paintChild accepts is inflated and
     * added, mResultViews is reset so lookups only see the current views, and answers of hidden
     * fields are then cleared.
     */
    private void setupGeneralForm(){
        if(parentGeneralFieldsLayout != null)
            parentGeneralFieldsLayout.removeAllViews();

        mResultViews = new ArrayList<>();
        List<ClubConditionalField> fieldsAdded = new ArrayList<>();

        // The header view is shown only when there is at least one general field, even if every
        // field is later hidden by its conditions.
        if(mConfig.generalFields != null && mConfig.generalFields.size() > 0){
            header.setVisibility(View.VISIBLE);
            for (ClubConditionalField field : mConfig.generalFields){
                if(paintChild(field)) {
                    View itemPollView = createView(field);
                    parentGeneralFieldsLayout.addView(itemPollView);
                    fieldsAdded.add(field);
                }
            }
        }else{
            header.setVisibility(View.GONE);
        }

        // Runs on every rebuild, so a field hidden because its parent answer changed loses any
        // answer it had.
        removeAnswerPrevFields(fieldsAdded);
    }

    /**
     * Decides whether a conditional field is visible. A field with no parents is always shown. For
     * each parent that names an existing field, the parent must itself be visible, and its
     * selected answers must match idOptionAnswer. If no parent matches, the field is hidden. A
     * parent id that names no field is skipped.
     */
    private boolean paintChild(ClubConditionalField field) {

        boolean checkParent = true;

        if(field.parents == null){
            return true;
        }

        if(field.parents.size() == 0){
            return true;
        }

        for (ClubConditionalParent parent :field.parents) {
            ClubConditionalField childField = childField(parent.id);
            if(childField != null){

                // Visibility chains upward: if the controlling field is itself hidden, this field
                // is hidden too, whatever answers are stored.
                if(!paintChild(childField)){
                    return false;
                }

                List<ClubConditionalValue> optionsChildSelected = childField.valueSelected;
                String[] childOptions = null;

                // A comma in idOptionAnswer means every listed option must be selected. For
                // example, "3,5" matches selected answers {3,5,7} but not {3}.
                if(parent.idOptionAnswer.contains(",")){
                    childOptions = parent.idOptionAnswer.split(",");
                }

                // A parent with no selected answer does not decide anything, and the loop moves on
                // to the next parent.
                if(optionsChildSelected == null || optionsChildSelected.size()==0){
                    continue;
                }
                //Pregunta list sin mÃºltiple respuesta
                if(childOptions == null) {
                    // Single option: the field becomes visible as soon as any selected answer has
                    // that exact idAnswer.
                    for (ClubConditionalValue answer : optionsChildSelected) {
                        if (answer.idAnswer.equals(parent.idOptionAnswer)) {
                            checkParent = true;
                            return checkParent;
                        }
                    }
                }else{
                    // haveDiference is set when one of the listed options is missing from the
                    // selection; only a full match returns true, and otherwise the next parent is
                    // tried.
                    boolean haveDiference = false;
                    for (int i =0; i < childOptions.length; i++) {
                        boolean checkChildSelected = false;

                        for (ClubConditionalValue answer : optionsChildSelected) {
                            if (childOptions[i].equals(answer.idAnswer)) {
                                checkChildSelected = true;
                                break;
                            }
                        }

                        if(!checkChildSelected){
                            haveDiference = true;
                            break;
                        }
                    }

                    if(!haveDiference){
                        checkParent = true;
                        return checkParent;
                    }
                }


            }
        }
        // Reached when no parent matched, including when every parent id pointed to a missing
        // field.
        return false;
    }

    /**
     * Linear search of generalFields by id. Returns the first match, or null when the id is absent
     * or the list is null.
     */
    private ClubConditionalField childField(String idChild){
        if(mConfig.generalFields != null){
            for(ClubConditionalField fieldTemp :mConfig.generalFields){
                if(fieldTemp.id.equals(idChild)){
                    return fieldTemp;
                }
            }
        }
        return null;
    }

    /**
     * Clears valueSelected and valueSelectedString of every general field not in fieldsAdded, then
     * stores a copy of the shown fields for validation and for posting.
     */
    private void removeAnswerPrevFields(List<ClubConditionalField> fieldsAdded){
        if(mConfig.generalFields != null && fieldsAdded != null){
            for(ClubConditionalField fieldCurrent : mConfig.generalFields){
                boolean discartFieldAnswer = true;
                for(ClubConditionalField fieldTemp:fieldsAdded){
                    if(fieldCurrent.id.equals(fieldTemp.id)){
                        discartFieldAnswer = false;
                    }
                }

                if(discartFieldAnswer){
                    fieldCurrent.valueSelected = null;
                    fieldCurrent.valueSelectedString = "";
                }
            }
        }

        // A copy is stored, so later changes to the caller's local list do not affect the stored
        // one.
        this.fieldsAdded = new ArrayList<>();
        this.fieldsAdded.addAll(fieldsAdded);
    }

    /**
     * General fields currently on screen, in display order; checkGeneralFields,
     * getGeneralValuesForm and getDataFieldsAndRepaint all work on this list.
     */
    public List<ClubConditionalField> fieldsAdded;

    /**
     * Called when a radio selection or checkbox changes. It saves every shown answer into its
     * field object, then rebuilds the form so dependent fields appear or disappear.
     */
    private void getDataFieldsAndRepaint(){
        if(fieldsAdded == null){
            return;
        }
        for(int i =0; i < fieldsAdded.size(); i++) {
            ClubConditionalField field = fieldsAdded.get(i);
            // checkmsg is false, so answers are only read back, with no required-field dialog
            // while the user is still editing.
            checkAndGetField(field,false);
        }
        // Reading must come before the rebuild, because setupGeneralForm discards the old views
        // along with any answers not yet saved.
        setupGeneralForm();
    }

    /**
     * Copies the answer in the field's view back into the field. Text-like fields store their
     * text; radio and select fields store the chosen value; checkbox fields store every checked
     * value plus a comma-joined label string. Date and time fields already hold their value from
     * the picker callback. With checkmsg set, a required non-title field with an empty string
     * shows a dialog and returns false.
     */
    private boolean checkAndGetField(ClubConditionalField field,boolean checkmsg){
        boolean correct = true;

        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {

            EditViewSFUIDisplayThin editview = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
            if (editview != null) {
                editview.setError(null);
                field.valueSelectedString = editview.getText().toString();
            }
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RadioGroup group = (RadioGroup) getFieldViewById(field.id);
            if (group != null) {
                // Radio buttons are given ids equal to their index in createView, so the checked
                // id is used directly as an index into values. With nothing checked the id is -1,
                // and valueSelected stays empty.
                int selectedId = group.getCheckedRadioButtonId();
                field.valueSelected = new ArrayList<>();
                for (int i = 0; i < field.values.size(); i++) {
                    if (i == selectedId) {
                        ClubConditionalValue temp = field.values.get(i);
                        field.valueSelected.add(temp);
                        field.valueSelectedString = temp.name;
                        break;
                    }
                }
            }
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            LinearLayout group = (LinearLayout) getFieldViewById(field.id);

            if (group != null) {
                field.valueSelected = new ArrayList<>();
                String multipleString = "";
                // Checkboxes were added in values order, so child i maps to values.get(i). For
                // example, checking the first and third boxes labelled A and C gives "A,C".
                for (int i = 0; i < group.getChildCount(); i++) {
                    CheckBox temp = (CheckBox) group.getChildAt(i);
                    if (temp.isChecked()) {
                        ClubConditionalValue event = field.values.get(i);
                        field.valueSelected.add(event);
                        if (!TextUtils.isEmpty(multipleString)) {
                            multipleString += ",";
                        }
                        multipleString += temp.getText().toString();
                    }
                }
                field.valueSelectedString = multipleString;
            }
        }

        // Title fields are never checked. The required test looks only at valueSelectedString, so
        // a radio field left without a choice keeps its earlier string.
        if(!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString()) && checkmsg) {
            if (field.isRequired() && TextUtils.isEmpty(field.valueSelectedString)) {
                correct = false;
                showDialogResponse(getString(R.string.empty_field) + " " + field.name);
            }
        }
        return  correct;
    }

    /**
     * Inflates one row for a field according to its type and restores any saved answer. It
     * registers the input view in mResultViews with the field id as its tag, where the type uses
     * one. Returns null for an unknown type.
     */
    private View createView(final ClubConditionalField field) {
        LayoutInflater inflater = getLayoutInflater();

        if(inflater != null) {
            if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                RelativeLayout itemPollView = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell, null);
                setColor(itemPollView);
                Button textView = (Button) itemPollView.findViewById(R.id.text1);
                textView.setText(field.name);
                // Title buttons get no tag, so getFieldViewById never finds them.
                mResultViews.add(textView);
                return itemPollView;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
                RelativeLayout itemPollView = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(itemPollView);
                EditViewSFUIDisplayThin editText = itemPollView.findViewById(R.id.editText);
                editText.setTag(field.id);
                TextViewSFUIDisplayThin textView = itemPollView.findViewById(R.id.textView);
                textView.setText(field.name);
                if(!TextUtils.isEmpty(field.valueSelectedString))
                    editText.setText(field.valueSelectedString);
                mResultViews.add(editText);
                return itemPollView;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
                RelativeLayout itemPollView = (RelativeLayout) inflater.inflate(R.layout.item_poll_textarea_cell, null);
                setColor(itemPollView);
                EditViewSFUIDisplayThin editText = itemPollView.findViewById(R.id.editText);
                editText.setTag(field.id);
                TextViewSFUIDisplayThin textView = itemPollView.findViewById(R.id.textView);
                textView.setText(field.name);
                if(!TextUtils.isEmpty(field.valueSelectedString))
                    editText.setText(field.valueSelectedString);
                mResultViews.add(editText);
                return itemPollView;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
                RelativeLayout itemPollView = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(itemPollView);
                EditViewSFUIDisplayThin editText = itemPollView.findViewById(R.id.editText);
                editText.setTag(field.id);
                // Numbers accept a sign and a decimal point, but the value is still stored as text
                // in valueSelectedString.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                TextViewSFUIDisplayThin textView = itemPollView.findViewById(R.id.textView);
                textView.setText(field.name);
                if(!TextUtils.isEmpty(field.valueSelectedString))
                    editText.setText(field.valueSelectedString);
                mResultViews.add(editText);
                return itemPollView;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                RelativeLayout itemPollView = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(itemPollView);
                EditViewSFUIDisplayThin editText = itemPollView.findViewById(R.id.editText);
                editText.setTag(field.id);
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                TextViewSFUIDisplayThin textView = itemPollView.findViewById(R.id.textView);
                textView.setText(field.name);
                if(!TextUtils.isEmpty(field.valueSelectedString))
                    editText.setText(field.valueSelectedString);
                mResultViews.add(editText);
                return itemPollView;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                RelativeLayout itemPollView = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(itemPollView);
                TextView textViewTitle = itemPollView.findViewById(R.id.name);
                textViewTitle.setText(field.name);
                final Button button = itemPollView.findViewById(R.id.sendButton);
                final TextView text = itemPollView.findViewById(R.id.textView);
                // Date and time fields keep their value only in the field object: the picker
                // callback writes valueSelectedString and updates the label. The button is not
                // matched by getFieldViewById.
                if(!TextUtils.isEmpty(field.valueSelectedString)) {
                    text.setText(String.format(getString(R.string.value_selected),field.valueSelectedString));
                }
                button.setTag(field.id);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                field.valueSelectedString = getStringDateFormat(year,month,day);
                                text.setText(String.format(getString(R.string.value_selected),field.valueSelectedString));
                            }
                        });
                    }
                });
                mResultViews.add(button);
                return itemPollView;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                RelativeLayout itemPollView = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(itemPollView);
                TextView textViewTitle = itemPollView.findViewById(R.id.name);
                textViewTitle.setText(field.name);
                final Button button = itemPollView.findViewById(R.id.sendButton);
                final TextView text = itemPollView.findViewById(R.id.textView);
                if(!TextUtils.isEmpty(field.valueSelectedString)) {
                    text.setText(String.format(getString(R.string.value_selected),field.valueSelectedString));
                }
                button.setTag(field.id);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hour, int minute) {
                                field.valueSelectedString = getStringHourFormat(hour,minute);
                                text.setText(String.format(getString(R.string.value_selected),field.valueSelectedString));
                            }
                        });
                    }
                });
                mResultViews.add(button);
                return itemPollView;

            }


            // SELECT and RADIO share one layout: a RadioGroup filled with one button per value,
            // checked when its idAnswer is among the saved selections.
            if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RelativeLayout itemPollView = (RelativeLayout) inflater.inflate(R.layout.item_poll_single_choice_cell, null);
                setColor(itemPollView);
                RadioGroup group = (RadioGroup) itemPollView.findViewById(R.id.myRadioGroup);

                if (field.values != null) {
                    for (int i = 0; i < field.values.size(); i++) {
                        ClubConditionalValue temp = field.values.get(i);
                        RadioButton btn = new RadioButton(this);
                        btn.setText(temp.name);
                        // The index is used as the view id, and checkAndGetField depends on this
                        // to map the checked id back to the value.
                        btn.setId(i);
                        group.addView(btn);
                        if (field.valueSelected != null) {
                            for (ClubConditionalValue temptest : field.valueSelected) {
                                if (temptest.idAnswer.equals(field.values.get(i).idAnswer)) {
                                    btn.setChecked(true);
                                    break;
                                }
                            }
                        }
                    }
                }

                // The listener is set after the saved selection is restored, so rebuilding the
                // form does not fire it again.
                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        getDataFieldsAndRepaint();
                    }
                });
                TextView textViewTitle = (TextView) itemPollView.findViewById(R.id.name);
                textViewTitle.setText(field.name);
                group.setTag(field.id);
                mResultViews.add(group);
                return itemPollView;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                RelativeLayout itemPollView = (RelativeLayout) inflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
                setColor(itemPollView);
                LinearLayout group = (LinearLayout) itemPollView.findViewById(R.id.myCheckGroup);

                if (field.values != null) {
                    for (int i = 0; i < field.values.size(); i++) {
                        ClubConditionalValue temp = field.values.get(i);
                        CheckBox btn = new CheckBox(this);
                        // Clicks, not check changes, trigger the repaint, so restoring setChecked
                        // below causes no rebuild.
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getDataFieldsAndRepaint();
                            }
                        });
                        if (field.valueSelected != null) {
                            for (ClubConditionalValue temptest : field.valueSelected) {
                                if (temptest.idAnswer.equals(field.values.get(i).idAnswer)) {
                                    btn.setChecked(true);
                                    break;
                                }
                            }
                        }
                        btn.setText(temp.name);
                        btn.setId(i);
                        group.addView(btn);
                    }
                }
                TextView textViewTitle = (TextView) itemPollView.findViewById(R.id.name);
                textViewTitle.setText(field.name);
                group.setTag(field.id);
                mResultViews.add(group);
                return itemPollView;
            }
        }
        // Also reached when no inflater is available.
        return null;
    }

    /**
     * Finds the registered input view whose tag equals the field id, checking the text,
     * radio-group and checkbox-group types only.
     */
    public Object getFieldViewById(String idField){

        if(mResultViews != null){
            Object temp;
            // RadioGroup extends LinearLayout, so the RadioGroup test has to come before the
            // LinearLayout test for radio fields to be returned as RadioGroup.
            for(int i=0;i < mResultViews.size(); i++){

                temp = mResultViews.get(i);
                if(temp instanceof EditViewSFUIDisplayThin){
                    EditViewSFUIDisplayThin tempRoot = (EditViewSFUIDisplayThin) temp;
                    if (tempRoot.getTag().equals(idField)) {
                        return temp;
                    }
                }else if(temp instanceof RadioGroup){
                    RadioGroup tempRoot = (RadioGroup) temp;
                    if (tempRoot.getTag().equals(idField)) {
                        return temp;
                    }
                }else if(temp instanceof LinearLayout){
                    LinearLayout tempRoot = (LinearLayout) temp;
                    if (tempRoot.getTag().equals(idField)) {
                        return temp;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Reads back and validates the shown general fields in order, stopping at the first failure,
     * so at most one dialog appears. It returns false when the form has never been built.
     */
    private boolean checkGeneralFields(boolean checkmsg){
        boolean correct = true;
        if(fieldsAdded == null){
            correct = false;
            return correct;
        }
        for (int j = 0; j < fieldsAdded.size(); j++) {
            ClubConditionalField currentField = fieldsAdded.get(j);
            if(!checkAndGetField(currentField,checkmsg)){
                return false;
            }
        }
        return correct;
    }

    /**
     * Joins each shown field's getAccess2Post text into a bracketed, comma-separated list. For
     * example, two fields giving A and B produce "[A,B]"; no fields give "[]".
     */
    public String getGeneralValuesForm(){

        if(fieldsAdded == null){
            return "[]";
        }

        String datos = "[";

        for(ClubConditionalField temp : fieldsAdded){
            if(!datos.equals("["))
                datos += ",";
            String value = temp.getAccess2Post();
            datos += value;
        }
        datos += "]";
        return datos;
    }


    /**
     * Builds the row list and the adapter. Every guest gets a fresh DataFormField copied from
     * guestFields, and each row's actions are routed through the listener below.
     */
    private void setupGuests(){

        guests = new ArrayList<>();
        guests.add(guestheader);

        // Attached guests are only added when the header guest has a guestsList.
        if(guestheader.guestsList != null)
            for(ClubAccess2Guest tempguest:guestheader.guestsList){
            if(mConfig.guestFields != null) {
                tempguest.formData = new DataFormField();
                tempguest.formData.copyFieldsInData(mConfig.guestFields);
            }
            guests.add(tempguest);
        }


        // The header guest gets its own copy of the guest form, separate from those of the
        // attached guests.
        if(mConfig.guestFields != null) {
            guestheader.formData = new DataFormField();
            guestheader.formData.copyFieldsInData(mConfig.guestFields);
        }

        // Each bound row receives the activity, the club colour, the configuration, its model and
        // a listener that sends its actions back to this activity.
        mAdapter = new RecyclerFilterAdapter<ClubAccess2Guest, ClubGuestAccess2Holder>(guests,R.layout.item_document_access2,
                ClubGuestAccess2Holder.class) {
            @Override
            protected void populateViewHolder(ClubGuestAccess2Holder viewHolder, final ClubAccess2Guest model, final int position) {
                viewHolder.setData(ClubDocumentAccess2GuestActivity.this, colorClub, mConfig, model,
                        new ClubGuestAccess2Holder.OnItemListener() {
                            @Override
                            public void onObjectRegisterExit(ClubAccess2Guest guest, ClubAccess2Object object) {
                                setExitObject(guest,object);
                            }

                            @Override
                            public void onGuestAccessExit(ClubAccess2Guest guest) {
                                // Validation runs on the guest passed by the holder, while
                                // registration posts the model bound at this position.
                                if(checkGeneralFields(true)) {
                                    if(checkFormFields(guest)) {
                                        String general = getGeneralValuesForm();
                                        // The last argument is null because a plain exit is not
                                        // tied to a place.
                                        setGuestRegister(model, general, false, null);
                                    }
                                }
                            }

                            @Override
                            public void onGuestAccessEntry(ClubAccess2Guest guest) {
                                if (checkGeneralFields(true)) {
                                    if(checkFormFields(guest)) {
                                        String general = getGeneralValuesForm();
                                        setGuestRegister(model, general, true, null);
                                    }
                                }
                            }

                            @Override
                            public void onObjectRegister(ClubAccess2Guest guest) {
                                Intent intent = new Intent(ClubDocumentAccess2GuestActivity.this,
                                        ClubAccess2ObjectsActivity_.class);
                                // The guest reaches the objects screen through the shared context.
                                // Its result comes back in onActivityResult under REGISTER_OBJECT.
                                Access2ModuleContext.getInstance().setGuestToAddObjets(guest);
                                ClubDocumentAccess2GuestActivity.this.startActivityForResult(intent, REGISTER_OBJECT);
                            }

                            @Override
                            public void onStory(ClubAccess2Guest guest) {
                                // Loads the guest's log in the background and opens the story
                                // screen when entries exist.
                                getStory2(guest.id,guest.type);
                            }

                            @Override
                            public void onPhotoAccessZoom(ClubAccess2Guest guest) {
                                if(TextUtils.isEmpty(guest.photo)){
                                    return;
                                }
                                startIntentPhotoDetail(guest.photo);
                            }


                            @Override
                            public void showMessage(String message) {
                                showDialogResponse(message);
                            }

                            @Override
                            public void onGuestPlaceExit(ClubAccess2Guest guest, ClubAccess2Place place) {
                                if(checkGeneralFields(true)) {
                                if(checkFormFields(guest)) {
                                        String general = getGeneralValuesForm();
                                        setGuestRegister(model, general, false, place);

                                    }
                                }
                            }

                            @Override
                            public void onGuestPlaceEntry(ClubAccess2Guest guest, ClubAccess2Place place) {
                                if(checkGeneralFields(true)) {
                                if(checkFormFields(guest)) {
                                    String general = getGeneralValuesForm();
                                    setGuestRegister(model, general, true, place);
                                    }
                                }
                            }

                            @Override
                            public void onSetTypeVehicle(ClubAccess2Guest guest, String type) {
                                setGuestTypeVehicle(guest, type);
                            }

                            @Override
                            public void onTakePictureNew(ClubAccess2Guest member, ClubField field) {
                                // The target guest is remembered, and both request params are
                                // reset, before the capture starts. setCurrentPhotoTakePath only
                                // acts when a param is non-zero and this guest is set.
                                // Integer.parseInt requires a numeric field id.
                                accessMemberForPhoto = member;
                                paramPhotoRequested = 0;
                                paramFileRequested = 0;
                                takePictureNew(Integer.parseInt(field.id));
                            }
                        });
            }
        };

        guestList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Guest whose image field receives the next captured photo; set in onTakePictureNew and
     * cleared once a photo is applied.
     */
    ClubAccess2Guest accessMemberForPhoto;
    @Override
    protected void setCurrentPhotoTakePath(ChosenImage objValueSelected) {
        if (objValueSelected == null)
            return;

        // Nothing is applied unless a non-zero request param has been set since onTakePictureNew
        // reset both to zero.
        if (paramPhotoRequested == 0 && paramFileRequested == 0)
            return;

        ClubAccess2Guest member = accessMemberForPhoto;
        if (member == null) {
            return;
        }

        // Matches image fields whose id equals paramPhotoRequested as text; for example, a param
        // of 12 matches field id "12". It stores the thumbnail path as a file URI and loads it
        // into the guest's image view, if one is registered.
        for (ClubField field : member.formData.mFields) {
            if(field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())){
                if (field.id.equals(paramPhotoRequested + "")) {
                    field.valueSelected = "file:///" + objValueSelected.getThumbnailPath();
                    field.objValueSelected = objValueSelected;
                    ImageView mView = (ImageView) accessMemberForPhoto.getFieldViewById(field.id);
                    if (mView != null) {
                        Picasso.with(this).load(field.valueSelected).into(mView);
                    }
                }
            }
        }
        // Clearing the target and the params stops a later result from being applied to this guest
        // again.
        accessMemberForPhoto = null;
        paramPhotoRequested = 0;
        paramFileRequested = 0;
    }
    /**
     * Only stored on the guest; setGuestRegister sends it as TipoIngreso with the next entry or
     * exit.
     */
    private void setGuestTypeVehicle(ClubAccess2Guest guest, String type){
        guest.typeVehicle = type;
    }

    /**
     * Returns true when the guest has no form. Otherwise it uses checkFields2Message, where a
     * non-null message names the missing field and blocks the action.
     */
    private boolean checkFormFields(ClubAccess2Guest guest){
        if(guest.formData == null){
            return true;
        }

        String mensaje = guest.formData.checkFields2Message();
        if(mensaje != null){
            showDialogResponse(getString(R.string.empty_field) + " " + mensaje);
            return  false;
        }
        return  true;
    }


    /**
     * Hides any progress indicator left over from the objects screen; on a successful
     * REGISTER_OBJECT, shows its message and refreshes the rows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case REGISTER_OBJECT:
                    showDialogResponse(data.getStringExtra("message"));
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * Posts an entry or exit for one guest, optionally at one place, with the guest's answers, the
     * general answers and any chosen images. On success it marks the guest's, and the place's,
     * last register, then refreshes the list.
     */
    @Background
    public void setGuestRegister(ClubAccess2Guest guest,String generalFields, boolean isEntry, ClubAccess2Place place){
        if(guest == null){
            return;
        }
        if(TextUtils.isEmpty(guest.id)){
            return;
        }
        if(TextUtils.isEmpty(guest.type)){
            return;
        }
        if(mMember == null){
            return;
        }
        // Reads the member again from the context; a stored member with an empty idMember stops
        // the post.
        if(TextUtils.isEmpty(mContext.getMemberInfo(null).idMember)){
            return;
        }
        showProgressDialog(true);
        MultiValueMap formData = new LinkedMultiValueMap<String, Object>();
        // isEntry chooses between the entry and the exit action name; the other parameters are the
        // same for both.
        formData.add("action", isEntry ? serverSetEntry2Guest : serverSetExit2Guest);
        formData.add("IDUsuario", mMember.idMember);
        formData.add("IDInvitacion", guest.id);
        formData.add("TipoInvitacion",guest.type);
        formData.add("TipoIngreso",guest.typeVehicle);
        if(place != null){
            formData.add("IDLugar",place.id);
        }
        if(guest.formData != null) {
            if(!TextUtils.isEmpty(guest.formData.getValuesForm()))
                formData.add("Respuestas", guest.formData.getValuesForm());
        }
        if(!TextUtils.isEmpty(generalFields))
            formData.add("RespuestasGeneral", generalFields);

        // Image answers are attached as file parameters, named with Utils.getStringText from
        // "Foto" and the field's paramSendPost.
        if (guest.formData != null && guest.formData.mFields != null) {
            for (ClubField field : guest.formData.mFields) {
                if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                    if (field.objValueSelected != null) {
                        String idField = Utils.getStringText("Foto",field.paramSendPost);
                        if (field.objValueSelected instanceof ChosenFile) {
                            Utils.createParamFile(formData, (ChosenImage) field.objValueSelected, idField);
                        }
                    }
                }
            }
        }
        try {
            ClubServerResponse response = service.sendPostAction(this, formData);
            if(response != null){
                if(response.status){
                    showToastMesagge(response.message);
                    // lastRegister is created on demand, and checkStatePaint is set so the holder
                    // redraws the new state.
                    if(guest != null){
                        if(guest.lastRegister == null){
                            guest.lastRegister = new ClubLogGuest();
                        }
                        guest.lastRegister.setRegister(isEntry);
                        guest.checkStatePaint = true;
                    }
                    if(place != null){
                        place.checkStatePaint = true;
                        if(place.lastRegister == null){
                            place.lastRegister = new ClubLogGuest();
                        }
                        place.lastRegister.setRegister(isEntry);
                    }
                    // This method runs in the background, so the adapter refresh is posted to the
                    // UI thread.
                    runOnUiThread(() -> mAdapter.notifyDataSetChanged());
                }else{
                    showDialogResponse(response.message);
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Posts the exit of one object carried by a guest. On success it removes the object from the
     * guest and refreshes the list; otherwise it shows the server message.
     */
    @Background
    public void setExitObject(ClubAccess2Guest guest, ClubAccess2Object object){
        if(guest == null){
            return;
        }
        if(object == null){
            return;
        }
        if(TextUtils.isEmpty(guest.id)){
            return;
        }
        if(TextUtils.isEmpty(guest.type)){
            return;
        }
        if(mMember == null){
            return;
        }
        if(TextUtils.isEmpty(mContext.getMemberInfo(null).idMember)){
            return;
        }
        showProgressDialog(true);
        MultiValueMap formData = new LinkedMultiValueMap<String, Object>();
        formData.add("action", serverSetExitObjectGuest);
        formData.add("IDUsuario", mMember.idMember);
        formData.add("IDInvitacion", guest.id);
        formData.add("TipoInvitacion",guest.type);
        formData.add("IDObjeto",object.id);
        try {
            ClubServerResponse response = service.sendPostAction(this, formData);
            if(response != null){
                if(response.status){
                    showToastMesagge(response.message);
                    // The object is removed only after the server confirms, so a failed post
                    // leaves the row unchanged.
                    guest.removeObject(object);
                    runOnUiThread(() -> mAdapter.notifyDataSetChanged());
                }else{
                    showDialogResponse(response.message);
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Only calls the default implementation; nothing extra is restored here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Only calls the default implementation; nothing extra is saved here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
