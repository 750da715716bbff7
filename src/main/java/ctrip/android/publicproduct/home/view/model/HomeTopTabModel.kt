/*
 * Describes one top tab (its name, link kind and target, icon, background, image, font and extra
 * strings) and moves it through an Android Parcel. The Parcel constructor reads thirteen values in
 * exactly the order writeToParcel writes them, so any field that is added, removed or moved must
 * change in both places together. equals and hashCode are written by hand and leave out extData
 * and hasLog.
 */
package ctrip.android.publicproduct.home.view.model

import android.os.Parcel
import android.os.Parcelable

data class HomeTopTabModel(
    val id: String? = null,
    val name: String?,
    val urlType: HomeTopTabUrlType,
    val url: String? = null,
    val icon: String? = null,
    val background: HomeTopTabBackground? = null,
    val tabImage: HomeTopTabImage? = null,
    val needCoordinate: Boolean = false,
    val font: HomeTopTabFont? = null,
    val extension: String? = null,
    val adMonitorLink: String? = null,
    val extData: String? = null,
    var hasLog: Boolean = false
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        HomeTopTabUrlType.values()[source.readInt()],
        source.readString(),
        source.readString(),
        source.readParcelable<HomeTopTabBackground>(HomeTopTabBackground::class.java.classLoader),
        source.readParcelable<HomeTopTabImage>(HomeTopTabImage::class.java.classLoader),
        1 == source.readInt(),
        source.readParcelable<HomeTopTabFont>(HomeTopTabFont::class.java.classLoader),
        source.readString(),
        source.readString(),
        source.readString(),
        1 == source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeInt(urlType.ordinal)
        writeString(url)
        writeString(icon)
        // Null nested objects are written as null and read back as null, and flags are passed as
        // 0.
        writeParcelable(background, 0)
        writeParcelable(tabImage, 0)
        writeInt((if (needCoordinate) 1 else 0))
        writeParcelable(font, 0)
        writeString(extension)
        writeString(adMonitorLink)
        writeString(extData)
        // hasLog is parcelled even though equality ignores it.
        writeInt((if (hasLog) 1 else 0))
    }

    /**
     * Two tabs that differ only in extData or hasLog are equal, so flipping the mutable hasLog
     * never changes equality.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else {
            if (javaClass != other?.javaClass) false
            else {
                other as HomeTopTabModel
                id == other.id &&
                        name == other.name &&
                        urlType == other.urlType &&
                        url == other.url &&
                        icon == other.icon &&
                        background == other.background &&
                        tabImage == other.tabImage &&
                        needCoordinate == other.needCoordinate &&
                        font == other.font &&
                        adMonitorLink == other.adMonitorLink &&
                        extension == other.extension
            }
        }
    }

    override fun hashCode(): Int {
        // Combines the same fields that equals compares, with each null counted as 0. For example,
        // a null id and the name "A" give 31*0+65 = 65 after two steps.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + urlType.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + (tabImage?.hashCode() ?: 0)
        result = 31 * result + needCoordinate.hashCode()
        result = 31 * result + (font?.hashCode() ?: 0)
        result = 31 * result + (adMonitorLink?.hashCode() ?: 0)
        result = 31 * result + (extension?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeTopTabModel> = object : Parcelable.Creator<HomeTopTabModel> {
            override fun createFromParcel(source: Parcel): HomeTopTabModel = HomeTopTabModel(source)
            override fun newArray(size: Int): Array<HomeTopTabModel?> = arrayOfNulls(size)
        }
    }
}
