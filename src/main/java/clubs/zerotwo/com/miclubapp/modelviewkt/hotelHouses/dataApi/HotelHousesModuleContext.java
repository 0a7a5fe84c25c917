/*
 * Holds the holiday houses flow state as one eagerly created, process-wide instance with plain
 * getters and setters and no checks. Screens write a choice before starting the next screen, which
 * reads it back. Values stay until a setter overwrites them or cleanData clears the week part.
 * Nothing here is saved to disk, so all of it is gone when the process restarts.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi;

import java.util.List;

/**
 * What the holiday houses screens hand on to each other: the configuration, the house, the
 * reservation type and the months, weeks, reservation and upgrade chosen along each flow.
 */
public class HotelHousesModuleContext {

    /**
     * Public and final, so getInstance and direct field access give the same object.
     */
    public static final HotelHousesModuleContext instance = new HotelHousesModuleContext();

    private HotelHousesConfiguration configuration;
    private HotelHousesVilla villaSelected;
    /**
     * True means a stay; it starts true, so getReservationType gives "Estadia" until
     * setReservationType(false) makes it give "Pasadia".
     */
    private boolean stayType = true;
    private List<HotelHousesYearAvailability> listYears;
    private HotelHousesYearAvailability selectedYear;
    private HotelHousesMonthAvailability selectedMonth;
    private List<HotelHousesWeekSection> listWeeks;
    private HotelHousesWeekSection selectedWeek;
    /**
     * Starts false and is cleared again by cleanData.
     */
    private boolean inEditMode;
    private HotelHousesReservation selectedReservation;
    private HotelHousesUpgradeMyReservations selectedUpgradeReservation;
    private HotelHousesUpgrade selectedUpgrade;

    public static HotelHousesModuleContext getInstance() {
        return instance;
    }

    public HotelHousesConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(HotelHousesConfiguration configuration) {
        this.configuration = configuration;
    }

    public HotelHousesVilla getVillaSelected() {
        return villaSelected;
    }

    public void setVillaSelected(HotelHousesVilla villaSelected) {
        this.villaSelected = villaSelected;
    }

    /**
     * The type as the server names it: a stay ("Estadia") or a day pass ("Pasadia").
     */
    public String getReservationType() {
        return stayType ? "Estadia" : "Pasadia";
    }

    public void setReservationType(boolean stayType) {
        this.stayType = stayType;
    }

    public List<HotelHousesYearAvailability> getListYears() {
        return listYears;
    }

    public void setListYears(List<HotelHousesYearAvailability> listYears) {
        this.listYears = listYears;
    }

    public HotelHousesYearAvailability getSelectedYear() {
        return selectedYear;
    }

    public void setSelectedYear(HotelHousesYearAvailability selectedYear) {
        this.selectedYear = selectedYear;
    }

    public HotelHousesMonthAvailability getSelectedMonth() {
        return selectedMonth;
    }

    public void setSelectedMonth(HotelHousesMonthAvailability selectedMonth) {
        this.selectedMonth = selectedMonth;
    }

    public List<HotelHousesWeekSection> getListWeeks() {
        return listWeeks;
    }

    /**
     * Stores the list reference as given; screens change week flags on the objects inside it.
     */
    public void setListWeeks(List<HotelHousesWeekSection> listWeeks) {
        this.listWeeks = listWeeks;
    }

    public HotelHousesWeekSection getSelectedWeek() {
        return selectedWeek;
    }

    public void setSelectedWeek(HotelHousesWeekSection selectedWeek) {
        this.selectedWeek = selectedWeek;
    }

    public boolean getInEditMode() {
        return inEditMode;
    }

    public void setInEditMode(boolean inEditMode) {
        this.inEditMode = inEditMode;
    }

    public HotelHousesReservation getSelectedReservation() {
        return selectedReservation;
    }

    public void setSelectedReservation(HotelHousesReservation selectedReservation) {
        this.selectedReservation = selectedReservation;
    }

    public HotelHousesUpgradeMyReservations getSelectedUpgradeReservation() {
        return selectedUpgradeReservation;
    }

    public void setSelectedUpgradeReservation(HotelHousesUpgradeMyReservations selectedUpgradeReservation) {
        this.selectedUpgradeReservation = selectedUpgradeReservation;
    }

    public HotelHousesUpgrade getSelectedUpgrade() {
        return selectedUpgrade;
    }

    public void setSelectedUpgrade(HotelHousesUpgrade selectedUpgrade) {
        this.selectedUpgrade = selectedUpgrade;
    }

    /**
     * Drops the weeks chosen in the current flow; the house, the months and the configuration
     * stay.
     */
    public void cleanData() {
        // After this, getListWeeks returns null until a flow sets the list again; the week screen
        // falls back to an empty list.
        listWeeks = null;
        selectedWeek = null;
        // Resetting this keeps a later flow from behaving as if it had been opened from the
        // summary.
        inEditMode = false;
    }
}
