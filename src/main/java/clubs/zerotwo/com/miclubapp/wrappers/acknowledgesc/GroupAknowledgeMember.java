/*
 * Maps one group member's id and name from JSON and parcels them, so that ClubAcknowledgeGroup can
 * carry its member list through a typed parcel list.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupAknowledgeMember implements Parcelable {

    @JsonProperty("IDSocio")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    public GroupAknowledgeMember() {
    }

    public GroupAknowledgeMember(Parcel in) {
        // Reads id then name, the order writeToParcel uses; ClubAcknowledgeGroup rebuilds each
        // element of its list through this constructor by way of CREATOR.
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupAknowledgeMember> CREATOR = new Creator<GroupAknowledgeMember>() {
        public GroupAknowledgeMember createFromParcel(Parcel in) {
            return new GroupAknowledgeMember(in);
        }

        public GroupAknowledgeMember[] newArray(int size) {
            return new GroupAknowledgeMember[size];
        }
    };
}
