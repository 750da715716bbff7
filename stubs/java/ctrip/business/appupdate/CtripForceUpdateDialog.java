// Stand-in for the framework's forced-update dialog state: whether a forced-update dialog is showing, and who is told
// when one shows.
package ctrip.business.appupdate;

public class CtripForceUpdateDialog {

    public static boolean isShow = false;

    public static OnDialogShowListener sOnDialogShowListener;

    public interface OnDialogShowListener {
        void onShow();
    }
}
