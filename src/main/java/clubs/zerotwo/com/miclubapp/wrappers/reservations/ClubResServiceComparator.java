/*
 * Sorts services in ascending getOrder(); Integer.compare avoids the overflow that subtracting two
 * ints could give.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import java.util.Comparator;

/**
 * Orders services by their server order.
 */
public class ClubResServiceComparator implements Comparator<ClubResService> {

    @Override
    public int compare(ClubResService first, ClubResService second) {
        return Integer.compare(first.getOrder(), second.getOrder());
    }
}
