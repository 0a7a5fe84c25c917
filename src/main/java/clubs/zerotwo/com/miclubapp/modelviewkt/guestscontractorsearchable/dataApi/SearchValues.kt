package clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi

import android.os.Parcel
import android.os.Parcelable

/**
 * One value of a search result, under the key of the form field it fills (e.g. "Nombre").
 */
class SearchValues(val key: String, val value: String) : Parcelable {

    /**
     * Reads in the order writeToParcel writes, key then value; a null read becomes "".
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchValues> {
            override fun createFromParcel(parcel: Parcel): SearchValues = SearchValues(parcel)
            override fun newArray(size: Int): Array<SearchValues?> = arrayOfNulls(size)
        }
    }
}
