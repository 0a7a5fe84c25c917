/*
 * Builds a sign-up form for the selected event from its server-defined fields, collects the
 * member's answers and posts the registration. After the views are injected, init reads the member
 * and the shared EventsModuleContext, then setupEvent fills the header and repaintFields inflates
 * one row per ClubField through createView. Each input view is kept in mResultViews and tagged
 * with its field id, so checkFields and the picker callbacks can find it again through
 * getFieldViewById and copy its value into the field's valueSelected. Pressing send checks the
 * category and the fields, then setEvent posts everything. A positive total for a payable event is
 * passed to PayManager by startPayActivity; any other success returns to the member's event list.
 */
package clubs.zerotwo.com.miclubapp.activities.events;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEventCategory;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The form's answers live in the ClubField objects of mEvent, not in the views, because
 * repaintFields rebuilds every view from those objects whenever a list choice or a signature comes
 * back.
 */
public class ClubEventFormActivity extends ClubesActivity {

    public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    /**
     * Request code that marks the beneficiary list result in onActivityResult.
     */
    public static int REQUEST_BENEFECIARY = 900;

    /**
     * Request code that marks a SELECT or RADIO field's option list result; the list gets the
     * field id so the answer can be matched back to it.
     */
    public static int REQUEST_FIELD = 901;

    /**
     * Request code for the signature screen; the field it belongs to is held in
     * fieldSignedCurrent, since the result only carries an image path.
     */
    private static final int SHOW_SIGNATURE = 177773;

    @ViewById(R.id.parent_layout)
    RelativeLayout parentLayout;

    @ViewById(R.id.serviceProgress)
    View mServiceProgressView;

    @ViewById(R.id.name_event)
    TextView nameEvent;

    @ViewById(R.id.name_participant)
    TextView nameParticipant;

    @ViewById(R.id.change_participant)
    Button changeParticipant;

    @ViewById(R.id.change_participantMember)
    Button changeParticipantMember;

    @ViewById(R.id.date)
    TextView tDate;

    @ViewById(R.id.parentFieldsLayout)
    LinearLayout parentFieldsLayout;

    @ViewById(R.id.selectTypePay)
    Button selectCategory;

    @ViewById(R.id.typePay)
    TextView categorySelectedText;

    /**
     * Event being filled in, taken from EventsModuleContext; its fields list holds both the form
     * layout and the answers typed so far.
     */
    ClubEvents mEvent;

    ClubMember mMember;

    EventsModuleContext eventContext;

    EventManager eventManager;

    EventConfig eventConfig;

    EventAction eventAction;

    /**
     * Category chosen in selectCategory; stays null until the user picks one, and its id is sent
     * as IDCategoria only when set.
     */
    ClubEventCategory categorySelected;

    /**
     * Set from the event's requiredSelectCategory flag; when true, sendButton refuses to continue
     * while categorySelected is null.
     */
    boolean mandatoryCategory = false;

    /**
     * Beneficiary the user registers instead of the member; null means the member registers
     * themselves and IDSocioBeneficiario is left out of the post.
     */
    ClubReservationBeneficiary beneficiarySelected;

    List<ClubReservationBeneficiary> mMemberBeneficiaries;

    ClubServiceClient service;

    /**
     * Input views registered by createView, one per field that has one, each tagged with its field
     * id; rebuilt from scratch on every repaintFields.
     */
    List<View> mResultViews;

    ChosenImage choosenImage;

    ChosenFile choosenFile;

    /**
     * Label used on the category button and again in the "must select" message, so both read the
     * same.
     */
    String labelSelectCategory = "";

    @AfterViews
    void init()
    {
        // Hands the base activity its root layout and progress view before setupClubInfo runs.
        parentClubLayout = parentLayout;

        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        mMember = mContext.getMemberInfo(null);

        eventContext = EventsModuleContext.getInstance();

        // Without the shared context, mEvent stays null and setupEvent closes the screen.
        if (eventContext != null)
        {
            eventAction = eventContext.getEventAction();

            eventManager = eventContext.getEventManager();

            // eventManager is not null-checked here, so the context must carry a manager whenever
            // it exists.
            eventConfig = eventManager.config;

            mEvent = eventContext.getEventDetailSelected();
        }

        setupEvent();
    }

