/*
 * init takes the current detail reservation from mContext and joins its member guests and external
 * guests into guests. Every guest starts in kept, and each is shown as a checkable row; tapping a
 * row toggles whether that guest is in kept. sendButton posts the reservation id, the member id,
 * the edit type and the kept guests as one text field, then shows the server's message in a dialog
 * that cannot be cancelled. The dialog's OK button closes the screen with RESULT_OK only when the
 * server reported success.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.edit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.GuestParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Edition of the guests of a group reservation by its captain: each guest can be kept or taken
 * out of the group, and the kept ones are sent.
 */
public class ClubResGroupEditGuestActivity extends ClubesActivity {

    TextViewSFUIDisplayThin textView;
    RecyclerView guestList;
    View mServiceProgressView;
    ImageView logoClub;
    RelativeLayout parentLayout;
    ClubServiceClient service;

    /**
     * Null when mContext has no current detail reservation. In that case init stops early, no
     * adapter is set, and sendButton does nothing.
     */
    ClubReservation mService;
    /**
     * Member guests come first, then external guests. Row positions index this list.
     */
    final List<ClubReservationMember> guests = new ArrayList<>();
    /**
     * Starts as a copy of guests. A guest kept again after being dropped is appended at the end,
     * and this order is the order sent.
     */
    final List<ClubReservationMember> kept = new ArrayList<>();

    void init() {
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mService = mContext.getCurrentDetailReservation();
        // Returning here skips the header text, the guest lists and the adapter, so the list stays
        // empty.
        if (mService == null)
            return;
        textView.setText(mService.getLongDescriptor(mContext, getResources(), R.string.reservation_guess_text, mService.labelGuestHeader));
        if (mService.guestMemberList != null)
            guests.addAll(mService.guestMemberList);
        if (mService.guestExternList != null)
            guests.addAll(mService.guestExternList);
        // Every guest starts checked, so sending without any taps resends the full guest list.
        kept.addAll(guests);
        guestList.setLayoutManager(new LinearLayoutManager(this));
        guestList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final ClubReservationMember guest = guests.get(position);
                final CheckedTextView text = (CheckedTextView) holder.itemView;
                text.setText(guest.getExternalTextDesc());
                // The check state is read from kept on each bind, so a recycled row shows the
                // state of the guest it now holds.
                text.setChecked(kept.contains(guest));
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // remove returns false when the guest is absent, so each tap flips the
                        // guest's membership. With kept [A, B, C], tapping B gives [A, C], and
                        // tapping it again gives [A, C, B].
                        if (!kept.remove(guest))
                            kept.add(guest);
                        text.setChecked(kept.contains(guest));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return guests.size();
            }
        });
    }

    public void sendButton() {
        if (mService != null)
            setGuestInvitation();
    }

    public void setGuestInvitation() {
        showProgressDialog(true);
        // LinkedMultiValueMap keeps the fields in insertion order.
        MultiValueMap<String, Object> formData = new LinkedMultiValueMap<>();
        formData.add("action", "setinvitadoservicio");
        formData.add("IDReserva", mService.idReservation);
        formData.add("IDSocio", mContext.getMemberInfo(null).idMember);
        formData.add("TipoEdicion", mService.typeEditGuestAction);
        List<GuestParam> params = new ArrayList<>();
        // Only guests still in kept are sent. Dropped guests are simply absent from Invitados.
        for (ClubReservationMember guest : kept)
            params.add(new GuestParam(guest.idReservationGeneral, guest.idMember, guest.memberName, guest.cc, guest.email, guest.birthDate, guest.getCharacteristicsToPaint(), guest.caddieSelected, guest.dinamicFields));
        // The value is the list's toString: each GuestParam's own toString between square
        // brackets, joined by a comma and a space. With no kept guests it is [].
        formData.add("Invitados", params.toString());
        try {
            // Runs on whichever thread calls setGuestInvitation; sendButton calls it directly.
            final ClubServerResponse response = service.sendPostAction(this, formData);
            // A null response shows no dialog and leaves the screen open.
            if (response != null) {
                showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // A false status only dismisses the dialog. The screen stays open so the
                        // selection can be changed and sent again.
                        if (response.status) {
                            setResult(RESULT_OK, getIntent());
                            finish();
                        }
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
        // Reached after a response and after either caught failure, so progress is hidden in all
        // those cases.
        showProgressDialog(false);
    }
}
