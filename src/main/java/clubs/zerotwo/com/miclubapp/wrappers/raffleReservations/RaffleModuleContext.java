/*
 * Keeps, in one shared instance, the raffle application the member is filling in.
 * setServiceSelected starts it and wipes what an earlier application left; date, guests and ranked
 * turns are then added in any order, and getGuestMapsJson and getElementsMapsJson turn them into
 * the JSON arrays that get sent. The descriptor methods build the summary text from the same
 * state, and endReservation clears everything except the service. Turns are kept in turnsSelected,
 * keyed by element id plus hour, and each element object also carries its own rank in
 * turnSelected, so both must be changed together.
 */
package clubs.zerotwo.com.miclubapp.wrappers.raffleReservations;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The raffle application being built: service, date, guests and the elements ranked by the
 * member (rank "1" is the element wanted most).
 */
public class RaffleModuleContext {

    /**
     * Created on the first getInstance call and then reused, so every caller reads and edits the
     * same application.
     */
    private static RaffleModuleContext instance;

    private ClubRaffleService serviceSelected;
    private ClubRaffleDate dateSelected;
    public List<ClubReservationMember> guestExternList;
    public List<ClubReservationMember> guestMemberList;
    /**
     * Insertion order is kept, so the JSON and the confirm text list turns in the order they were
     * first added, not by rank.
     */
    private final Map<String, ClubRaffleElement> turnsSelected = new LinkedHashMap<>();
    /**
     * Epoch milliseconds at which the application expires; 0 means no timer is running.
     */
    private long deadline;

    protected RaffleModuleContext() {
    }

    public static RaffleModuleContext getInstance() {
        if (instance == null)
            instance = new RaffleModuleContext();
        return instance;
    }

    /**
     * Starting with a service drops what an earlier application left.
     */
    public void setServiceSelected(ClubRaffleService service) {
        // endReservation resets timer, date, guests and turns but leaves serviceSelected, which is
        // simply overwritten on the next line.
        endReservation();
        serviceSelected = service;
    }

    public ClubRaffleService getServiceSelected() {
        return serviceSelected;
    }

    public void setDateSelected(ClubRaffleDate date) {
        dateSelected = date;
    }

    public ClubRaffleDate getDateSelected() {
        return dateSelected;
    }

    /**
     * The application has to be sent within minutes; 0 or less sets no limit.
     */
    public void startTimer(int minutes) {
        // Example: 5 minutes gives now + 300000 ms. The long literal makes the product a long, so
        // large minute counts don't overflow int.
        deadline = minutes > 0 ? System.currentTimeMillis() + minutes * 60000L : 0;
    }

    public boolean hasTimer() {
        return deadline > 0;
    }

    public long getCurrentTime() {
        // Remaining milliseconds, clamped at 0 once the deadline has passed; with no timer the
        // deadline is 0, so this also returns 0.
        return Math.max(0, deadline - System.currentTimeMillis());
    }

    public void addGuestExternReservation(String name, String cc, String email, String birthDate) {
        if (guestExternList == null)
            guestExternList = new ArrayList<>();
        guestExternList.add(new ClubReservationMember(name, cc, email, birthDate));
    }

    /**
     * False when the member is already a guest.
     */
    public boolean addGuestMemberReservation(ClubMember member) {
        if (guestMemberList == null)
            guestMemberList = new ArrayList<>();
        // Duplicates are found by idMember only. A guest with a null id never matches, and a
        // member whose id is null is always added.
        for (ClubReservationMember guest : guestMemberList) {
            if (guest.idMember != null && guest.idMember.equals(member.idMember))
                return false;
        }
        guestMemberList.add(new ClubReservationMember(member.idMember, member.memberName));
        return true;
    }

    public void removeGuesMemberReservation(ClubReservationMember member) {
        if (guestMemberList != null)
            guestMemberList.remove(member);
    }

    public int getAllGuestCount() {
        // Either list may still be null when no guest of that kind was added, which counts as 0.
        return (guestExternList == null ? 0 : guestExternList.size()) + (guestMemberList == null ? 0 : guestMemberList.size());
    }

    /**
     * Members come first in the array, then externals. Externals get an empty IDSocio, and their
     * null document, email or birth date becomes "". Any JSONException drops every guest and
     * returns "[]".
     */
    public String getGuestMapsJson() {
        JSONArray guests = new JSONArray();
        try {
            if (guestMemberList != null) {
                for (ClubReservationMember guest : guestMemberList) {
                    JSONObject json = new JSONObject();
                    json.put("IDSocio", guest.idMember);
                    json.put("Nombre", guest.memberName);
                    guests.put(json);
                }
            }
            if (guestExternList != null) {
                for (ClubReservationMember guest : guestExternList) {
                    JSONObject json = new JSONObject();
                    json.put("IDSocio", "");
                    json.put("Nombre", guest.memberName);
                    json.put("Cedula", guest.cc == null ? "" : guest.cc);
                    json.put("Correo", guest.email == null ? "" : guest.email);
                    json.put("FechaNacimiento", guest.birthDate == null ? "" : guest.birthDate);
                    guests.put(json);
                }
            }
        } catch (JSONException e) {
            return "[]";
        }
        return guests.toString();
    }

