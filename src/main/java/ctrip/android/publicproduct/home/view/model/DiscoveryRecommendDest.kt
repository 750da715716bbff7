/*
 * Carries a recommendation reason, its condition and a list of destination entries through Android
 * Parcels. Each class writes its fields in writeToParcel and reads them back in the same order in
 * its Parcel constructor, which its companion CREATOR calls. The outer item list is written with
 * writeTypedList and rebuilt with createTypedArrayList using Dest.CREATOR.
 */
package ctrip.android.publicproduct.home.view.model

import android.os.Parcel
import android.os.Parcelable

data class DiscoveryRecommendDest(
        val recommendationReasonId: String,
        val recommendationReason: String,
        val recommendationCondition: String,
        val items: List<Dest>): Parcelable {

    /**
     * Reads must follow writeToParcel's order exactly; each !! throws NullPointerException if the
     * parcel holds null at that position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createTypedArrayList(Dest.CREATOR)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recommendationReasonId)
        parcel.writeString(recommendationReason)
        parcel.writeString(recommendationCondition)
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no special contents flag is reported.
        return 0
    }

    data class Dest(val cityId: Int,
                    val cityName: String,
                    val valueType: String,
                    val value: Double,
                    val imageUrl: String): Parcelable {
        /**
         * The read order int, string, string, double, string mirrors writeToParcel below; any
         * change must be made in both places.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(cityId)
            parcel.writeString(cityName)
            parcel.writeString(valueType)
            parcel.writeDouble(value)
            parcel.writeString(imageUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR so that Android's Parcelable lookup and Dest.CREATOR in
         * createTypedArrayList can find it.
         */
        companion object CREATOR : Parcelable.Creator<Dest> {
            override fun createFromParcel(parcel: Parcel): Dest {
                return Dest(parcel)
            }

            override fun newArray(size: Int): Array<Dest?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<DiscoveryRecommendDest> {
        override fun createFromParcel(parcel: Parcel): DiscoveryRecommendDest {
            return DiscoveryRecommendDest(parcel)
        }

        override fun newArray(size: Int): Array<DiscoveryRecommendDest?> {
            return arrayOfNulls(size)
        }
    }
}
