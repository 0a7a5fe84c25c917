/*
 * A record of one access lookup, holding member or guest identity, entry and exit data, history, a
 * nested guest group, vehicle types and form field values. It is filled from JSON by Jackson and
 * passed between Android components as a Parcelable. writeToParcel and readFromParcel handle the
 * fields in one fixed order, and the two must stay in step. setDefaultValues turns null or empty
 * comments and dates into empty strings.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessVehicleType;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON keys are skipped, so extra server fields do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubDocumentAccess implements Parcelable {

    @JsonProperty("IDInvitacion")
    public String idGuest;
    @JsonProperty("TipoInvitacion")
    public String typeGuest;
    @JsonProperty("Socio")
    public String name;
    @JsonProperty("TipoSocio")
    public String typeMember;
    @JsonProperty("FechaIngreso")
    public String entryDate;
    @JsonProperty("Ingreso")
    public String entry;
    @JsonProperty("FechaSalida")
    public String exitDate;
    @JsonProperty("Salida")
    public String exit;
    /**
     * On input Jackson accepts either listed key, or the field name itself. On output the field
     * name is used.
     */
    @JsonAlias({"NombreInvitado", "Nombre"})
    public String guestName;
    @JsonAlias({"NumeroDocumentoInvitado", "Documento"})
    public String guestDocument;
    @JsonProperty("Historial")
    public List<ClubLogGuest> logGuest;
    /**
     * The group holds entries of this same type, so nested guests are parsed and parcelled the
     * same way.
     */
    @JsonProperty("GrupoInvitado")
    public List<ClubDocumentAccess> guests;
    @JsonProperty("Observaciones")
    public String comments;
    @JsonProperty("Foto")
    public String photo;
    @JsonAlias({"TipoDocumentoInvitado", "TipoDocumento"})
    public String guestTypeDocument;
    @JsonProperty("MostrarPresalida")
    public String allowPreExit;
    /**
     * Without an annotation, this public field maps to a JSON key equal to its own name.
     */
    public String sTypeVehicle;
    @JsonProperty("TipoIngreso")
    public List<ClubAccessVehicleType> accessVehicleTypes;
    @JsonProperty("EstadoSocio")
    public String status;
    @JsonProperty("ColorEstadoSocio")
    public String colorStatus;
    @JsonProperty("ValoresCampo")
    public List<ClubAccessValues> valuesData;

    /**
     * Left out of JSON and never written to the parcel, so it is null after a parcel round trip.
     */
    @JsonIgnore
    public DataFormField formFieldData;

    public ClubDocumentAccess(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, including the nested
     * entries in guests.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubDocumentAccess createFromParcel(Parcel in) {
            return new ClubDocumentAccess(in);
        }

        @Override
        public ClubDocumentAccess[] newArray(int size) {
            return new ClubDocumentAccess[size];
        }
    };

    public ClubDocumentAccess() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readFromParcel must read in exactly this order. A new field has to be added at the same
        // position in both methods, or every later value shifts.
        dest.writeString(this.idGuest);
        dest.writeString(this.typeGuest);
        dest.writeString(this.name);
        dest.writeString(this.typeMember);
        dest.writeString(this.entryDate);
        dest.writeString(this.entry);
        dest.writeString(this.exitDate);
        dest.writeString(this.exit);
        dest.writeString(this.guestName);
        dest.writeString(this.guestDocument);
        // A null list is written as a count of -1 and comes back as an empty list, not null.
        dest.writeTypedList(this.logGuest);
        dest.writeTypedList(this.guests);
        dest.writeString(this.comments);
        dest.writeString(this.photo);
        dest.writeString(this.guestTypeDocument);
        dest.writeString(this.allowPreExit);
        dest.writeString(this.sTypeVehicle);
        dest.writeTypedList(this.accessVehicleTypes);
        dest.writeString(this.status);
        dest.writeString(this.colorStatus);
        dest.writeTypedList(this.valuesData);
    }

    private void readFromParcel(Parcel in) {
        this.idGuest = in.readString();
        this.typeGuest = in.readString();
        this.name = in.readString();
        this.typeMember = in.readString();
        this.entryDate = in.readString();
        this.entry = in.readString();
        this.exitDate = in.readString();
        this.exit = in.readString();
        this.guestName = in.readString();
        this.guestDocument = in.readString();
        // readTypedList fills a list that already exists, so an empty one is created before each
        // list is read.
        this.logGuest = new ArrayList<ClubLogGuest>();
        in.readTypedList(logGuest, ClubLogGuest.CREATOR);
        this.guests = new ArrayList<ClubDocumentAccess>();
        in.readTypedList(this.guests, ClubDocumentAccess.CREATOR);
        this.comments = in.readString();
        this.photo = in.readString();
        this.guestTypeDocument = in.readString();
        this.allowPreExit = in.readString();
        this.sTypeVehicle = in.readString();
        this.accessVehicleTypes = new ArrayList<ClubAccessVehicleType>();
        in.readTypedList(this.accessVehicleTypes, ClubAccessVehicleType.CREATOR);
        this.status = in.readString();
        this.colorStatus = in.readString();
        this.valuesData = new ArrayList<ClubAccessValues>();
        in.readTypedList(this.valuesData, ClubAccessValues.CREATOR);
    }

    /**
     * Metodo que establece valores por defecto a los atributos sin datos.
     */
    public void setDefaultValues() {
        // TextUtils.isEmpty treats null and "" alike, so a null comment becomes "". Fields not
        // named here stay null.
        if (TextUtils.isEmpty(comments))
            comments = "";

        if (TextUtils.isEmpty(entryDate))
            entryDate = "";

        if (TextUtils.isEmpty(exitDate))
            exitDate = "";
    }
}
