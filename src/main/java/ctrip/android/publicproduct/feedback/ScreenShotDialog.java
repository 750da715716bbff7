/*
 * Shows a screenshot preview dialog at the right edge of the screen. On show, an image slides in
 * and then shakes. In onCreate it asks CustomerServiceManager for chat details and stores them. It
 * also rebroadcasts them under chatUrlAction, so an open feedback activity can update. Taps open
 * the feedback activity, start a share through CTShare, or open the report-bug screen, passing the
 * stored chat fields as extras. onDismiss recycles the preview bitmap and, only when
 * deleteOnDismiss is set, runs ShareBitmapHelper.prepareShare on the file.
 */
package ctrip.android.publicproduct.feedback;

import android.app.Activity;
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
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 展现给用户截屏效果的悬浮窗口
 *
 */
public class ScreenShotDialog extends Dialog implements DialogInterface.OnDismissListener,
		DialogInterface.OnShowListener, View.OnClickListener {
	private ImageView screenShotImage;
	private ImageView sharkImage;
	private LinearLayout feedbackButton;
	private LinearLayout shareButton;
	private LinearLayout reportBugButton;


    /**
     * Shown in screenShotImage during onCreate, then recycled and nulled in onDismiss.
     */
    private volatile Bitmap bitmap;
	private Context context;
	/**
	 * The chat fields stay null until onAvailable fires, so a tap before the response sends null
	 * extras.
	 */
	private String filePath, pageId, imageFileName, chatUrl, channel, buType, buName, imageSuffix;
	/**
	 * onDismiss runs prepareShare only while this is true, and every tap path sets it to false
	 * before dismissing.
	 */
	private boolean deleteOnDismiss;
	private View newBadge;
	/**
	 * Started in onShow and cancelled on any non-null click, so it must exist before the dialog is
	 * shown.
	 */
	CountDownTimer autoDismissTimer;
	private CustomerServiceManager feedbackManager;

	protected ScreenShotDialog() {
		super(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_capture_preview);
		sharkImage = (ImageView) findViewById(R.id.shark_image);
		newBadge = findViewById(R.id.icon_new_id);
		screenShotImage = (ImageView) findViewById(R.id.pic);
		feedbackButton = (LinearLayout) findViewById(R.id.button_feedback);
		shareButton = (LinearLayout) findViewById(R.id.button_share);
		reportBugButton = (LinearLayout) findViewById(R.id.button_report_bug);
		// Must run after reportBugButton is looked up, because it sets that view's visibility.
		refreshReportButton();
		feedbackButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		screenShotImage.setOnClickListener(this);
		reportBugButton.setOnClickListener(this);

        // The badge appears only while the current time is before a fixed millisecond cutoff, and
        // only if the layout contains it.
        if (System.currentTimeMillis() < 1522512000000L && newBadge != null) {
            newBadge.setVisibility(View.VISIBLE);
        }
        screenShotImage.setImageBitmap(bitmap);
        getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        setOnShowListener(this);
        setOnDismissListener(this);

        // send request to get web chat url
        feedbackManager = CustomerServiceManager.getInstance();
        // The callback is registered before requestServiceInfo, so a response has a listener to
        // receive it.
        feedbackManager.setCallback(new CustomerServiceManager.CustomerServiceCallback() {
            @Override
            public void onTimeout() {
                // currently we don't care this case
            }

            @Override
            public void onAvailable(String url, String channel, String buType, String buName) {
                // Stores the chat details for later intents. setPackage limits the broadcast to
                // this app, where FeedbackBroadcastReceiverHelper picks it up.
                chatUrl = url;
                ScreenShotDialog.this.channel = channel;
                ScreenShotDialog.this.buType = buType;
                ScreenShotDialog.this.buName = buName;
                Intent intent  = new Intent();
                intent.setAction(FeedbackBroadcastReceiverHelper.chatUrlAction);
                intent.setPackage(getContext().getPackageName());
                intent.putExtra("chatUrl", chatUrl);
                intent.putExtra("channel", channel);
                intent.putExtra("buType", buType);
                intent.putExtra("buName", buName);
                getContext().sendBroadcast(intent);
                //埋点
                HashMap<String, Object> tmpMap = new HashMap<String, Object>();
                tmpMap.put("res", "suc");
                // A null pageId is traced as the literal string "NULL".
                if (pageId!=null) {
                    tmpMap.put("pageID", pageId);
                }else {
                    tmpMap.put("pageID", "NULL");
                }
                HashMap<String, Object> tmpMap2 = new HashMap<String, Object>();
                tmpMap2.put("url", chatUrl);
                tmpMap2.put("channel", channel);
                tmpMap2.put("buType", buType);
                tmpMap2.put("buName", buName);
                tmpMap.put("info", tmpMap2);

                HomeTrackUtil.logTrace("O_Feedback_req_kf_res",tmpMap);

            }

            @Override
            public void onUnavailable() {
                //埋点
                Map<String, Object> tmpMap = new HashMap<String, Object>();
                tmpMap.put("res", "fail");
                if (pageId!=null) {
                    tmpMap.put("pageID", pageId);
                }else {
                    tmpMap.put("pageID", "NULL");
                }
                HomeTrackUtil.logTrace("O_Feedback_req_kf_res",tmpMap);
            }
        });
        // Sends the request with pageId, which may be null here.
        feedbackManager.requestServiceInfo(pageId);
        //埋点
        Map<String, Object> tmpMap = new HashMap<String, Object>();
        if (pageId!=null) {
            tmpMap.put("pageID", pageId);
        }else {
            tmpMap.put("pageID", "NULL");
        }
        HomeTrackUtil.logTrace("O_Feedback_req_kf",tmpMap);
    }

    /**
     * Decodes the full-size file on each call; the result is null if decoding fails.
     */
    private synchronized Bitmap loadBitmap(){
        return BitmapFactory.decodeFile(filePath);
    }


    @Override
	public void onClick(View v) {
		if (v != null) {
			// Stops the auto-dismiss countdown on any tap, including the missing-file path below.
			autoDismissTimer.cancel();
			int viewId = v.getId();
			if(!hasScreenShotFile()) {
				deleteOnDismiss = false;
				dismiss();
				return;
			}

			// Tapping the thumbnail behaves like the feedback button; captureCategory "normal"
			// tells this case apart from "reportBug".
			if (viewId == R.id.button_feedback || viewId == R.id.pic) {
				HomeTrackUtil.logTrace("C_Screenshot_feedback");
				Intent intent = new Intent(getContext(), CtripFeedBackActivity.class);
				intent.putExtra("filePath", filePath);
				intent.putExtra("pageId", pageId);
				intent.putExtra("chatUrl", chatUrl);
				intent.putExtra("channel", channel);
				intent.putExtra("buType", buType);
				intent.putExtra("buName", buName);
				intent.putExtra("captureCategory", "normal");
				context.startActivity(intent);
				// The exit transition is applied only when context is an Activity, because
				// overridePendingTransition is an Activity method.
				if(context instanceof Activity){
				    ((Activity)context).overridePendingTransition(R.anim.capture_slide_down_out, 0);
				}
				deleteOnDismiss = false;
				dismiss();
			} else if (viewId == R.id.button_share) {
				
				// 分享埋点
				HomeTrackUtil.logTrace("C_Screenshot_share");
				HashMap<String, String> opMapValue = new HashMap<String, String>();
				opMapValue.put("content", pageId);
				HomeTrackUtil.logTrace("O_Share_Printscreen_result_content", opMapValue);

				new CTShare(context, "Printscreen").doCustomShare(new CTShare.CTShareDataSourceListener() {
					@Override
					public CTShareModel getShareModel(CTShare.CTShareType shareType) {
						String url = "";
						if (pageId != null && pageId.startsWith("http://")) {
							url = pageId;
						}
						CTShareModel shareModel = null;
						if (shareType == CTShare.CTShareType.CTShareTypeSinaWeibo) {
							shareModel = new CTShareModel("", "#云游天下#我有个好东西要分享，@云游天下 ", url, ShareBitmapHelper.concatBitmaps(context, loadBitmap(),
									ShareBitmapHelper.createShareImage(context, imageFileName, imageSuffix)));
						} else if (shareType == CTShare.CTShareType.CTShareTypeOSMore) {
							shareModel = null;
						} else {
							shareModel = new CTShareModel("", "", "", ShareBitmapHelper.concatBitmaps(context, loadBitmap(),
									ShareBitmapHelper.createShareImage(context, imageFileName, imageSuffix)));
						}
						// Runs after the screenshot has been decoded for the share image, for
						// every share type.
						ShareBitmapHelper.prepareShare(context, filePath);
						return shareModel;
					}
				}, new CTShare.CTShareResultListener() {
					@Override
					public void onShareResultBlock(CTShare.CTShareResult result, CTShare.CTShareType shareType,
												   String pageId) {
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
				deleteOnDismiss = false;
				dismiss();
			}else if (viewId == R.id.button_report_bug){
				HomeTrackUtil.logTrace("C_Screenshot_report_buge");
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
	}

	private boolean hasScreenShotFile() {
		if(!(StringUtil.emptyOrNull(filePath))) {
			File file = new File(filePath);
			if(null != file && file.exists()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onShow(DialogInterface arg0) {
		// Slides sharkImage in from 120px to the right over 500ms; fillAfter keeps its final
		// position. When the slide ends, a 10-degree shake runs for another 500ms.
		autoDismissTimer.start();
        TranslateAnimation ta = new TranslateAnimation(120, 0, 0, 0);
        ta.setInterpolator(new AccelerateDecelerateInterpolator());
        ta.setDuration(500);
        ta.setFillAfter(true);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                CtripSharkAnimation anim = new CtripSharkAnimation(sharkImage, 500, 0);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setRotateDegree(10);
                sharkImage.startAnimation(anim);
            }
        });
        sharkImage.startAnimation(ta);

	}

	/**
	 * GONE rather than INVISIBLE, so outside a test environment the button takes no layout space.
	 */
	public void refreshReportButton(){
		if (Env.isTestEnv()){
			reportBugButton.setVisibility(View.VISIBLE);
		}else {
			reportBugButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Nulling after recycle means a later dismiss does not recycle the same bitmap twice.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
        if(deleteOnDismiss) {
            ShareBitmapHelper.prepareShare(context, filePath);
        }
	}
}
