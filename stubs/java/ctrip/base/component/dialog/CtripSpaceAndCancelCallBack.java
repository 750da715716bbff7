// Stand-in for the framework's CtripSpaceAndCancelCallBack: told when a dialog is closed by a tap outside it or by back.
package ctrip.base.component.dialog;

public interface CtripSpaceAndCancelCallBack {
    void onSpaceClick(String tag);

    void onCanceled(String tag);
}
