/*
 * Shows a small dialog offering feedback, sharing and bug reporting on the screenshot saved at
 * filePath. Call setScreenshot before the first show, because onCreate copies previewBitmap into
 * the preview only once. onCreate binds the views and asks CustomerServiceInfoManager for service
 * info for pageId; a successful reply stores the chat url, channel, buType and buName, broadcasts
 * them and logs them. onShow starts a 7-second auto-dismiss timer and two chained animations. A
 * click either opens CaptureShowActivity with the stored info or starts a share, then closes the
 * dialog; onDismiss frees the preview and may pass the file to a media scan.
 */
package ctrip.android.publicproduct.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.ui.anim.CtripSharkAnimation;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.BitmapUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.HashMap;

public class FeedbackDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener {

    /**
     * Used by the existence check in onClick, the activity intents, share bitmap decoding and the
     * media scans.
     */
    private String filePath;// 文件名
    private Context context;
    /**
     * May be null; every log map then records the literal "NULL" instead.
     */
    private String pageId;

    private LinearLayout feedbackButton;
    private LinearLayout shareButton;
    private LinearLayout reportButton;
    private ImageView previewImage;
    /**
     * Scaled copy made by setScreenshot, shown in onCreate and recycled in onDismiss.
     */
    private Bitmap previewBitmap;
    private View testBadge;
    private ImageView sharkImage;

    private CustomerServiceInfoManager feedbackService = null;

    /**
     * These four stay empty until onServiceAvailable fills them, so a click before the reply
     * passes empty strings to CaptureShowActivity.
     */
    private String chatUrl = "";
    private String channel = "";
    private String buType = "";
    private String buName = "";
    private String shareUrl;
    private String pageTitle = "";
    // cleared when a button or a missing screenshot file closes the dialog
    private boolean deleteOnDismiss = true;

