/*
 * Carries one product entry through a Parcel as three public strings. writeToParcel and the Parcel
 * constructor must keep the same order, id then key then name, or the values land in the wrong
 * fields.
 */
package ctrip.android.publicproduct.feedback.bugreport.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductModel implements Parcelable {
    public String id;
    public String key;
    public String name;

    public static final Creator<ProductModel> CREATOR = new Creator<ProductModel>() {
        @Override
        public ProductModel createFromParcel(Parcel in) {
            return new ProductModel(in);
        }

        @Override
        public ProductModel[] newArray(int size) {
            return new ProductModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(key);
        dest.writeString(name);
    }

    public ProductModel() {
    }

    /**
     * Reads in the order writeToParcel writes, and a field written as null comes back null.
     */
    protected ProductModel(Parcel in) {
        id = in.readString();
        key = in.readString();
        name = in.readString();
    }
}
