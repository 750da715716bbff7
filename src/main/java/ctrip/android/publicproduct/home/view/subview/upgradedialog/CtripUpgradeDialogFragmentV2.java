/*
 * Dialog fragment that asks the user to update the app. Builder.build or getInstance packs the
 * arguments into a Bundle. onCreate unpacks them into inherited fields. onCreateView picks one of
 * two layouts by comparing the positive-button text with a string resource, then fills version,
 * percentage, sizes and icon from the update manager's boot-service data model. The confirm and
 * close clicks dismiss the dialog and report to the set callback, else to the target fragment,
 * else to the activity if it implements the dialog-event interface. In force mode the dialog
 * cannot be cancelled, hides its close button and holds the force-update dialog's static isShow
 * flag true while started.
 */
package ctrip.android.publicproduct.home.view.subview.upgradedialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ctrip.android.publicproduct.R;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEventBase;
import ctrip.business.appupdate.CtripAppUpdateManager;
import ctrip.business.appupdate.CtripForceUpdateDialog;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

import java.io.File;

public class CtripUpgradeDialogFragmentV2 extends CtripBaseDialogFragmentV2{
    /**
     * Receives the dialog tag read from KEY_TAG. When a callback is set it takes priority over the
     * target fragment and the activity.
     */
    public interface CtripUpgradeDialogCallback {
        void onPositiveClick(String tag);

        void onNegativeClick(String tag);
    }

    /**
     * 设置结果回调接口
     *
     * @param callback
     */
    public void setCtripUpgradeDialogCallback(CtripUpgradeDialogCallback callback) {
        this.callback = callback;
    }

    private CtripUpgradeDialogCallback callback;

    /**
     * Bundle keys shared by Builder.build and onCreate; a key renamed on one side is no longer
     * found by the other.
     */
    public final static String KEY_TAG = "Tag";
    public final static String KEY_TITLE = "title";
    public final static String KEY_MESSAGE = "message";
    public final static String KEY_POSITIVEBTNTXT = "positiveBtnTxt";
    public final static String KEY_NEGATIVEBTNTXT = "negativeBtnTxt";
    public final static String KEY_GRAVITY = "gravity";
    public final static String KEY_ISFORCEUPGRADE = "forceupgrade";

    /**
     * False when the argument is absent, since getBoolean then returns false.
     */
    private boolean forceUpgrade;

    private TextView messageView;
    private TextView confirmButton, versionView,packageSizeView,patchSizeView, percentView;
    private ImageView closeButton;
    private ImageView iconView;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;


