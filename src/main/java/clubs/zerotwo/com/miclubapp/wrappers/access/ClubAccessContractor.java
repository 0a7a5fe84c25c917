/*
 * Maps a contractor authorization from the server's JSON, carries it between screens through
 * Parcelable, and feeds it to the list adapters as a ClubListable. The Parcel constructor and
 * writeToParcel must keep the same field order. That order also covers the two private fields and
 * allowPreExitPreferences, which have no JSON name. In a list every contractor counts as
 * available, and the pre-exit button appears only when the screen has set allowPreExitPreferences.
 */
package clubs.zerotwo.com.miclubapp.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A contractor authorized to enter the club: who it is, the dates, hours and days of the
 * authorization and the answers of the custom form. In a list it shows the name, the document
 * and the link to its PDF; the second button is the pre-exit. Travels to the edit screen as an
 * Intent extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessContractor implements Parcelable, ClubListable {

    @JsonProperty("IDInvitacion") public String idInvitation;
    @JsonProperty("Nombre") public String name;
    @JsonProperty("Apellido") public String lastName;
    @JsonProperty("NumeroDocumento") public String documentNum;
    /**
     * A list, not one value; the Parcel keeps it as a typed list of ClubDocumentType.
     */
    @JsonProperty("TipoDocumento") public List<ClubDocumentType> documentType;
    @JsonProperty("Email") public String email;
    @JsonProperty("Placa") public String car;
    @JsonProperty("TipoAutorizacion") public String guestAccess;
    @JsonProperty("FechaIngreso") public String entryDate;
    @JsonProperty("FechaSalida") public String exitDate;
    @JsonProperty("HoraIngreso") public String entryHour;
    @JsonProperty("HoraSalida") public String exitHour;
    @JsonProperty("DiasCheckbox") public String daysSelected;
    @JsonProperty("Observaciones") public String comments;
    /**
     * Answers of the custom form, parcelled through ClubField's own CREATOR.
     */
    @JsonProperty("RespuestasFormulario") public List<ClubField> dynamicFormResponse;
    @JsonProperty("PermitePresalida") public String allowPreExit;
    @JsonProperty("ArchivoPDF") public String urlPDF;

    /** Whether the club allows the pre-exit at all; set by the screen. */
    public boolean allowPreExitPreferences;

    /**
     * Label of the second button, set by the screen through setButton2Text; null until then.
     */
    private String button2Text;
    /**
     * Starts at 0, the value of CELL.
     */
    private int listCellType;

    public ClubAccessContractor() {
    }

    /**
     * Reads each value in exactly the order writeToParcel writes it; a field added, removed or
     * moved on one side only would shift every later read.
     */
    protected ClubAccessContractor(Parcel in) {
        idInvitation = in.readString();
        name = in.readString();
        lastName = in.readString();
        documentNum = in.readString();
        // A null list written by writeTypedList comes back here as null.
        documentType = in.createTypedArrayList(ClubDocumentType.CREATOR);
        email = in.readString();
        car = in.readString();
        guestAccess = in.readString();
        entryDate = in.readString();
        exitDate = in.readString();
        entryHour = in.readString();
        exitHour = in.readString();
        daysSelected = in.readString();
        comments = in.readString();
        // Filled into a fresh list, so after unparceling this field is never null, unlike
        // documentType.
        dynamicFormResponse = new ArrayList<>();
        in.readTypedList(dynamicFormResponse, ClubField.CREATOR);
        allowPreExit = in.readString();
        urlPDF = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false.
        allowPreExitPreferences = in.readByte() != 0;
        button2Text = in.readString();
        listCellType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idInvitation);
        dest.writeString(name);
        dest.writeString(lastName);
        dest.writeString(documentNum);
        dest.writeTypedList(documentType);
        dest.writeString(email);
        dest.writeString(car);
        dest.writeString(guestAccess);
        dest.writeString(entryDate);
        dest.writeString(exitDate);
        dest.writeString(entryHour);
        dest.writeString(exitHour);
        dest.writeString(daysSelected);
        dest.writeString(comments);
        dest.writeTypedList(dynamicFormResponse);
        dest.writeString(allowPreExit);
        dest.writeString(urlPDF);
        dest.writeByte((byte) (allowPreExitPreferences ? 1 : 0));
        dest.writeString(button2Text);
        dest.writeInt(listCellType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Needed by Android to rebuild the contractor from an Intent extra.
     */
    public static final Creator<ClubAccessContractor> CREATOR = new Creator<ClubAccessContractor>() {
        @Override
        public ClubAccessContractor createFromParcel(Parcel in) {
            return new ClubAccessContractor(in);
        }

        @Override
        public ClubAccessContractor[] newArray(int size) {
            return new ClubAccessContractor[size];
        }
    };

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        // "Ana" with lastName "Ruiz" gives "Ana Ruiz"; with a null lastName, just "Ana".
        return lastName == null ? name : name + " " + lastName;
    }

    @Override
    public String getText2() {
        return documentNum;
    }

    /** The link to the authorization's PDF; empty when there is none. */
    @Override
    public String getText3() {
        return urlPDF == null ? "" : urlPDF;
    }

    @Override
    public void setText3(String text) {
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
    public boolean isListableAvailable() {
        // Every contractor is shown as available, and setListableAvailable ignores its input.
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
        // Depends only on the flag set by the screen; allowPreExit from the server is not checked
        // here.
        return allowPreExitPreferences;
    }

    @Override
    public String getTextButton2Text() {
        return button2Text;
    }

    @Override
    public void setButton2Text(String text) {
        this.button2Text = text;
    }

    @Override
    public int getListCellType() {
        return listCellType;
    }

    @Override
    public void setListCellType(int cellType) {
        this.listCellType = cellType;
    }
}
