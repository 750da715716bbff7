// Stand-in for the framework's CtripPageExchangeModel: carries a page's data (CacheBean) in an intent. The data stays in
// this process; the parcel holds the key it is kept under.
package ctrip.android.basebusiness.pagedata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CtripPageExchangeModel implements Parcelable {

    private static final Map<Long, CacheBean> viewDataByKey = new ConcurrentHashMap<>();
    private static final AtomicLong nextKey = new AtomicLong();

    private final CacheBean viewData;

    public CtripPageExchangeModel(CacheBean viewData) {
        this.viewData = viewData;
    }

    public CacheBean getViewData() {
        return viewData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        long key = nextKey.incrementAndGet();
        if (viewData != null) {
            viewDataByKey.put(key, viewData);
        }
        dest.writeLong(key);
    }

    public static final Creator<CtripPageExchangeModel> CREATOR = new Creator<CtripPageExchangeModel>() {
        @Override
        public CtripPageExchangeModel createFromParcel(Parcel source) {
            return new CtripPageExchangeModel(viewDataByKey.get(source.readLong()));
        }

        @Override
        public CtripPageExchangeModel[] newArray(int size) {
            return new CtripPageExchangeModel[size];
        }
    };
}
