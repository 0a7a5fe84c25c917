package clubs.zerotwo.com.miclubapp.wrappers.reservations;

/**
 * Types of reservation fields, with the exact strings the server sends.
 */
public enum ClubResFieldType {

    TEXT("TEXT"),
    /**
     * The names differ from the server strings, so compare against toString(), as ClubResField
     * does, never against name().
     */
    CHECK("CHECKBOX"),
    RADIO("RADIO"),
    LIST("SELECT"),
    TERMS_CONDITIONS("TERMINOS");

    private final String stringValue;

    ClubResFieldType(String value) {
        this.stringValue = value;
    }

    @Override
    public String toString() {
        return stringValue;
    }
}
