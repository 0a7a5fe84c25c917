/*
 * Shows one card for each reservation of the schedule sections held in ScheduleModuleContext, and
 * lets the employee send whether the holder and each guest attended, with a comment. init hands
 * the layout and progress views to the base activity, loads the member, copies the sections and
 * clears the container; if there are any sections, getReservations fetches each reservation in
 * turn and setInfoReservation inflates its card. Each card's send button calls setPresenceAction,
 * which posts the setreservacumplida action. guestsPresence is shared state: the guest checkboxes
 * write to it and setPresenceAction reads it. Both network methods block the thread that calls
 * them while they show and hide the progress view.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.schedule;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.KTClubScheduleSection;
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleModuleContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationGuest;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Presence of the reservations of the schedule hour held in ScheduleModuleContext: for each one
 * the employee marks whether the holder and each guest came, with a comment, and sends it.
 */
public class ClubScheduleAssistanParticipantsActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    LinearLayout parentReservations;

    ClubServiceClient service;

    ClubMember mMember;
    /**
     * A copy of the sections, refilled on each init; each entry gives the member and reservation
     * ids for one fetch.
     */
    List<KTClubScheduleSection> reservationsIds = new ArrayList<KTClubScheduleSection>();
    /** Whether each guest came, by its guest reservation id; guests start as present. */
    Map<String, Boolean> guestsPresence = new HashMap<String, Boolean>();

    void init() {
        // Hands this screen's layout and progress view to the base activity fields that its
        // helpers use.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        // Cleared before addAll, so running init again does not fetch or show a reservation twice.
        reservationsIds.clear();
        reservationsIds.addAll(ScheduleModuleContext.getInstance().getScheduleHoursList());
        parentReservations.removeAllViews();
        // With no sections, no request is made and the container stays empty.
        if (!reservationsIds.isEmpty()) {
            getReservations();
        }
    }

    public void getReservations() {
        // Without a member no request is made, and the progress view is never shown.
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            // One request per section, in list order; an error stops the loop, and cards already
            // added stay on screen.
            for (KTClubScheduleSection section : reservationsIds) {
                ClubMyReservation reservation = service.getReservationEmployeeById(this, section.getIdMember(), section.getIdReservation(), mMember.idMember);
                // A null result adds no card, so card numbers count only the reservations shown.
                if (reservation != null) {
                    setInfoReservation(reservation);
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after the caught failures; any other exception skips it and
        // leaves the progress view up.
        showProgressDialog(false);
    }

    public void setInfoReservation(final ClubMyReservation reservation) {
        ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.item_res_presence_reservation, parentReservations, false);
        // The number in the header is the child count plus one, read before addView at the end, so
        // the first card is 1, the second 2, and so on.
        Utils.setColor(view, colorClub);
        ((TextView) view.findViewById(R.id.reservationTextHeader)).setText(getString(R.string.reservation) + " " + (parentReservations.getChildCount() + 1));
        ((TextView) view.findViewById(R.id.title3)).setText(reservation.nameService + " " + reservation.hour);
        final CheckBox checkUser = (CheckBox) view.findViewById(R.id.checkUser);
        final EditText setComment = (EditText) view.findViewById(R.id.setComment);
        LinearLayout parentGuest = (LinearLayout) view.findViewById(R.id.parentGuest);
        if (reservation.guests != null && !reservation.guests.isEmpty()) {
            for (final ClubMyReservationGuest guest : reservation.guests) {
                ViewGroup guestView = (ViewGroup) getLayoutInflater().inflate(R.layout.item_res_presence_cell, parentGuest, false);
                Utils.setColor(guestView, colorClub);
                ((TextView) guestView.findViewById(R.id.title3)).setText(guest.isExternal() ? guest.nameExternGuest : guest.nameMemberGuest);
                final CheckBox checkbox = (CheckBox) guestView.findViewById(R.id.checkbox);
                // Each guest starts checked and is recorded as present, so a box the employee
                // never touches still counts as attended.
                checkbox.setChecked(true);
                guestsPresence.put(guest.idGuestReservation, true);
                checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A CheckBox toggles before its click listener runs, so isChecked() is the
                        // new state. Entries are keyed by guest reservation id, so the same id on
                        // two cards shares one entry.
                        guestsPresence.put(guest.idGuestReservation, checkbox.isChecked());
                    }
                });
                parentGuest.addView(guestView);
            }
        } else {
            // With no guests the guest title is hidden, and the request sends an empty guest list.
            view.findViewById(R.id.title1).setVisibility(View.GONE);
        }
        view.findViewById(R.id.sendbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's check and the comment are read when send is tapped, not when the
                // card is built.
                setPresenceAction(reservation, checkUser.isChecked(), setComment.getText().toString());
            }
        });
        parentReservations.addView(view);
    }

    public void setPresenceAction(ClubMyReservation reservation, boolean checked, String comment) {
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            List<Map<String, String>> guests = new ArrayList<Map<String, String>>();
            if (reservation.guests != null) {
                for (ClubMyReservationGuest guest : reservation.guests) {
                    Map<String, String> presence = new LinkedHashMap<String, String>();
                    presence.put("IDReservaGeneralInvitado", guest.idGuestReservation);
                    // Only an explicit FALSE sends "N"; a guest with no entry in the map is sent
                    // as attended, "S".
                    presence.put("Cumplida", Boolean.FALSE.equals(guestsPresence.get(guest.idGuestReservation)) ? "N" : "S");
                    guests.add(presence);
                }
            }
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();
            params.add("action", "setreservacumplida");
            // The name of the user-id key comes from the context, and its value is the logged-in
            // member's id.
            params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            params.add("IDReserva", reservation.idReservation);
            params.add("IDSocio", reservation.idMember);
            params.add("Cumplida", checked ? "S" : "N");
            params.add("Observaciones", comment == null ? "" : comment);
            // Guests go as one JSON array string, for example
            // [{"IDReservaGeneralInvitado":"12","Cumplida":"S"}], or "[]" when there are none.
            params.add("InvitadosCumplida", new Gson().toJson(guests));
            ClubServerResponse response = service.sendPostAction(this, params);
            // A reply with no message shows nothing, so a success without text gives the employee
            // no confirmation.
            if (response != null && !TextUtils.isEmpty(response.message)) {
                showDialogResponse(response.message);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }
}
