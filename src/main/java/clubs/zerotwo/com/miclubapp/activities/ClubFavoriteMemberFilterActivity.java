/*
 * Lets the signed-in member browse club members, mark or unmark them as favourites on the server,
 * and pick members to hand back to the caller. The members the caller passed in start out selected
 * and seed membersReturnList, the one list that survives until the screen closes. Each load,
 * whether the first one, a text search, or the extra server filter, fetches members on a
 * background thread, then rebuilds the adapter on the UI thread with favourites first. Tapping a
 * favourite posts every listed member's favourite flag at once. Pressing back returns the
 * selection with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListMemberListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubMemberFavoriteListAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGeneralFilter;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_favorite_general_member_filter)
public class ClubFavoriteMemberFilterActivity extends ClubesActivity {

    /**
     * Intent key for the members passed in; each one is marked selected and copied into
     * membersReturnList.
     */
    public static final String PARAM_LIST_INPUT = "PARAM_LIST_INPUT";
    /**
     * Key under which onBackPressed puts membersReturnList on the result intent.
     */
    public static final String PARAM_LIST_MEMBERS = "PARAM_LIST_MEMBERS";
    public static final String FILTER_EXTRA = "FILTER_EXTRA";
    public static final String TITLE_EXTRA = "TITLE_EXTRA";
    public static final String ALLOW_MULTIPLE_SELECTION_ON_CELL = "ALLOW_MULTIPLE_SELECTION_ON_CELL";

    /**
     * When true, the extra server filter row is shown; when false or missing, it is hidden.
     */
    public static final String PARAM_ALLOW_ADITIONAL_FILTER = "PARAM_ALLOW_ADITIONAL_FILTER";
    public static final String PARAM_LABEL_ADITIONAL_FILTER = "PARAM_LABEL_ADITIONAL_FILTER";

    /**
     * Action string passed to service.getFilter to fetch the choices for the extra filter.
     */
    public static final String PARAM_ACTION_ADITIONAL_FILTER = "PARAM_ACTION_ADITIONAL_FILTER";

    /**
     * Value of the "action" field posted by addMemberFavorite.
     */
    String serverAddFavorite = "setsociofavorito";

    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.textView)
    TextView textView;

    @ViewById(R.id.filterText)
    EditViewSFUIDisplayThin filterText;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.relativeLayoutFilter)
    ViewGroup relativeLayoutFilter;

    @ViewById(R.id.selectSpecialFilter)
    Button selectSpecialFilter;

    ClubServiceClient service;
    /**
     * Members from the launching intent, or null when none were passed.
     */
    ArrayList<ClubMember> memberInputList;
    /**
     * Selected members, kept unique by idMember; this is what the caller gets back.
     */
    ArrayList<ClubMember> membersReturnList;

    ClubListAdapter mAdapter;
    /**
     * Last list from the server; null before the first load and after a failed first load, which
     * setListAdapter and onRestart both check.
     */
    List<ClubMember> members;
    /**
     * The list the adapter shows. Adapter positions index into it, and addMemberFavorite posts all
     * of it.
     */
    List<ClubMember> membersFiltered;

    /**
     * Extra filter chosen in showFilter; null means no extra filter, which sends an empty id.
     */
    ClubGeneralFilter filterSelected;

    String titleExtra;
    /**
     * Text sent as the search term; null until the first search or clear.
     */
    String searchText;
    String sfilterText;

    /**
     * When true, tapping a row toggles its selection just as its check box does.
     */
    boolean allowMultipleSelection = false;
    boolean allowFilterAditional;
    String actionFilterAditional;
    String labelFilterAditional;

    /**
     * Runs once the views are bound. It reads the launch extras, seeds the selection, and starts
     * the first load only when a signed-in member id is present.
     */
    @AfterViews
    protected void init(){
        // Hands the layout and progress view to the parent class before setupClubInfo uses them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        titleExtra = getIntent().getStringExtra(TITLE_EXTRA);
        sfilterText = getIntent().getStringExtra(FILTER_EXTRA);
        memberInputList = getIntent().getParcelableArrayListExtra(PARAM_LIST_INPUT);

        allowMultipleSelection = getIntent().getBooleanExtra(ALLOW_MULTIPLE_SELECTION_ON_CELL, false);
        allowFilterAditional = getIntent().getBooleanExtra(PARAM_ALLOW_ADITIONAL_FILTER, false);
        actionFilterAditional = getIntent().getStringExtra(PARAM_ACTION_ADITIONAL_FILTER);
        labelFilterAditional = getIntent().getStringExtra(PARAM_LABEL_ADITIONAL_FILTER);

        // The label set below is null when no label extra was passed.
        relativeLayoutFilter.setVisibility(allowFilterAditional ? View.VISIBLE:View.GONE);

        selectSpecialFilter.setText(labelFilterAditional);

        if(!TextUtils.isEmpty(titleExtra))
            textView.setText(titleExtra);

        if(!TextUtils.isEmpty(sfilterText))
            filterText.setHint(sfilterText);

        membersReturnList = new ArrayList<>();

        // Input members are flagged selected so they show as checked once the server list is
        // matched against membersReturnList by id.
        if(memberInputList != null){
            for(ClubMember member : memberInputList){
                member.isSelected = true;
                membersReturnList.add(member);
            }
        }

        // Without a member id there is nothing to query, so the list stays empty.
        if(!TextUtils.isEmpty(mContext.getMemberInfo(null).idMember)){
            getMembers();
        }
    }

    /**
     * Only the title and the hint text are saved; members and the selection are not saved in the
     * bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putString(TITLE_EXTRA, titleExtra);
        savedInstanceState.putString(FILTER_EXTRA, sfilterText);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        titleExtra = savedInstanceState.getString(TITLE_EXTRA);
        sfilterText = savedInstanceState.getString(FILTER_EXTRA);
    }

    /**
     * Finishing always reports RESULT_OK, on the launching intent reused, so the caller reads the
     * selection from PARAM_LIST_MEMBERS.
     */
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra(PARAM_LIST_MEMBERS, membersReturnList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Runs off the UI thread under the task id "getMembers", which onStop and onDestroy cancel.
     * Every outcome ends in setListAdapter, which also hides the progress view. On an exception,
     * members keeps its earlier value, so the old list is redrawn.
     */
    @Background(id = "getMembers")
    public void getMembers(){

        showProgressDialog(true);
        try {
            // The server gets an empty id when no extra filter is selected.
            String idFilter = "";

            if(filterSelected != null)
                idFilter = filterSelected.id;

            members = service.getClubMembersFilter(searchText, mContext.getMemberInfo(null).idMember,
                    null, "", "", idFilter);

            // A null result means the server gave no list. setListAdapter then clears the list
            // view.
            if(members == null)
                showDialogResponse(getString(R.string.server_not_found));
        }
        catch (IOException ex){
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException serverException){
            showDialogResponse(serverException.getMessage());
        }
        catch (ClubServiceClient.TimeOutException timeoutExcp){
            showDialogResponse(getString(R.string.conection_error));
        }

        setListAdapter();
    }

    /**
     * Runs on the UI thread. It adds the member to the selection and redraws only if the member
     * was new.
     */
    @UiThread
    public void setUser(ClubMember memberObj) {

        if(addGuestMember(memberObj))
            mAdapter.notifyDataSetChanged();

        showProgressDialog(false);
    }

    /**
     * Appends the member only when no entry with the same idMember exists. For example, adding id
     * "12" twice leaves one entry and returns false the second time.
     */
    public boolean addGuestMember(ClubMember memberObj){

        if(membersReturnList == null)
            membersReturnList = new ArrayList<ClubMember>();

        if(findMemberGuessid(memberObj.idMember) == null) {
            membersReturnList.add(memberObj);
            return true;
        }

        return false;
    }

    /**
     * Linear search by idMember. It returns the first match or null. The argument must be
     * non-null, because equals is called on it.
     */
    public ClubMember findMemberGuessid(String idMember){

        if(membersReturnList != null) {
            for (int i = 0; i < membersReturnList.size(); i++) {
                if (idMember.equals(membersReturnList.get(i).idMember)) {
                    return membersReturnList.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Runs on the UI thread. It orders members as favourites then the rest, marks as selected any
     * member whose id is already in membersReturnList, and builds a fresh adapter whose listener
     * closes over membersFiltered.
     */
    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        // A failed first load leaves members null, so the list view is emptied.
        if (members == null) {
            listView.setAdapter(null);
        }
        else{
            membersFiltered = new ArrayList<ClubMember>();

            // Favourites are listed first, then the remaining members
            for(ClubMember member : members){
                if(member.isListableAvailable()){
                    membersFiltered.add(member);
                }

                // Selection is matched by id, because the server objects differ from those passed
                // in or chosen earlier.
                ClubMember memberSelected = findMemberGuessid(member.idMember);
                if(memberSelected != null){
                    member.isSelected = true;
                }
            }

            for(ClubMember member : members){
                if(!member.isListableAvailable()){
                    membersFiltered.add(member);
                }
                ClubMember memberSelected = findMemberGuessid(member.idMember);
                if(memberSelected != null){
                    member.isSelected = true;
                }
            }

            // Positions given to the listener index into membersFiltered, so that list must not be
            // reordered while the adapter is in use.
            mAdapter = new ClubMemberFavoriteListAdapter(this, membersFiltered, colorClub, R.layout.item_member_cell,
                    new ClubListMemberListener() {
                @Override
                public void onClickFavorite(int position) {
                    // The flag is flipped locally first, because addMemberFavorite posts the whole
                    // list's current flags. The row keeps its place until the next load reorders
                    // it.
                    ClubMember obj = membersFiltered.get(position);
                    obj.setListableAvailable(!obj.isListableAvailable());
                    addMemberFavorite();
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onClickCheck(int position) {
                    // Selecting goes through setUser, which skips duplicates. Unselecting removes
                    // the entry whose id matches.
                    ClubMember memberObj = membersFiltered.get(position);
                    memberObj.isSelected = !memberObj.isSelected;

                    if(memberObj.isSelected)
                        setUser(memberObj);
                    else {
                        removeGuesMemberReservation(memberObj);

                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onClickParent(int position) {
                    // A row tap acts as a check tap only in multiple-selection mode; otherwise it
                    // does nothing.
                    if (allowMultipleSelection)
                        onClickCheck(position);
                }
            });

            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the first entry with the same idMember and reports whether one was found.
     */
    public boolean removeGuesMemberReservation(ClubMember memberObj){
        if(findMemberGuessid(memberObj.idMember) != null) {
            membersReturnList.remove(findMemberGuessid(memberObj.idMember));
            return true;
        }

        return false;
    }

    /**
     * Runs off the UI thread under the task id "addMemberFavorite". It sends the favourite state
     * of every member in membersFiltered, not just the one tapped.
     */
    @Background(id = "addMemberFavorite")
    public void addMemberFavorite() {

        showProgressDialog(true);

        if(membersFiltered != null){
            MultiValueMap<String, String> postData = new LinkedMultiValueMap<String, String>();
            postData.add("action", serverAddFavorite);
            postData.add("IDSocio", mContext.getMemberInfo(null).idMember);

            // Both strings are built in list order with a trailing comma, so the server pairs ids
            // and flags by position. For example, ids 7 and 9 with only 7 a favourite give "7,9,"
            // and "S,N,".
            String idVisitantes = "";
            String estados = "";
            for (int i = 0; i < membersFiltered.size(); i++) {
                idVisitantes += membersFiltered.get(i).idMember + ",";
                estados += (membersFiltered.get(i).isListableAvailable() ? "S" : "N") + ",";
            }

            postData.add("SocioFavorito", idVisitantes);
            postData.add("EstadoFavorito", estados);

            try {
                // A non-null message in the response is shown to the user in a one-button dialog.
                String errorMessage = service.sendPostAction(this, postData).message;

                if (errorMessage != null) {
                    showMessageOneButton(errorMessage, R.string.dialog_ok, null);
                }
            } catch (IOException ex) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.TimeOutException timeout) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.ServerDataException serverException) {
                showDialogResponse(serverException.getMessage());
            }
        }

        // Reached after success, after a handled error, or when the list is null, so the progress
        // view is always hidden here.
        showProgressDialog(false);
        if(mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Both background tasks are cancelled with interruption allowed, so their later UI updates do
     * not run after the screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        BackgroundExecutor.cancelAll("addMemberFavorite", true);
        BackgroundExecutor.cancelAll("getMembers", true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        BackgroundExecutor.cancelAll("addMemberFavorite", true);
        BackgroundExecutor.cancelAll("getMembers", true);
    }

    /**
     * onStop may have cancelled a first load before members was assigned, so the load is retried
     * on return only in that case.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (members == null && !TextUtils.isEmpty(mContext.getMemberInfo(null).idMember)) {
            getMembers();
        }
    }

    /**
     * Hides the keyboard, then searches. An empty field does nothing; clearing goes through
     * removeFilter.
     */
    @Click(R.id.filterButton)
    public void filterButton(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        searchText = filterText.getText().toString();

        if(TextUtils.isEmpty(searchText))
            return;

        getMembers();
    }

    /**
     * Does nothing when the field is already empty; otherwise it clears the text and the search
     * term and reloads.
     */
    @Click(R.id.removeFilter)
    public void removeFilter(){
        if(TextUtils.isEmpty(filterText.getText().toString()))
            return;

        filterText.setText("");
        searchText = "";

        getMembers();
    }

    @Click(R.id.selectSpecialFilter)
    public void selectSpecialFilter(){
        getFilter();
    }

    /**
     * Fetches the choices for the extra filter off the UI thread and shows them. It returns early,
     * before showing progress, when no member info exists.
     */
    @Background(id = "getFilter")
    public void getFilter() {

        if(mContext.getMemberInfo(null) == null)
            return;

        showProgressDialog(true);
        try {
            List<ClubGeneralFilter> filter = service.getFilter(actionFilterAditional);
            showFilter(filter);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException timeout) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException serverException) {
            showDialogResponse(serverException.getMessage());
        }

        showProgressDialog(false);
    }

    /**
     * Drops the extra filter, restores the launch label on the button, and reloads with an empty
     * filter id.
     */
    @Click(R.id.removeSpecialFilter)
    public void removeSpecialFilter(){
        filterSelected = null;
        selectSpecialFilter.setText(labelFilterAditional);

        getMembers();
    }

    /**
     * Runs on the UI thread. Choice indexes match positions in filters, so the chosen index maps
     * straight back to a filter object.
     */
    @UiThread
    public void showFilter(final List<ClubGeneralFilter> filters) {

        if(filters == null)
            return;

        String[] choices = new String[filters.size()];

        // Starts the dialog on the current filter's entry, or on the first entry when none
        // matches.
        int index = 0;
        for (int i = 0; i < filters.size() ; i++){
            ClubGeneralFilter filter = filters.get(i);

            if(filter == null)
                continue;

            choices[i] = filter.name;

            if(filterSelected != null && filterSelected.id.equals(filter.id))
                index = i;
        }

        showListChoiceDialog(choices, index, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String alert, int which) {
                // Choosing a filter labels the button with its name and reloads members with its
                // id.
                filterSelected = filters.get(which);
                selectSpecialFilter.setText(filterSelected.name);

                getMembers();
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
