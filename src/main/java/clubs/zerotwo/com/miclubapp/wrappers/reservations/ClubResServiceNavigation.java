/*
 * Maps each reservation flow to the text the server sends for it. toString gives back that text,
 * and equalsIgnoreCase matches a raw server value against it without regard to case.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

/**
 * The reservation flows a service can follow (the server's "PrimerServicio").
 */
public enum ClubResServiceNavigation {

    ELEMENTS("Elemento"),
    DATE("Fecha"),
    DATE_ELEMENTS("FechaElemento"),
    DATE_ELEMENTS_TYPE_SERVICE("FechaElementoTipoServicio"),
    RANDOM_ELEMENT("ElementoAleatorio"),
    ASSISTAN_ELEMENT("Auxiliar"),
    MODE_ELEMENT("Modalidad"),
    DOUBLE_ELEMENT("DobleElemento"),
    MULTIPLE_RESERVATION("ReservaMultiple"),
    RAFFLE_RESERVATION("Sorteo"),
    EXTERNAL_LINK("LinkExterno");

    private final String stringValue;

    ClubResServiceNavigation(String value) {
        this.stringValue = value;
    }

    @Override
    public String toString() {
        return stringValue;
    }

    /**
     * Lets a server value such as "fechaelemento" match DATE_ELEMENTS, which valueOf could not do
     * because valueOf needs the Java constant name; a null argument gives false.
     */
    public boolean equalsIgnoreCase(String other) {
        return stringValue.equalsIgnoreCase(other);
    }
}
