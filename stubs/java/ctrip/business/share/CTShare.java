// Stand-in for the framework's CTShare (ctrip.business.share): shares content to chat and social apps. The stand-in has
// no share panel and no app to share to: a share is recorded (lastShareModel/lastShareType/lastShareSource, for tests to
// read), logged, and reported to the result listener as done. doCustomShare takes the first channel of its channel mask
// (the mask adds the values of the channels offered) and asks the data source for that channel's content.
package ctrip.business.share;

import android.content.Context;
import android.util.Log;

public class CTShare {
    public enum CTShareType {
        CTShareTypeWeixinFriend(1),
        CTShareTypeWeixinCircle(2),
        CTShareTypeSinaWeibo(4),
        CTShareTypeQQ(8),
        CTShareTypeOSMore(16);

        final int value;

        CTShareType(int value) {
            this.value = value;
        }
    }

    public enum CTShareResult {
        CTShareResultSuccess,
        CTShareResultCancel
    }

    public interface CTShareDataSourceListener {
        CTShareModel getShareModel(CTShareType shareType);
    }

    public interface CTShareResultListener {
        void onShareResultBlock(CTShareResult result, CTShareType shareType, String source);
    }

    /** The last share made, null before any. */
    public static volatile CTShareModel lastShareModel;
    public static volatile CTShareType lastShareType;
    public static volatile String lastShareSource;

    private final String source;

    public CTShare(Context context, String source) {
        this.source = source;
    }

    public void doOneShare(CTShareModel model, CTShareType shareType, CTShareResultListener listener) {
        share(model, shareType, listener);
    }

    public void doCustomShare(CTShareDataSourceListener dataSource, CTShareResultListener listener, int shareTypes) {
        CTShareType chosen = null;
        for (CTShareType type : CTShareType.values()) {
            if ((shareTypes & type.value) != 0) {
                chosen = type;
                break;
            }
        }
        if (chosen == null) {
            Log.i("CTShare", source + ": no channel in " + shareTypes);
            if (listener != null) {
                listener.onShareResultBlock(CTShareResult.CTShareResultCancel, null, source);
            }
            return;
        }
        share(dataSource != null ? dataSource.getShareModel(chosen) : null, chosen, listener);
    }

    private void share(CTShareModel model, CTShareType shareType, CTShareResultListener listener) {
        lastShareModel = model;
        lastShareType = shareType;
        lastShareSource = source;
        Log.i("CTShare", source + " shared to " + shareType + ": " + model);
        if (listener != null) {
            listener.onShareResultBlock(CTShareResult.CTShareResultSuccess, shareType, source);
        }
    }
}
