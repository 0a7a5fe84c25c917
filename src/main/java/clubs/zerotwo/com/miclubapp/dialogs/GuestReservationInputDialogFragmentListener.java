package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Answers of the external guest form of a reservation.
 */
public interface GuestReservationInputDialogFragmentListener {

    /** Every field shown was filled in; the ones not shown come empty. */
    void doButtonPositive(String name, String document, String email, String birthDate);

    /** A field shown was left empty. */
    void doButtonNegativeFields();

    /** The birth date is to be picked; the answer comes back through setBirthDate. */
    void doBirthDateShow();
}
