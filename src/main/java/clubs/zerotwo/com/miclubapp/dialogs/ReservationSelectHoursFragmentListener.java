package clubs.zerotwo.com.miclubapp.dialogs;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours.ClubResDateHours;

/**
 * Answers of ReservationSelectHoursDialogFragment: the range chosen, a range left incomplete,
 * and the requests to pick each end of the range.
 */
public interface ReservationSelectHoursFragmentListener {

    /**
     * Both hours are non-null. strDate is whatever setDate stored, null if it was never called.
     */
    void doButtonPositive(ClubResDateHours hourIni, ClubResDateHours hourEnd, String strDate);

    void errorDialogSelection();

    void doInitialHourShow();

    void doEndHourShow();
}
