// Stand-in for the framework's CtripSingleDialogFragmentCallBack: told of the button of a one-button dialog.
package ctrip.base.component.dialog;

public interface CtripSingleDialogFragmentCallBack {
    void onSingleBtnClick(String tag);
}
