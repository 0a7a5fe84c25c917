package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms

/**
 * Form field types with the strings the server sends; compare with toString(), not name.
 */
enum class KTFieldType(private val value: String) {
    TEXT("TEXT"),
    TEXTAREA("TEXTAREA"),
    CHECKBOX("CHECKBOX"),
    SELECT("SELECT"),
    RADIO("RADIO"),
    NUMBER("NUMBER"),
    DATE("DATE"),
    TIME("TIME"),
    /**
     * From here, several constants send strings other than their names, so comparing with name
     * would not match.
     */
    TITLE("TITULO"),
    RATING("RATING"),
    EMAIL("EMAIL"),
    IMAGE("IMAGEN"),
    IMAGEFILE("IMAGENARCHIVO"),
    MEMBERUNIQUESELECTION("SOCIOUNICO"),
    SIGNED_PAD("FIRMADIGITAL"),
    POPUP_SELECT("POPUP_SELECT");

    override fun toString(): String = value
}
