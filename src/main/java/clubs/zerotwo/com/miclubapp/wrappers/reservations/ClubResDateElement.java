/*
 * Models one bookable slot in a reservation grid: Jackson fills it from JSON, Android passes it
 * between components as a Parcelable, and the ClubListable methods expose it to lists. Through
 * that interface the name is getText2, the display string stored by setText3 is both getText3 and
 * getAvalaibleText, and getReservedText builds the holder line. The "S"/"N" strings in available,
 * showRegisters and allowAceptPartnerRequest are read case-insensitively by boolean helpers.
 * writeToParcel and readFromParcel must keep the same field order, because a parcel holds values
 * by position, not by name.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Represent a section in a process of reservation as Golf, Tennis, padel, etc
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResDateElement implements ClubListable,Parcelable {

    //region VARIABLES
    @JsonProperty("IDElemento")
    public String id;
    @JsonProperty("NombreElemento")
    public String name;
    @JsonProperty("Disponible")
    public String available;
    @JsonProperty("Socio")
    public String reservedShowText;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("HoraFinal")
    public String endhour;
    /**
     * Counts and limits come in as strings; only spacesAvalaiblesNumber has a parser,
     * getAvalaibleSpaces.
     */
    @JsonProperty("NumeroInvitadoClub")
    public String  membersNumber;
    @JsonProperty("NumeroInvitadoExterno")
    public String  guestNumber;
    @JsonProperty("GMT")
    public String  GMT;
    @JsonProperty("Tee")
    public String  tee;
    @JsonProperty("ModalidadEsquiElemento")
    public String  modeElement;
    @JsonProperty("IDReserva")
    public String idReservation;
    @JsonProperty("CuposDisponibles")
    public String spacesAvalaiblesNumber;
    @JsonProperty("IDSocio")
    public String idReservationMember;
    @JsonProperty("ColorLetra")
    public String  textColor;
    @JsonProperty("ColorFondo")
    public String  bgColor;
    @JsonProperty("Foto")
    public String  photo;
    @JsonProperty("PermiteRepeticion")
    public String  repeatReservation;
    @JsonProperty("IDDisponibilidad")
    public String  idRepeatReservation;
    @JsonProperty("LabelDisponible")
    public String textAvalaible;
    @JsonProperty("MostrarBotonInscritos")
    public String showRegisters;
    @JsonProperty("LabelBotonInscritos")
    public String   labelRegisters;
    @JsonProperty("OcultarListaEspera")
    public String hideButtonListWait;
    @JsonProperty("Inscritos")
    public List<ClubReservationMember> memberRegisters;
    @JsonProperty("LabelTituloHora")
    public String  labelHourTitle;
    @JsonProperty("NumeroMinimoInvitadoClub")
    public String  membersNumberMin;
    @JsonProperty("NumeroMinimoInvitadoExterno")
    public String  guestNumberMin;
    /**
     * Nested Parcelable, written and read with its own class loader in the parcel methods.
     */
    @JsonProperty("RegionActivaEnMapa")
    public ClubResMapData mapData;

    @JsonProperty("PermiteHabilitarSolicitudPartner")//----------------Booking Partner---------------------------------------------//
    public String  allowPartner;
    @JsonProperty("AceptaSolicitudesPartner")
    public String  allowAceptPartnerRequest;
    @JsonProperty("LabelAceptaSolicitudesPartner")
    public String  labelAceptPartnerRequest;
    @JsonProperty("LabelSolicitudPartnerEnResumenReserva")
    public String  labelFinisReservationPartnerRequest;

    @JsonProperty("MostrarAlertaNoDisponible")//---------------- Mensaje not avalaible-----------------------------------------------//
    public String showNotAvalaibleAlert;
    @JsonProperty("TextoAlertaNoDisponible")
    public String textNotAvalaibleAlert;
    public String avalaibleShowText; //Display text, set through setText3
    //endregion



    //region CONSTRUCTOR
    public ClubResDateElement() {}
    /**
     * Sets only id and name; every other field stays null.
     */
    public ClubResDateElement(String id, String name) {
        this.id = id;
        this.name = name;
    }
    //endregion

    @Override
    public String getTag() {
        // No tag for this listable.
        return null;
    }


    /**
     * Return the photo
     */
    @Override
    public String getImage() {
        return photo;
    }

    @Override
    public String getText1() { return null; }

    @Override
    public String getText2() {
        return name;
    }

    @Override
    public String getText3() {
        // Returns the same field as getAvalaibleText, filled only through setText3.
        return avalaibleShowText;
    }
    @Override
    public String getText4() { return null; }

    @Override
    public String getAvalaibleText() {
        return avalaibleShowText;
    }

    /**
     * Return who reserved, followed by the element mode when present
     */
    @Override
    public String getReservedText() {
        // Starts empty and appends each non-empty part, so reservedShowText "Booked" and
        // modeElement "Slalom" give "Booked\nSlalom", an empty reservedShowText gives "\nSlalom",
        // and both empty give "".
        String text = "";
        text = (!TextUtils.isEmpty(reservedShowText)) ? text + reservedShowText : text;
        text = (!TextUtils.isEmpty(modeElement)) ? text + "\n" +  modeElement : text;
        return text;
    }

    /**
     * Appends the tee after a space when present, so name "Court 1" and tee "A" give "Court 1 A";
     * with no tee it is the name alone.
     */
    public String getSummaryDescrition() {
        String text = this.name;
        text = (!TextUtils.isEmpty(tee)) ? text + " " + tee : text;
        return text;
    }

    public String getId()
    {
        return id;
    }

    @Override
    public boolean isButton2Available(){ return true;}

    /**
     * Any parse failure (null, empty or "abc") is swallowed and yields 0, so "5" gives 5 while a
     * missing value reads like zero spaces.
     */
    public int getAvalaibleSpaces() {
        int num = 0;
        try {
            num = Integer.parseInt(spacesAvalaiblesNumber);
        } catch (Exception e) {}

        return num;
    }

    /**
     * Null or empty gives false; otherwise true only for a case-insensitive "S".
     */
    public boolean isShowRegistersAllow() {
        if (TextUtils.isEmpty(showRegisters))
            return false;
        else
            return showRegisters.equalsIgnoreCase("S");
    }

    /**
     * True only when partner requests are accepted ("S") and the slot itself is not available
     * ("N"); available is read only after the first flag passes.
     */
    public boolean isShowAceptPartnerAllow() {//Check if show/hide the check to add other members as partners
        if (TextUtils.isEmpty(allowAceptPartnerRequest))
            return false;
        else {
            if (allowAceptPartnerRequest.equalsIgnoreCase("S")) {
                if (available.equalsIgnoreCase("N")) {
                    return true;
                }
            }
        }
        return false;

    }

    //Listable Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here must mirror readFromParcel field for field; inserting, removing or reordering a
     * line on one side only shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.hour);
        dest.writeString(this.endhour);
        dest.writeString(this.available);
        dest.writeString(this.reservedShowText);
        dest.writeString(this.membersNumber);
        dest.writeString(this.guestNumber);
        dest.writeString(this.GMT);
        dest.writeString(this.tee);
        dest.writeString(this.modeElement);
        dest.writeString(this.idReservation);
        dest.writeString(this.spacesAvalaiblesNumber);
        dest.writeString(this.idReservationMember);
        dest.writeString(this.textColor);
        dest.writeString(this.bgColor);
        dest.writeString(this.photo);
        dest.writeString(this.repeatReservation);
        dest.writeString(this.idRepeatReservation);
        dest.writeString(this.textAvalaible);
        dest.writeString(this.showRegisters);
        dest.writeString(this.labelRegisters);
        // Writes the list as a count plus entries, which readTypedList on the other side reads
        // with ClubReservationMember.CREATOR.
        dest.writeTypedList(this.memberRegisters);
        dest.writeString(this.labelHourTitle);
        dest.writeString(this.membersNumberMin);
        dest.writeString(this.guestNumberMin);
        dest.writeParcelable(this.mapData, flags);
        dest.writeString(this.allowPartner);
        dest.writeString(this.allowAceptPartnerRequest);
        dest.writeString(this.labelAceptPartnerRequest);
        dest.writeString(this.labelFinisReservationPartnerRequest);
    }

    /**
     * Delegates to readFromParcel so both the creator and any subclass share one read path.
     */
    public ClubResDateElement(Parcel in) {
        this.readFromParcel(in);
    }

    protected void readFromParcel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.hour = in.readString();
        this.endhour = in.readString();
        this.available = in.readString();
        this.reservedShowText = in.readString();
        this.membersNumber = in.readString();
        this.guestNumber = in.readString();
        this.GMT = in.readString();
        this.tee = in.readString();
        this.modeElement = in.readString();
        this.idReservation = in.readString();
        this.spacesAvalaiblesNumber = in.readString();
        this.idReservationMember = in.readString();
        this.textColor = in.readString();
        this.bgColor = in.readString();
        this.photo = in.readString();
        this.repeatReservation = in.readString();
        this.idRepeatReservation = in.readString();
        this.textAvalaible = in.readString();
        this.showRegisters = in.readString();
        this.labelRegisters = in.readString();
        // readTypedList fills an existing list, so a fresh one is created before the read.
        this.memberRegisters = new ArrayList<ClubReservationMember>();
        in.readTypedList(this.memberRegisters, ClubReservationMember.CREATOR);
        this.labelHourTitle = in.readString();
        this.membersNumberMin = in.readString();
        this.guestNumberMin = in.readString();
        // Uses the class loader of ClubResMapData so the parcel can rebuild that type.
        this.mapData = in.readParcelable(ClubResMapData.class.getClassLoader());
        this.allowPartner = in.readString();
        this.allowAceptPartnerRequest = in.readString();
        this.labelAceptPartnerRequest = in.readString();
        this.labelFinisReservationPartnerRequest = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays from
     * a parcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ClubResDateElement createFromParcel(Parcel source) {
            return new ClubResDateElement(source);
        }

        @Override
        public ClubResDateElement[] newArray(int size) {
            return new ClubResDateElement[size];
        }
    };

    /**
     * Set whether the listable is available
     */
    @Override
    public void setListableAvailable(boolean availableS) {
        // Writes the same "S"/"N" form that isListableAvailable reads, so true then false gives
        // "S" then "N".
        available = (availableS)? "S":"N";
    }

    @Override
    public boolean isListableAvailable() {
        // Null or empty counts as unavailable; otherwise true only for a case-insensitive "S".
        if (TextUtils.isEmpty(available))
            return false;
        else
            return available.equalsIgnoreCase("S");
    }

    /**
     * Held only in memory for the list, defaulting to 0 until setListCellType is called.
     */
    private int cellType;
    @Override
    public int getListCellType() { return cellType;}
    @Override
    public void setListCellType(int ct) {cellType = ct;}
    /**
     * Ignores the text, and getTextButton2Text always returns null.
     */
    @Override
    public void setButton2Text(String txt) {}//Not applied in this class
    @Override
    public String getTextButton2Text() { return null;}
    /**
     * Stores the string that getText3 and getAvalaibleText return.
     */
    @Override
    public void setText3(String txt) { avalaibleShowText = txt;}
}
