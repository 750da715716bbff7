// Stand-in for the framework's CtripDialogHandleEvent: a callback run when a dialog button is pressed.
package ctrip.base.component.dialog;

public interface CtripDialogHandleEvent {
    void callBack();
}
