/*
 * Holds the event reservation while it is being built: the held turn id, a private copy of the
 * picked places, and one guest slot per person to place, created as nulls. The slot list never
 * grows or shrinks after construction, because addGuest and removeGuest only replace entries, so
 * getCountSubElements stays at the count given and getCountFillGuests counts the non-null slots.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi;

import java.util.ArrayList;
import java.util.List;

/**
 * The event reservation being made: the held turn, the places picked and one person for each
 * place taken (null until chosen).
 */
public class EventUserReservation {

    private final String idTurn;
    private final List<EventResElement> elementsSelected;
    private final List<EventGuest> guests = new ArrayList<>();

    public EventUserReservation(String idTurn, List<EventResElement> elementsSelected, int countSubElements) {
        this.idTurn = idTurn;
        // Copied, so later changes to the caller's list do not change the reservation.
        this.elementsSelected = new ArrayList<>(elementsSelected);
        for (int i = 0; i < countSubElements; i++)
            guests.add(null);
    }

    public String getIdTurn() { return idTurn; }
    public List<EventResElement> getElementsSelected() { return elementsSelected; }

    public int getCountSubElements() {
        return guests.size();
    }

    public List<EventGuest> getListGuestSubElementsCount() {
        return guests;
    }

    public int getCountFillGuests() {
        int count = 0;
        for (EventGuest guest : guests)
            count += guest == null ? 0 : 1;
        return count;
    }

    public void addGuest(EventGuest guest, int position) {
        guests.set(position, guest);
    }

    public void removeGuest(EventGuest guest, int position) {
        // Compares by reference, so the slot is cleared only while it still holds this same
        // object, and a guest that already replaced it stays.
        if (guests.get(position) == guest)
            guests.set(position, null);
    }
}
