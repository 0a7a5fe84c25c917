/*
 * Jackson fills one poll or voting, with its questions as ClubField items, and the object then
 * moves between screens as a Parcelable. Three string flags (answered, second password and
 * geo-referencing) are read through Utils.checkShowServiceField. getGeoInfo bundles the location
 * fields with the geo flag into a new ClubGeoInfo. The parcel constructor and writeToParcel must
 * keep the same field order, with the question list last.
 */
package clubs.zerotwo.com.miclubapp.wrappers.poll;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A poll or voting offered to the member with its questions; it travels to the form screen as a
 * parcel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPollResponse implements Parcelable {

    /**
     * Either key fills id, so polls and votings share this class.
     */
    @JsonProperty("IDEncuesta") @JsonAlias("IDVotacion")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Descripcion")
    public String description;

    @JsonProperty("FechaFin")
    public String endDate;

    @JsonProperty("Respondida")
    public String answered;

    @JsonProperty("SolicitarSegundaClave")
    public String secondPwdRequired;

    @JsonProperty("Georeferenciada")
    public String geoReferenced;

    @JsonProperty("Latitud")
    public String latitude;

    @JsonProperty("Longitud")
    public String longitude;

    /**
     * Range and coordinates stay strings here and are passed unchanged to ClubGeoInfo.
     */
    @JsonProperty("Rango")
    public String range;

    @JsonProperty("MensajeRango")
    public String rangeMessage;

    @JsonProperty("Preguntas")
    public List<ClubField> questions;

    public ClubPollResponse() {
    }

    public ClubPollResponse(Parcel source) {
        id = source.readString();
        name = source.readString();
        description = source.readString();
        endDate = source.readString();
        answered = source.readString();
        secondPwdRequired = source.readString();
        geoReferenced = source.readString();
        latitude = source.readString();
        longitude = source.readString();
        range = source.readString();
        rangeMessage = source.readString();
        // readTypedList fills an existing list rather than creating one, so a fresh list is needed
        // first. As a result, a null list that was written comes back empty, not null.
        questions = new ArrayList<ClubField>();
        source.readTypedList(questions, ClubField.CREATOR);
    }

    public boolean isAnswered() {
        return Utils.checkShowServiceField(answered);
    }

    public boolean isSecondPwdRequired() {
        return Utils.checkShowServiceField(secondPwdRequired);
    }

    public boolean isGeoReferenced() {
        return Utils.checkShowServiceField(geoReferenced);
    }

    /**
     * Builds a new ClubGeoInfo on every call from the current field values and the geo flag.
     */
    public ClubGeoInfo getGeoInfo() {
        return new ClubGeoInfo(latitude, longitude, range, rangeMessage, isGeoReferenced());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(endDate);
        dest.writeString(answered);
        dest.writeString(secondPwdRequired);
        dest.writeString(geoReferenced);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(range);
        dest.writeString(rangeMessage);
        // Questions go last, matching the read order; each ClubField writes itself, so
        // ClubField.CREATOR must read back what it writes.
        dest.writeTypedList(questions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild the poll; it hands the parcel to the public Parcel constructor.
     */
    public static final Creator<ClubPollResponse> CREATOR = new Creator<ClubPollResponse>() {
        public ClubPollResponse createFromParcel(Parcel source) {
            return new ClubPollResponse(source);
        }

        public ClubPollResponse[] newArray(int size) {
            return new ClubPollResponse[size];
        }
    };
}
