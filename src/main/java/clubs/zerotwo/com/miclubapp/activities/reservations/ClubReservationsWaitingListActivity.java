/*
 * Shows the member's waiting-list reservations as one list, grouped under a header for each date,
 * and lets the member remove an entry. init points the base activity at this screen's views,
 * builds the adapter over a shared list and loads data. getReservationsWaitingList fetches from
 * the service and then calls setNotifyAdapter, which rebuilds that shared list and refreshes the
 * adapter. A confirmed delete posts an action to the server and, after the member acknowledges the
 * reply, reloads the list. The subclass in this document runs the two network methods on a
 * background executor and posts the view methods to the main thread.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.MyReservationWaitingListCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationWaitingList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubReservationsWaitingListActivity extends ClubesActivity {

    RecyclerView listView;
    RecyclerSectionExpandibleAdapter<MyReservationWaitingListCellHolder, GenericHeaderHolder, Sectionable> adapter;
    /**
     * Flat list the adapter reads: each date header followed by its reservations. setNotifyAdapter
     * clears and refills this same instance instead of replacing it, then notifies the adapter
     * that was built over it.
     */
    List<Sectionable> list;

    //Wrappers
    ClubMember mMember;
    /**
     * Last result from the service. It is null before the first load or when the service returns
     * null, and setNotifyAdapter treats null the same as an empty result.
     */
    List<ClubMyReservationWaitingList> allReservations;
    /**
     * Reservations grouped by their raw date string. It is rebuilt on each refresh.
     */
    Map<String, List<ClubMyReservationWaitingList>> mSectionsListFilter;

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ClubServiceClient service;

    TextView noReservationText;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The member is read here, before the subclass sets the content view, so init can already
        // check it.
        mMember = mContext.getMemberInfo(null);
    }

    /**
     * Runs once the views are bound. It assigns the base activity's layout and progress fields
     * before setupClubInfo, and creates the empty backing list before setAdapter so the adapter is
     * built over it. Data is loaded only for a member with a non-empty id.
     */
    void init() {
        //Setup parent layout
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        list = new ArrayList<>();
        setAdapter();
        if(mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getReservationsWaitingList();
        }

    }


    public void setAdapter(){
        adapter = new RecyclerSectionExpandibleAdapter<MyReservationWaitingListCellHolder, GenericHeaderHolder, Sectionable>(list,
                R.layout.item_raffle_my_res_header_cell,
                R.layout.item_waiting_list_element_cell,
                MyReservationWaitingListCellHolder.class,
                GenericHeaderHolder.class) {
            @Override
            protected void populateViewHolder(RecyclerView.ViewHolder viewHolder, Sectionable model, int viewType) {
                if(viewHolder instanceof MyReservationWaitingListCellHolder){
                    MyReservationWaitingListCellHolder holder = (MyReservationWaitingListCellHolder) viewHolder;
                    holder.setData(options, colorClub, (ClubMyReservationWaitingList) model, new MyReservationWaitingListCellHolder.OnItemListener() {
                        @Override
                        public void onItemDeleted(ClubMyReservationWaitingList model) {
                            // Deleting asks for confirmation first. Cancel does nothing, and an
                            // entry with no idReservation is silently kept even after OK.
                            showMessageTwoButton(getString(R.string.are_you_sure_cancel), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    if(model.idReservation != null){
                                        deleteWaitingReservation(model.idReservation);
                                    }
                                }

                                @Override
                                public void doButtonNegative() {

                                }
                            });
                        }
                    });
                }

                if(viewHolder instanceof  GenericHeaderHolder) {
                    GenericHeaderHolder holder = (GenericHeaderHolder) viewHolder;
                    holder.setData(colorClub, (GenericHeader) model, new OnItemListener<GenericHeader>() {
                        @Override
                        public void onItemSelected(GenericHeader item) {

                        }
                    });
                }
            }

        };

        listView.setAdapter(adapter);
    }

    /**
     * Main-thread refresh. With no reservations it shows the empty-state text and empties the
     * list, so rows from an earlier load do not remain on screen.
     */
    public void setNotifyAdapter() {
        if (allReservations == null || allReservations.size() == 0) {
            noReservationText.setVisibility(View.VISIBLE);
            // Drop entries left over from a previous load
            if (list != null) {
                list.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        noReservationText.setVisibility(View.GONE);

        if (allReservations != null) {
            // A TreeMap keeps the sections in ascending string order of the date, which is
            // chronological only when the date strings are fixed-width with the year first. For
            // example, reservations r1, r2 and r3 dated A, B and A become {A:[r1,r3], B:[r2]}.
            mSectionsListFilter = new TreeMap<>();
            for (ClubMyReservationWaitingList res : allReservations) {
                // Entries that are null or have no date are left out of every section.
                if (res == null || TextUtils.isEmpty(res.date)) continue;
                List<ClubMyReservationWaitingList> sectionList;
                if (mSectionsListFilter.containsKey(res.date)) {
                    mSectionsListFilter.get(res.date).add(res);
                } else {
                    sectionList = new ArrayList<>();
                    sectionList.add(res);
                    mSectionsListFilter.put(res.date, sectionList);
                }
            }
        }

        // The map is flattened into header-then-items order, so the example above becomes [header
        // A, r1, r3, header B, r2], which is five rows.
        list.clear();
        if (mSectionsListFilter != null && mSectionsListFilter.keySet().size() > 0) {
            for (String key : mSectionsListFilter.keySet()) {
                List<ClubMyReservationWaitingList> r = mSectionsListFilter.get(key);
                if (r != null && r.size() > 0) {
                    // The header title defaults to getStringDateFormatString(key). If
                    // Utils.getvisualFormatDate changes the key, its output is used instead.
                    String dateTitle = getStringDateFormatString(key);
                    String visualFormatString = Utils.getvisualFormatDate(key, Utils.FORMAT_DATE);
                    if (!key.equalsIgnoreCase(visualFormatString))
                        dateTitle = visualFormatString;
                    GenericHeader di = new GenericHeader("", dateTitle, false);
                    list.add(di);
                    list.addAll(r);
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void getReservationsWaitingList(){
        // Any previous result is cleared before the request. If the call throws, allReservations
        // stays as that emptied list and the refresh shows the empty state.
        showProgressDialog(true);
        if (allReservations != null){
            allReservations.clear();
        }
        try {
            // mMember must be non-null here; init and onResume only call this when the member has an id.
            allReservations = service.getReservationsWaitingList(this, mMember.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // The progress view is hidden and the list is rebuilt whether the call succeeded or
        // failed.
        showProgressDialog(false);
        setNotifyAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded each time the screen returns to the foreground, so deletions made
        // elsewhere show up.
        if(mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getReservationsWaitingList();
        }
   }

    public void deleteWaitingReservation(String id){
        // Without a member there is no user id to send, so nothing is posted.
        if (mMember == null) return;
        showProgressDialog(true);
        // The form fields are the action name, the user-id field whose key comes from mContext,
        // and IDReserva holding the reservation id.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("action", "eliminarlistaesperasocio");
        params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        params.add("IDReserva", id);

        try {
            ClubServerResponse response = service.sendPostAction(this, params);
            // Only a successful status shows the server's message. Pressing OK on that
            // non-cancellable dialog reloads the list, while a failed status shows nothing.
            if(response.status){
                showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        getReservationsWaitingList();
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
