package clubs.zerotwo.com.miclubapp.activities;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

import org.androidannotations.annotations.EActivity;

/**
 * The member search of ClubReservationMemberFilterActivity working on a reservation already made
 * (its guests are being edited).
 */
@EActivity(R.layout.activity_club_reservation_member_filter)
public class ClubResDetailMemberFilterActivity extends ClubReservationMemberFilterActivity {

    /**
     * Returns the reservation already made rather than one in progress, so the inherited member
     * search edits that reservation's guests.
     */
    @Override
    protected ClubReservation getReservation() {
        return mContext.getCurrentDetailReservation();
    }
}