    private void setupEvent()
    {
        // The form needs both an event and a member; missing either one ends the activity before
        // any view is filled.
        if (mEvent == null)
        {
            finish();
            return;
        }

        if (mMember == null)
        {
            finish();
            return;
        }

        nameEvent.setText(mEvent.title);

        nameParticipant.setText(String.format(getString(R.string.name_participant), mMember.memberName));

        tDate.setText(Utils.getvisualFormatDate(mEvent.date, Utils.FORMAT_DATE));

        // With no config the three header views keep the visibility set in the layout.
        if (eventConfig != null)
        {
            nameEvent.setVisibility(eventConfig.isAllowPlaceLabelEventForm() ? View.VISIBLE : View.GONE);

            nameParticipant.setVisibility(eventConfig.isAllowNameLabelEventForm() ? View.VISIBLE : View.GONE);

            // The change-participant button follows the same flag as the participant name, so it
            // is hidden whenever the name is hidden.
            changeParticipant.setVisibility(eventConfig.isAllowNameLabelEventForm() ? View.VISIBLE : View.GONE);
        }

        // The category button and the chosen-category label are shown or hidden together by the
        // same allowSelectCategory flag.
        selectCategory.setVisibility(Utils.checkShowServiceField(mEvent.allowSelectCategory) ? View.VISIBLE : View.GONE);

        categorySelectedText.setVisibility(!Utils.checkShowServiceField(mEvent.allowSelectCategory) ? View.GONE : View.VISIBLE);

        labelSelectCategory = Utils.getStringText(getString(R.string.event_select_category), mEvent.labelSelectCategory);

        selectCategory.setText(labelSelectCategory);

        mandatoryCategory = Utils.checkShowServiceField(mEvent.requiredSelectCategory);

        repaintFields();
    }

    /**
     * Clears the container and inflates a fresh row for every field, so values shown come only
     * from each field's valueSelected, not from the old views.
     */
    private void repaintFields()
    {
        if (mEvent == null) return;

        parentFieldsLayout.removeAllViews();

        if (mEvent.fields != null)
        {
            // A new list replaces the old one, so views from the previous paint are no longer
            // found by getFieldViewById.
            mResultViews = new ArrayList<View>();

            for(int i = 0; i < mEvent.fields.size(); i++)
            {
                View viewField = createView(mEvent.fields.get(i));

                // Field types createView does not handle give null and are simply left out of the
                // form.
                if (viewField != null)
                {
                    parentFieldsLayout.addView(viewField);
                }
            }
        }
    }

