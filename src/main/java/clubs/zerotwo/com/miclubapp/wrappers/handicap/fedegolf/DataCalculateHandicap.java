package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

/**
 * The club, course and tee last chosen to work out the handicap, as kept on the device.
 */
public class DataCalculateHandicap {

    public String clubId;
    public String fieldId;
    public String brandId;

    /**
     * There is no no-argument constructor, so Jackson cannot bind this as it stands. Any of the
     * ids may be null.
     */
    public DataCalculateHandicap(String clubId, String fieldId, String brandId) {
        this.clubId = clubId;
        this.fieldId = fieldId;
        this.brandId = brandId;
    }
}
