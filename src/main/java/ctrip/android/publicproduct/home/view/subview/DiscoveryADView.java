/*
 * Shows a full-screen ad layer on the discovery page and dismisses it in one of two ways: by
 * shrinking the ad card into a target view, or by hiding it at once. initData must run before any
 * close call. It resets the layer after a previous dismissal, loads the image, logs an exposure
 * and wires three click handlers. closeView and closeViewWithoutAnim both end by calling the
 * listener's onClose. The closing flag links the two, so a delayed auto-close after an ad click is
 * skipped once the animated close has begun.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.imagedownloader.HomeConfigLoader;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.threadUtils.UiHandler;

import java.util.HashMap;
import java.util.Map;

public class DiscoveryADView extends RelativeLayout {
    private Context context;
    private AdCloseListener listener;
    private RelativeLayout container;
    private ImageView closeIcon;
    private ImageView adImage;
    private RelativeLayout adLayout;
    /**
     * Saved once at inflation so the layout's original backdrop can be rebuilt after closeView
     * replaces it with a transparent color. It is null when the layout sets no background.
     */
    private Drawable.ConstantState backdropState;
    /**
     * True from the moment closeView starts until the next initData. The delayed close posted by
     * an ad click checks it and skips itself.
     */
    private boolean closing;
    public DiscoveryADView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    public DiscoveryADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    private void initViews(){
        View v = LayoutInflater.from(context).inflate(R.layout.discovery_ad_layout, this, true);
        container = (RelativeLayout) v.findViewById(R.id.discovery_ad_container);
        closeIcon = (ImageView) v.findViewById(R.id.discovery_ad_close);
        adImage = (ImageView) v.findViewById(R.id.discovery_ad_img);
        adLayout = (RelativeLayout) v.findViewById(R.id.discovery_ad_container);
        // Captured before any close has run, so it holds the backdrop from the layout resource.
        Drawable backdrop = container.getBackground();
        backdropState = backdrop == null ? null : backdrop.getConstantState();
    }
    public ImageView getImgView(){
        return adImage;
    }
    /**
     * Can be called again on the same view to show a new ad. Every property that a previous close
     * changed is put back first.
     */
    public void initData(final View targetView, final HomeConfigLoader.HomeConfigModel model, AdCloseListener listener){
        container.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.VISIBLE);
        // An animated close leaves the card translated and scaled to zero, so without this reset a
        // second ad would be invisible.
        adLayout.setTranslationX(0);
        adLayout.setTranslationY(0);
        adLayout.setScaleX(1);
        adLayout.setScaleY(1);
        if (backdropState != null) {
            // newDrawable gives a fresh instance each time, so the restored backdrop is a new
            // drawable rather than one already drawn.
            container.setBackgroundDrawable(backdropState.newDrawable());
        }
        closing = false;
        Map<String, Object> adLogMap = new HashMap<>();
        adLogMap.put("adsid", model.activityID);
        HomeTrackUtil.logAction("o_discovery_inspiration_adslayer", adLogMap);
        // RGB_565 stores two bytes per pixel instead of four and drops alpha, which halves the
        // memory for the cached ad bitmap.
        DisplayImageOptions optionsForImgDraw = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).setBitmapConfig(Bitmap.Config.RGB_565).build();
        CommonImageLoader.displayDrawableImage(model.activityImageUrl, adImage, optionsForImgDraw);
        this.listener = listener;
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> adLogMap = new HashMap<>();
                adLogMap.put("adsid", model.activityID);
                HomeTrackUtil.logAction("c_discovery_inspiration_adslayer_close", adLogMap);
                closeView(targetView);
            }
        });
        adImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the field rather than the parameter, so it calls the listener from the
                // latest initData. It is called before the page is opened.
                DiscoveryADView.this.listener.onAdClick();
                CtripH5Manager.openUrl(context, model.viewLinkedUrl, null);
                Map<String, Object> adLogMap = new HashMap<>();
                adLogMap.put("adsid", model.activityID);
                HomeTrackUtil.logAction("c_discovery_inspiration_adslayer", adLogMap);
                // Gives the opened page 500 ms before the layer is removed without animation. If a
                // close animation started in the meantime, that path already reports onClose and
                // this runnable does nothing.
                UiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!closing) {
                            closeViewWithoutAnim();
                        }
                    }
                }, 500);
            }
        });
        // Taps on the layout outside the image close the layer the same way as the close icon,
        // with the same log event.
        adLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> adLogMap = new HashMap<>();
                adLogMap.put("adsid", model.activityID);
                HomeTrackUtil.logAction("c_discovery_inspiration_adslayer_close", adLogMap);
                closeView(targetView);
            }
        });
    }
    public interface AdCloseListener {
        void onClose();
        void onAdClick();
    }
    /**
     * Holds a view's position and size for the close animation; only the center and size fields
     * feed the translation.
     */
    public class ViewBounds {
        int centerX;
        int centerY;
        int width;
        int height;
        float left;
        float top;
    }
    /**
     * Reused across calls, so each close overwrites them instead of allocating new ones.
     */
    ViewBounds fromBounds = new ViewBounds();
    ViewBounds toBounds = new ViewBounds();
    /**
     * Moves the card's center onto targetView's center while scaling it to zero over 300 ms. The
     * deltas come from getX/getY of both views, so they assume both positions are measured from
     * the same origin.
     */
    public void closeView(View targetView){
        closing = true;
        fromBounds.centerX = (int) adLayout.getX() + adLayout.getWidth() / 2;
        fromBounds.centerY = (int) adLayout.getY() + adLayout.getHeight() / 2;
        fromBounds.left = adLayout.getX();
        fromBounds.top = adLayout.getY();
        fromBounds.height = adLayout.getHeight();
        fromBounds.width = adLayout.getWidth();
        toBounds.centerX = (int) targetView.getX() + targetView.getWidth() / 2;
        toBounds.centerY = (int) targetView.getY() + targetView.getHeight() / 2;
        toBounds.height = targetView.getHeight();
        toBounds.width = targetView.getWidth();
        AnimatorSet set = new AnimatorSet();
        // Example: a card center of (540, 960) and a target center of (100, 1800) give
        // translationX -440 and translationY 840. Both run together with the scale from 1 to 0.
        set.play(ObjectAnimator.ofFloat(adLayout, "translationX", toBounds.centerX - fromBounds.centerX))
                .with(ObjectAnimator.ofFloat(adLayout, "translationY", toBounds.centerY - fromBounds.centerY))
                .with(ObjectAnimator.ofFloat(adLayout, View.SCALE_X, 1, 0))
                .with(ObjectAnimator.ofFloat(adLayout, View.SCALE_Y, 1, 0));
        set.setDuration(300);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }
            @Override
            public void onAnimationEnd(Animator animator) {
                // onClose fires on both end and cancel, so the owner hears of the close whichever
                // way the animation stops.
                if (listener != null) {
                    listener.onClose();
                }
            }
            @Override
            public void onAnimationCancel(Animator animator) {
                if (listener != null) {
                    listener.onClose();
                }
            }
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        set.setInterpolator(new DecelerateInterpolator());
        // The icon and dimmed backdrop go at once, leaving only the shrinking card visible during
        // the animation.
        closeIcon.setVisibility(View.GONE);
        container.setBackgroundColor(Color.parseColor("#00000000"));
        set.start();
    }
    /**
     * Hides the card immediately and reports onClose. It does not set closing; only closeView and
     * initData change that flag.
     */
    public void closeViewWithoutAnim(){
        adLayout.setVisibility(View.GONE);
        closeIcon.setVisibility(View.GONE);
        container.setBackgroundColor(Color.parseColor("#00000000"));
        if (listener != null) {
            listener.onClose();
        }
    }
}
