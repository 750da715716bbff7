// Stand-in for the framework's CtripDialogManager: shows the dialog fragment of a CtripDialogExchangeModel
// (CtripProcessDialogFragmentV2 for PROGRESS, CtripBaseDialogFragmentV2 for the others) in the given fragment manager.
package ctrip.base.component.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

public class CtripDialogManager {

    public static CtripBaseDialogFragmentV2 showDialogFragment(FragmentManager fragmentManager, CtripDialogExchangeModel model,
                                                               Fragment fragment, FragmentActivity activity) {
        return showDialogFragment(fragmentManager, model, null, fragment, activity);
    }

    /**
     * Shows the dialog; the callbacks of the container run on its buttons, then the fragment (else the activity) is told.
     * Returns the dialog fragment, or null when there is no fragment manager or model.
     */
    public static CtripBaseDialogFragmentV2 showDialogFragment(FragmentManager fragmentManager, CtripDialogExchangeModel model,
                                                               CtripDialogCallBackContainer callBackContainer,
                                                               Fragment fragment, FragmentActivity activity) {
        if (fragmentManager == null || model == null) {
            return null;
        }
        CtripBaseDialogFragmentV2 dialog = model.dialogType == CtripDialogType.PROGRESS
                ? new CtripProcessDialogFragmentV2() : new CtripBaseDialogFragmentV2();
        Bundle args = new Bundle();
        args.putSerializable(CtripBaseDialogFragmentV2.KEY_MODEL, model);
        dialog.setArguments(args);
        if (callBackContainer != null) {
            dialog.positiveClickCallBack = callBackContainer.positiveClickCallBack;
            dialog.negativeClickCallBack = callBackContainer.negativeClickCallBack;
            dialog.singleClickCallBack = callBackContainer.singleClickCallBack;
        }
        dialog.callbackFragment = fragment;
        if (activity instanceof CtripBaseActivity && model.tag != null) {
            ((CtripBaseActivity) activity).getDialogFragmentTags().add(model.tag);
        }
        fragmentManager.beginTransaction().add(dialog, model.tag).commitAllowingStateLoss();
        return dialog;
    }
}
