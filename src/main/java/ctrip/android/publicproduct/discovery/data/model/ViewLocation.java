/*
 * Parcelable record of an image position index plus x, y, width and height ints, so this geometry
 * can travel between Android components in an Intent or Bundle. writeToParcel writes the five ints
 * in a fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package ctrip.android.publicproduct.discovery.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ViewLocation implements Parcelable {

    /**
     * The Android Parcelable mechanism looks up this static field to rebuild instances, and
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<ViewLocation> CREATOR = new Creator<ViewLocation>() {

        @Override
        public ViewLocation createFromParcel(Parcel source) {
            return new ViewLocation(source);
        }

        @Override
        public ViewLocation[] newArray(int size) {
            return new ViewLocation[size];
        }
    };
    private int image_position;
    private int locationX;
    private int locationY;
    private int locationW;
    private int locationH;

    public ViewLocation() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field means changing both methods together, or values land in the wrong fields.
     */
    protected ViewLocation(Parcel in) {
        image_position = in.readInt();
        locationX = in.readInt();
        locationY = in.readInt();
        locationW = in.readInt();
        locationH = in.readInt();
    }

    public int getImage_position() {
        return image_position;
    }

    public void setImage_position(int image_position) {
        this.image_position = image_position;
    }

    public int getLocationX() {
        return locationX;
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public int getLocationW() {
        return locationW;
    }

    public void setLocationW(int locationW) {
        this.locationW = locationW;
    }

    public int getLocationH() {
        return locationH;
    }

    public void setLocationH(int locationH) {
        this.locationH = locationH;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(image_position);
        dest.writeInt(locationX);
        dest.writeInt(locationY);
        dest.writeInt(locationW);
        dest.writeInt(locationH);
    }
}
