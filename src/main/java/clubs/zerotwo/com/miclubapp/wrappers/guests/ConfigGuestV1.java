/*
 * Jackson fills this from JSON and skips unknown keys. The show/allow options come as raw strings,
 * not booleans, so readers must interpret them. The labels and intro texts pair with those
 * options: search guest with its button label and intro, and multiple load with its label, sample
 * label and sample URL.
 */
package clubs.zerotwo.com.miclubapp.wrappers.guests;

import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Settings of the guests screen: its labels, custom fields, advertising, the guest search and
 * the load of many guests from a spreadsheet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigGuestV1 {

    @JsonProperty("LabelNombreInvitado") public String labelGuestName;
    @JsonProperty("LabelNumeroDocumentoInvitado") public String labelIdentificationNumberGuest;
    @JsonProperty("LabelInvitadosAnteriores") public String labelPreviousGuests;
    /**
     * Raw flag text deciding whether the previous-guests button is hidden; labelPreviousGuests is
     * its caption.
     */
    @JsonProperty("OcultarBotonInvitadosAnteriores") public String hidePreviousGuestsButton;
    /**
     * Extra form fields shown for each guest, read with the same ClubField type used by the events
     * and exchanges forms.
     */
    @JsonProperty("Campos") public List<ClubField> fields;
    @JsonProperty("PublicidadInfo") public ClubAdResponse ads;
    @JsonProperty("PermiteBuscarInvitado") public String allowSearchGuest;
    @JsonProperty("LabelBotonBuscarInvitado") public String labelButtonSearchGuest;
    @JsonProperty("IntroBuscarInvitado") public String introSearchGuest;
    /**
     * Raw flag for the spreadsheet load; the next three fields give its caption, the sample's
     * caption and the sample's URL.
     */
    @JsonProperty("PermiteCargaMultipleInvitados") public String allowLoadMultipleGuests;
    @JsonProperty("LabelCargaMultipleInvitados") public String labelLoadMultipleGuests;
    @JsonProperty("LabelEjemploCargaMultipleInvitados") public String labelLoadMultipleGuestsSample;
    @JsonProperty("UrlEjemploCargaMultipleInvitados") public String urlLoadMultipleSampleGuest;
}
