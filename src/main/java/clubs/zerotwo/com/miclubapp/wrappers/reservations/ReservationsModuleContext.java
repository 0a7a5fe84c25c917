/*
 * Holds shared state of the reservations module for the whole process through a single instance
 * made on first use: the module configuration, the chosen submodule, club and section, and what
 * the reservations screens must do when they open. Notification handlers call
 * setDetailNotification or setStartReservationNotification to raise a flag with its data, and the
 * screens read the flag and then call the matching clean method so the action runs once. The
 * service id and the date of a start notification are cleared by separate calls, so the date can
 * still be read after the service flag is cleared.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

/**
 * Process-wide state of the reservations module: its configuration, the club and category chosen,
 * and what the reservations screen must do when it opens (a pending state, a notification to
 * follow, a single service to start).
 */
public class ReservationsModuleContext {

    /**
     * Created lazily by getInstance and kept for the life of the process; nothing here resets it.
     */
    private static ReservationsModuleContext instance;

    private ClubReservationConfig reservationConfig;
    /**
     * Pending state text for the reservations screen; cleared with cleanReservationState once
     * handled.
     */
    private String reservationState;
    private String idReservation;
    private ClubSubmoduleInfo subdmodule;
    /**
     * Tells a screen it should close itself; stays set until someone calls the setter with false.
     */
    private boolean finishActivity;
    private boolean showDetail;
    private boolean openStartReservation;
    private String idElement;
    private ClubAssociatedReservation clubAssociatedSelected;
    private String idSectionSelected;
    private String notifcationmoduleidservice;
    private String notificationmoduledate;
    private boolean startForHome;

    protected ReservationsModuleContext() {
    }

    public static ReservationsModuleContext getInstance() {
        if (instance == null)
            instance = new ReservationsModuleContext();
        return instance;
    }

    public ClubReservationConfig getReservationConfig() {
        return reservationConfig;
    }

    public void setReservationConfig(ClubReservationConfig reservationConfig) {
        this.reservationConfig = reservationConfig;
    }

    public String getReservationState() {
        return reservationState;
    }

    public void setReservationState(String reservationState) {
        this.reservationState = reservationState;
    }

    /**
     * Clearing after use keeps the same state from being handled again the next time the screen
     * opens.
     */
    public void cleanReservationState() {
        reservationState = null;
    }

    public String getIdReservation() {
        return idReservation;
    }

    public void setIdReservation(String idReservation) {
        this.idReservation = idReservation;
    }

    public ClubSubmoduleInfo getSubdmodule() {
        return subdmodule;
    }

    public void setSubdmodule(ClubSubmoduleInfo subdmodule) {
        this.subdmodule = subdmodule;
    }

    public boolean isFinishActivity() {
        return finishActivity;
    }

    public void setFinishActivity(boolean finishActivity) {
        this.finishActivity = finishActivity;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public String getIdElement() {
        return idElement;
    }

    /**
     * A notification about one reservation: the reservations screen opens its detail.
     */
    public void setDetailNotification(String idElement) {
        this.idElement = idElement;
        // The id is stored before the flag is raised, so a reader that sees showDetail true also
        // finds the id.
        this.showDetail = true;
    }

    public void cleanDetailNotificationShowFlag() {
        showDetail = false;
        // Drops the flag and the id together, so a later open does not reopen the same detail.
        idElement = null;
    }

    public boolean isOpenStartReservation() {
        return openStartReservation;
    }

    public String getNotifcationmoduleidservice() {
        return notifcationmoduleidservice;
    }

    public String getNotificationmoduledate() {
        return notificationmoduledate;
    }

    /**
     * A notification inviting to reserve a service (and a date of it): the reservations screen
     * starts that service and the dates screen picks that date.
     */
    public void setStartReservationNotification(String idService, String date) {
        this.notifcationmoduleidservice = idService;
        this.notificationmoduledate = date;
        // The service id and date are stored before the flag that tells the screen to start that
        // service.
        this.openStartReservation = true;
    }

    public void cleanStartReservationNotificationShowFlag() {
        openStartReservation = false;
        // Leaves the date in place so the dates screen can still pick it;
        // cleanDateNotificationFlag clears it separately.
        notifcationmoduleidservice = null;
    }

    public void cleanDateNotificationFlag() {
        notificationmoduledate = null;
    }

    public ClubAssociatedReservation getClubAssociatedSelected() {
        return clubAssociatedSelected;
    }

    public void setClubAssociatedSelected(ClubAssociatedReservation clubAssociatedSelected) {
        this.clubAssociatedSelected = clubAssociatedSelected;
    }

    public String getIdSectionSelected() {
        return idSectionSelected;
    }

    public void setIdSectionSelected(String idSectionSelected) {
        this.idSectionSelected = idSectionSelected;
    }

    public void setStartForHome(boolean startForHome) {
        this.startForHome = startForHome;
    }
}
