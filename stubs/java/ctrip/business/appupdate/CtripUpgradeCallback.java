// Stand-in for the framework's upgrade dialog callback, given the dialog's tag.
package ctrip.business.appupdate;

public interface CtripUpgradeCallback {

    void onUpgrade(String tag);

    void onCancel(String tag);
}
