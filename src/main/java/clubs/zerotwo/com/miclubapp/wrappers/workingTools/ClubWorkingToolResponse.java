/*
 * A working tool with its form questions, read from JSON and moved to another screen as a Parcel.
 * writeToParcel writes the id, name and description, then the questions as a typed list. The
 * parcel constructor reads them back in that order and rebuilds each question through
 * ClubField.CREATOR.
 */
package clubs.zerotwo.com.miclubapp.wrappers.workingTools;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A working tool (dotación) offered to the employee, with the questions of its form; it travels
 * to the form screen as a parcel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubWorkingToolResponse implements Parcelable {

    @JsonProperty("IDDotacion") public String id;
    @JsonProperty("Nombre") public String name;
    @JsonProperty("Descripcion") public String description;
    /**
     * Null straight from JSON when the key is absent.
     */
    @JsonProperty("Preguntas") public List<ClubField> questions;

    public ClubWorkingToolResponse() {
    }

    protected ClubWorkingToolResponse(Parcel source) {
        id = source.readString();
        name = source.readString();
        description = source.readString();
        // A fresh list is made before readTypedList fills it, so after a parcel round trip
        // questions is never null, even when it was null on writing.
        questions = new ArrayList<ClubField>();
        source.readTypedList(questions, ClubField.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeTypedList(questions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubWorkingToolResponse> CREATOR = new Creator<ClubWorkingToolResponse>() {
        @Override
        public ClubWorkingToolResponse createFromParcel(Parcel source) {
            return new ClubWorkingToolResponse(source);
        }

        @Override
        public ClubWorkingToolResponse[] newArray(int size) {
            return new ClubWorkingToolResponse[size];
        }
    };
}
