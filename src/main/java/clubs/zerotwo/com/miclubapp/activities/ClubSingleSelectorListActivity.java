/*
 * Shows a list of strings passed in through the intent, lets the user tick one and, once
 * confirmed, returns the chosen string and its index. init reads the extras and sets up the title.
 * setListAdapter turns each string into a ClubSingleListElement behind a ClubListAdapter.
 * setElementSelected keeps at most one row ticked by clearing every flag before setting one.
 * selectBtn checks the selection through checkData, asks for confirmation and finishes with
 * RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSingleListElement;

import java.util.ArrayList;
import java.util.List;

public class ClubSingleSelectorListActivity extends ClubesActivity {

    public static final String PARAM_ID_FOR_RESULT = "PARAM_ID_FOR_RESULT";
    public static final String VALUES_PARAM = "VALUES_PARAM";
    public static final String PARAM_SHOW_TITLE = "PARAM_SHOW_TITLE";
    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final int VALUES_REQUEST = 1;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    ImageView logoClub;

    ListView listView;

    Button selectBtn;

    TextViewSFUIDisplayThin textView;

    /**
     * Index of the ticked row; it starts at 0, so the first row is ticked when the list is first
     * built.
     */
    int positionSelected;
    ClubListAdapter mAdapter;
    List<ClubSingleListElement> elements = new ArrayList<>();
    ClubSingleListElement elementSelected;
    String fields[];
    private String paramIdForResult;
    private String paramTitle;
    boolean showTitle;

    void init() {
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;

        setupClubInfo(true,null);

        fields = getIntent().getStringArrayExtra(VALUES_PARAM);
        paramIdForResult = getIntent().getStringExtra(PARAM_ID_FOR_RESULT);
        paramTitle = getIntent().getStringExtra(PARAM_TITLE);
        showTitle = getIntent().getBooleanExtra(PARAM_SHOW_TITLE, false);
        // The title is hidden unless PARAM_SHOW_TITLE is true, but its text is set either way.
        textView.setVisibility(showTitle?View.VISIBLE:View.GONE);
        textView.setText(getString(R.string.reservation_element_mesage));
        // A non-empty PARAM_TITLE replaces the default message.
        if(!TextUtils.isEmpty(paramTitle)){
            textView.setText(paramTitle);
        }

        setListAdapter();
    }

    public void setListAdapter(){
        if (fields == null){
            // With no values the list is emptied and elements is left as it was, so later
            // selection calls act on those old elements.
            listView.setAdapter(null);
        }else {
            // Cleared first so that a second call does not duplicate rows.
            elements.clear();
            for(int i = 0;i<fields.length;i++) {
                elements.add(new ClubSingleListElement(fields[i]));
            }

            mAdapter = new ClubListAdapter(this ,elements , colorClub, R.layout.simple_item_checkbox_cell);

            mAdapter.setListener(new ClubListSectionListener() {
                @Override
                public void onClickCell(int position) {
                    // A tap on the cell or on its parent ticks that row; the other two callbacks
                    // do nothing.
                    setElementSelected(position);
                }

                @Override
                public void onClickCellParent(int position) {
                    setElementSelected(position);
                }

                @Override
                public void onClickCellButton2(int position) {

                }

                @Override
                public void onClickCellImageParent(int position) {

                }
            });

            listView.setAdapter(mAdapter);
            // Reapplies the stored index; an index beyond the new list throws
            // IndexOutOfBoundsException in setElementSelected.
            setElementSelected(positionSelected);
        }
    }

    public void setElementSelected(int positionSelected){
        this.positionSelected = positionSelected;
        // With an empty list only the index is stored, since get would throw.
        if(!elements.isEmpty()){
            for(ClubSingleListElement element : elements){
                element.setListableAvailable(false);
            }
            // e.g. rows A, B, C and position 1: all three are set false, then B true, leaving one
            // ticked.
            elements.get(this.positionSelected).setListableAvailable(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean checkData(){
        // Keeps the last flagged element, which is the only one because setElementSelected leaves
        // at most one set.
        for (ClubSingleListElement element : elements){
            if(element.isListableAvailable()){
                elementSelected = element;
            }
        }
        return elementSelected != null;
    }

    public void selectBtn(){
        if(checkData()) {
            // An empty string at the ticked index makes the tap do nothing and show no message.
            if (fields != null && !TextUtils.isEmpty(fields[positionSelected])) {
                showMessageTwoButton(getString(R.string.are_you_sure_confirm), R.string.confirm_button, R.string.cancel_button, new AlertMessageDialogFragmentListener() {

                    @Override
                    public void doButtonPositive() {
                        Intent intent = getIntent();
                        // e.g. fields {"A","B","C"} with row 2 ticked returns "C" under
                        // VALUES_PARAM and "2" under PARAM_ID_FOR_RESULT, replacing any id the
                        // caller put in the reused intent.
                        intent.putExtra(VALUES_PARAM, fields[positionSelected]);
                        intent.putExtra(PARAM_ID_FOR_RESULT, "" + positionSelected);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        }else {
            showDialogResponse(getString(R.string.must_select_option));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // positionSelected is not saved, so after recreation the index starts again from 0.
        outState.putStringArray(VALUES_PARAM, fields);
        outState.putString(PARAM_ID_FOR_RESULT, paramIdForResult);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The platform calls this after onStart, so these values overwrite what was set earlier,
        // and the list is not rebuilt here.
        fields = savedInstanceState.getStringArray(VALUES_PARAM);
        paramIdForResult = savedInstanceState.getString(PARAM_ID_FOR_RESULT);
    }
}
