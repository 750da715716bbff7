/*
 * Holds a tab image's url, height and width, with both sizes defaulting to -1, and moves them
 * through an Android Parcel. The Parcel constructor reads url, height and width in the order
 * writeToParcel writes them, so both must change together.
 */
package ctrip.android.publicproduct.home.view.model

import android.os.Parcel
import android.os.Parcelable

data class HomeTopTabImage(
    val url: String?,
    val height: Int = -1,
    val width: Int = -1
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readInt(),
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
        writeInt(height)
        writeInt(width)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeTopTabImage> = object : Parcelable.Creator<HomeTopTabImage> {
            override fun createFromParcel(source: Parcel): HomeTopTabImage = HomeTopTabImage(source)
            override fun newArray(size: Int): Array<HomeTopTabImage?> = arrayOfNulls(size)
        }
    }
}
