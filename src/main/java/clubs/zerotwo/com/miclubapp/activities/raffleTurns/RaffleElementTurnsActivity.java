/*
 * Shows the raffle elements for the selected date grouped under hour headers, lets the member pick
 * a turn number for each element, and posts the picks to the club server. Loading runs in the
 * background after onCreate and ends by rebuilding the sectioned list on the UI thread. Picks are
 * stored in moduleContext, not here: each add or delete is followed by setNotifyAdapter so the
 * rows and the clear button match it. Sending asks for confirmation, posts the date, service,
 * guests and elements, and on success ends the reservation and returns to the main screen.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RaffleElementCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_raffle_elements_turns)
public class RaffleElementTurnsActivity extends RaffleTurnActivity {

    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    RecyclerView listView;
    @ViewById
    TextView timerTextView;
    @ViewById
    Button deleteSelections;

    @Bean
    ClubServiceClient service;

    @AfterViews
    void init() {
        // Hands the bound views to the base class, which uses them as the club layout and the
        // progress indicator.
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;

        // The title prefers the display form of the date and falls back to the raw date value;
        // with no selected date the title is left as it is.
        if (moduleContext.getDateSelected()!=null) {
            if (!TextUtils.isEmpty(moduleContext.getDateSelected().visualDate)) {
                setTitle(moduleContext.getDateSelected().visualDate);
            } else {
                setTitle(moduleContext.getDateSelected().date);
            }
        }
        setupClubInfo(true, null);
        this.mTurnTimerTextView = timerTextView;
        // Picks left over from an earlier visit are dropped, so the list starts with no
        // selections.
        moduleContext.clearTurnsSelected();

        // The list must exist before the adapter is built, because the adapter is created over
        // this same list object and later rebuilds only clear and refill it.
        list = new ArrayList<>();
        setAdapter();
    }

    ClubMember mMember;

    /**
     * Flat rows for the adapter: one header followed by that hour's elements, repeated for each
     * hour.
     */
    List<Sectionable> list;
    RecyclerSectionExpandibleAdapter<RaffleElementCellHolder, GenericHeaderHolder, Sectionable> adapter;


    /**
     * Stays null until a load returns; setNotifyAdapter and onRestart both test for null to tell
     * "not loaded" apart from "loaded empty".
     */
    List<ClubRaffleElement> elements;
    /**
     * Rebuilt on each refresh from elements, keyed by the raw hour string.
     */
    Map<String, List<ClubRaffleElement>> mSectionsListFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The member is read before the load starts because getElements returns at once when it is
        // null.
        mMember = mContext.getMemberInfo(null);
        getElements();
    }

    @Background(id = "getElements")
    public void getElements() {
        // Any missing input ends the load quietly, leaving elements null and the progress view
        // untouched.
        if (moduleContext==null) return;
        if (moduleContext.getDateSelected()==null) return;
        if (mService==null) return;
        if (mMember == null) return;

        showProgressDialog(true);
        try {
            elements = service.getElementsRaffle(mService.id, moduleContext.getDateSelected().date);

        } catch (IllegalStateException il) {
            il.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException se) {
            showDialogResponse(se.getMessage());
        }
        showProgressDialog(false);
        // Runs after success and failure alike; with elements still null it returns without
        // touching the list.
        setNotifyAdapter();
    }


    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void setAdapter() {


        // Headers use item_raffle_header_cell and elements use item_raffle_element_cell; each row
        // is filled with the club color and a listener chosen by its holder type.
        this.adapter = new RecyclerSectionExpandibleAdapter<RaffleElementCellHolder, GenericHeaderHolder, Sectionable>(list, R.layout.item_raffle_header_cell, R.layout.item_raffle_element_cell, RaffleElementCellHolder.class, GenericHeaderHolder.class) {
            @Override
            protected void populateViewHolder(RecyclerView.ViewHolder holder, Sectionable item, int position) {
                if (holder instanceof RaffleElementCellHolder) {
                    ((RaffleElementCellHolder) holder).setData(
                            colorClub,
                            (ClubRaffleElement) item,
                            new RaffleElementCellHolder.OnItemListener() {
                                @Override
                                public void onItemDeleted(ClubRaffleElement item) {
                                    // A delete on an element row removes its pick from
                                    // moduleContext and refreshes the list.
                                    deleteTurn(item);
                                }

                                @Override
                                public void onItemSelected(ClubRaffleElement item) {
                                    // Tapping an element opens the turn-number chooser for it.
                                    RaffleElementTurnsActivity.this.showTurns(item);
                                }

                            });
                }
                if (holder instanceof GenericHeaderHolder) {
                    ((GenericHeaderHolder) holder).setData(
                            colorClub,
                            (GenericHeader) item,
                            new OnItemListener<GenericHeader>() {
                                @Override
                                public void onItemSelected(GenericHeader header) {
                                }
                            });
                }
            }


        };
        listView.setAdapter(adapter);
    }

    private void deleteTurn(ClubRaffleElement clubRaffleElement) {
        if (moduleContext!=null) {
            moduleContext.deleteElementTurnselected(clubRaffleElement);
            setNotifyAdapter();
        }
    }

    @UiThread
    public void setNotifyAdapter() {
        // Without loaded elements the current rows are left as they are, so a failed load does not
        // blank the list.
        if (elements == null) return;
        this.list.clear();

        if (elements!=null) {
            // A TreeMap orders sections by the hour string's natural order, so "09:00" comes
            // before "10:30", but "9:00" would come after "10:30".
            mSectionsListFilter = new TreeMap<>();

            for (ClubRaffleElement element:elements) {
                if (element==null) continue;

                // Elements with no hour are left out of every section rather than grouped under an
                // empty header.
                if (TextUtils.isEmpty(element.hour)) continue;

                if (mSectionsListFilter.containsKey(element.hour)) {
                    mSectionsListFilter.get(element.hour).add(element);
                } else {
                    List<ClubRaffleElement> events = new ArrayList<>();
                    events.add(element);
                    mSectionsListFilter.put(element.hour, events);
                }
            }
        }



        if (mSectionsListFilter != null && mSectionsListFilter.keySet().size() > 0) {
            for (String key : mSectionsListFilter.keySet()) {
                List<ClubRaffleElement> event = mSectionsListFilter.get(key);
                if (event != null && event.size() > 0) {

                    GenericHeader genericHeader;
                    // The header text comes from the section's first element: its visualHour if
                    // set, else its raw hour.
                    if (!TextUtils.isEmpty(event.get(0).visualHour)) {
                        genericHeader = new GenericHeader("", event.get(0).visualHour, true);
                    } else {
                        genericHeader = new GenericHeader("", event.get(0).hour, true);
                    }

                    list.add(genericHeader);
                    list.addAll(event);
                }
            }
        }
        // Adapter rows are refreshed in full every time.
        adapter.notifyDataSetChanged();

        if (moduleContext!=null) {
            // The clear button is shown only while at least one pick exists in moduleContext.
            deleteSelections.setVisibility(moduleContext.getTurnsSelected() == null || moduleContext.getTurnsSelected().size() <= 0 ? View.GONE : View.VISIBLE);
        }
    }




    @UiThread
    public void showTurns(final ClubRaffleElement element) {
        if (moduleContext==null) return;
        if (mService==null) return;

        try {
            // The chooser offers the numbers 1 to turnsNum as strings; with turnsNum 3 the options
            // are "1", "2", "3", and with 0 the list is empty.
            int turnsCount = mService.turnsNum;
            final String[] options = new String[turnsCount];

            for (int i = 0; i<turnsCount; i++) {
                options[i] ="" + (i+1);
            }
            // The dialog opens with the first option preselected.
            showListChoiceDialog(options, 0, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                @Override
                public void onChoicesSelected(String chosen, int which) {
                    // moduleContext decides whether the pick is accepted; a refusal shows the
                    // max-turns message and leaves the list unchanged.
                    if (moduleContext.addElementTurnselected(element, options[which])) {
                        setNotifyAdapter();
                    } else {
                        showMessageOneButton(getString(R.string.max_turn_selected), R.string.dialog_ok, null);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } catch (Exception e) {
        }


    }


    @Click
    public void sendButton() {


        if (moduleContext==null) return;
        if (mService==null) return;

        try {

            // At least one pick is needed before anything is sent; otherwise a message is shown
            // and no confirmation appears.
            if (moduleContext.getTurnsSelected() == null || moduleContext.getTurnsSelected().size() == 0) {
                showDialogResponse(getString(R.string.must_select_at_least_one_turn));
                return;
            }

            // The confirmation text comes from moduleContext, and the request is sent only on the
            // positive button.
            showMessageTwoButton(moduleContext.getDescriptorConfirm(), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    setRaffle();
                }

                @Override
                public void doButtonNegative() {

                }
            });

        } catch (Exception e) {
            Log.d("test", e.getMessage());
        }

    }

    @Background(id = "setRaffle")
    public void setRaffle() {
        if (mMember == null) return;
        if (moduleContext==null) return;
        if (mService==null) return;

        showProgressDialog(true);
        // Form fields for the "setsorteoservicio" action; the member id's key name comes from
        // mContext, and Fecha is left out when no date is selected.
        MultiValueMap<String, String> values = new LinkedMultiValueMap<>();
        values.add("action","setsorteoservicio");

        values.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        if (moduleContext.getDateSelected() !=null) {
            values.add("Fecha",  moduleContext.getDateSelected().date);
        }

        values.add("IDServicio", mService.id);
        // Guests and chosen elements are sent as JSON strings built by moduleContext.
        values.add("Invitados", moduleContext.getGuestMapsJson());
        values.add("Elementos", moduleContext.getElementsMapsJson());

        ClubServerResponse servResponse;
        try {
            servResponse = service.sendPostAction(this, values);
            // A false status throws ServerDataException, whose message is shown by the catch below.
            if (servResponse.status) {
                // The success dialog cannot be dismissed, so the member must press OK, which ends
                // the reservation in moduleContext and leaves this screen.
                showMessageOneButtonNotCancellable(servResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        moduleContext.endReservation();
                        startReservation();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException se) {
            showDialogResponse(se.getMessage());
        }
        showProgressDialog(false);
    }

    @UiThread
    public void startReservation() {
        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        // Clearing the stack above the main screen means back does not return to the turn
        // selection.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extras ask the main screen to show the member's reservations and say that a raffle
        // just finished.
        intent.putExtra(ClubMainNavigationActivity.SHOW_MY_RESERVATIONS, true);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.RAFFLE_FINISHED);
        startActivity(intent);
        finish();
    }


    @Click
    public void deleteSelections() {
        if (moduleContext!=null) {
            // Removes every pick from moduleContext, then rebuilds the rows and hides the clear
            // button.
            moduleContext.deleteAllElementTurnSelected();
            setNotifyAdapter();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running load by its id, interrupting it if it has started.
        BackgroundExecutor.cancelAll("getElements", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping also cancels the load, which is why onRestart checks whether one is still
        // needed.
        BackgroundExecutor.cancelAll("getElements", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Loads again only if no earlier load filled elements, for example one cancelled in
        // onStop.
        if (elements == null) {
            getElements();
        }
    }
}
