package clubs.zerotwo.com.miclubapp.wrappers.advertising;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Advertising of a screen: the bottom banners with their rotation time, the header banners and,
 * on the home screen, the header news and the header mode ("Noticias", "Publicidad", "Mixta").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAdResponse {

    @JsonProperty("MostrarPublicidad") public String showAd;
    /**
     * Rotation time of the bottom banners, kept as the text the server sends.
     */
    @JsonProperty("Tiempo") public String time;
    @JsonProperty("Publicidad") public List<ClubAdv> adsList;
    /**
     * Rotation time of the header banners, also kept as text.
     */
    @JsonProperty("TiempoHeader") public String timeHeader;
    @JsonProperty("PublicidadHeader") public List<ClubAdv> adsListHeader;
    @JsonProperty("TipoHeaderHome") public String typeHomeHeader;
    /**
     * Header news arrive only on the home screen; elsewhere the list is null.
     */
    @JsonProperty("NoticiasHeader") public List<ClubNews> newsHomeResponse;
    @JsonProperty("TipoImagen") public String typeImage;

    /**
     * Whether the bottom banners show is decided by Utils.checkShowServiceField on the raw
     * MostrarPublicidad text.
     */
    public boolean isShowAd() {
        return Utils.checkShowServiceField(showAd);
    }
}
