/*
 * Jackson reads two texts for the section shown before login, the news title and the login button
 * label, and skips any other keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.publicsection.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Texts of the public (not logged in) section.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPublicNewsConfig {

    @JsonProperty("TituloNoticias")
    public String title;

    @JsonProperty("LabelBotonIngresar")
    public String labelLoginButton;
}
