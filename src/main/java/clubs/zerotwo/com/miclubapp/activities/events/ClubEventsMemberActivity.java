/*
 * Lists the events the signed-in member is registered for, lets them open an event's detail, and
 * lets them cancel a registration after confirming. The list is fetched through the service client
 * with the module's action names taken from the shared events module context. Each reload clears
 * the list, shows progress, fetches, then rebuilds the adapter. A launch can ask for one event's
 * detail to open automatically once the list arrives. Removal posts a form to the server and,
 * after the user accepts the response, reloads the list.
 */
package clubs.zerotwo.com.miclubapp.activities.events;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.events.ClubMyEventsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.myreservations.EventsReservationPaysMember;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;

import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubEventsMemberActivity extends ClubesActivity implements ClubListSectionListener
{

    TextView noReservationText;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    ListView listView;

    /**
     * Must be assigned before onCreate runs, because onCreate may call getEvents straight away.
     */
    ClubServiceClient service;

    /**
     * Last list fetched from the server. Its indexes match the adapter's cell positions used by
     * the click callbacks.
     */
    List<ClubMyEvent> mEvents;
    ClubMyEventsAdapter mAdapter;
    /**
     * Read from the launch intent. Together with openDetail it selects the event whose detail
     * opens once after the first successful load.
     */
    String idInscription;

    ClubMember mMember;
    boolean openDetail;

    /**
     * Shared module state. When getInstance returns null, eventAction stays null and both
     * getEvents and removeEvent return without doing anything.
     */
    EventsModuleContext eventContext;
    EventManager eventManager;
    EventAction eventAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // May be null. The first load runs only when a member with a non-empty id is known.
        mMember = mContext.getMemberInfo(null);
        idInscription = getIntent().getStringExtra("idInscription");
        // Defaults to false, so a plain launch never opens a detail screen automatically.
        openDetail = getIntent().getBooleanExtra("openDetail",false);
        eventContext = EventsModuleContext.getInstance();
        if(eventContext!=null){
            eventAction = eventContext.getEventAction();
            eventManager = eventContext.getEventManager();
        }
        if(mMember!=null && !TextUtils.isEmpty(mMember.idMember))
            getEvents();
    }

    @Override
    public void onClickCellButton2(final int cellPosition) {

    }

    @Override
    public void onClickCellParent(int cellPosition) {
        // Guards a click that arrives before any list has loaded. An out-of-range position still
        // throws from get.
        if(mEvents == null) return;

        if(mEvents.get(cellPosition)==null) return;

        initDetailEvent(mEvents.get(cellPosition));
    }

    @Override
    public void onClickCellImageParent(int cellPosition) {

    }

    @Override
    public void onClickCell(final int cellPosition) {

        // The position is captured in the dialog callback, so removal uses whatever event is at
        // that index when OK is pressed.
        showMessageTwoButton(getString(R.string.confirm_remove_event_suscribe),
                R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        if(mEvents == null) return;

                        removeEvent(mEvents.get(cellPosition));
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
    }

    /**
     * Hands this screen's layout and progress view to the base class before setupClubInfo uses
     * them.
     */
    void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);
    }

    public void getEvents(){
        if(eventAction ==null) return;
        // The old adapter is dropped first, so stale rows never stay visible while a new fetch
        // runs.
        cleanReservationsList();
        showProgressDialog(true);
        try {
            // The module id is turned into a string by concatenating with "". mEvents is
            // reassigned only on success, so a failed call keeps the previous list.
            mEvents = service.getUserEvents(eventAction.actionGetMemberEvents, mMember.idMember,
                    ""+eventContext.getIdModuleSelected());
            // A null or empty result is reported with the not-found message, yet it still goes on
            // to setListAdapter.
            if(mEvents==null || mEvents.size()==0){
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }catch (ClubServiceClient.ServerDataException e){
            showDialogResponse(e.getMessage());
        }
        // Called on every path, including after an exception. It also hides the progress indicator
        // shown above.
        setListAdapter();
    }

    public void removeEvent(ClubMyEvent mEvent) {
        if(mMember==null) return;
        if(mEvent==null) return;
        if(eventAction==null) return;
        showProgressDialog(true);
        try {
            MultiValueMap<String, String> postData =
                    new LinkedMultiValueMap<String, String>();
            // The server identifies the registration by IDEventoRegistro, taken from idEvent.
            // Origen records that the removal came from the inscription list.
            postData.add("action",eventAction.actionDeleteEventMember);
            postData.add("IDSocio",mMember.idMember);
            postData.add("IDEventoRegistro",mEvent.idEvent);
            postData.add("IDModulo",""+eventContext.getIdModuleSelected());
            postData.add("Origen", EventsModuleContext.TypeFlowNavigation.LIST_INSCRIPTION.getStringValue());

            ClubServerResponse response =
                    service.sendPostAction(this, postData);
            // Only a non-null response with status true shows its message, and pressing OK reloads
            // the list. A false status shows nothing.
            if(response!=null && response.status){
                showMessageOneButton(response.message,
                        R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                getEvents();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
            }
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }catch (ClubServiceClient.ServerDataException e){
            showDialogResponse(e.getMessage());
        }
        // Reached after success, after every caught failure, and after a false status, so the
        // indicator is always cleared unless an uncaught exception escapes.
        showProgressDialog(false);
    }

    public void cleanReservationsList(){
        if(listView!=null) listView.setAdapter(null);
    }

    public void setListAdapter(){
        showProgressDialog(false);
        // Only a null list shows the no-reservation text. An empty list gets an empty adapter
        // instead.
        if(mEvents==null){
            noReservationText.setVisibility(View.VISIBLE);
            listView.setAdapter(null);
            return;
        }

        mAdapter = new ClubMyEventsAdapter(this,mEvents,
                colorClub,R.layout.item_my_events_cell);
        mAdapter.setListener(this);

        listView.setAdapter(mAdapter);

        if(openDetail){
            // Cleared before the lookup, so later reloads such as onResume never reopen the
            // detail.
            openDetail = false;
            if(TextUtils.isEmpty(idInscription)) return;
            int positionId = -1;
            // Linear search by idEvent. For example, with three events where the second matches,
            // positionId becomes 1 and that cell's detail opens. With no match it stays -1 and
            // nothing opens.
            for (int i=0;i<mEvents.size();i++){
                if(mEvents.get(i).idEvent.equals(idInscription)){
                    positionId = i;
                    break;
                }
            }
            if(positionId==-1) return;
            // Wrapped in a try block so an exception while opening the detail is only printed and
            // does not abort the adapter setup.
            try {
                onClickCellParent(positionId);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued or running tasks registered under the "getEvents" id, interrupting them
        // if already running.
        BackgroundExecutor.cancelAll("getEvents",true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getEvents",true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen comes back to the foreground, such as after returning from
        // a detail screen.
        getEvents();
    }


    private void initDetailEvent(ClubMyEvent myEven){
        // The chosen event is stored in the shared context for the next screen to read.
        eventContext.setMyEventSelected(myEven);
        // An empty registerType, or "formulario" in any case, opens ClubMyEventsDetailActivity_.
        // Any other non-empty type opens the payment reservation screen.
        if(!TextUtils.isEmpty(myEven.registerType) &&
                !myEven.registerType.equalsIgnoreCase("formulario")) {
            startActivity(new Intent(this,
                    EventsReservationPaysMember.class));
        }else {
            startActivity(new Intent(this,
                    ClubMyEventsDetailActivity_.class));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


}
