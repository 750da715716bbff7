/*
 * Decides whether and when to show the discovery guide dialog, through one shared instance tied to
 * the most recently supplied context. showGuide shows the dialog only if the shown flag in
 * preferences is false and the guide image is both in the image loader's disk cache and flagged as
 * existing. dismissGuide cancels the dialog without setting that flag, so a later showGuide can
 * show it again. The dialog is created lazily and reused until the context changes.
 */
package ctrip.android.publicproduct.home.view.discoveryguide;

import android.content.Context;

import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;

public class DiscoveryGuideManager {

    private Context context;
    private static DiscoveryGuideManager instance;
    /**
     * Set true after every showGuide call that passes both checks, even when the dialog was
     * already showing. It is never reset here.
     */
    public boolean guideShown = false;
    private DiscoveryGuideDialog guideDialog;

    /***
     * 发现tab顶部气泡 当前使用图片地址
     */
    static final String DISCOVERY_GUIDE_IMAGE_URL = "https://images.cdn.example/target/zc0l0k000000b395h4380.png";
    /***
     * 发现气泡图是否存在
     */
    private static final String DISCOVERY_GUIDE_IMAGE_EXISTS = "DISCOVERY_GUIDE_IMAGE_EXISTS";

    public DiscoveryGuideManager(Context context) {
        this.context = context;
    }

    /**
     * A context different from the held one replaces it, and the dialog is rebuilt on next show.
     */
    public static DiscoveryGuideManager getInstance(Context context){
        if (instance == null) {
            instance = new DiscoveryGuideManager(context);
        } else if (instance.context != context) {
            instance.context = context;
            // Dropping the dialog forces the next showGuide to build a new one bound to the new
            // context.
            instance.guideDialog = null;
        }
        return instance;
    }

    public void setGuideVisible (boolean visible){
        LogUtil.e("DiscoveryGuideImg guide : " + visible);
        if (visible) {
            showGuide();
        } else {
            dismissGuide();
        }
    }

    public void showGuide () {
        boolean hasShownGuide = hasShownGuide();
        if(hasShownGuide){
            return;
        }
        // Both cache conditions must hold. Otherwise nothing is shown and guideShown stays
        // unchanged.
        if (!isGuideImageCached()) return;
        LogUtil.e("DiscoveryGuideImg : show");
        if (guideDialog == null) {
            guideDialog = new DiscoveryGuideDialog(context);
        }

        // The isShowing check keeps repeated calls from logging the trace event again or calling
        // show twice.
        if (!guideDialog.isShowing()) {
            HomeTrackUtil.logTrace("o_discovery_inspiration_desguide", null);
            guideDialog.show();
        }
        guideShown = true;
    }

    /**
     * 判断图片是否下载缓存成功
     */
    private boolean isGuideImageCached() {
        // The disk cache entry and the preference flag must both be true. When the flag is absent,
        // its default of false keeps the guide hidden.
        return CtripImageLoader.getInstance().isInDiskCache(DISCOVERY_GUIDE_IMAGE_URL)
                && SharedPreferenceUtil.getBoolean(DISCOVERY_GUIDE_IMAGE_EXISTS, false);
    }

    public void dismissGuide () {
        LogUtil.e("DisCoveryGuideUtil : dismiss");
        if (guideDialog != null && guideDialog.isShowing()) {
            // Cancelling here does not write the shown flag, unlike the close button, so the guide
            // may appear again on a later showGuide.
            guideDialog.cancel();
        }
    }

    private static final String KEY_SHOWN_DISCOVERY_GUIDE = "tag_discovery_guide";

    public static boolean hasShownGuide() {
        return SharedPreferenceUtil.getBoolean(KEY_SHOWN_DISCOVERY_GUIDE, false);
    }

    public static void markGuideShown() {
        SharedPreferenceUtil.putBoolean(KEY_SHOWN_DISCOVERY_GUIDE, true);
    }
}
