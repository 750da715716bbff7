/*
 * Decides whether to show a one-time guide image dialog, and shows or cancels it. showGuide goes
 * ahead only when the "tag_discovery_guide" preference is still unset, the guide image file is in
 * the image loader's disk cache, and the "DISCOVERY_GUIDE_IMAGE_EXISTS" preference is true. It
 * then creates the dialog for the held Context, if needed. The dialog's button calls
 * markGuideShown, which sets that preference, so every later showGuide call returns early.
 */
package ctrip.android.publicproduct.home.view.guide;

import android.content.Context;

import com.ctrip.android.asyncimageloader.core.ImageLoader;

import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;

/**
 * Lazy singleton that keeps the Context of the latest getInstance call.
 */
public class DiscoveryGuideHelper {
    private static DiscoveryGuideHelper instance;
    private Context context;
    private DiscoveryGuideImageDialog guideDialog;
    /**
     * Set to true by showGuide once its checks pass, even when the dialog was already showing;
     * nothing here resets it.
     */
    public boolean shown = false;

    /**
     * A context different from the held one replaces it, and the dialog is rebuilt on next show.
     */
    public static DiscoveryGuideHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DiscoveryGuideHelper(context);
        } else if (instance.context != context) {
            instance.context = context;
            // Dropping the dialog makes the next showGuide build one bound to the new Context; a
            // dialog still on screen is not cancelled here.
            instance.guideDialog = null;
        }
        return instance;
    }

    public DiscoveryGuideHelper(Context context) {
        this.context = context;
    }

    public void setGuideShown(boolean shouldShow) {
        LogUtil.e("DiscoveryGuideImg" + " guide : " + shouldShow);
        if (shouldShow) {
            showGuide();
        } else {
            dismissGuide();
        }
    }

    public void showGuide() {
        // Either condition alone stops the call before any dialog is created or any state changes.
        if (hasGuideBeenShown() || !hasGuideImageCached()) {
            return;
        }
        LogUtil.e("DiscoveryGuideImg" + " : " + "show");
        if (guideDialog == null) {
            guideDialog = new DiscoveryGuideImageDialog(context);
        }
        // Repeated calls while the dialog is visible neither show it again nor log another trace
        // event.
        if (!guideDialog.isShowing()) {
            CtripActionLogUtil.logTrace("o_discovery_inspiration_desguide", null);
            guideDialog.show();
        }
        shown = true;
    }


    private boolean hasGuideImageCached() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The disk cache returns null for an image that has not been cached, which is handled as
        // not cached.
        File file = imageLoader.getDiskCache().get("https://images.example/target/zc0l0k000000b395h4380.png");
        if (file != null && file.isFile()) {
            boolean hasShown = SharedPreferenceUtil.getBoolean("DISCOVERY_GUIDE_IMAGE_EXISTS", false);
            if (hasShown) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public void dismissGuide() {
        LogUtil.e("DisCoveryGuideUtil" + " : " + "dismiss");
        // Dismissing before any showGuide call created a dialog does nothing.
        if (guideDialog == null) {
            return;
        }
        if (guideDialog.isShowing()) {
            // Cancelling does not call markGuideShown, so the guide can appear again on a later
            // showGuide call.
            guideDialog.cancel();
        }
    }

    public static boolean hasGuideBeenShown() {
        return SharedPreferenceUtil.getBoolean("tag_discovery_guide", false);
    }

    public static void markGuideShown() {
        SharedPreferenceUtil.putBoolean("tag_discovery_guide", true);
    }
}