    public static CtripUpgradeDialogFragmentV2 getInstance(Bundle args) {
        CtripUpgradeDialogFragmentV2 dialogF = new CtripUpgradeDialogFragmentV2();
        dialogF.setArguments(args);
        return dialogF;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView calls equals on mPositiveBtnTxt, so arguments carrying KEY_POSITIVEBTNTXT
        // are a precondition for showing this dialog.
        if (getArguments() != null) {
            Bundle args = getArguments();
            if (args != null) {
                mDialogTag = args.getString(KEY_TAG);
                mTitleTxt = args.getString(KEY_TITLE);
                mPositiveBtnTxt = args.getString(KEY_POSITIVEBTNTXT);
                mNegativeBtnTxt = args.getString(KEY_NEGATIVEBTNTXT);
                mContentTxt = args.getString(KEY_MESSAGE);
                // getInt yields 0 for a missing key, and Builder stores 0 when setGravity is never
                // called. onCreateView skips setGravity only for -1.
                gravity = args.getInt(KEY_GRAVITY);
                forceUpgrade = args.getBoolean(KEY_ISFORCEUPGRADE);
                // Force mode turns off both back-key and outside-tap dismissal; setCancelable
                // follows the back-key flag.
                bIsBackable = !forceUpgrade;
                bIsSpaceable = !forceUpgrade;
                setCancelable(bIsBackable);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout choice rests on exact text equality. On the non-wifi layout the message, size
        // and icon block below is skipped.
        boolean non_wifi=mPositiveBtnTxt.equals(getString(R.string.non_wifi_update_dialog_positive_btn));
        View view = inflater.inflate(non_wifi? R.layout.layout_dialog_upgrade: R.layout.layout_dialog_upgrade_v2, container, false);
        // Taps on the dialog's root view go to the inherited mSpaceClickListener.
        view.setOnClickListener(mSpaceClickListener);
        closeButton = (ImageView) view.findViewById(R.id.img_exit);
        if(forceUpgrade){
            closeButton.setVisibility(View.GONE);
        }else{
            closeButton.setVisibility(View.VISIBLE);
        }
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm_btn);
        versionView = (TextView) view.findViewById(R.id.tv_latest_version);
        percentView = (TextView) view.findViewById(R.id.tv_percent_new);

        // Version and percentage come from the update manager singleton at view creation; the
        // version is upper-cased for display.
        versionView.setText(CtripAppUpdateManager.getInstance().getBootServiceDataModel().disPlayVersion.toUpperCase());
        percentView.setText(CtripAppUpdateManager.getInstance().getBootServiceDataModel().percentOfNewVersion);
        if(!non_wifi) {
            messageView = (TextView) view.findViewById(R.id.txt_upgrade_message);
            // On this path the message must be non-null because toString is called on it. Gravity
            // is applied only when the message is non-empty.
            if (!StringUtil.emptyOrNull(mContentTxt.toString())) {
                messageView.setText(mContentTxt);
                if (gravity != -1) {
                    messageView.setGravity(gravity);
                }
            }
            packageSizeView = (TextView) view.findViewById(R.id.tv_package_size);
            patchSizeView = (TextView) view.findViewById(R.id.tv_patch_size);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            // For a diff update the full size is struck through and the patch size is shown, e.g.
            // packageSize 80 reads "80MB". Otherwise the patch view shows a fixed hint and the
            // package size view keeps its layout state.
            if(CtripAppUpdateManager.getInstance().getBootServiceDataModel().isDiffUpdate){
                packageSizeView.setVisibility(View.VISIBLE);
                packageSizeView.setText(CtripAppUpdateManager.getInstance().getBootServiceDataModel().packageSize + "MB");
                // setFlags replaces all of the paint's flags with the strike-through flag alone.
                packageSizeView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                patchSizeView.setText("只需" + CtripAppUpdateManager.getInstance().getBootServiceDataModel().patchSize+"MB");
            }else {
                patchSizeView.setText("wifi环境下更新不到30秒哦~");
            }
            // Reads the icon from the disk cache first. A missing file or failed decode falls back
            // to the default icon plus a load with the same default for loading, failure and empty
            // URI; that load caches to disk, so a later dialog can find the file there.
            File img = CtripImageLoader.getInstance().getFileFromDiskCache(CtripAppUpdateManager.getInstance().getBootServiceDataModel().displayImageUrl);
            Bitmap bitmap = null;
            if (img != null && img.exists()) {
                bitmap = BitmapFactory.decodeFile(img.getAbsolutePath());
            }
            if (bitmap != null) {
                iconView.setImageBitmap(bitmap);
            } else {
                iconView.setImageResource(R.drawable.icon_def_version_new);
                DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                builder.showImageOnLoading(R.drawable.icon_def_version_new)
                        .showImageOnFail(R.drawable.icon_def_version_new)
                        .showImageForEmptyUri(R.drawable.icon_def_version_new)
                        .cacheOnDisk(true);
                CommonImageLoader.INSTANCE.displayDrawableImage(CtripAppUpdateManager.getInstance().getBootServiceDataModel().displayImageUrl, iconView, builder.build());
            }
        }

        // Order: trace events, the inherited positive callback with its exceptions printed and
        // swallowed so dismissal still runs, dismissSelf, then exactly one handler chosen by
        // priority.
        confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeTrackUtil.logTrace("c_confirm");
                if(forceUpgrade){
                    HomeTrackUtil.logTrace("c_update_force");
                }else{
                    HomeTrackUtil.logTrace("c_update_normal");
                }
                // Both references are taken before dismissSelf runs, while the fragment is still
                // showing.
                Fragment targetFragment = getTargetFragment();
                FragmentActivity activity = getActivity();

                try {
                    if (positiveClickCallBack != null) {
                        positiveClickCallBack.callBack();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissSelf();
                if (callback != null) {
                    callback.onPositiveClick(mDialogTag);
                } else if (null != targetFragment && targetFragment instanceof CtripHandleDialogFragmentEventBase) {
                    ((CtripHandleDialogFragmentEventBase) targetFragment).onPositiveBtnClick(mDialogTag);
                } else if (null != activity && activity instanceof CtripHandleDialogFragmentEventBase) {
                    ((CtripHandleDialogFragmentEventBase) activity).onPositiveBtnClick(mDialogTag);
                }
            }
        };
        // Unlike confirm, this dismisses and dispatches first and runs the inherited negative
        // callback last.
        cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeTrackUtil.logTrace("c_exit_cancel");
                Fragment targetFragment = getTargetFragment();
                FragmentActivity activity = getActivity();
                dismissSelf();
                if (callback != null) {
                    callback.onNegativeClick(mDialogTag);
                } else if (null != targetFragment && targetFragment instanceof CtripHandleDialogFragmentEventBase) {
                    ((CtripHandleDialogFragmentEventBase) targetFragment).onNegtiveBtnClick(mDialogTag);
                } else if (null != activity && activity instanceof CtripHandleDialogFragmentEventBase) {
                    ((CtripHandleDialogFragmentEventBase) activity).onNegtiveBtnClick(mDialogTag);
                }
                try {
                    if (negativeClickCallBack != null) {
                        negativeClickCallBack.callBack();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        confirmButton.setOnClickListener(confirmListener);
        // Only the close image gets the cancel listener; in force mode it is GONE, so confirm is
        // the sole button.
        closeButton.setOnClickListener(cancelListener);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        if(forceUpgrade){
            // Paired with onStart so the static flag is true exactly between start and stop of a
            // forced dialog.
            CtripForceUpdateDialog.isShow = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(forceUpgrade){
            CtripForceUpdateDialog.isShow = true;
        }
    }

    /**
     * Records the tag with the activity when it is the base activity type, then adds the fragment
     * with a commit allowed after state saving. An IllegalStateException is printed and swallowed,
     * so the dialog is then not shown.
     */
    public void showUpgradeDialog(FragmentManager fragmentManager, FragmentActivity fragmentActivity, Fragment fragment, String tag) {
        try {
            if (null != fragment) {
                setTargetFragment(fragment, 8193);
            }
            if (fragmentActivity instanceof CtripBaseActivity) {
                ((CtripBaseActivity) fragmentActivity).getDialogFragmentTags().add(tag);
            }
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Unset fields stay null, 0 or false and are written to the Bundle as such. build yields the
     * same fragment as getInstance given that Bundle.
     */
    public static class Builder {
        private String tag;
        private String title;
        private String message;
        private String positiveBtnTxt;
        private String negativeBtnTxt;
        private int gravity;
        private boolean forceUpgrade;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnTxt(String positiveBtnTxt) {
            this.positiveBtnTxt = positiveBtnTxt;
            return this;
        }

        public Builder setNegativeBtnTxt(String negativeBtnTxt) {
            this.negativeBtnTxt = negativeBtnTxt;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setForceUpgrade(boolean forceUpgrade){
            this.forceUpgrade = forceUpgrade;
            return this;
        }


        public CtripUpgradeDialogFragmentV2 build() {
            CtripUpgradeDialogFragmentV2 fragment = new CtripUpgradeDialogFragmentV2();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_TAG, tag);
            bundle.putString(KEY_TITLE, title);
            bundle.putString(KEY_MESSAGE, message);
            bundle.putString(KEY_POSITIVEBTNTXT, positiveBtnTxt);
            bundle.putString(KEY_NEGATIVEBTNTXT, negativeBtnTxt);
            bundle.putInt(KEY_GRAVITY, gravity);
            bundle.putBoolean(KEY_ISFORCEUPGRADE,forceUpgrade);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
