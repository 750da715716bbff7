package ctrip.android.publicproduct.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.common.CommonImageLoader.DrawableLoadCallback;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.business.feedback.model.CommonFeedBack;
import ctrip.business.feedback.model.CommonFeedbackModel;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.foundation.util.BitmapUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import ctrip.android.publicproduct.R;

public class CtripScreenShotView extends FrameLayout implements View.OnClickListener {

    private ImageView thumbnailView;
    private LinearLayout feedbackButton;
    private LinearLayout shareButton;

    /**
     * Scaled thumbnail built by setBitmap, written while holding this view's lock.
     */
    private volatile Bitmap thumbnailBitmap;
    /**
     * imageFileName and imageSuffix are only passed on to ShareBitmapHelper.createShareImage when
     * a share image is built.
     */
    private String filePath, pageId, imageFileName, chatUrl = "", channel = "", buType = "", buName = "", imageSuffix = "";
    private Context context;
    /**
     * Starts true, so the close control runs prepareShare on filePath; the feedback, share and
     * missing-file paths clear it before calling dismiss().
     */
    private boolean deleteOnDismiss = true;
    /**
     * Empty until the host sets it; it is copied into the feedback model's pageUrl, so set it
     * before the feedback button can be tapped.
     */
    private String feedbackPageUrl = "";

    public void setFeedbackPageUrl(String feedbackPageUrl) {
        this.feedbackPageUrl = feedbackPageUrl;
    }

    /**
     * Stores the inputs before initView runs. The share path calls pageId.startsWith, so pageId is
     * expected to be non-null.
     */
    public CtripScreenShotView(Context context, String filePath, String pageId, String fileName, String suffix) {
        super(context);
        this.context = context;
        this.filePath = filePath;
        this.pageId = pageId;
        this.imageFileName = fileName;
        this.imageSuffix = suffix;
        initView();
    }
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as root but not attaching generates FrameLayout.LayoutParams
        // from the XML, which the cast below depends on.
        View parentview = inflater.inflate(R.layout.layout_screen_preview, this, false);
        addView(parentview);

