/*
 * Carries one project entry through a Parcel as four public strings, with the CREATOR field that
 * Android requires for unparcelling.
 */
package ctrip.android.publicproduct.feedback.bugreport.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectModel implements Parcelable {
    public String id;
    public String name;
    public String flag;
    public String poolid;

    public static final Creator<ProjectModel> CREATOR = new Creator<ProjectModel>() {
        @Override
        public ProjectModel createFromParcel(Parcel in) {
            return new ProjectModel(in);
        }

        @Override
        public ProjectModel[] newArray(int size) {
            return new ProjectModel[size];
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
        dest.writeString(flag);
        dest.writeString(poolid);
    }

    public ProjectModel() {
    }

    /**
     * Must read id, name, flag, poolid in the order they were written. Since all four are strings,
     * swapping two would put each value in the wrong field with no error.
     */
    protected ProjectModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        flag = in.readString();
        poolid = in.readString();
    }
}
