/*
 * Maps one document from the server's JSON and carries it across Android components as a
 * Parcelable, including when it is nested inside a ClubFile parcel. Its seven strings are written
 * and read in the same order; changing one side alone would shift every later field. As a list row
 * it shows the icon, the title, the description and the date reformatted for display. It has no
 * tag, fourth text or second button, and the interface setters do nothing.
 */
package clubs.zerotwo.com.miclubapp.wrappers.documents;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A document of the club: a file URL shown in the app's PDF view or opened outside.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFileDocument implements Parcelable, ClubListable {

    @JsonProperty("IDDocumento")
    public String idDocument;

    @JsonProperty("Nombre")
    public String title;

    @JsonProperty("Descripcion")
    public String description;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Icono")
    public String icon;

    @JsonProperty("Archivo")
    public String fileUrl;

    /**
     * Stored as text and not interpreted in this class.
     */
    @JsonProperty("VisualizarPDFInterno")
    public String allowInternalPDFView;

    public ClubFileDocument() {
    }

    /**
     * Reads in the order writeToParcel writes: id, title, description, date, icon, file URL, PDF
     * flag.
     */
    public ClubFileDocument(Parcel in) {
        idDocument = in.readString();
        title = in.readString();
        description = in.readString();
        date = in.readString();
        icon = in.readString();
        fileUrl = in.readString();
        allowInternalPDFView = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(idDocument);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(date);
        parcel.writeString(icon);
        parcel.writeString(fileUrl);
        // This is the last value written, so it must also be the last one read in the Parcel
        // constructor.
        parcel.writeString(allowInternalPDFView);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubFileDocument> CREATOR = new Creator<ClubFileDocument>() {
        public ClubFileDocument createFromParcel(Parcel in) {
            return new ClubFileDocument(in);
        }

        public ClubFileDocument[] newArray(int size) {
            return new ClubFileDocument[size];
        }
    };

    @Override
    public String getImage() {
        return icon;
    }

    @Override
    public String getText1() {
        return title;
    }

    @Override
    public String getText2() {
        return description;
    }

    @Override
    public String getText3() {
        // Reformats the raw server date with Utils.FORMAT_DATE on every call, nothing is cached.
        // Utils.getvisualFormatDate decides the result for a null or unparsable date.
        return Utils.getvisualFormatDate(date, Utils.FORMAT_DATE);
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public void setText3(String text) {
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean available) {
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
        return false;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int cellType) {
    }
}
