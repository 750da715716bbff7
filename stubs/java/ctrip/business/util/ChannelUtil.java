// Stand-in for the framework's ChannelUtil, which reads the marketing channel the installed package was built
// with. The stand-in app is built without a channel record, so there is no channel info (null).
package ctrip.business.util;

import android.content.Context;

public class ChannelUtil {

    public static ChannelInfo getChannelInfo(Context context) {
        return null;
    }

    public static class ChannelInfo {
        public String mktId;
        public String ouId;
        public String sourceId;
        public String alianceId;
        public String sId;
    }
}
