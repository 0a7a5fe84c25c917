/*
 * Maps the events module configuration from the server's JSON and ignores unknown keys. The type
 * and colour fields are kept as raw text. The six flag fields each have a boolean accessor, and
 * every accessor delegates to Utils.checkShowServiceField, so the meaning of the flag text is
 * decided in one place. A flag missing from the JSON stays null and gets whatever answer that
 * helper gives for null.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Configuration of the events module: list cell, filter and header types, calendar colours and
 * the flags that show inscriptions, search and the form labels.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventConfig {

    @JsonProperty("LabelMisEventos")
    public String myEvents;

    @JsonProperty("TipoCeldaEvento")
    public String eventCellType;

    @JsonProperty("TipoFiltroEvento")
    public String eventFilterType;

    @JsonProperty("TipoListaEvento")
    public String typeEventList;

    @JsonProperty("ColorListaEvento")
    public String colorEventList;

    @JsonProperty("TipoEncabezado")
    public String headerType;

    @JsonProperty("ColorEventoSeleccionado")
    public String colorEventSelected;

    /**
     * The flags arrive as text, not booleans. Read them through the is… accessors below rather
     * than comparing the strings, so the rule stays in Utils.
     */
    @JsonProperty("PermiteInscripciones")
    public String allowEventsInscriptions;

    @JsonProperty("PermiteBuscador")
    public String allowSearchEvents;

    @JsonProperty("PermiteColoresCalendario")
    public String allowCalendarColors;

    @JsonProperty("PermiteRangoColoresCalendario")
    public String allowRangeColoredEvents;

    @JsonProperty("MostrarLugarFormulario")
    public String allowPlaceLabelEventForm;

    @JsonProperty("MostrarNombreFormulario")
    public String allowNameLabelEventForm;

    public boolean isAllowEventsInscriptions() {
        // Each accessor reads its flag through the same helper; a new flag should follow this
        // pattern to keep the behaviour consistent.
        return Utils.checkShowServiceField(allowEventsInscriptions);
    }

    public boolean isAllowSearchEvents() {
        return Utils.checkShowServiceField(allowSearchEvents);
    }

    public boolean isAllowCalendarColors() {
        return Utils.checkShowServiceField(allowCalendarColors);
    }

    public boolean isAllowRangeColoredEvents() {
        return Utils.checkShowServiceField(allowRangeColoredEvents);
    }

    public boolean isAllowPlaceLabelEventForm() {
        return Utils.checkShowServiceField(allowPlaceLabelEventForm);
    }

    public boolean isAllowNameLabelEventForm() {
        return Utils.checkShowServiceField(allowNameLabelEventForm);
    }
}
