// Stand-in for the framework's InAppNotificationUtil (ctrip.business.notification.innernotify): in-app notice dialogs.
// The stand-in shows none, so no notice dialog is ever showing.
package ctrip.business.notification.innernotify;

public class InAppNotificationUtil {
    public static boolean isInnerDialogShowing = false;
}
