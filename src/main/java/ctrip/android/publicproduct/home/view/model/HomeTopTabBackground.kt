/*
 * Parcelable holder for an optional background image string, passable between Android components.
 */
package ctrip.android.publicproduct.home.view.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class HomeTopTabBackground(
    val image: String? = null
) : Parcelable {

    /**
     * Rebuilds from the single string writeToParcel writes; a null image round-trips as null.
     */
    constructor(source: Parcel) : this(source.readString())
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeTopTabBackground> = object : Parcelable.Creator<HomeTopTabBackground> {
            override fun createFromParcel(source: Parcel): HomeTopTabBackground = HomeTopTabBackground(source)
            override fun newArray(size: Int): Array<HomeTopTabBackground?> = arrayOfNulls(size)
        }
    }
}
