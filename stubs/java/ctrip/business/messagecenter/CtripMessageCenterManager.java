// Stand-in for the framework's CtripMessageCenterManager (ctrip.business.messagecenter): the message center's unread
// count and in-app message notices. The stand-in holds no messages; it keeps the badge number it is told and shows no notice.
package ctrip.business.messagecenter;

import android.util.Log;

public class CtripMessageCenterManager {
    private static CtripMessageCenterManager instance;
    private int latestBadgeNum = 0;

    private CtripMessageCenterManager() {
    }

    public static synchronized CtripMessageCenterManager getInstance() {
        if (instance == null) {
            instance = new CtripMessageCenterManager();
        }
        return instance;
    }

    public void setLatestBadgeNum(int num) {
        latestBadgeNum = num;
    }

    public void showMessageInnerNotify(GetNewMsgCount.Message message) {
        Log.i("CtripMessageCenter", "in-app notice not shown (badge " + latestBadgeNum + ")");
    }
}
