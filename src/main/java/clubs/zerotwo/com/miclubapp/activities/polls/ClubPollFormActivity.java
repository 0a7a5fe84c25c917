/*
 * Builds an answer form from the poll's question list and posts the answers. init reads the poll,
 * the answer type and the module id from the intent, then calls repaintFields. repaintFields
 * inflates one cell per question through createView and stores each question's input view in
 * fieldViews under its question id. sendButton later walks the same questions and has readAnswers
 * copy each view's state back into valueSelected. It stops at the first required blank; otherwise
 * setPoll joins each question's post data into a JSON array and sends it with the member and poll
 * ids.
 */
package clubs.zerotwo.com.miclubapp.activities.polls;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubPollsFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Answers a poll or a voting (POLL_TYPE_ANSWER) given as POLL_DETAIL_PARAM: one view per question,
 * then the answers are posted as the JSON list "Respuestas". Returns RESULT_OK once the server
 * accepts them, so the list reloads.
 */
public class ClubPollFormActivity extends ClubesActivity {

    LinearLayout parentFieldsLayout;
    Button title;
    View mServiceProgressView;
    RelativeLayout parentLayout;

    ClubServiceClient service;

    /**
     * Poll being answered; readAnswers writes the answers back into its questions before they are
     * sent.
     */
    ClubPollResponse mPoll;
    /**
     * Defaults to ClubPollsFragment.TYPE_POLL when the extra is absent; only a value equal to
     * TYPE_VOTING switches setPoll to the voting action and id key.
     */
    int typeAnswer;
    String idModule;
    /**
     * When this is null, setPoll returns without sending anything.
     */
    ClubMember mMember;
    /**
     * Input view per question id, filled by createView; title and date questions get no entry, so
     * readAnswers leaves their valueSelected as it is. A repeated id keeps only the last view.
     */
    Map<String, View> fieldViews = new HashMap<String, View>();

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mMember = mContext.getMemberInfo(null);
        mPoll = getIntent().getParcelableExtra("POLL_DETAIL_PARAM");
        typeAnswer = getIntent().getIntExtra("POLL_TYPE_ANSWER", ClubPollsFragment.TYPE_POLL);
        idModule = getIntent().getStringExtra("POLL_ID_MODULE");
        // With no poll there is nothing to show, so the screen closes and the return stops the
        // title and repaint from using a null poll.
        if (mPoll == null) {
            finish();
            return;
        }
        title.setText(mPoll.name);
        repaintFields();
    }

    public void repaintFields() {
        // Clearing both keeps fieldViews matching the visible cells each time the form is
        // repainted.
        parentFieldsLayout.removeAllViews();
        fieldViews.clear();
        // A poll without a question list shows an empty form, and sendButton then does nothing.
        if (mPoll.questions == null) return;
        for (ClubField field : mPoll.questions) {
            View view = createView(field);
            // Questions of an unrecognised type give null and get no cell.
            if (view != null) parentFieldsLayout.addView(view);
        }
    }

    private View createView(final ClubField field) {
        LayoutInflater inflater = getLayoutInflater();
        String type = field.type == null ? "" : field.type;
        ViewGroup layout;
        // Types are compared ignoring case, in this order, and the first match decides the cell.
        if (ClubFieldType.TITLE.equalsIgnoreCase(type)) {
            layout = (ViewGroup) inflater.inflate(R.layout.item_poll_title_cell, null);
            ((TextView) layout.findViewById(R.id.text1)).setText(field.name);
        } else if (ClubFieldType.TEXT.equalsIgnoreCase(type) || ClubFieldType.NUMBER.equalsIgnoreCase(type)
                || ClubFieldType.EMAIL.equalsIgnoreCase(type) || ClubFieldType.TEXTAREA.equalsIgnoreCase(type)) {
            // TEXTAREA gets the multi-line cell; text, number and email share the single-line cell
            // and differ only in input type.
            layout = (ViewGroup) inflater.inflate(ClubFieldType.TEXTAREA.equalsIgnoreCase(type) ? R.layout.item_poll_textarea_cell : R.layout.item_poll_text_cell, null);
            ((TextView) layout.findViewById(R.id.textView)).setText(field.name);
            EditText edit = (EditText) layout.findViewById(R.id.editText);
            // Decimals are allowed; the answer is still read back as plain text.
            if (ClubFieldType.NUMBER.equalsIgnoreCase(type))
                edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            if (ClubFieldType.EMAIL.equalsIgnoreCase(type))
                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // Prefills an answer already held by the question.
            edit.setText(field.valueSelected);
            fieldViews.put(field.id, edit);
        } else if (ClubFieldType.RADIO.equalsIgnoreCase(type) || ClubFieldType.SELECT.equalsIgnoreCase(type)) {
            layout = (ViewGroup) inflater.inflate(R.layout.item_poll_single_choice_cell, null);
            ((TextView) layout.findViewById(R.id.name)).setText(field.name);
            RadioGroup group = (RadioGroup) layout.findViewById(R.id.myRadioGroup);
            // Options come from the comma-separated values, one radio button each, and the button
            // whose text equals valueSelected starts checked; for example, values "Yes,No" with
            // valueSelected "No" give two buttons with No checked.
            for (String option : options(field)) {
                RadioButton button = new RadioButton(this);
                button.setText(option);
                group.addView(button);
                button.setChecked(option.equals(field.valueSelected));
            }
            fieldViews.put(field.id, group);
        } else if (ClubFieldType.CHECKBOX.equalsIgnoreCase(type)) {
            layout = (ViewGroup) inflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
            ((TextView) layout.findViewById(R.id.name)).setText(field.name);
            LinearLayout group = (LinearLayout) layout.findViewById(R.id.myCheckGroup);
            // One checkbox per option, in order; readAnswers rebuilds the comma list from them in
            // that same order.
            for (String option : options(field)) {
                CheckBox check = new CheckBox(this);
                check.setText(option);
                group.addView(check);
            }
            fieldViews.put(field.id, group);
        } else if (ClubFieldType.RATING.equalsIgnoreCase(type)) {
            layout = (ViewGroup) inflater.inflate(R.layout.item_poll_rating_cell, null);
            ((TextView) layout.findViewById(R.id.textView)).setText(field.name);
            // Only the bar is stored; readAnswers turns its rating into a whole number.
            fieldViews.put(field.id, layout.findViewById(R.id.ratingBar));
        } else if (ClubFieldType.DATE.equalsIgnoreCase(type)) {
            layout = (ViewGroup) inflater.inflate(R.layout.item_poll_button, null);
            ((TextView) layout.findViewById(R.id.name)).setText(field.name);
            // The date answer lives in field.valueSelected, set by the picker callback below, not
            // in a view, which is why this branch adds nothing to fieldViews.
            final TextView value = (TextView) layout.findViewById(R.id.textView);
            value.setText(field.getValueFormatSelected());
            layout.findViewById(R.id.sendButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimePickerDialog(new DateDialogFragmentListener() {
                        @Override
                        public void onDateSelected(int year, int month, int day) {
                            // Stores the value as getStringDateFormat returns it, while the label
                            // shows getValueFormatSelected.
                            field.valueSelected = getStringDateFormat(year, month, day);
                            value.setText(field.getValueFormatSelected());
                        }
                    });
                }
            });
        } else {
            return null;
        }
        // Reached for every built cell; unknown types have already returned null.
        setColor(layout);
        return layout;
    }

    private static String[] options(ClubField field) {
        // Splits on commas without trimming, so "A, B" gives the options "A" and " B"; null or
        // empty values give no options.
        return TextUtils.isEmpty(field.values) ? new String[0] : field.values.split(",");
    }

    /** Reads each answer from its view into its question; returns the first required question left empty, or null. */
    private String readAnswers() {
        // The loop returns at the first required blank, so questions after it keep their earlier
        // valueSelected until the next call.
        for (ClubField field : mPoll.questions) {
            View view = fieldViews.get(field.id);
            if (view instanceof EditText) {
                field.valueSelected = ((EditText) view).getText().toString();
            } else if (view instanceof RadioGroup) {
                RadioGroup group = (RadioGroup) view;
                // With nothing chosen the checked id is -1, the lookup returns null and the answer
                // becomes empty.
                View checked = group.findViewById(group.getCheckedRadioButtonId());
                field.valueSelected = checked == null ? "" : ((RadioButton) checked).getText().toString();
            } else if (view instanceof RatingBar) {
                float rating = ((RatingBar) view).getRating();
                // Fractional ratings are truncated: 3.5 stars becomes "3", and 0 counts as no
                // answer.
                field.valueSelected = rating > 0 ? String.valueOf((int) rating) : "";
            } else if (view instanceof LinearLayout) {
                String values = "";
                LinearLayout group = (LinearLayout) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    CheckBox check = (CheckBox) group.getChildAt(i);
                    if (check.isChecked())
                        values += (values.isEmpty() ? "" : ",") + check.getText();
                }
                field.valueSelected = values;
            }
            // Title rows are never treated as required.
            if (!ClubFieldType.TITLE.equalsIgnoreCase(field.type) && field.isRequired() && TextUtils.isEmpty(field.valueSelected))
                return field.name;
        }
        return null;
    }

    public void sendButton() {
        // A poll without questions has nothing to read or send.
        if (mPoll.questions == null) return;
        String missing = readAnswers();
        if (missing != null) {
            // The toast names the first required question left blank.
            showToastMesagge(getString(R.string.empty_field) + " " + missing);
            return;
        }
        setPoll();
    }

    public void setPoll() {
        // Without member info nothing is sent and no progress is shown.
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            boolean voting = typeAnswer == ClubPollsFragment.TYPE_VOTING;
            StringBuilder answers = new StringBuilder("[");
            for (ClubField field : mPoll.questions) {
                if (ClubFieldType.TITLE.equalsIgnoreCase(field.type)) continue;
                // The builder starts as "[" (length 1), so a comma goes before every entry but the
                // first; two answers give "[a,b]", and a poll of only titles gives "[]".
                if (answers.length() > 1) answers.append(",");
                answers.append(field.getDataPollPost());
            }
            answers.append("]");

            MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();
            // Voting and poll answers differ only in the action name and the id key.
            params.add("action", voting ? "setrespuestavotacion" : "setrespuestaencuesta");
            params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            params.add(voting ? "IDVotacion" : "IDEncuesta", mPoll.id);
            // A missing module id is sent as an empty string.
            params.add("IDModulo", idModule == null ? "" : idModule);
            params.add("Respuestas", answers.toString());
            // The call runs on the calling thread; the progress view is hidden after it, whether
            // it succeeds or fails with one of the caught exceptions.
            ClubServerResponse response = service.sendPostAction(this, params);
            // A null response, or one with a false status, shows nothing beyond hiding the
            // progress.
            if (response != null && response.status) {
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // RESULT_OK is set only once the user confirms the server's message.
                        setResult(Activity.RESULT_OK, getIntent());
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
        showProgressDialog(false);
    }
}
