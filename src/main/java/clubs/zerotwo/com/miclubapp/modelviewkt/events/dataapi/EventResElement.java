/*
 * Pairs one parsed map place with the member's choice for it: whether it is picked and for how
 * many persons. setEventSubElementsSelection sets both together from one count, while the separate
 * setters can set them apart.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi;

/**
 * A place of the event map as the member picks it: selected or not and for how many persons.
 */
public class EventResElement {

    private final EventReservation.Element dataOriginElement;
    private boolean selected;
    private int countGuestSelecteds;

    public EventResElement(EventReservation.Element element) {
        this.dataOriginElement = element;
    }

    public EventReservation.Element getDataOriginElement() {
        return dataOriginElement;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCountGuestSelecteds() {
        return countGuestSelecteds;
    }

    public void setCountGuestSelecteds(int count) {
        this.countGuestSelecteds = count;
    }

    /**
     * A count of 2 marks the place selected; 0 or a negative count clears it.
     */
    public void setEventSubElementsSelection(int count) {
        countGuestSelecteds = count;
        selected = count > 0;
    }

    /**
     * The id is quoted and the count is not: id 12 with count 3 gives
     * {"IDElemento":"12","Cantidad":3}.
     */
    public String convertToJson() {
        return "{\"IDElemento\":\"" + dataOriginElement.getId() + "\",\"Cantidad\":" + countGuestSelecteds + "}";
    }
}
