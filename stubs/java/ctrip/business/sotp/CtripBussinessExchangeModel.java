// Stand-in for the framework's business exchange model, passed between screens in an intent through its Parcelable
// builder; it carries the URL the call came from.
package ctrip.business.sotp;

import android.os.Parcel;
import android.os.Parcelable;

public class CtripBussinessExchangeModel {

    private final String fromUrl;

    private CtripBussinessExchangeModel(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public static class BussinessSendModelBuilder implements Parcelable {

        private String fromUrl;

        protected BussinessSendModelBuilder(Parcel in) {
            fromUrl = in.readString();
        }

        public CtripBussinessExchangeModel create() {
            return new CtripBussinessExchangeModel(fromUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fromUrl);
        }

        public static final Creator<BussinessSendModelBuilder> CREATOR = new Creator<BussinessSendModelBuilder>() {
            @Override
            public BussinessSendModelBuilder createFromParcel(Parcel in) {
                return new BussinessSendModelBuilder(in);
            }

            @Override
            public BussinessSendModelBuilder[] newArray(int size) {
                return new BussinessSendModelBuilder[size];
            }
        };
    }
}
