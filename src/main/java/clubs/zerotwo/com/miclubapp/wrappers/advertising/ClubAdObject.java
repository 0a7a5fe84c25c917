package clubs.zerotwo.com.miclubapp.wrappers.advertising;

/**
 * An item of the home header: type 1 holds a ClubAdv, type 2 a ClubNews. Items sort by their
 * order value, numeric orders first and in number order, then the others as text.
 */
public class ClubAdObject implements Comparable<ClubAdObject> {

    public static final int TYPE_AD = 1;
    public static final int TYPE_NEWS = 2;

    public String id;
    public int type;
    public String order;
    public Object adObject;

    public ClubAdObject(String id, int type, String order, Object adObject) {
        this.id = id;
        this.type = type;
        this.order = order;
        this.adObject = adObject;
    }

    @Override
    public int compareTo(ClubAdObject other) {
        // Orders are compared as numbers when both parse; for example "10", "2" and "x" sort as 2,
        // 10, x.
        Integer a = toNumber(order);
        Integer b = toNumber(other.order);
        if (a != null && b != null) return a.compareTo(b);
        // A numeric order always comes before a non-numeric one.
        if (a != null) return -1;
        if (b != null) return 1;
        // String.valueOf turns a null order into "null", so two null orders compare equal instead
        // of throwing.
        return String.valueOf(order).compareTo(String.valueOf(other.order));
    }

    /**
     * Null, blank or non-integer text gives null, and surrounding spaces are trimmed, so " 3 "
     * counts as 3.
     */
    private static Integer toNumber(String value) {
        try {
            return Integer.valueOf(value.trim());
        } catch (Exception e) {
            return null;
        }
    }
}