    /**
     * Because the interval equals the total time, this acts as a single 7-second delay. onShow
     * starts it and any click or dismiss cancels it, so it only fires when the user ignores the
     * dialog. Exceptions from dismiss are swallowed so they never escape the timer callback.
     */
    CountDownTimer dismissTimer = new CountDownTimer(7000, 7000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            CtripActionLogUtil.logTrace("O_Feedback_misoperation", null);
            try {
                dismiss();
            } catch (Exception e) {
            }
        }

    };

    /**
     * The numeric argument is a theme resource id, passed through unchanged.
     */
    public FeedbackDialog(Context context, String filePath, String pageID, String shareUrl, String pageTitle) {
        super(context, 2131427979);
        this.context = context;
        this.filePath = filePath;
        this.pageId = pageID;
        this.shareUrl = shareUrl;
        this.pageTitle = pageTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(553844778);
        sharkImage = (ImageView) findViewById(R.id.shot_image_view);
        testBadge = findViewById(R.id.testBadge);
        previewImage = (ImageView) findViewById(R.id.feedback_img_view);
        feedbackButton = (LinearLayout) findViewById(R.id.feedback_button);
        shareButton = (LinearLayout) findViewById(R.id.share_button);
        reportButton = (LinearLayout) findViewById(R.id.report_button);

        // reportButton must be bound by the findViewById calls above before this runs.
        updateReportButton();
        feedbackButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        previewImage.setOnClickListener(this);
        reportButton.setOnClickListener(this);

        //2018年4月1号后隐藏此标示
        if (System.currentTimeMillis() < 1522512000000L ) {
            if( testBadge != null) {
                testBadge.setVisibility(View.VISIBLE);
            }
        }

        // If setScreenshot was never called, previewBitmap is null and the preview stays empty.
        previewImage.setImageBitmap(previewBitmap);

        // Pins the window to the right edge, matching the slide-in from the right in onShow.
        getWindow().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        setOnShowListener(this);
        setOnDismissListener(this);

        feedbackService = CustomerServiceInfoManager.getInstance();
        // The listener is registered before requestServiceInfo below, so a reply has somewhere to
        // go.
        feedbackService.setListener(new CustomerServiceInfoManager.CustomerServiceCallback() {
            @Override
            public void onServiceAvailable(String chatUrl, String channel, String buType, String buName) {
                FeedbackDialog.this.chatUrl = chatUrl;
                FeedbackDialog.this.channel = channel;
                FeedbackDialog.this.buType = buType;
                FeedbackDialog.this.buName = buName;

                // Sends the same four values, under the same extra keys as the click intents, to
                // any receiver of chatUrlAction.
                Intent intent = new Intent();
                intent.setAction(FeedbackBroadcastReceiverHelper.chatUrlAction);
                intent.putExtra("chatUrl", FeedbackDialog.this.chatUrl);
                intent.putExtra("channel", channel);
                intent.putExtra("buType", buType);
                intent.putExtra("buName", buName);
                getContext().sendBroadcast(intent);

                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("res", "suc");

                if (pageId != null) {
                    hashMap.put("pageID", pageId);
                } else {
                    hashMap.put("pageID", "NULL");
                }

                // The info map is nested inside the trace map, giving res, pageID and info keys in
                // the success log.
                HashMap<String, String> infohashMap = new HashMap<String, String>();
                infohashMap.put("url", FeedbackDialog.this.chatUrl);
                infohashMap.put("channel", FeedbackDialog.this.channel);
                infohashMap.put("buType", buType);
                infohashMap.put("buName", buName);
                hashMap.put("info", infohashMap);

                CtripActionLogUtil.logTrace("O_Feedback_req_kf_res", hashMap);
            }

            @Override
            public void onServiceUnavailable() {
                // The failure log carries only res and pageID, since no service info exists.
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("res", "fail");

                if (pageId != null) {
                    hashMap.put("pageID", pageId);
                } else {
                    hashMap.put("pageID", "NULL");
                }
                CtripActionLogUtil.logTrace("O_Feedback_req_kf_res", hashMap);
            }

            @Override
            public void onRequestFailed() {

            }
        });

        // request chat url
        feedbackService.requestServiceInfo(pageId);

        // Logs the request itself; the reply is logged separately as O_Feedback_req_kf_res.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        if (pageId != null) {
            hashMap.put("pageID", pageId);
        } else {
            hashMap.put("pageID", "NULL");
        }

        CtripActionLogUtil.logTrace("O_Feedback_req_kf", hashMap);
    }

    /**
     * Scales to 80 by 126 dp converted to pixels, then recycles the argument, so the caller must
     * not use that bitmap afterwards.
     */
    public synchronized void setScreenshot(Bitmap bitmap) {
        previewBitmap = BitmapUtil.resizeBitmap(bitmap, DeviceInfoUtil.getPixelFromDip(80),
                DeviceInfoUtil.getPixelFromDip(126));
        bitmap.recycle();
    }

    /**
     * Decodes the full-size file on each call; BitmapFactory returns null if the file cannot be
     * decoded.
     */
    private synchronized Bitmap loadScreenshot() {
        return BitmapFactory.decodeFile(filePath);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // Every non-null click stops the auto-dismiss, even one whose id matches no branch.
        dismissTimer.cancel();
        int id = v.getId();

        // 如果截屏文件被用户删除，则不响应点击事件，直接关闭弹框
        if (!hasScreenshotFile()) {
            // Clearing the flag first makes onDismiss skip the media scan for a file that no
            // longer exists.
            deleteOnDismiss = false;
            dismiss();
            return;
        }

        // The preview image acts like the feedback button: both open the capture screen with
        // category "normal".
        if (id == R.id.feedback_button || id == R.id.feedback_img_view) {

            CtripActionLogUtil.logCode("C_Screenshot_feedback");
            Intent intent = new Intent(getContext(), CaptureShowActivity.class);
            intent.putExtra("filePath", filePath);
            intent.putExtra("pageId", pageId);
            intent.putExtra("chatUrl", chatUrl);
            intent.putExtra("channel", channel);
            intent.putExtra("buType", buType);
            intent.putExtra("buName", buName);
            intent.putExtra("captureCategory", "normal");
            getContext().startActivity(intent);
            deleteOnDismiss = false;
            dismiss();

        } else if (id == R.id.share_button) {

            CtripActionLogUtil.logCode("C_Screenshot_share");
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("content", pageId);
            CtripActionLogUtil.logTrace("O_Share_Printscreen_result_content", hashMap);
            // The data source is asked for a model only after the user picks a target, so the
            // screenshot is decoded then, not here. The final 15 is passed through as given.
            new CTShare(context, "Printscreen").doCustomShare(new CTShare.CTShareDataSourceListener() {
                @Override
                public CTShareModel getShareModel(CTShare.CTShareType ctShareType) {
                    CTShareModel sharceCardModel = null;

                    String webPageAddress = "";
                    // Only http or https addresses become the link; anything else leaves it empty,
                    // though the card is still built from shareUrl.
                    if (shareUrl.startsWith("http://") || shareUrl.startsWith("https://")) {
                        webPageAddress = shareUrl;
                    }

                    // Weibo gets fixed text, the link and the stitched image. Other targets get
                    // the image alone, and the OS "more" target gets a null model.
                    if (ctShareType == CTShare.CTShareType.CTShareTypeSinaWeibo) {
                        sharceCardModel = new CTShareModel("", "#" + "示例应用" + "#我有个好东西要分享，" + "@示例应用 " , webPageAddress,
                                FeedbackBitmapUtil.stitchBitmaps(context, loadScreenshot(), FeedbackBitmapUtil.createShareCard(context, shareUrl, pageTitle)));
                    } else if (ctShareType != CTShare.CTShareType.CTShareTypeOSMore) {
                        sharceCardModel = new CTShareModel("", "", "",
                                FeedbackBitmapUtil.stitchBitmaps(context, loadScreenshot(), FeedbackBitmapUtil.createShareCard(context, shareUrl, pageTitle)));
                    }
                    // Runs for every target, including the one that receives a null model.
                    FeedbackBitmapUtil.scanMediaFile(context, filePath);
                    return sharceCardModel;
                }
            }, new CTShare.CTShareResultListener() {
                @Override
                public void onShareResultBlock(CTShare.CTShareResult ctShareResult, CTShare.CTShareType ctShareType, String shareId) {
                    // Only successful shares are logged, and only for the four targets named
                    // below.
                    if (ctShareResult.equals(CTShare.CTShareResult.CTShareResultSuccess)){
                        if (ctShareType.equals(CTShare.CTShareType.CTShareTypeQQ)) {
                            CtripActionLogUtil.logCode("c_share_qrcode_qq");
                        } else if (ctShareType.equals(CTShare.CTShareType.CTShareTypeWeixinCircle)) {
                            CtripActionLogUtil.logCode("c_share_qrcode_friends");
                        } else if (ctShareType.equals(CTShare.CTShareType.CTShareTypeWeixinFriend)) {
                            CtripActionLogUtil.logCode("c_share_qrcode_wechat");
                        } else if (ctShareType.equals(CTShare.CTShareType.CTShareTypeSinaWeibo)) {
                            CtripActionLogUtil.logCode("c_share_qrcode_weibo");
                        }
                    }
                }
            }, 15);

            // The dialog closes right away; the share result arrives later through the listener
            // above.
            deleteOnDismiss = false;
            dismiss();
        } else if (id == R.id.report_button) {
            // Reached only when reportButton is visible, which updateReportButton allows in the
            // test environment alone.
            CtripActionLogUtil.logCode("C_Screenshot_report_buge");

            // Same extras as the feedback branch except the category, which tells
            // CaptureShowActivity this is a bug report.
            Intent intent = new Intent(getContext(), CaptureShowActivity.class);
            intent.putExtra("filePath", filePath);
            intent.putExtra("pageId", pageId);
            intent.putExtra("chatUrl", chatUrl);
            intent.putExtra("channel", channel);
            intent.putExtra("buType", buType);
            intent.putExtra("buName", buName);
            intent.putExtra("captureCategory", "reportBug");
            getContext().startActivity(intent);
            deleteOnDismiss = false;
            dismiss();
        }
    }

    // 是否存在截屏文件
    // @return true，存在；false，不存在。
    private boolean hasScreenshotFile() {
        // Returns false for a null or empty path as well as for a file that has been removed.
        if (!StringUtil.emptyOrNull(filePath)) {
            File file = new File(filePath);
            if (file != null && file.exists()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        dismissTimer.start();

        // dialog is coming from right
        TranslateAnimation testAnimaionn = new TranslateAnimation(120.0F, 0, 0, 0);
        testAnimaionn.setInterpolator(new AccelerateDecelerateInterpolator());
        testAnimaionn.setDuration(500);
        testAnimaionn.setFillAfter(true);

        testAnimaionn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                //shot animation
                CtripSharkAnimation shotAnimation = new CtripSharkAnimation(sharkImage, 500, 0);
                shotAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                shotAnimation.setRotateDegree(10);
                sharkImage.startAnimation(shotAnimation);

            }
        });
        sharkImage.startAnimation(testAnimaionn);
    }

    /**
     * Depends on onCreate having bound reportButton, so it must not be called before the dialog is
     * first created.
     */
    public void updateReportButton() {
        if (Env.isTestEnv()) {
            reportButton.setVisibility(View.VISIBLE);
        } else {
            reportButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancelling here stops the timer from calling dismiss again on a dialog that is already
        // closed.
        dismissTimer.cancel();
        if (previewBitmap != null) {
            previewBitmap.recycle();
            // Nulling the field keeps a second dismiss from recycling the same bitmap twice.
            previewBitmap = null;
        }

        // The flag is true only when the timer or outside code closed the dialog; in that case the
        // file goes to scanMediaFile.
        if (deleteOnDismiss) {
            FeedbackBitmapUtil.scanMediaFile(context, filePath);
        }
    }


}
