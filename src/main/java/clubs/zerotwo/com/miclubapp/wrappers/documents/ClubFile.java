/*
 * Maps a document folder, with its list of documents, from the server's JSON. It serves both as a
 * Parcelable, so it can be handed between Android components, and as a ClubListable row. Parceling
 * writes the four strings and then the typed document list. Reading follows the same order and
 * hands each document to ClubFileDocument.CREATOR. As a row it shows only the icon and the name.
 * Every other slot is empty and the setters ignore their arguments.
 */
package clubs.zerotwo.com.miclubapp.wrappers.documents;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A type (folder) of documents and the way its documents are shown: "Icono" (grid), "Lista"
 * (list) or "DescargaDirecta" (the first document opens at once).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFile implements Parcelable, ClubListable {

    @JsonProperty("IDTipoArchivo")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Icono")
    public String icon;

    /**
     * Stored as the raw text sent; no value is checked in this class.
     */
    @JsonProperty("TipoVisualizacion")
    public String type;

    @JsonProperty("Documentos")
    public List<ClubFileDocument> documents;

    public ClubFile() {
    }

    public ClubFile(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        type = in.readString();
        // readTypedList fills an existing list, so one is created first. After unparceling,
        // documents is never null: a null list that was written comes back empty.
        documents = new ArrayList<ClubFileDocument>();
        in.readTypedList(documents, ClubFileDocument.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(icon);
        parcel.writeString(type);
        // Must stay after the four strings, matching the read order in the Parcel constructor.
        parcel.writeTypedList(documents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubFile> CREATOR = new Creator<ClubFile>() {
        public ClubFile createFromParcel(Parcel in) {
            return new ClubFile(in);
        }

        public ClubFile[] newArray(int size) {
            return new ClubFile[size];
        }
    };

    @Override
    public String getImage() {
        // The folder's icon string is used as the row image.
        return icon;
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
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
