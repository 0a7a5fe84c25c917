package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A caddie free at the chosen hour; isSelected marks the ones added to the request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestCaddies {

    @JsonProperty("IDCaddie")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Foto")
    public String photo;

    @JsonProperty("Categoria")
    public String category;

    @JsonProperty("Descripcion")
    public String description;

    /**
     * Set by CaddiesModulesContext when the caddie's id matches one already in the request.
     */
    public boolean isSelected;
}
