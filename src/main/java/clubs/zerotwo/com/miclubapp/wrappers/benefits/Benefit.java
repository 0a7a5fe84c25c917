/*
 * Maps one benefit record from the server's JSON into public fields, ignoring keys it does not
 * declare, and lets it travel between Android components through a Parcel. The Parcel constructor
 * and writeToParcel walk the fields in the same fixed order, with the photo list written between
 * the coordinates and the detail image. CREATOR is the entry Android calls to rebuild the object
 * on the receiving side. The hide and show values stay as the server sends them and are not read
 * here.
 */
package clubs.zerotwo.com.miclubapp.wrappers.benefits;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Photo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A benefit (discount or agreement) offered to members, with its contact data, photos and the
 * flags that hide parts of its detail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Benefit implements Parcelable {

    /**
     * Server key names are Spanish; each JsonProperty ties the Java field to its JSON key.
     */
    @JsonProperty("IDBeneficio")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("NombreCategoria")
    public String nameCategory;

    @JsonProperty("Introduccion")
    public String intro;

    @JsonProperty("Descripcion")
    public String description;

    @JsonProperty("DescripcionHtml")
    public String htmldescription;

    @JsonProperty("Telefono")
    public String phone;

    @JsonProperty("PaginaWeb")
    public String web;

    @JsonProperty("Email")
    public String mailDetail;

    /**
     * Kept as the raw string from the server.
     */
    @JsonProperty("MostrarEmail")
    public String showEmail;

    @JsonProperty("Latitud")
    public String latitude;

    @JsonProperty("Longitud")
    public String longitude;

    @JsonProperty("Fotos")
    public List<Photo> photos;

    @JsonProperty("FotoDetalle")
    public String detailPhotoUrl;

    @JsonProperty("TipoImagenDetalle")
    public String typeDetailImage;

    /**
     * The hide flags below stay strings and are interpreted by the screens that read them.
     */
    @JsonProperty("OcultarTelefono")
    public String hidePhone;

    @JsonProperty("OcultarRuta")
    public String hideRoute;

    @JsonProperty("OcultarMapa")
    public String hideMap;

    @JsonProperty("OcultarImagenPrincipal")
    public String hideMainImage;

    @JsonProperty("OcultarImagenDetalle")
    public String hideDetailImage;

    @JsonProperty("OcultarTelefonoDetalle")
    public String hideDetailPhone;

    @JsonProperty("OcultarURLDetalle")
    public String hideDetailURL;

    public Benefit() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Moving or adding one field
     * on only one side shifts every later value, so a name would be read into the category slot
     * and so on.
     */
    public Benefit(Parcel in) {
        id = in.readString();
        name = in.readString();
        nameCategory = in.readString();
        intro = in.readString();
        description = in.readString();
        htmldescription = in.readString();
        phone = in.readString();
        web = in.readString();
        mailDetail = in.readString();
        showEmail = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        // The list must exist before readTypedList, which fills a given list. A null photo list
        // written on the other side therefore comes back empty, not null.
        photos = new ArrayList<Photo>();
        in.readTypedList(photos, Photo.CREATOR);
        detailPhotoUrl = in.readString();
        typeDetailImage = in.readString();
        hidePhone = in.readString();
        hideRoute = in.readString();
        hideMap = in.readString();
        hideMainImage = in.readString();
        hideDetailImage = in.readString();
        hideDetailPhone = in.readString();
        hideDetailURL = in.readString();
    }

    /** The category shown as the benefit's tag. */
    public String getTag() {
        return nameCategory;
    }

    /**
     * Each write pairs with the read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(nameCategory);
        parcel.writeString(intro);
        parcel.writeString(description);
        parcel.writeString(htmldescription);
        parcel.writeString(phone);
        parcel.writeString(web);
        parcel.writeString(mailDetail);
        parcel.writeString(showEmail);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        parcel.writeTypedList(photos);
        parcel.writeString(detailPhotoUrl);
        parcel.writeString(typeDetailImage);
        parcel.writeString(hidePhone);
        parcel.writeString(hideRoute);
        parcel.writeString(hideMap);
        parcel.writeString(hideMainImage);
        parcel.writeString(hideDetailImage);
        parcel.writeString(hideDetailPhone);
        parcel.writeString(hideDetailURL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild a Benefit from a Parcel or to size an
     * array of them.
     */
    public static final Parcelable.Creator<Benefit> CREATOR = new Parcelable.Creator<Benefit>() {
        public Benefit createFromParcel(Parcel in) {
            return new Benefit(in);
        }

        public Benefit[] newArray(int size) {
            return new Benefit[size];
        }
    };
}