    /**
     * One line per part present: member name, service name, the optional add-guest intro, then the
     * date, which prefers visualDate over date and has no trailing newline.
     */
    public String getLongDescriptor(ClubMember member) {
        String text = "";
        if (member != null && !TextUtils.isEmpty(member.memberName))
            text += member.memberName + "\n";
        if (serviceSelected != null) {
            text += serviceSelected.name + "\n";
            if (!TextUtils.isEmpty(serviceSelected.introAddGuest))
                text += serviceSelected.introAddGuest + "\n";
        }
        if (dateSelected != null)
            text += TextUtils.isEmpty(dateSelected.visualDate) ? dateSelected.date : dateSelected.visualDate;
        return text;
    }

    /**
     * Returns a copy, so callers, including the loop in addElementTurnselected, can change
     * turnsSelected while iterating the result.
     */
    public List<ClubRaffleElement> getTurnsSelected() {
        return new ArrayList<>(turnsSelected.values());
    }

    /**
     * Ranks the element with turn. A rank held by another element moves to this one; false when
     * the member already ranked as many elements as the service allows.
     */
    public boolean addElementTurnselected(ClubRaffleElement element, String turn) {
        // The cap applies only to a new key. Re-ranking an element that is already selected always
        // passes, and with no service selected there is no cap. Example: turnsNum 3 with three
        // turns held rejects a fourth element but lets any of the three change rank.
        if (!turnsSelected.containsKey(key(element)) && serviceSelected != null && turnsSelected.size() >= serviceSelected.turnsNum)
            return false;
        // turn must not be null. Any other element holding the same rank loses it and is removed
        // from the selection entirely: giving rank "2" to B while A holds "2" drops A.
        for (ClubRaffleElement other : getTurnsSelected()) {
            if (turn.equals(other.turnSelected) && !key(other).equals(key(element))) {
                other.turnSelected = null;
                turnsSelected.remove(key(other));
            }
        }
        element.turnSelected = turn;
        // Putting an existing key keeps its original position in the map, so re-ranking doesn't
        // move it in the output order.
        turnsSelected.put(key(element), element);
        return true;
    }

    /** An element is raffled at each of its hours, so a turn is the element at an hour. */
    private static String key(ClubRaffleElement element) {
        // Example: id "7" at hour "08:00" gives "7 08:00". The same element at two hours is two
        // separate turns.
        return element.id + " " + element.hour;
    }

    public void deleteElementTurnselected(ClubRaffleElement element) {
        // Clears the rank on the object as well as dropping it from the map, so the element no
        // longer reports a turn.
        element.turnSelected = null;
        turnsSelected.remove(key(element));
    }

    public void deleteAllElementTurnSelected() {
        // Ranks are cleared on every held object before the map is emptied; after clear() they
        // could no longer be reached.
        for (ClubRaffleElement element : turnsSelected.values())
            element.turnSelected = null;
        turnsSelected.clear();
    }

    public void clearTurnsSelected() {
        deleteAllElementTurnSelected();
    }

    public String getElementsMapsJson() {
        JSONArray elements = new JSONArray();
        try {
            for (ClubRaffleElement element : turnsSelected.values()) {
                JSONObject json = new JSONObject();
                json.put("IDElemento", element.id);
                json.put("Hora", element.hour);
                json.put("Turno", element.turnSelected);
                elements.put(json);
            }
        } catch (JSONException e) {
            return "[]";
        }
        return elements.toString();
    }

    public String getDescriptorConfirm() {
        // Because of operator precedence, the newline is added only when a service exists. Each
        // turn then adds a line such as "1. Court 2 08:00", using visualHour when it is set and
        // hour otherwise.
        String text = serviceSelected == null ? "" : serviceSelected.name + "\n";
        if (dateSelected != null)
            text += (TextUtils.isEmpty(dateSelected.visualDate) ? dateSelected.date : dateSelected.visualDate) + "\n";
        for (ClubRaffleElement element : turnsSelected.values())
            text += element.turnSelected + ". " + element.name + " " + (TextUtils.isEmpty(element.visualHour) ? element.hour : element.visualHour) + "\n";
        return text;
    }

    /**
     * Keeps serviceSelected; everything else the application gathered goes back to its empty
     * state.
     */
    public void endReservation() {
        deadline = 0;
        dateSelected = null;
        guestExternList = null;
        guestMemberList = null;
        deleteAllElementTurnSelected();
    }
}
