/*
 * Holds one version's id and name and makes it Parcelable, so lists of versions can travel in
 * intent extras as ProductListAct reads them. writeToParcel and the Parcel constructor must keep
 * the same field order, id then name, or the values come back swapped.
 */
package ctrip.android.publicproduct.feedback.bugreport.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionModel implements Parcelable {
    public String id;
    public String name;

    /**
     * getParcelableArrayList uses CREATOR to rebuild items, and its two helper methods simply
     * forward to the constructor and the array allocation.
     */
    public static final Creator<VersionModel> CREATOR = new Creator<VersionModel>() {
        @Override
        public VersionModel createFromParcel(Parcel in) {
            return fromParcel(in);
        }

        @Override
        public VersionModel[] newArray(int size) {
            return newVersionArray(size);
        }

        public VersionModel fromParcel(Parcel in) {
            return new VersionModel(in);
        }

        public VersionModel[] newVersionArray(int size) {
            return new VersionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public VersionModel() {
    }

    protected VersionModel(Parcel in) {
        id = in.readString();
        name = in.readString();
    }
}
