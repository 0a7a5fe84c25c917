/*
 * Lists the member's previous guests from the club service and lets each one be invited again,
 * shown with its visit history, or removed. getGuests stores the list in guests, and
 * setListAdapter turns it into rows in the same order, so a tapped row's position picks the guest
 * directly. The entry date chosen through setEntryDate is held in sEntryDate and must be set
 * before an invite is sent. Any non-null server answer to an invite closes the screen with
 * RESULT_OK, while a removal reloads the list.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.guests.ClubHistoryGuestActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The member's previous guests. A guest can be invited again on the chosen date (the screen then
 * closes with RESULT_OK), its visits shown, or it removed from the list.
 */
public class ClubPreviousGuestActivity extends ClubesActivity {

    /**
     * Values sent in the "action" field of the POST form: sendGuest uses the first and removeGuest
     * the second.
     */
    String actionSetGuest = "setinvitado";
    String actionRemoveGuest = "seteliminarinvitadov1";

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;
    Button setEntryDate;

    /**
     * Assigned by the subclass before the layout triggers init, and every network call in this
     * class goes through it.
     */
    ClubServiceClient service;
    /**
     * Null until a load succeeds. A failed load leaves it unchanged, so it still holds null or the
     * previous list.
     */
    List<ClubGuestMember> guests;
    /**
     * Entry date in the format getStringDateFormat returns. While it is null or empty, the invite
     * option is refused.
     */
    String sEntryDate;

    /**
     * The shared layout and progress fields are assigned before setupClubInfo runs. The row tap
     * reads guests at the tapped position, which works because setListAdapter builds rows in list
     * order.
     */
    protected void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        listView.setOnItemClickListener((parent, view, position, id) -> showGuestOptions(guests.get(position)));
        getGuests();
    }

    public void setEntryDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // sEntryDate keeps the value sent to the server, while the button shows it
                // reformatted with Utils.FORMAT_DATE.
                sEntryDate = getStringDateFormat(year, month, day);
                setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
            }
        });
    }

    /**
     * Both failure kinds only show a dialog. The method still hides the progress and rebuilds the
     * adapter from whatever guests holds.
     */
    public void getGuests() {
        showProgressDialog(true);
        try {
            guests = service.getPreviousGuestMember(this, mContext.getMemberInfo(null).idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setListAdapter();
    }

    public void setListAdapter() {
        List<String> rows = new ArrayList<>();
        if (guests != null) {
            for (ClubGuestMember guest : guests) {
                // Each row is the name above the document number; for example, name "Guest A" with
                // document "123" becomes "Guest A\n123".
                rows.add(guest.name + "\n" + guest.document);
            }
        }
        // When guests is null the adapter gets zero rows, so the list is shown empty.
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_access_text_cell, R.id.title1, rows));
    }

    private void showGuestOptions(final ClubGuestMember guest) {
        // The order of these options fixes the indexes tested below: 0 invites again, 1 shows the
        // history, and any other index removes.
        String[] options = {getString(R.string.guest_invite_again), getString(R.string.guest_history), getString(R.string.guest_remove)};
        showListChoiceDialog(options, -1, guest.name, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String dialogTag, int choiceSelected) {
                if (choiceSelected == 0) {
                    // An invite needs an entry date. Without one, the date button shows an error,
                    // a toast explains why, and nothing is sent.
                    if (TextUtils.isEmpty(sEntryDate)) {
                        setEntryDate.setError(getString(R.string.invalid_field));
                        showToastMesagge(getString(R.string.date_entry_not_valid));
                        return;
                    }
                    sendGuest(guest);
                } else if (choiceSelected == 1) {
                    getHistoryGuest(guest);
                } else {
                    removeGuest(guest);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Posts the member id with the guest's name, document number and the chosen entry date; no
     * guest id is included in this form.
     */
    public void sendGuest(ClubGuestMember guest) {
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> map = new LinkedMultiValueMap<>();
            map.add("action", actionSetGuest);
            map.add("IDSocio", mContext.getMemberInfo(null).idMember);
            map.add("Nombre", guest.name);
            map.add("NumeroDocumento", guest.document);
            map.add("FechaIngreso", sEntryDate);
            ClubServerResponse response = service.sendPostAction(this, map);
            // Any non-null answer ends the screen through finishWithMessage with the server's
            // message, and no status field is checked. A null answer only hides the progress.
            if (response != null) {
                finishWithMessage(response.message);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    public void finishWithMessage(String message) {
        showToastMesagge(message);
        // Within this class finishWithMessage is reached only from sendGuest, so RESULT_OK follows
        // an invite answered by the server.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Removes by the guest's idGuest and shows any non-empty server message. The list is reloaded
     * even after a failure, and that reload is what hides the progress.
     */
    public void removeGuest(ClubGuestMember guest) {
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> map = new LinkedMultiValueMap<>();
            map.add("action", actionRemoveGuest);
            map.add("IDSocio", mContext.getMemberInfo(null).idMember);
            map.add("IDSocioInvitado", guest.idGuest);
            ClubServerResponse response = service.sendPostAction(this, map);
            if (response != null && !TextUtils.isEmpty(response.message)) {
                showDialogResponse(response.message);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        getGuests();
    }

    public void getHistoryGuest(ClubGuestMember guest) {
        showProgressDialog(true);
        try {
            List<ClubHistoryGuest> history = service.getHistoryGuestV1(this, mContext.getMemberInfo(null).idMember, guest.idGuest);
            // A null or empty history shows a no-results dialog instead of opening the history
            // screen.
            if (history == null || history.isEmpty()) {
                showDialogResponse(getString(R.string.not_results));
            } else {
                Intent intent = new Intent(this, ClubHistoryGuestActivity_.class);
                // The history screen reads the visits from the parcelable list stored under
                // PARAM_HISTORY_GUESTS.
                intent.putParcelableArrayListExtra("PARAM_HISTORY_GUESTS", (ArrayList<? extends Parcelable>) history);
                startActivity(intent);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }
}
