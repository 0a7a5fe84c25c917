package clubs.zerotwo.com.miclubapp.adapters;

import java.util.Comparator;

/**
 * Orders "yyyy-MM-dd[ HH:mm:ss]" date strings newest first; null sorts last.
 */
public class ClubNewerDateComparator implements Comparator<String> {

    @Override
    public int compare(String date1, String date2) {
        if (date1 == null || date2 == null) {
            return date1 == null ? (date2 == null ? 0 : 1) : -1;
        }
        // Arguments are swapped for newest first; zero-padded yyyy-MM-dd strings sort like the
        // dates.
        return date2.compareTo(date1);
    }
}
