// Stand-in for the framework's HomeABManager (ctrip.business.home): the home screen's A/B decisions kept by the framework.
// The message tab shows when the A/B data (the CtripABTestingManager stand-in: the "ABTest" mobile config) gives the
// experiment MESSAGE_TAB_EXP version "B"; the decision is read each time, so there is no cached decision to clear.
package ctrip.business.home;

import ctrip.android.service.abtest.CtripABTestingManager;

public class HomeABManager {
    /** The stand-in's experiment code for the message tab. */
    public static final String MESSAGE_TAB_EXP = "home_message_tab";

    public static boolean isShowMessageTab() {
        CtripABTestingManager.CtripABTestResultModel result = CtripABTestingManager.getInstance().getABTestResultModelByExpCode(MESSAGE_TAB_EXP, null);
        return result != null && "B".equals(result.expVersion);
    }

    public static void clear() {
    }
}
