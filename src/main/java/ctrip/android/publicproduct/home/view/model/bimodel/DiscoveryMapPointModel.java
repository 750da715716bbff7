/*
 * A dot on the discovery map, holding coordinates, a projection name, a price difference, whether
 * it is in the current list, and a name, made Parcelable so it can be passed between Android
 * components.
 */
package ctrip.android.publicproduct.home.view.model.bimodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类说明:发现地图圆点信息类
 */
public class DiscoveryMapPointModel implements Parcelable {

    public double latitude;             //坐标
    public double longitude;
    public String coorDinateType;       //如: WGS84
    public int priceDiff;               //价格差
    public boolean isInlist;            //地点是否在当前列表中
    public String name;

    public DiscoveryMapPointModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any added or reordered
     * field must change both places, or later values get read from the wrong bytes.
     */
    protected DiscoveryMapPointModel(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        coorDinateType = in.readString();
        priceDiff = in.readInt();
        // The boolean travels as a single byte: writeToParcel writes 1 for true and 0 for false,
        // and any nonzero byte reads back as true.
        isInlist = in.readByte() != 0;
        name = in.readString();
    }

    /**
     * Parcel finds this static field by name to rebuild instances, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<DiscoveryMapPointModel> CREATOR = new Creator<DiscoveryMapPointModel>() {
        @Override
        public DiscoveryMapPointModel createFromParcel(Parcel in) {
            return new DiscoveryMapPointModel(in);
        }

        @Override
        public DiscoveryMapPointModel[] newArray(int size) {
            return new DiscoveryMapPointModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(coorDinateType);
        dest.writeInt(priceDiff);
        dest.writeByte((byte) (isInlist ? 1 : 0));
        dest.writeString(name);
    }
}