    /**
     * Picks the row layout by a case-insensitive match of field.type against the field type names;
     * the first matching branch builds and returns the row, and unmatched types return null.
     */
    private View createView(final ClubField field)
    {
        LayoutInflater inflater = getLayoutInflater();

        if (inflater == null) return null;

        if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString()))
        {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell, null);

            setColor(layout);

            Button buttonImage = (Button) layout.findViewById(R.id.text1);

            buttonImage.setText(field.name);

            // The title button gets no tag, so getFieldViewById never matches it; it is registered
            // but not read back.
            mResultViews.add(buttonImage);

            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()))
        {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);

            setColor(layout);

            final EditViewSFUIDisplayThin edit = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);

            edit.setHint(field.name);

            // The tag is the field id string, which getFieldViewById compares with equals when
            // checkFields reads the typed text back.
            edit.setTag(field.id);

            TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);

            text.setText(field.name);

            // Restores the earlier answer after a repaint, which is why checkFields(false) copies
            // text into valueSelected before a list or signature screen opens.
            if (!TextUtils.isEmpty(field.valueSelected)) edit.setText(field.valueSelected);

            mResultViews.add(edit);

            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()))
        {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_res_textarea_cell, null);

            setColor(layout);

            final EditViewSFUIDisplayThin edit = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);

            edit.setHint(field.name);

            edit.setTag(field.id);

            TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);

            text.setText(field.name);

            if (!TextUtils.isEmpty(field.valueSelected)) edit.setText(field.valueSelected);

            mResultViews.add(edit);

            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()))
        {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);

            setColor(layout);

            final EditViewSFUIDisplayThin edit = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);

            edit.setHint(field.name);

            edit.setTag(field.id);

            // Accepts digits with a decimal point and a minus sign, so input such as -2.5 can be
            // typed.
            edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

            TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);

            text.setText(field.name);

            if (!TextUtils.isEmpty(field.valueSelected)) edit.setText(field.valueSelected);

            mResultViews.add(edit);

            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString()))
        {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);

            setColor(layout);

            final EditViewSFUIDisplayThin edit = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);

            edit.setHint(field.name);

            edit.setTag(field.id);

            edit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);

            text.setText(field.name);

            if (!TextUtils.isEmpty(field.valueSelected)) edit.setText(field.valueSelected);

            mResultViews.add(edit);

            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString()))
        {
            // Date, time, select, checkbox and signature rows show a button; their answers go
            // straight into valueSelected from a dialog or another screen, and the text view below
            // shows the current choice.
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);

            setColor(layout);

            Button button = (Button) layout.findViewById(R.id.sendButton);

            final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);

            if (!TextUtils.isEmpty(field.valueSelected)) text.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));

            button.setTag(field.id);

            button.setText(field.name);

            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The picked date is stored as text through getStringDateFormat and shown in
                    // its display form through getValueFormatSelected.
                    showTimePickerDialog(new DateDialogFragmentListener()
                    {
                        @Override
                        public void onDateSelected(int year, int month, int day)
                        {
                            field.valueSelected = getStringDateFormat(year, month, day);

                            text.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                        }
                    });
                }
            });

            mResultViews.add(button);

            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString()))
        {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);

            setColor(layout);

            Button button = (Button) layout.findViewById(R.id.sendButton);

            final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);

            if (!TextUtils.isEmpty(field.valueSelected)) text.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));

            button.setTag(field.id);

            button.setText(field.name);

            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showHourPickerDialog(new TimeDialogFragmentListener()
                    {
                        @Override
                        public void onHourSelected(int hour, int min)
                        {
                            // Stores the chosen hour and minute as text through
                            // getStringHourFormat, for example a pick of 9 and 30, then refreshes
                            // the shown value.
                            field.valueSelected = getStringHourFormat(hour, min);

                            text.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                        }
                    });
                }
            });

            mResultViews.add(button);

            return layout;
        }

        // SELECT and RADIO share one row: the options come from field.values split on commas, so
        // "A,B,C" becomes three choices.
        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString()))
        {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);

            setColor(layout);

            Button button = (Button) layout.findViewById(R.id.sendButton);

            button.setTag(field.id);

            button.setText(field.name);

            final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);

            if (!TextUtils.isEmpty(field.valueSelected)) text.setText(String.format(getString(R.string.value_selected), field.valueSelected));

            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Copies typed text into the fields without validating, because the list
                    // result triggers repaintFields and would otherwise drop unsaved input.
                    checkFields(false);

                    // The field id travels with the request so onActivityResult can store the
                    // answer on the right field.
                    showIntentList(ClubEventFormActivity.this, field.values.split(","), field.id, REQUEST_FIELD);
                }
            });

            mResultViews.add(button);

            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString()))
        {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);

            setColor(layout);

            Button button = (Button) layout.findViewById(R.id.sendButton);

            button.setTag(field.id);

            button.setText(field.name);

            final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);

            if (!TextUtils.isEmpty(field.valueSelected)) text.setText(String.format(getString(R.string.value_selected), field.valueSelected));

            button.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    // Marks the options already chosen: with values "Red,Green,Blue" and
                    // valueSelected "green", findOption gives false, true, false.
                    String[] itemsChoose = field.values.split(",");

                    boolean[] optionsList = new boolean[itemsChoose.length];

                    if (!TextUtils.isEmpty(field.valueSelected))
                    {
                        String[] sel = field.valueSelected.split(",");

                        for(int i = 0; i < itemsChoose.length; i++)
                        {
                            optionsList[i] = findOption(itemsChoose[i], sel);
                        }
                    }

                    showMultiChoiceDialog(itemsChoose, optionsList, field.name, new MultiChoiceDialogFragment.MultiChoiceFragmentListener()
                    {
                        @Override public void onChoicesSelected(ArrayList<String> listSelected)
                        {
                            // A null list means nothing was confirmed, so the earlier answer
                            // stays.
                            if (listSelected == null) return;

                            // Joins the picked items with commas, so a pick of A and B becomes
                            // "A,B", the same form that the pre-selection above splits again.
                            String values = "";

                            for (String item : listSelected)
                            {
                                if (!TextUtils.isEmpty(values)) values += ",";

                                values += item;
                            }

                            field.valueSelected = values;

                            text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                        }
                    });
                }
            });

            mResultViews.add(button);

            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString()))
        {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_image_cell, null);

            setColor(layout);

            TextView textView = (TextView) layout.findViewById(R.id.name);

            textView.setText(field.name);

            Button buttonImage = (Button) layout.findViewById(R.id.sendButton);

            final ImageView imageView = (ImageView) layout.findViewById(R.id.imageview);

            final ViewGroup delete = (ViewGroup) layout.findViewById(R.id.delete);

            // valueSelected here is an image location, such as the file URI stored by
            // setCurrentPhotoTakePath, loaded by Picasso into the thumbnail.
            if (!TextUtils.isEmpty(field.valueSelected)) Picasso.with(this).load(field.valueSelected).into(imageView);

            // The ImageView is the registered view for this field, so setCurrentPhotoTakePath can
            // find it by field id.
            imageView.setTag(field.id);

            buttonImage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        if (!TextUtils.isEmpty(field.id))
                        {
                            // Both pending ids are cleared before the new request so an earlier
                            // target does not linger; a non-numeric field id makes parseInt throw
                            // and the tap does nothing.
                            paramPhotoRequested = 0;
                            paramFileRequested = 0;

                            takePictureNew(Integer.parseInt(field.id));
                        }
                    }
                    catch(Exception ex){}
                }
            });

            delete.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    // Clearing the pending photo id makes setCurrentPhotoTakePath ignore a late
                    // result for this field; the answer and the file to upload are both reset.
                    paramPhotoRequested = 0;
                    imageView.setImageResource(R.drawable.thumbail_empty);
                    field.objValueSelected = null;
                    field.valueSelected = "";
                }
            });

            mResultViews.add(imageView);

            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString()))
        {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_imagefile_cell, null);

            setColor(layout);

            TextView textView = (TextView) layout.findViewById(R.id.name);

            textView.setText(field.name);

            Button buttonImage  = (Button) layout.findViewById(R.id.sendButton);

            final TextView fileName   = (TextView) layout.findViewById(R.id.fileName);

            if (!TextUtils.isEmpty(field.valueSelected)) fileName.setText(field.valueSelected);

            // The file name label is the registered view, so setCurrentFile and
            // setCurrentPhotoTakePath can update it by field id.
            fileName.setTag(field.id);

            buttonImage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        if (!TextUtils.isEmpty(field.id))
                        {
                            paramPhotoRequested = 0;
                            paramFileRequested = 0;

                            // Lets the user choose between a file and an image for this field; the
                            // result arrives through setCurrentFile or setCurrentPhotoTakePath.
                            setDialogSelectFileOrImage(Integer.parseInt(field.id));
                        }
                    }
                    catch(Exception ex){}
                }
            });

            mResultViews.add(fileName);

            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString()))
        {

            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);

            setColor(layout);

            TextView textView = (TextView) layout.findViewById(R.id.name);

            textView.setText(field.name);

            Button button = (Button) layout.findViewById(R.id.sendButton);

            button.setTag(field.id);

            final TextView text = (TextView) layout.findViewById(R.id.textView);

            if (!TextUtils.isEmpty(field.valueSelected))
            {
                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
            }

            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Saves typed text before the signature screen opens, since its result also
                    // repaints the whole form.
                    checkFields(false);

                    showIntentSigned(field);
                }
            });

            mResultViews.add(button);

            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString()))
        {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_rating_cell, null);

            setColor(layout);

            TextView textView = (TextView) layout.findViewById(R.id.textView);

            textView.setText(field.name);

            RatingBar rating = (RatingBar) layout.findViewById(R.id.ratingBar);

            if (!TextUtils.isEmpty(field.valueSelected))
            {
                try{
                    // A stored value that is not a number leaves the bar at its layout default.
                    rating.setRating(Float.parseFloat(field.valueSelected));
                }
                catch(Exception ex) {}
            }

            // The RatingBar is registered and read back by checkFields as a float string, for
            // example "3.5".
            rating.setTag(field.id);

            mResultViews.add(rating);

            return layout;
        }

        // The terms type comes from the reservation field types but is handled the same way as the
        // event types.
        if (field.type.equalsIgnoreCase(ClubResFieldType.TERMS_CONDITIONS.toString()))
        {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_res_terms_cell, null);

            setColor(layout);

            CheckBox checkbox = (CheckBox) layout.findViewById(R.id.checkbox);

            checkbox.setTag(field.id);

            TextView textLink = (TextView) layout.findViewById(R.id.textView);

            // Underlines the field name so it reads as a link; tapping it shows field.values as
            // HTML in a dialog.
            textLink.setText(Utils.getSpannedText("<u>" + field.name + "</u>"));

            textLink.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                    showHtmlTextDialog(field.values, getString(R.string.dialog_ok), "", null);
                }
            });

            // checkFields reads this checkbox to store "S", "N" or null for the field.
            mResultViews.add(checkbox);

            return layout;
        }

        return null;
    }

    /**
     * Lists the event's category names and preselects the current one; the chosen index maps
     * straight back into mEvent.categories, since both arrays share positions.
     */
    @Click(R.id.selectTypePay)
    public void selectCategory()
    {
        if (mEvent == null) return;

        if (mEvent.categories == null) return;

        String[] itemsChoose = new String[mEvent.categories.size()];

        // Stays 0 when nothing is selected yet or no id matches, so the first category is
        // preselected.
        int currentIndex = 0;

        for (int i = 0; i < mEvent.categories.size(); i++)
        {
            ClubEventCategory category = mEvent.categories.get(i);

            if (category == null) continue;

            itemsChoose[i] = category.name;

            if (categorySelected != null)
            {
                if (categorySelected.id.equals(category.id)) currentIndex = i;
            }
        }

        showListChoiceDialog(itemsChoose, currentIndex, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener()
        {
            @Override public void onChoicesSelected(String item, int idChoice)
            {
                if (mEvent.categories != null)
                {
                    // With categories A, B, C and idChoice 2, categorySelected becomes C and its
                    // name is shown in the label.
                    categorySelected = mEvent.categories.get(idChoice);

                    categorySelectedText.setText(categorySelected.name);
                }
            }
            @Override public void onCancel()
            {

            }
        });
    }

    /**
     * Case-insensitive search of option in array; an empty or null array gives false.
     */
    private boolean findOption(String option, String[] array)
    {
        if (array == null || array.length == 0) return false;

        for (int i = 0; i < array.length; i++)
        {
            if (array[i].equalsIgnoreCase(option)) return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result from another screen hides the progress dialog, including the one left shown
        // by getBeneficiaries.
        showProgressDialog(false);

        if (resultCode == RESULT_OK)
        {
            if (requestCode == REQUEST_BENEFECIARY)
            {
                if (mMemberBeneficiaries == null) return;

                // The returned id is read as a position in mMemberBeneficiaries, so "1" picks the
                // second beneficiary; a cancelled list gives no RESULT_OK and changes nothing.
                int index = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));

                beneficiarySelected = mMemberBeneficiaries.get(index);

                if (beneficiarySelected != null)
                {
                    nameParticipant.setText(String.format(getString(R.string.name_participant), beneficiarySelected.name));

                    // Shows the button that switches the registration back to the member.
                    changeParticipantMember.setVisibility(View.VISIBLE);
                }
            }

            if (requestCode == REQUEST_FIELD)
            {
                String idField = data.getStringExtra("PARAM_ID_FOR_RESULT");

                String valueSelected = data.getStringExtra("VALUES_PARAM");

                // Every field whose id equals the returned one gets the new value, then the form
                // is repainted so the row shows it.
                if (TextUtils.isEmpty(idField)) return;

                for (int i = 0; i < mEvent.fields.size(); i++)
                {
                    if (mEvent.fields.get(i).id.equals(idField)) mEvent.fields.get(i).valueSelected = valueSelected;
                }

                repaintFields();
            }

            // The path from the signature screen becomes the field's value; it is uploaded as a
            // file by setEvent.
            if (requestCode == SHOW_SIGNATURE)
            {
                String imagePath = data.getStringExtra("PARAM_PATH_IMAGE");

                if (fieldSignedCurrent != null && !TextUtils.isEmpty(imagePath))
                {
                    fieldSignedCurrent.valueSelected = imagePath;
                    repaintFields();
                }
            }
        }
    }

    @Click(R.id.change_participant)
    public void changeParticipant()
    {
        getBeneficiaries();
    }

    @Click(R.id.change_participantMember)
    public void changeParticipantMember()
    {
        // Dropping the beneficiary makes setEvent register the member again and leaves
        // IDSocioBeneficiario out of the post.
        if (mMember == null) return;

        changeParticipantMember.setVisibility(View.GONE);

        beneficiarySelected = null;

        nameParticipant.setText(String.format(getString(R.string.name_participant), mMember.memberName));
    }

    @Click(R.id.sendButton)
    public void sendButton()
    {
        // The category rule is checked first, then the fields; the event is only posted when both
        // pass.
        if (mandatoryCategory && categorySelected == null)
        {
            showDialogResponse(getString(R.string.must_select) + " " + labelSelectCategory);

            return;
        }

        if (checkFields(true))
        {
            setEvent();
        }
    }

    /**
     * Sends the registration as a multi-part post: fixed ids, the form values from
     * mEvent.getValuesForm and one file part per image, file or signature answer, then routes the
     * user by the server's reply.
     */
    public void setEvent()
    {
        if (mMember == null) return;

        if (mEvent == null) return;

        if (eventAction == null) return;

        showProgressDialog(true);

        try
        {
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();

            params.add("action",      eventAction.actionSetEventForm);

            params.add("IDSocio",     mMember.idMember);

            params.add("IDEvento",    mEvent.idEvent);

            // The module id is sent as a string here, built by prefixing an empty string.
            params.add("IDModulo",    "" + eventContext.getIdModuleSelected());

            if (beneficiarySelected != null) params.add("IDSocioBeneficiario",  beneficiarySelected.id);

            if (categorySelected != null) params.add("IDCategoria", categorySelected.id);

            params.add("ValoresFormulario",  mEvent.getValuesForm());

            // A null fields list is replaced by an empty one so the loop simply does nothing.
            for (ClubField field : mEvent.fields != null ? mEvent.fields : new ArrayList<ClubField>())
            {
                if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString()) && field.objValueSelected != null)
                {
                    // The part name comes from Utils.getStringText over "Foto" and the field's
                    // paramSendPost.
                    String paramName = Utils.getStringText("Foto", field.paramSendPost);

                    // A ChosenImage stored by the photo callback passes this check too, since
                    // ChosenImage extends ChosenFile in the picker library.
                    if (field.objValueSelected instanceof ChosenFile)
                    {
                        Utils.createParamFile(params, (ChosenFile)field.objValueSelected, paramName);
                    }
                }

                if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString()) && field.objValueSelected != null)
                {
                    String paramName = Utils.getStringText("Archivo", field.paramSendPost);

                    if (field.objValueSelected instanceof ChosenFile)
                    {
                        Utils.createParamFile(params, (ChosenFile)field.objValueSelected, paramName);
                    }
                }

                // Signature answers are a local image path, so they are turned into a file part by
                // path instead of from a picker object.
                if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString()) && !TextUtils.isEmpty(field.valueSelected))
                {
                    String paramName = Utils.getStringText("Firma", field.paramSendPost);

                    createParamFileFromPath(params, field.valueSelected, paramName);
                }
            }

            // The reply data is read as a PayResponse; a null reply or a false status shows
            // nothing and only hides the progress dialog.
            ClubServerResponse response = service.sendPostPayEventAction(this, params);

            if (response != null && response.status)
            {
                PayResponse payResponse = (PayResponse)response.data;

                // Payment starts only when the event allows paying and the server reports a total
                // above zero; a total of 0 goes straight to the event list.
                if (mEvent.isAllowPay() && payResponse != null && payResponse.valueTotal > 0)
                {
                    startPayActivity(payResponse);
                }
                else
                {
                    Intent intent = new Intent(this, ClubMainNavigationActivity.class);

                    // Clearing the stack above the main navigation screen, then finishing, keeps
                    // the form from being reached with Back after signing up.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY);

                    intent.putExtra(ClubMainNavigationActivity.EVENT_MODULE, eventContext.getIdModuleSelected());

                    startActivity(intent);

                    finish();
                }
            }
        }
        catch (IOException e) { showDialogResponse(getString(R.string.conection_error)); }
        catch (ClubServiceClient.ServerDataException e) { showDialogResponse(e.getMessage()); }
        catch (ClubServiceClient.TimeOutException e) { showDialogResponse(getString(R.string.conection_error)); }

        showProgressDialog(false);
    }

    /**
     * Builds the payment summary and request for the new registration, hands them to the
     * PayManager singleton, then opens the main navigation on its pay screen.
     */
    private void startPayActivity(PayResponse reserveResponse)
    {
        if (reserveResponse == null) return;

        if (eventAction == null) return;

        String fieldsText = "";

        // Shows the beneficiary's name when one was chosen, otherwise the member's.
        String nameParticipante = mMember.memberName;

        if (beneficiarySelected != null) nameParticipante = beneficiarySelected.name;

        if (mEvent.fields != null)
        {
            for (ClubField field : mEvent.fields)
            {
                // Lists only answers that read as text; titles, images, files and signatures are
                // skipped, and so are empty answers.
                if (!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString()) &&
                    !field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString()) &&
                    !field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString()) &&
                    !field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString()) &&
                    !TextUtils.isEmpty(field.getValueFormatSelected()))
                {
                    // Each answer adds one line, for example "Size:M" followed by a newline.
                    fieldsText += field.name + ":" + field.getValueFormatSelected() + "\n";
                }
            }
        }

        String message = String.format(getString(R.string.event_final_text), mEvent.title, nameParticipante, fieldsText, mEvent.messagePayInscription);

        MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();

        params.add("action", eventAction.actionSetPayTypeEvent);

        // Links the payment step to the registration id the server returned from setEvent.
        params.add("IDEventoRegistro", reserveResponse.id);

        params.add("IDModulo", "" + eventContext.getIdModuleSelected());

        params.add("Origen", EventsModuleContext.TypeFlowNavigation.PAY_FROM_INSCRIPTION.getStringValue());

        params.add("IDTaloneraDisponible", reserveResponse.idTicketAvalaible);

        MultiValueMap<String, Object> paramsExtra = new LinkedMultiValueMap<String, Object>();

        // The extra map gets the module id as the raw value, unlike params above where it is
        // turned into a string.
        paramsExtra.add("IDModulo", eventContext.getIdModuleSelected());

        HashMap<String, Object> paramsHashMap = null;

        // Server-given post parameters are copied into a map; if a key repeats, the later value
        // replaces the earlier one.
        if (reserveResponse.paramPost != null)
        {
            paramsHashMap = new HashMap<String, Object>();

            for (PayPostParams param : reserveResponse.paramPost)
            {
                paramsHashMap.put(param.key, param.value);
            }
        }

        // The total is passed as text; most flags go through Utils.checkShowServiceField, and the
        // confirm flag is inverted so it means "show the confirm step".
        PayManager.getInstance().initPay(mEvent.payTypes, message, "" + reserveResponse.valueTotal, reserveResponse.valueTotalDescription, params, paramsHashMap, ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY, reserveResponse.iapago, paramsExtra,
                Utils.checkShowServiceField(reserveResponse.allowPercentPaySystem),
                Utils.getStringText(getString(R.string.pay_button), reserveResponse.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button), reserveResponse.labelPercentPay),
                reserveResponse.percentsSystem,
                Utils.checkShowServiceField(reserveResponse.allowPayLater),
                reserveResponse.labelPayLater,
                Utils.checkShowServiceField(reserveResponse.allowBonusSystem),
                reserveResponse.labelPayBonus,
                reserveResponse.bonusSystem,
                reserveResponse.wompiConfig,
                !Utils.checkShowServiceField(reserveResponse.dontShowConfirmPayType),
                Utils.checkShowServiceField(reserveResponse.skipConfirmScreen),
                reserveResponse.iconHeaderPayWompiType,
                reserveResponse.textHeaderPayWompiType,
                reserveResponse.introTextPayType,
                reserveResponse.valueToPayLabel);


        // PayManager is set up before the navigation starts, so its singleton already holds the
        // payment data when that screen opens.
        Intent intent = new Intent(this, ClubMainNavigationActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);

        startActivity(intent);

        finish();
    }


    /**
     * Copies answers from the editable views into their fields and, when required is true, stops
     * at the first required field left empty, showing a toast with its name; with required false
     * it only copies and returns true.
     */
    private boolean checkFields(boolean required)
    {
        if (mEvent.fields == null) return true;

        for (ClubField field : mEvent.fields)
        {
            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString()))
            {
                // These types are assumed to have a registered edit view; their text becomes
                // valueSelected and any earlier error mark is cleared.
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin)getFieldViewById(field.id);

                editText.setError(null);

                field.valueSelected = editText.getText().toString();
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString()))
            {
                RatingBar rating = (RatingBar)getFieldViewById(field.id);

                // A missing RatingBar gives an empty answer instead of a rating.
                field.valueSelected = rating != null ? "" + rating.getRating() : "";
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString()))
            {
                CheckBox checkbox = (CheckBox)getFieldViewById(field.id);

                checkbox.setError(null);

                // A required box that is not checked gets null, which fails the empty check below;
                // an optional box always gets "S" or "N".
                if (field.isRequired())
                {
                    if (!checkbox.isChecked())
                    {
                        field.valueSelected = null;
                    }
                    else
                    {
                        field.valueSelected = "S";
                    }
                }
                else
                {
                    field.valueSelected = checkbox.isChecked() ? "S" : "N";
                }
            }

            // Titles carry no answer and are never validated.
            if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) continue;

            // Reads as (required and the field is required) ? non-empty check : true, so with
            // required false every field passes.
            boolean isValid = required && field.isRequired() ? !TextUtils.isEmpty(field.valueSelected) : true;

            if (!isValid)
            {
                showToastMesagge(getString(R.string.empty_field) + " " + field.name);

                return false;
            }
        }

        return true;
    }

    /**
     * Returns the first registered view whose tag equals the given field id, or null; Button and
     * CheckBox are TextView subclasses, so the last branch also finds button rows.
     */
    public View getFieldViewById(String card)
    {
        if (mResultViews != null)
        {
            for (View view : mResultViews)
            {
                if (view instanceof EditViewSFUIDisplayThin)
                {
                    if (((EditViewSFUIDisplayThin)view).getTag().equals(card))
                    {
                        return view;
                    }
                }

                if (view instanceof CheckBox)
                {
                    if (((CheckBox)view).getTag().equals(card))
                    {
                        return view;
                    }
                }

                if (view instanceof RatingBar)
                {
                    if (((RatingBar)view).getTag() != null && ((RatingBar)view).getTag().equals(card))
                    {
                        return view;
                    }
                }

                if (view instanceof ImageView)
                {
                    if (((ImageView)view).getTag() != null && ((ImageView)view).getTag().equals(card))
                    {
                        return view;
                    }
                }

                if (view instanceof LinearLayout)
                {
                    if (((LinearLayout)view).getTag() != null && ((LinearLayout)view).getTag().equals(card))
                    {
                        return view;
                    }
                }

                if (view instanceof TextView)
                {
                    if (((TextView)view).getTag() != null && ((TextView)view).getTag().equals(card))
                    {
                        return view;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Runs off the main thread through the background annotation; on success it shows the list,
     * and the progress dialog is hidden later by onActivityResult.
     */
    @Background
    public void getBeneficiaries()
    {
        if (mMember == null) return;

        showProgressDialog(true);

        try
        {
            // Asks the service for the member's beneficiaries of the "evento" kind.
            ClubReservationMember reservationMember = service.getBeneficiaries(mMember.idMember, "evento");

            if (reservationMember != null && reservationMember.beneficiaries != null)
            {
                mMemberBeneficiaries = reservationMember.beneficiaries;

                showBeneficiaries();
            }
            else
            {
                showDialogResponse(getString(R.string.server_not_found));
            }
        }
        catch (IOException e)
        {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException e)
        {
            showDialogResponse(e.getMessage());
        }
        catch (ClubServiceClient.TimeOutException e) { showDialogResponse(getString(R.string.conection_error)); }
    }

    /**
     * Opens the beneficiary names as a list with no field id; the chosen position comes back under
     * REQUEST_BENEFECIARY, and an empty list opens nothing.
     */
    public void showBeneficiaries()
    {
        if (mMemberBeneficiaries != null && mMemberBeneficiaries.size() > 0)
        {
            String[] itemsChoose = new String[mMemberBeneficiaries.size()];

            for (int i = 0; i < mMemberBeneficiaries.size(); i++)
            {
                itemsChoose[i] = mMemberBeneficiaries.get(i).name;
            }

            showIntentList(ClubEventFormActivity.this, itemsChoose, null, REQUEST_BENEFECIARY);
        }
    }

    /**
     * Field whose signature pad is open; set by showIntentSigned and read when the SHOW_SIGNATURE
     * result arrives.
     */
    private ClubField fieldSignedCurrent;
    private void showIntentSigned(ClubField field)
    {
        fieldSignedCurrent = field;

        Intent intent = new Intent(this, ClubSignaturePadActivity_.class);

        startActivityForResult(intent, SHOW_SIGNATURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Takes a picked file only when a file request is pending, storing its name as the shown
     * answer and the ChosenFile itself for the upload in setEvent.
     */
    @Override
    protected void setCurrentFile(ChosenFile chosenFile)
    {
        if (chosenFile == null) return;

        if (paramFileRequested == 0) return;

        choosenFile = chosenFile;

        for (ClubField field : mEvent.fields)
        {
            if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString()))
            {
                // Matches by text, so a pending id of 12 updates the IMAGEFILE field whose id is
                // "12".
                if (field.id.equals(paramFileRequested + ""))
                {
                    field.valueSelected = chosenFile.getDisplayName();

                    field.objValueSelected = choosenFile;

                    TextView TextView = (TextView)getFieldViewById(field.id);

                    if (TextView != null)
                    {
                        TextView.setText(getString(R.string.file) + chosenFile.getDisplayName());
                    }
                }
            }
        }
    }

    /**
     * Takes a picked or taken image when either a photo or a file request is pending; IMAGE fields
     * match only the photo id, IMAGEFILE fields match either id.
     */
    @Override
    protected void setCurrentPhotoTakePath(ChosenImage chosenImage)
    {
        if (chosenImage == null) return;

        if (paramPhotoRequested == 0 && paramFileRequested == 0) return;

        choosenImage = chosenImage;

        for (ClubField field : mEvent.fields)
        {
            if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString()))
            {
                if (field.id.equals(paramPhotoRequested + ""))
                {
                    field.valueSelected = "file:///" + chosenImage.getThumbnailPath();

                    field.objValueSelected = choosenImage;

                    ImageView imageview = (ImageView)getFieldViewById(field.id);

                    if (imageview != null)
                    {
                        Picasso.with(this).load(field.valueSelected).into(imageview);
                    }
                }
            }
            else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString()))
            {
                if (field.id.equals(paramPhotoRequested + "") || field.id.equals(paramFileRequested + ""))
                {
                    // An image chosen for a file field is stored the same way, and the label shows
                    // the thumbnail path after the file prefix text.
                    field.valueSelected = "file:///" + chosenImage.getThumbnailPath();

                    field.objValueSelected = choosenImage;

                    TextView TextView = (TextView)getFieldViewById(field.id);

                    if (TextView != null)
                    {
                        TextView.setText(getString(R.string.file) + chosenImage.getThumbnailPath());
                    }
                }
            }
        }
    }
}
