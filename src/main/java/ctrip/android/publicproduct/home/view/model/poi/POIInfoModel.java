/*
 * Carries one point of interest and its topic tag through a Parcel as four strings.
 */
package ctrip.android.publicproduct.home.view.model.poi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类说明:目的地下的兴趣点信息
 */
public class POIInfoModel implements Parcelable {

    public static final Creator<POIInfoModel> CREATOR = new Creator<POIInfoModel>() {

        @Override
        public POIInfoModel createFromParcel(Parcel source) {
            return new POIInfoModel(source);
        }

        @Override
        public POIInfoModel[] newArray(int size) {
            return new POIInfoModel[size];
        }
    };

    public String id;               //兴趣点ID
    public String name;             //兴趣点名称
    public String topicId;          //玩法标签ID
    public String topidName;        //玩法标签名称

    public POIInfoModel() {
    }

    /**
     * Reads id, name, topicId and topidName in the order writeToParcel writes them. Both methods
     * must change together, because a mismatch shifts every later field without any error.
     */
    protected POIInfoModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        topicId = in.readString();
        topidName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(topicId);
        dest.writeString(topidName);
    }
}
