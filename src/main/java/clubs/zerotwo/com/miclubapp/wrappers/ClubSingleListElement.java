package clubs.zerotwo.com.miclubapp.wrappers;

/**
 * One option of a single-choice list; available means selected.
 */
public class ClubSingleListElement extends ClubListElement {

    public ClubSingleListElement(String value) {
        super(value);
    }
}
