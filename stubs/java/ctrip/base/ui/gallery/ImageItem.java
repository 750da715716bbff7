// Stand-in for the framework's gallery ImageItem: one image of a gallery (its large image URL and name).
package ctrip.base.ui.gallery;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem implements Parcelable {

    public String largeUrl;
    public String name;

    public ImageItem() {
    }

    protected ImageItem(Parcel in) {
        largeUrl = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(largeUrl);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
