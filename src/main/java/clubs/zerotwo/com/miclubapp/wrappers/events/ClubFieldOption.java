/*
 * Holds one option of a form question with the member's answer and builds the JSON fragment sent
 * for it. It is Parcelable so it can move between screens. The four strings are parceled in one
 * fixed order (id, name, image, idSelection), which the Parcel constructor and writeToParcel must
 * share.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One option of a list question (ValoresLista) or of an image question (ValoresImagenTexto);
 * idSelection holds the member's answer to it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFieldOption implements Parcelable {

    @JsonProperty("IDOpcion")
    public String id;

    @JsonProperty("Opcion")
    public String name;

    @JsonProperty("Imagen")
    public String image;

    @JsonProperty("ValorSeleccionado")
    public String idSelection;

    public ClubFieldOption() {
    }

    public ClubFieldOption(Parcel source) {
        id = source.readString();
        name = source.readString();
        image = source.readString();
        idSelection = source.readString();
    }

    /** The answer of this option as the JSON object the server reads in ValoresLista. */
    public String getData() {
        // Builds the JSON by hand. For example, id 7 and selection a"b give {
        // "IDOpcion":"7","Valor":"a\"b"}.
        return "{ \"IDOpcion\":\"" + escape(id) + "\",\"Valor\":\"" + escape(idSelection) + "\"}";
    }

    private static String escape(String value) {
        // Backslashes are doubled before quotes are escaped, so the backslash added before a quote
        // is not doubled again. For example, a\b" becomes a\\b\". Null becomes an empty string.
        return value == null ? "" : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(idSelection);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubFieldOption> CREATOR = new Creator<ClubFieldOption>() {
        public ClubFieldOption createFromParcel(Parcel source) {
            return new ClubFieldOption(source);
        }

        public ClubFieldOption[] newArray(int size) {
            return new ClubFieldOption[size];
        }
    };
}
