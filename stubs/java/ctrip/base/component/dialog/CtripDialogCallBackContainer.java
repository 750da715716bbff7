// Stand-in for the framework's CtripDialogCallBackContainer: the button callbacks handed to CtripDialogManager with a dialog.
package ctrip.base.component.dialog;

public class CtripDialogCallBackContainer {
    public CtripDialogHandleEvent positiveClickCallBack;
    public CtripDialogHandleEvent negativeClickCallBack;
    public CtripDialogHandleEvent singleClickCallBack;
}
