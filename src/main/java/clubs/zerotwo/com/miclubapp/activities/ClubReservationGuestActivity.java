package clubs.zerotwo.com.miclubapp.activities;

/**
 * The guests step of a reservation: the screen of assistants and guests, on the guest layout
 * (activity_club_reservation_guest), which has no assistant section.
 */
public class ClubReservationGuestActivity extends ClubReservationAssistantsAndGuestActivity {
}
