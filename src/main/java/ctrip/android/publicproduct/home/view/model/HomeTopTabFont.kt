/*
 * Parcelable pair of optional colour strings for a top tab, selected and background, passable
 * between Android components.
 */
package ctrip.android.publicproduct.home.view.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class HomeTopTabFont(
    val selectedColor: String?,
    val backgroundColor: String?
) : Parcelable {
    /**
     * Reads selectedColor then backgroundColor, the exact order writeToParcel writes them;
     * swapping either side would exchange the two colours.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectedColor)
        dest.writeString(backgroundColor)
    }

    companion object {
        /**
         * Static field form is required for Android to find the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HomeTopTabFont> = object : Parcelable.Creator<HomeTopTabFont> {
            override fun createFromParcel(source: Parcel): HomeTopTabFont = HomeTopTabFont(source)
            override fun newArray(size: Int): Array<HomeTopTabFont?> = arrayOfNulls(size)
        }
    }
}
