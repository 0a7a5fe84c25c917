package clubs.zerotwo.com.miclubapp.wrappers.news;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdObject;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A news item of the club; the home header shows it among the ads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubNews {

    @JsonProperty("IDNoticia")
    public String idNews;

    @JsonProperty("IDSeccion")
    public String idSection;

    @JsonProperty("NombreSeccion")
    public String nameSection;

    @JsonProperty("IDModulo")
    public String moduleId;

    @JsonProperty("Titular")
    public String title;

    @JsonProperty("Introduccion")
    public String introduction;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Foto1")
    public String picture1;

    /**
     * Bound from FotoPortada, the cover picture, despite the name picture3.
     */
    @JsonProperty("FotoPortada")
    public String picture3;

    /**
     * Primitive ints, so missing counts read as 0.
     */
    @JsonProperty("CantidadLikes")
    public int likesCount;

    @JsonProperty("CantidadComentarios")
    public int commentsCount;

    @JsonProperty("MeGusta")
    public String makeLike;

    /**
     * Text order handed to the ad object to place this news among the ads.
     */
    @JsonProperty("Orden")
    public String order;

    /** Section name set by the list that shows the item; not sent by the server. */
    public String tagName;

    public boolean hasMakeLike() {
        return Utils.checkShowServiceField(makeLike);
    }

    /**
     * Wraps this item as a news ad keyed by idNews, carrying order and the item itself.
     */
    public ClubAdObject ToAdObject() {
        return new ClubAdObject(idNews, ClubAdObject.TYPE_NEWS, order, this);
    }
}
