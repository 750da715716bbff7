// Stand-in for the framework's HomeABManager (ctrip.business.home): the home screen's A/B decisions kept by the framework.
// The stand-in runs no experiment of its own: the message tab is not shown, and there is no cached decision to clear.
package ctrip.business.home;

public class HomeABManager {
    public static boolean isShowMessageTab() {
        return false;
    }

    public static void clear() {
    }
}
