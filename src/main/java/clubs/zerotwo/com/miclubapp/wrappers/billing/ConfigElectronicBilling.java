/*
 * Maps the electronic billing form settings from JSON. It holds a label per input field, the
 * accepted document types, and whether email, phone and address are required.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Labels, required flags and document types of the electronic billing form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigElectronicBilling {

    @JsonProperty("TiposDocumento")
    public List<ConfigElectronicBillingDocTypes> typeDocuments;

    @JsonProperty("LabelNombre")
    public String titleName;

    @JsonProperty("LabelTipoDocumento")
    public String titleTypeDocument;

    @JsonProperty("LabelNumeroDocumento")
    public String titleNumberDocument;

    @JsonProperty("LabelCorreo")
    public String titleEmail;

    /**
     * The required flags stay raw strings; this class does not interpret them.
     */
    @JsonProperty("CorreoObligatorio")
    public String emailRequired;

    @JsonProperty("LabelTelefono")
    public String titlePhone;

    @JsonProperty("TelefonoObligatorio")
    public String phoneRequired;

    @JsonProperty("LabelDireccion")
    public String titleAddress;

    @JsonProperty("DireccionObligatoria")
    public String addressRequired;
}
