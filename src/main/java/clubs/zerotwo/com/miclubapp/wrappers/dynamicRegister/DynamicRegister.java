package clubs.zerotwo.com.miclubapp.wrappers.dynamicRegister;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The dynamic register the club asks every member to fill: its module, register type and
 * register.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DynamicRegister {

    /**
     * Field names follow the server's JSON keys, and unknown keys are ignored because of the class
     * annotation.
     */
    @JsonProperty("IDModulo")
    public String idModule;

    @JsonProperty("IDTipoFormulario")
    public String idCategoryForm;

    @JsonProperty("IDRegistroDinamico")
    public String idDynamicRegister;
}
