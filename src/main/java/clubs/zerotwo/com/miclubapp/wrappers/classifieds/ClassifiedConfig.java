/*
 * Jackson-mapped settings for the classifieds module: a publish permission, a creation type, a
 * URL, the form and detail labels, and several button toggles. Every value, including the yes/no
 * style "Permite" flags, is kept as the raw server string, so interpreting them is left to the
 * code that reads the config. The class is also Parcelable, with readFromParcel reading strings
 * back in the exact order writeToParcel writes them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.classifieds;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extra keys in the server payload are ignored during deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassifiedConfig implements Parcelable {

    /**
     * Kept as text rather than a boolean, so callers compare the string value themselves.
     */
    @JsonProperty("PermiteCrearClasificado")
    public String allowPublish;

    @JsonProperty("TipoCrearClasificado")
    public String type;

    @JsonProperty("URLCLasificado")
    public String url;

    @JsonProperty("LabelIDCategoria")
    public String labelIdCategory;

    @JsonProperty("LabelNombre")
    public String labelName;

    @JsonProperty("LabelDescripcion")
    public String labelDescription;

    @JsonProperty("LabelEmail")
    public String labelEmail;

    @JsonProperty("LabelFechaInicio")
    public String labelInitDate;

    @JsonProperty("LabelFechaFin")
    public String labelEndDate;

    @JsonProperty("LabelIDEstadoClasificado")
    public String labelIDState;

    @JsonProperty("LabelTelefono")
    public String labelPhone;

    @JsonProperty("LabelValor")
    public String labelValue;

    @JsonProperty("LabelDetalleNombre")
    public String labelDetailName;

    @JsonProperty("LabelDetalleValor")
    public String labelDetailValue;

    @JsonProperty("LabelDetalleDescripcion")
    public String labelDetailDescription;

    @JsonProperty("LabelWhatsapp")
    public String labelWhatsapp;

    @JsonProperty("LabelMisClasificados")
    public String labelMyClassifieds;

    /**
     * String constants exposed for callers; no method in this class reads them.
     */
    public static final String TYPE_APP = "app";
    public static final String TYPE_URL = "url";

    @JsonProperty("LabelCrearClasificado")
    public String labelCreateClassifieds;

    @JsonProperty("LabelBuscarClasificado")
    public String labelSearchClassified;

    @JsonProperty("TextoBotonWhatsApp")
    public String textWhatsappButton;

    /**
     * The button toggles are raw strings like allowPublish, with no parsing done here.
     */
    @JsonProperty("PermiteBotonWhatsApp")
    public String allowShowWhatsappButton;

    @JsonProperty("PermiteBotonContactar")
    public String allowShowContactButton;

    @JsonProperty("PermiteBotonPreguntar")
    public String allowShowAskButton;

    @JsonProperty("PermiteBotonMisClasificados")
    public String allowShowMyClassifiedsButton;

    @JsonProperty("PermiteAgregarMasFotos")
    public String allowAddExtraPhotos;

    public ClassifiedConfig() {
    }

    public ClassifiedConfig(Parcel in){
        this.readFromParcel(in);
    }

    /**
     * Framework entry point that rebuilds a config from a Parcel by delegating to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ClassifiedConfig createFromParcel(Parcel in) {
            return new ClassifiedConfig(in);
        }

        public ClassifiedConfig[] newArray(int size) {
            return new ClassifiedConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // The parcel holds only strings, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

            // The write order is the contract for readFromParcel: adding or moving a field here
            // requires the same change at the same position there.
            parcel.writeString(allowPublish);
            parcel.writeString(type);
            parcel.writeString(url);
            parcel.writeString(labelIdCategory);
            parcel.writeString(labelName);
            parcel.writeString(labelDescription);
            parcel.writeString(labelEmail);
            parcel.writeString(labelInitDate);
            parcel.writeString(labelEndDate);
            parcel.writeString(labelIDState);
            parcel.writeString(labelPhone);
            parcel.writeString(labelValue);
            parcel.writeString(labelDetailName);
            parcel.writeString(labelDetailValue);
            parcel.writeString(labelDetailDescription);
    }


    private void readFromParcel(Parcel in){

        // Reads strings back positionally, in the same order writeToParcel writes them.
        allowPublish = in.readString();
        type = in.readString();
        url = in.readString();
        labelIdCategory = in.readString();
        labelName = in.readString();
        labelDescription = in.readString();
        labelEmail = in.readString();
        labelInitDate = in.readString();
        labelEndDate = in.readString();
        labelIDState = in.readString();
        labelPhone = in.readString();
        labelValue= in.readString();
        labelDetailName= in.readString();
        labelDetailValue = in.readString();
        labelDetailDescription = in.readString();

    }


}
