/*
 * Maps a group set up earlier, with its member list, from JSON and parcels it. Each member is
 * nested through GroupAknowledgeMember's own parcel format, and getGroupMembersDescriptor joins
 * the members' names into a single display line.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A group set up earlier that can be acknowledged at once.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAcknowledgeGroup implements Parcelable {

    @JsonProperty("IDGrupo")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Integrantes")
    public List<GroupAknowledgeMember> members;

    public ClubAcknowledgeGroup() {
    }

    public ClubAcknowledgeGroup(Parcel in) {
        id = in.readString();
        name = in.readString();
        // readTypedList fills an existing list, so a fresh one is made first; after unparcelling,
        // members is non-null even when no members were written.
        members = new ArrayList<GroupAknowledgeMember>();
        in.readTypedList(members, GroupAknowledgeMember.CREATOR);
    }

    /** The members' names, comma separated. */
    public String getGroupMembersDescriptor() {
        StringBuilder descriptor = new StringBuilder();
        // A null member list gives an empty string, and the comma goes only between names: members
        // Ann and Bo give "Ann, Bo".
        if (members != null) {
            for (GroupAknowledgeMember member : members) {
                if (descriptor.length() > 0)
                    descriptor.append(", ");
                descriptor.append(member.name);
            }
        }
        return descriptor.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        // Writes members as a typed list, matching readTypedList in the constructor; each element
        // is written by its own writeToParcel.
        parcel.writeTypedList(members);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubAcknowledgeGroup> CREATOR = new Creator<ClubAcknowledgeGroup>() {
        public ClubAcknowledgeGroup createFromParcel(Parcel in) {
            return new ClubAcknowledgeGroup(in);
        }

        public ClubAcknowledgeGroup[] newArray(int size) {
            return new ClubAcknowledgeGroup[size];
        }
    };
}
