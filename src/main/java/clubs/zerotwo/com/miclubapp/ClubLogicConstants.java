/*
 * Holds the backend service address and club identifier as String constants.
 */
package clubs.zerotwo.com.miclubapp;

public class ClubLogicConstants {

    public final static String ROOT_URL = "https://www.backend.example/services/club.php";
    public final static String ID_CLUB = "16";
}
