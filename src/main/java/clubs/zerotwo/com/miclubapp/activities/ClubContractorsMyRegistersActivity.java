/*
 * Lists the signed-in member's contractor access authorizations, grouped under date headers, and
 * lets the member edit, cancel, open the document of, or pre-exit each one. init starts a
 * background fetch that stores the list in guestsAccessMember and always ends by calling
 * setListAdapter. That method rebuilds a flat list of headers and rows and attaches an adapter
 * whose callbacks index into that same list. Edits return through onActivityResult, while
 * cancellations and pre-exits go through background requests; each of these may reload the list by
 * calling the fetch again. Stopping or destroying the screen cancels a pending fetch, and
 * onRestart reloads only when no list has been stored.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubNewerDateComparator;
import clubs.zerotwo.com.miclubapp.adapters.guest.ClubContractorsMyRegistersAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubContractorsMyRegistersActivity extends ClubAccessActivity {
    /**
     * Last list returned by the server. It is null until the server returns a list, and keeps its
     * previous value when a fetch throws.
     */
    List<ClubAccessContractor> guestsAccessMember;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.listView)
    ListView listView;
    ClubContractorsMyRegistersAdapter mAdapter;
    /**
     * Flat adapter data: one header element per date, followed by that date's contractors. Adapter
     * row numbers index straight into it.
     */
    List mListablesFilter;
    /**
     * Server action name sent as the action field of the pre-exit request.
     */
    String serverActionSetPreExitContract = "setpresalidacontratista";

    String serverActionMemberContractorAccess = "getmisautorizacionescontratista";

    @AfterViews
    @Override
    protected void init() {
        // These inherited fields point the base activity at this screen's root layout and progress
        // view, so its shared progress and layout helpers act on these views.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // Runs after view binding, so the fetch can reach listView through setListAdapter.
        getAccessGuestMembers();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Background(id = "getAccessGuestMembers")
    public void getAccessGuestMembers() {
        showProgressDialog(true);

        try {
            // The empty last argument is passed through as is. A null result is reported as server
            // not found, but setListAdapter still runs and clears the list.
            guestsAccessMember = service.getContractorAccessForMember(this, mContext.getMemberInfo(null).idMember, serverActionMemberContractorAccess, "");
            if (guestsAccessMember == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException | ClubServiceClient.TimeOutException excep) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Reached on every outcome, including the caught exceptions, so the progress indicator is
        // hidden. If an exception left an earlier list in place, that list is redrawn.
        setListAdapter();
    }

    public void setListAdapter() {
        showProgressDialog(false);

        // A null list (never loaded, or the server returned none) removes the adapter instead of
        // showing rows.
        if (guestsAccessMember == null) {
            listView.setAdapter(null);
        } else {
            mListablesFilter = new ArrayList();

            // Ordenando por fecha en forma descendente
            Map<String, List<ClubAccessContractor>> groupedInvitations = new TreeMap(new ClubNewerDateComparator());
            // Keys are the raw entryDate strings; contractors that share a key stay in server
            // order within their group.
            for (ClubAccessContractor wAccess : guestsAccessMember) {
                if (groupedInvitations.containsKey(wAccess.entryDate)) {
                    groupedInvitations.get(wAccess.entryDate).add(wAccess);
                } else {
                    List<ClubAccessContractor> listClubGuestAccess = new ArrayList<>();
                    listClubGuestAccess.add(wAccess);
                    groupedInvitations.put(wAccess.entryDate, listClubGuestAccess);
                }
            }

            for (String keyDate : groupedInvitations.keySet()) {
                // The first label is replaced by the result of Utils.getvisualFormatDate only when
                // that result differs from the raw key, that is, when the key was actually
                // reformatted. Otherwise the first formatter's label stays.
                String titleLavel = getStringDateFormatString(keyDate);
                String titleLavel2 = Utils.getvisualFormatDate(keyDate, Utils.FORMAT_DATE);
                if (!keyDate.equalsIgnoreCase(titleLavel2))
                    titleLavel = titleLavel2;
                ClubListElement header = new ClubListElement(titleLavel);
                header.setListCellType(ClubListableType.HEADER.getIntValue());
                mListablesFilter.add(header);

                for(ClubAccessContractor invitationContractor : groupedInvitations.get(keyDate)){
                    mListablesFilter.add(invitationContractor);
                    // Each contractor gets the club-wide pre-exit setting copied in. Its second
                    // button reads Presalida when its own allowPreExit flag is S in either letter
                    // case, and Presalida deshabilitada otherwise.
                    invitationContractor.allowPreExitPreferences = mContext.isAllowPreExit();
                    invitationContractor.setButton2Text( invitationContractor.allowPreExit.equalsIgnoreCase("S") ? "Presalida" : "Presalida deshabilitada" );
                }
            }

            mAdapter = new ClubContractorsMyRegistersAdapter(this, mListablesFilter, colorClub, R.layout.item_access_section_header_cell, R.layout.item_access_section_cell);
            mAdapter.setListener(new ClubContractorsMyRegistersAdapter.ClubContractorsMyRegistersListener() {
                @Override
                public void onClickCellParent(int rowNumber) {
                    // rowNumber indexes mListablesFilter, so header rows fail the instanceof test
                    // and clicks on them do nothing.
                    Object listable = mListablesFilter.get(rowNumber);
                    if (listable instanceof ClubAccessContractor) {
                        ClubAccessContractor contractor = (ClubAccessContractor) listable;
                        Intent intent = new Intent(ClubContractorsMyRegistersActivity.this, ClubContractorEditFormActivity_.class);
                        intent.putExtra("PARAM_GUEST", contractor);
                        // Request code 1000 is the code onActivityResult checks before it reloads.
                        startActivityForResult(intent, 1000);
                    }
                }

                @Override
                public void onClickCancelImageButton(int rowNumber) {

                    Object listable = mListablesFilter.get(rowNumber);
                    if (listable instanceof ClubAccessContractor) {

                        // The cancellation request is sent only after the member confirms; the
                        // negative button does nothing.
                        showMessageTwoButton(getString(R.string.access_delete_guest_access), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                ClubAccessContractor contractor = (ClubAccessContractor) listable;
                                cancelAccessAuth(contractor.idInvitation);
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    }
                }

                @Override
                public void onClickExtraButton(int rowNumber) {
                    Object listable = mListablesFilter.get(rowNumber);
                    if (listable instanceof ClubAccessContractor) {
                        ClubAccessContractor contractor = (ClubAccessContractor) listable;
                        // The row's third text decides whether anything opens; the URL actually
                        // opened is contractor.urlPDF.
                        if(!contractor.getText3().isEmpty()){
                            showURL(contractor.urlPDF);
                        }
                    }
                }

                @Override
                public void onClickCellButton2(int rowNumber) {
                    Object listable = mListablesFilter.get(rowNumber);
                    if (listable instanceof ClubAccessContractor) {
                        ClubAccessContractor contractor = (ClubAccessContractor) listable;
                        // The same S flag that labelled the button gates the request, so a click
                        // on a disabled button is ignored.
                        if(contractor.allowPreExit.equalsIgnoreCase("S")){
                            setPreExit(contractor);
                        }
                    }
                }
            });
            listView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);
        // Only a successful return from the edit form reloads the list; any other result only
        // hides the progress indicator.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            getAccessGuestMembers();
        }
    }


    @Background
    public void cancelAccessAuth(String idInvitation) {
        showProgressDialog(true);

        try {
            // Without member info no request is sent, and the method only hides the progress
            // indicator at the end.
            if (mContext.getMemberInfo(null) != null) {
                String idMember = mContext.getMemberInfo(null).idMember;
                ClubServerResponse response = service.cancelAutorization(this, idMember, idInvitation, serverActionCancelContractorAccess);
                if (response != null) {
                    final String message = response.message;
                    // The list is refreshed only when the server returns a non-empty message, and
                    // after that message is shown. A null response or an empty message leaves the
                    // list as it was.
                    if (!TextUtils.isEmpty(message)) {
                        showMessageOneButton(message, R.string.dialog_ok, null);
                        getAccessGuestMembers();
                    }
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException excep) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
    }

    @Background
    public void setPreExit(ClubAccessContractor contractor) {
        showProgressDialog(true);

        try {
            MultiValueMap<String, String> action = new LinkedMultiValueMap<>();
            if (mContext.getMemberInfo(null) != null) {
                // IDSocio is left out of the form when no member info is available; action and
                // IDInvitacion are always sent.
                action.add("IDSocio", mContext.getMemberInfo(null).idMember);
            }
            action.add("action", serverActionSetPreExitContract);
            action.add("IDInvitacion", contractor.idInvitation);
            final ClubServerResponse response = service.sendPostAction(this, action);
            if (response != null) {
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // The reload waits until the member dismisses the message, and happens
                        // only when the server reports success.
                        if (response.status) {
                            getAccessGuestMembers();
                        }
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException excep) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by the id given in @Background, with interruption allowed, stops a fetch
        // still queued or running when the screen goes away.
        BackgroundExecutor.cancelAll("getAccessGuestMembers", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getAccessGuestMembers", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when no list has been stored, for example when onStop cancelled the first
        // fetch before it finished.
        if (guestsAccessMember == null) {
            getAccessGuestMembers();
        }
    }


}
