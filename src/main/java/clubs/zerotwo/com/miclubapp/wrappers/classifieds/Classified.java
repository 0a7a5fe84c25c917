/*
 * Jackson-mapped classified ad that is also a Parcelable and a ClubListable row. The JSON
 * properties arrive from the server, while the three label fields are set afterwards through their
 * setters and travel only through the parcel. writeToParcel and readFromParcel must keep the same
 * field order, since a Parcel is read back positionally. The ClubListable getters feed list cells
 * from the first photo, the labels, the description and a photo count.
 */
package clubs.zerotwo.com.miclubapp.wrappers.classifieds;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Classified implements Parcelable, ClubListable {

    @JsonProperty("IDClasificado")
    public String id;

    @JsonProperty("IDCategoria")
    public String idCategory;

    @JsonProperty("NombreCategoria")
    public String nameCategory;

    @JsonProperty("IDEstadoClasificado")
    public String idState;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Descripcion")
    public String description;

    @JsonProperty("Telefono")
    public String phone;

    @JsonProperty("TelefonoWhatsApp")
    public String whatsapp;

    @JsonProperty("Email")
    public String email;

    @JsonProperty("Valor")
    public String value;

    @JsonProperty("Fotos")
    public List<Photo> photos;

    @JsonProperty("Preguntas")
    public List<ClassifiedQuestion> questions;

    @JsonProperty("FechaInicio")
    public String initDate;

    @JsonProperty("FechaFin")
    public String endDate;

    @JsonProperty("MensajeWhatsapp")
    public String whatsappMessage;

    @JsonProperty("TipoImagenDetalleHeader")
    public String typeDetailImage;

    /**
     * Display labels are not JSON-mapped; callers fill them with the setters before the object is
     * listed or parceled.
     */
    private String labelValue;
    private String labelName;
    private String labelDescription;


    public Classified() {
    }


    public Classified(Parcel in){
        this.readFromParcel(in);
    }




    /**
     * Raw Creator used by the Android framework to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Classified createFromParcel(Parcel in) {
            return new Classified(in);
        }

        public Classified[] newArray(int size) {
            return new Classified[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        parcel.writeString(id);
        parcel.writeString(idCategory);
        parcel.writeString(nameCategory);
        parcel.writeString(idState);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(phone);
        parcel.writeString(whatsapp);
        parcel.writeString(email);
        parcel.writeString(value);
        // Typed lists are written as a count followed by each element's own parcel data;
        // readFromParcel reads them back with the matching element creators.
        parcel.writeTypedList(photos);
        parcel.writeTypedList(questions);
        parcel.writeString(initDate);
        parcel.writeString(endDate);
        // labelName goes before labelValue, and readFromParcel reads them in that same order.
        parcel.writeString(labelName);
        parcel.writeString(labelValue);
        parcel.writeString(labelDescription);
        parcel.writeString(whatsappMessage);
        parcel.writeString(typeDetailImage);

    }


    private void readFromParcel(Parcel in){

        id = in.readString();
        idCategory = in.readString();
        nameCategory = in.readString();
        idState = in.readString();
        name = in.readString();
        description = in.readString();
        phone = in.readString();
        whatsapp = in.readString();
        email = in.readString();
        value = in.readString();
        // readTypedList fills an existing list, so fresh lists are allocated first.
        photos = new ArrayList<Photo>();
        in.readTypedList(photos, Photo.CREATOR);
        questions = new ArrayList<ClassifiedQuestion>();
        in.readTypedList(questions, ClassifiedQuestion.CREATOR);
        initDate = in.readString();
        endDate = in.readString();
        labelName = in.readString();
        labelValue = in.readString();
        labelDescription = in.readString();
        whatsappMessage = in.readString();
        typeDetailImage = in.readString();

    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLabelDescription(String labelDescription) {
        this.labelDescription = labelDescription;
    }

    @Override
    public String getImage() {

        // Only the first photo is checked; if it is null or has an empty URL, later photos are not
        // searched and the row has no image.
        if (photos!=null && photos.size()>0){

            if (photos.get(0)!=null && !TextUtils.isEmpty(photos.get(0).photo))
                return photos.get(0).photo;
        }

        return null;
    }

    // LABEL PRECIO
    @Override
    public String getText1() {
        return labelValue;
    }

    // NOMBRE DEL CLASIFICADO
    @Override
    public String getText2() {
        return labelName;
    }

    // DESCRIPCION DEL CLASIFICADO
    @Override
    public String getText3() {
        return description;
    }

    @Override
    public String getText4() {
        return labelDescription;
    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public String getTag() {

        // Builds the photo-count badge: null when there is no list, "0 Fotos" for an empty list,
        // "1 Foto" for one and "3 Fotos" for three.
        if (photos==null)
            return null;

        if (photos.size()==0)
            return "0 Fotos";
        else if (photos.size()==1){
            return photos.size()+" Foto";
        }

        return photos.size()+" Fotos";
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {

    }

    @Override
    public void setText3(String text) {

    }

    @Override
    public void setListableAvailable(boolean type) {

    }

    @Override
    public int getListCellType() {
        // Every classified reports the HEADER cell type, whatever setListCellType is given.
        return ClubListableType.HEADER.getIntValue();
    }

    @Override
    public void setListCellType(int type) {
    }
}
