// Stand-in for the framework's CtripHandleDialogFragmentEventBase: told of the positive and negative button of a dialog.
package ctrip.base.component.dialog;

public interface CtripHandleDialogFragmentEventBase {
    void onPositiveBtnClick(String tag);

    void onNegtiveBtnClick(String tag);
}
