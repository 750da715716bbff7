/*
 * Holds one point of interest's detail fields and carries them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep exactly the same field order and
 * types, because the parcel stores only values in sequence. The image URL list is written as a
 * count followed by that many strings.
 */
package ctrip.android.publicproduct.home.view.subview.poidetail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class POIDetailModel implements Parcelable {

    public String id;
    public String name;
    public double score;
    public String level;
    public int price;
    public String recommendReason;
    public String remark;
    public String topidName;
    public List<String> imageUrls;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeDouble(this.score);
        dest.writeString(this.level);
        dest.writeInt(this.price);
        dest.writeString(this.recommendReason);
        dest.writeString(this.remark);
        dest.writeString(this.topidName);
        // A null list and an empty list are both written as a count of 0, so either comes back as
        // an empty list, never null.
        if (imageUrls != null && imageUrls.size() > 0){
            dest.writeInt(imageUrls.size());
            for (String url : imageUrls ){
                dest.writeString(url);
            }
        } else {
            // the reading constructor always expects a count
            dest.writeInt(0);
        }
    }

    public POIDetailModel() {
    }

    protected POIDetailModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.score = in.readDouble();
        this.level = in.readString();
        this.price = in.readInt();
        this.recommendReason = in.readString();
        this.remark = in.readString();
        this.topidName = in.readString();
        // The count read here is the one writeToParcel wrote after topidName, and it sets how many
        // strings follow.
        int size =in.readInt();
        this.imageUrls = new ArrayList<>();
        for (int i = 0; i < size; i++){
            String url = in.readString();
            this.imageUrls.add(url);
        }
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Creator<POIDetailModel> CREATOR = new Creator<POIDetailModel>() {
        @Override
        public POIDetailModel createFromParcel(Parcel source) {
            return new POIDetailModel(source);
        }

        @Override
        public POIDetailModel[] newArray(int size) {
            return new POIDetailModel[size];
        }
    };

}
