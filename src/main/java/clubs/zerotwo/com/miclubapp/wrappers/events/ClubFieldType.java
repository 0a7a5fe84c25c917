/*
 * Lists the form field kinds, each tied to the string the server sends as the field type. toString
 * returns that string, so TITLE prints "TITULO". equalsIgnoreCase compares it with a raw type
 * string without regard to case; ClubField matches types the same way through toString.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

public enum ClubFieldType {

    TEXT("TEXT"),
    TEXTAREA("TEXTAREA"),
    CHECKBOX("CHECKBOX"),
    SELECT("SELECT"),
    RADIO("RADIO"),
    NUMBER("NUMBER"),
    DATE("DATE"),
    TIME("TIME"),
    TITLE("TITULO"),
    RATING("RATING"),
    EMAIL("EMAIL"),
    IMAGE("IMAGEN"),
    IMAGEFILE("IMAGENARCHIVO"),
    MEMBERUNIQUESELECTION("SOCIOUNICO"),
    OUTERSELECT("OUTERSELECT"),
    SIGNED_PAD("FIRMADIGITAL"),
    SELECT_UNIQUE_IMAGE("SELECCIONUNICAIMAGEN"),
    SELECT_MULTIPLE_IMAGE("SELECCIONARVARIASIMAGENES"),
    TERMS_CONDITIONS("TERMINOS"),
    POPUP_SELECT("POPUP_SELECT");

    private String stringValue;

    ClubFieldType(String enumString) {
        this.stringValue = enumString;
    }
    @Override
    public String toString() {
        return stringValue;
    }

    public boolean equalsIgnoreCase(String other) {
        return this.stringValue.equalsIgnoreCase(other);
    }
}