        FrameLayout.LayoutParams layoutParams = (LayoutParams) parentview.getLayoutParams();
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.main_long_gap);
        // Only on devices whose Build.MANUFACTURER matches, the bottom margin is half the
        // dimension's pixel size; for example, 40px >> 1 gives 20px.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(554238023) >> 1;
        }
        // Pins the preview to the trailing edge, vertically centred, with rightMargin keeping it
        // off the screen edge.
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        parentview.setLayoutParams(layoutParams);

        thumbnailView = (ImageView) parentview.findViewById(R.id.pic);
        feedbackButton = (LinearLayout) parentview.findViewById(R.id.button_feedback);
        shareButton = (LinearLayout) parentview.findViewById(R.id.button_share);

        // Close control: logs the exit event with page, user id and timestamp, then dismisses with
        // deleteOnDismiss unchanged.
        parentview.findViewById(R.id.preview_delete_button).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap();
                map.put("pageID", pageId);
                map.put("UID", CtripLoginManager.getUserID());
                map.put("timestamp", System.currentTimeMillis());
                HomeTrackUtil.logAction("c_screenshotV2_exit", map);
                dismiss();
            }
        });

        feedbackButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int viewId = v.getId();

        // If the screenshot file is gone, the preview closes without launching anything and
        // without prepareShare.
        if (!hasScreenShotFile()) {
            deleteOnDismiss = false;
            dismiss();
            return;
        }

        if (viewId == R.id.button_feedback) {
            HomeTrackUtil.logTrace("C_Screenshot_feedback");
            Map<String, Object> feedbackMap = new HashMap();
            feedbackMap.put("pageID", pageId);
            feedbackMap.put("UID", CtripLoginManager.getUserID());
            feedbackMap.put("timestamp", System.currentTimeMillis());
            HomeTrackUtil.logAction("c_screenshotV2_fb_call", feedbackMap);

            // The model carries a single image path (the screenshot), the page id, a fixed source
            // value, and the category map below.
            CommonFeedbackModel feedbackModel = new CommonFeedbackModel();
            List<String> paths = new ArrayList<>();
            paths.add(filePath);
            feedbackModel.imageUrls = paths;
            feedbackModel.pageId = pageId;
            feedbackModel.source = 2;
            // LinkedHashMap keeps the categories in insertion order (10, 11, 14, 6, 7, 9) rather
            // than key order.
            LinkedHashMap<Integer, String> questions = new LinkedHashMap<>();
            questions.put(10, "功能故障");
            questions.put(11, "信息有误");
            questions.put(14, "产品建议");
            questions.put(6, "预订咨询");
            questions.put(7, "订单咨询");
            questions.put(9, "其他");
            feedbackModel.questions = questions;
            feedbackModel.pageUrl = feedbackPageUrl;
            CommonFeedBack.start(getContext(), feedbackModel);
            // Cleared so that dismiss() does not run prepareShare on the file just handed to the
            // feedback screen.
            deleteOnDismiss = false;
            dismiss();
        } else if (viewId == R.id.button_share) {
            Map<String, Object> shareMap = new HashMap();
            shareMap.put("pageID", pageId);
            shareMap.put("UID", CtripLoginManager.getUserID());
            shareMap.put("timestamp", System.currentTimeMillis());
            HomeTrackUtil.logAction("c_screenshotV2_share_call", shareMap);

            // 分享埋点
            HomeTrackUtil.logTrace("C_Screenshot_share");
            HashMap<String, String> opMapValue = new HashMap<String, String>();
            opMapValue.put("content", pageId);
            HomeTrackUtil.logTrace("O_Share_Printscreen_result_content", opMapValue);

            // CTShare calls getShareModel for the chosen share type and reports the outcome to the
            // result listener.
            new CTShare(context, "Printscreen").doCustomShare(new CTShare.CTShareDataSourceListener() {
                @Override
                public CTShareModel getShareModel(CTShare.CTShareType shareType) {
                    String url = "";
                    if (pageId.startsWith("http://") || pageId.startsWith("https://")) {
                        url = pageId;
                    }
                    CTShareModel shareModel = null;
                    // Weibo gets caption text plus the link. The OS "more" type gets a null model.
                    // Every other type gets the image only. Each image is the full-size screenshot
                    // decoded from filePath, joined with the generated share image.
                    if (shareType == CTShare.CTShareType.CTShareTypeSinaWeibo) {
                        shareModel = new CTShareModel("", "#云游天下#我有个好东西要分享，@云游天下 ", url,
                                ShareBitmapHelper.concatBitmaps(context, getBitmap(),
                                        ShareBitmapHelper.createShareImage(context, imageFileName, imageSuffix)));
                    } else if (shareType == CTShare.CTShareType.CTShareTypeOSMore) {
                        shareModel = null;
                    } else {
                        shareModel = new CTShareModel("", "", "",
                                ShareBitmapHelper.concatBitmaps(context, getBitmap(),
                                        ShareBitmapHelper.createShareImage(context, imageFileName, imageSuffix)));
                    }
                    // Runs for every share type, including the null-model branch, and always after
                    // the screenshot has been decoded above.
                    ShareBitmapHelper.prepareShare(context, filePath);
                    return shareModel;
                }
            }, new CTShare.CTShareResultListener() {
                @Override
                public void onShareResultBlock(CTShare.CTShareResult result, CTShare.CTShareType shareType,
                                               String pageId) {
                    // Traces are logged only for a successful share to one of the four listed
                    // types; failures and other types log nothing.
                    if (result.equals(CTShare.CTShareResult.CTShareResultSuccess)) {

                        if (shareType.equals(CTShare.CTShareType.CTShareTypeQQ)) {
                            HomeTrackUtil.logTrace("c_share_qrcode_qq");
                        } else if (shareType.equals(CTShare.CTShareType.CTShareTypeWeixinCircle)) {
                            HomeTrackUtil.logTrace("c_share_qrcode_friends");
                        } else if (shareType.equals(CTShare.CTShareType.CTShareTypeWeixinFriend)) {
                            HomeTrackUtil.logTrace("c_share_qrcode_wechat");
                        } else if (shareType.equals(CTShare.CTShareType.CTShareTypeSinaWeibo)) {
                            HomeTrackUtil.logTrace("c_share_qrcode_weibo");
                        }
                    }
                }
            }, 15);
            // Cleared so dismiss() leaves the prepareShare call to getShareModel.
            deleteOnDismiss = false;
            dismiss();
        }
    }

    /**
     * Null until setOnDismissListener is called; dismiss() skips the notification while it is
     * null.
     */
    private DismissListener dismissListener = null;

    // Notifies the dismiss listener that the preview has been dismissed.
    private void dismiss() {
        // True only when no action has cleared the flag, which in practice means the close
        // control.
        if (deleteOnDismiss) {
            ShareBitmapHelper.prepareShare(context, filePath);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setOnDismissListener(DismissListener l) {
        dismissListener = l;
    }

    /**
     * Called from dismiss() after the optional prepareShare. dismiss() never removes this view
     * from its parent.
     */
    public interface DismissListener {
        public void onDismiss();
    }

    public synchronized void setBitmapPath(String path, final DrawableLoadCallback callback) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(new ColorDrawable(Color.TRANSPARENT))
                .showImageOnLoading(new ColorDrawable(Color.TRANSPARENT))
                .showImageForEmptyUri(new ColorDrawable(Color.TRANSPARENT))
                .setRoundParams(ImageOptionsUtil.createRoundParams(DeviceUtil.getPixelFromDip(2))).cacheInMemory(false)
                .cacheOnDisk(false).setTapToRetryEnabled(false)
                .build();
        CommonImageLoader.displayImageWithListener("file://" + path, thumbnailView, options, callback);
    }

    /**
     * Scales to a fixed 86dp width and keeps the aspect ratio. For example, a 1080x1920 bitmap
     * with a 258px target gives 1920*258/1080 = 458 (integer division). A zero width or height
     * falls back to a square.
     */
    public synchronized void setBitmap(Bitmap bitmap) {
        int thumbnailTargetSize = DeviceUtil.getPixelFromDip(86);
        int width = thumbnailTargetSize;
        int height = bitmap.getWidth() != 0 && bitmap.getHeight() != 0
                ? bitmap.getHeight() * thumbnailTargetSize / bitmap.getWidth() : thumbnailTargetSize;
        thumbnailBitmap = BitmapUtil.resizeBitmap(bitmap, width, height);
        thumbnailView.setImageBitmap(thumbnailBitmap);
        // The caller's bitmap is recycled here and must not be drawn or reused afterwards.
        bitmap.recycle();
    }

    /**
     * Decodes the full-size file on each call, under the same lock as the setters. BitmapFactory
     * returns null if the file cannot be decoded.
     */
    private synchronized Bitmap getBitmap() {
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Returns false for a null or empty path, or for a path that no longer exists on disk.
     */
    private boolean hasScreenShotFile() {
        if (!(StringUtil.emptyOrNull(filePath))) {
            File file = new File(filePath);
            if (null != file && file.exists()) {
                return true;
            }
        }
        return false;
    }
}
