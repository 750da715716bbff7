/*
 * Describes a top-tab city that can be passed in an Android Parcel. writeToParcel and the Parcel
 * constructor both use the field order geoType, type, id, name.
 */
package ctrip.android.publicproduct.home.view.model

import android.os.Parcel
import android.os.Parcelable

data class HomeTopTabCity(val geoType: String?, val type: Int, val id: Int, var name: String?) : Parcelable {

    /**
     * Fields must be read in the same order writeToParcel writes them, so changing one side means
     * changing the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(geoType)
        parcel.writeInt(type)
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    // Equality ignores the name
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HomeTopTabCity

        if (geoType != other.geoType) return false
        if (type != other.type) return false
        return id == other.id
    }

    /**
     * Hashes the same three fields that equals compares. Cities that differ only by name therefore
     * match as keys, and changing the mutable name does not change the hash.
     */
    override fun hashCode(): Int {
        var result = geoType?.hashCode() ?: 0
        result = 31 * result + type
        result = 31 * result + id
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the Parcelable framework can find it.
     */
    companion object CREATOR : Parcelable.Creator<HomeTopTabCity> {
        override fun createFromParcel(parcel: Parcel): HomeTopTabCity {
            return HomeTopTabCity(parcel)
        }

        override fun newArray(size: Int): Array<HomeTopTabCity?> {
            return arrayOfNulls(size)
        }
    }
}
