/*
 * Keeps one reservation in progress for the whole process. setModule picks the module, its type
 * and settings, and clears earlier choices; the screens then set the service, the child and the
 * chosen hours in turn and read them back. restartReservation wipes only those three choices and
 * keeps the module, its type and its config.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import java.util.List;

/**
 * The timetable reservation being built: module, configuration, service, child and the hours
 * chosen on each date.
 */
public class ReservationsTimeTableContext {

    public enum TypeReservationTimeTableModule {

        /**
         * getIntValue gives each type as a number, NORMAL as 0 and INFINITE as 1.
         */
        NORMAL(0), INFINITE(1);

        private final int value;

        TypeReservationTimeTableModule(int value) {
            this.value = value;
        }

        public int getIntValue() {
            return value;
        }
    }

    /**
     * Made lazily by getInstance and never reset, so its state lasts as long as the process.
     */
    private static ReservationsTimeTableContext instance;

    private String idModuleSelected;
    /**
     * NORMAL until setModule is first called.
     */
    private TypeReservationTimeTableModule typeModule = TypeReservationTimeTableModule.NORMAL;
    private ReservationsTimeTableConfig config;
    private ClubReservationsTimeTableService serviceSelected;
    private ReservationsTimeTableChild childSelected;
    /**
     * Null until set, and again after any restart, so readers must handle null.
     */
    private List<ReservationsTimeTableAvailability> datesList;

    protected ReservationsTimeTableContext() {
    }

    public static ReservationsTimeTableContext getInstance() {
        if (instance == null)
            instance = new ReservationsTimeTableContext();
        return instance;
    }

    public void setModule(String idModule, TypeReservationTimeTableModule typeModule, ReservationsTimeTableConfig config) {
        this.idModuleSelected = idModule;
        this.typeModule = typeModule;
        this.config = config;
        // Runs last, so a module change never carries over a service, child or hours chosen under
        // the previous module.
        restartReservation();
    }

    public String getIdModuleSelected() {
        return idModuleSelected;
    }

    public TypeReservationTimeTableModule getTypeModule() {
        return typeModule;
    }

    public ReservationsTimeTableConfig getConfig() {
        return config;
    }

    public ClubReservationsTimeTableService getServiceSelected() {
        return serviceSelected;
    }

    public void setServiceSelected(ClubReservationsTimeTableService serviceSelected) {
        this.serviceSelected = serviceSelected;
    }

    public ReservationsTimeTableChild getChildSelected() {
        return childSelected;
    }

    public void setChildSelected(ReservationsTimeTableChild childSelected) {
        this.childSelected = childSelected;
    }

    public List<ReservationsTimeTableAvailability> getDatesList() {
        return datesList;
    }

    public void setDatesList(List<ReservationsTimeTableAvailability> datesList) {
        this.datesList = datesList;
    }

    public void restartReservation() {
        serviceSelected = null;
        childSelected = null;
        datesList = null;
    }
}
