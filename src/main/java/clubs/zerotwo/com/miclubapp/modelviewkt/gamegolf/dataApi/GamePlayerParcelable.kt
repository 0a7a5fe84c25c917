/*
 * Carries a player's id, name, handicap and favourite flag through a Parcel, written and read in
 * that same order.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import android.os.Parcel
import android.os.Parcelable

/**
 * The part of a player that travels in an Intent.
 */
class GamePlayerParcelable(val id: String?, val name: String?, val handicap: Int, val favorite: String?) : Parcelable {

    /**
     * Reads in the order writeToParcel writes; changing one without the other shifts every later
     * field.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(handicap)
        dest.writeString(favorite)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GamePlayerParcelable> {
        override fun createFromParcel(parcel: Parcel) = GamePlayerParcelable(parcel)
        override fun newArray(size: Int) = arrayOfNulls<GamePlayerParcelable>(size)
    }
}
