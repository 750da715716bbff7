package ctrip.android.publicproduct.home.view.subview.turner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.view.CtripImageInfo;

/**
 * 首页翻牌入口：正面是图标、标题和活动文案，背面是活动背景图；翻牌动画和gif在首页弹窗结束后播放
 */
public class PageTurnerView extends FrameLayout {

    private static final int TITLE_SIZE = 13;
    private static final int FOLD_TITLE_SIZE = 36;
    private static final long TURN_DURATION = 600;
    private static final long BACK_SIDE_DURATION = 2000;
    private static final int MSG_GIF_LOOP = 1;
    private static final int MSG_TURN = 2;

    private final ImageView textBackgroundView;
    private final LinearLayout frontLayout;
    private final ImageView iconView;
    private final ImageView gifView;
    private final TextView titleView;
    private final TextView eventTextView;
    private final ImageView pageBackgroundView;

    private String gifUrl;
    private int gifLoopCount;
    private ObjectAnimator turnAnimator;

    public PageTurnerView(Context context) {
        this(context, null);
    }

    public PageTurnerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textBackgroundView = new ImageView(context);
        textBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(textBackgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        frontLayout = new LinearLayout(context);
        frontLayout.setOrientation(LinearLayout.VERTICAL);
        frontLayout.setGravity(Gravity.CENTER);
        FrameLayout iconFrame = new FrameLayout(context);
        iconView = new ImageView(context);
        gifView = new ImageView(context);
        gifView.setVisibility(View.GONE);
        int iconSize = HomeViewUtil.toPx(32);
        iconFrame.addView(iconView, new LayoutParams(iconSize, iconSize));
        iconFrame.addView(gifView, new LayoutParams(iconSize, iconSize));
        frontLayout.addView(iconFrame, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        frontLayout.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(frontLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        eventTextView = new TextView(context);
        eventTextView.setTextColor(Color.WHITE);
        eventTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        eventTextView.setBackgroundColor(Color.parseColor("#FF7700"));
        eventTextView.setVisibility(View.GONE);
        LayoutParams eventParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        eventParams.gravity = Gravity.TOP | Gravity.RIGHT;
        addView(eventTextView, eventParams);

        pageBackgroundView = new ImageView(context);
        pageBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        pageBackgroundView.setVisibility(View.GONE);
        addView(pageBackgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        invalidateTextSize();
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public String getText() {
        return titleView.getText().toString();
    }

    public void setIconBackground(Bitmap bitmap, ImageView.ScaleType scaleType) {
        iconView.setScaleType(scaleType);
        iconView.setImageBitmap(bitmap);
    }

    /**
     * Null or blank text hides the badge.
     */
    public void setEventText(@Nullable String eventText) {
        if (TextUtils.isEmpty(eventText) || TextUtils.isEmpty(eventText.trim())) {
            eventTextView.setVisibility(View.GONE);
        } else {
            eventTextView.setText(eventText);
            eventTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setTextBackground(@Nullable Bitmap bitmap) {
        textBackgroundView.setImageDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    public void setPackageSaleBackground(@Nullable Bitmap bitmap) {
        setBackground(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * The back side shown while the page is turned.
     */
    public void setPageBackground(@Nullable Bitmap bitmap) {
        pageBackgroundView.setImageDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifLoopCount(int gifLoopCount) {
        this.gifLoopCount = gifLoopCount;
    }

    public void invalidateTextSize() {
        if (FoldScreenHelper.isWideFoldRatio()) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, HomeViewUtil.scaleByScreenWidth(FOLD_TITLE_SIZE));
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_SIZE);
        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_GIF_LOOP) {
                playGifLoop((AnimatedDrawable2) msg.obj, msg.arg1);
            } else if (msg.what == MSG_TURN) {
                turn(msg.arg1 == 1);
            }
        }
    };

    /**
     * Plays the gif in place of the icon gifLoopCount times, then shows the icon again. The path
     * is a downloaded local file.
     */
    public void setGifView() {
        if (TextUtils.isEmpty(gifUrl)) {
            return;
        }
        final int count = gifLoopCount;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(new ColorDrawable(Color.TRANSPARENT))
                .showImageOnLoading(new ColorDrawable(Color.TRANSPARENT))
                .showImageForEmptyUri(new ColorDrawable(Color.TRANSPARENT)).build();
        gifView.setVisibility(View.VISIBLE);
        CommonImageLoader.displayImageWithInfo("file://" + gifUrl, gifView, options, new CommonImageLoader.DrawableInfoCallback() {
            @Override
            public void onLoadingStarted(String url, ImageView image) {
            }

            @Override
            public void onLoadingFailed(String url, ImageView image, Throwable throwable) {
                stopGif();
            }

            @Override
            public void onLoadingComplete(String url, ImageView image, Drawable drawable, CtripImageInfo info) {
                if (info == null) {
                    return;
                }
                Animatable animatable = info.getAnimatable();
                if (animatable instanceof AnimatedDrawable2) {
                    iconView.setVisibility(View.INVISIBLE);
                    playGifLoop((AnimatedDrawable2) animatable, count);
                } else {
                    stopGif();
                }
            }
        });
    }

    private void playGifLoop(AnimatedDrawable2 drawable, int count) {
        if (count <= 0) {
            stopGif();
            return;
        }
        Message message = animHandler.obtainMessage(MSG_GIF_LOOP, count - 1, 0, drawable);
        animHandler.sendMessageDelayed(message, drawable.getLoopDurationMs());
        if (drawable.isRunning()) {
            drawable.stop();
        }
        drawable.start();
    }

    private void stopGif() {
        animHandler.removeMessages(MSG_GIF_LOOP);
        gifView.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
    }

    /**
     * Turns to the back side after delayMillis, and back to the front once it has been shown. With
     * no back side the page turns once and stays on the front.
     */
    public void startPageTurn(int delayMillis) {
        animHandler.removeMessages(MSG_TURN);
        animHandler.sendMessageDelayed(animHandler.obtainMessage(MSG_TURN, 1, 0), delayMillis);
    }

    private void turn(final boolean toBack) {
        if (turnAnimator != null) {
            turnAnimator.cancel();
        }
        final boolean hasBack = pageBackgroundView.getDrawable() != null;
        turnAnimator = ObjectAnimator.ofFloat(this, View.ROTATION_X, 0f, 90f);
        turnAnimator.setDuration(TURN_DURATION / 2);
        turnAnimator.setRepeatCount(1);
        turnAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        turnAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                showBackSide(toBack && hasBack);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setRotationX(0f);
                if (toBack && hasBack) {
                    animHandler.sendMessageDelayed(animHandler.obtainMessage(MSG_TURN, 0, 0), BACK_SIDE_DURATION);
                }
            }
        });
        turnAnimator.start();
    }

    private void showBackSide(boolean back) {
        pageBackgroundView.setVisibility(back ? View.VISIBLE : View.GONE);
        frontLayout.setVisibility(back ? View.INVISIBLE : View.VISIBLE);
    }

    public void stopAnim() {
        if (turnAnimator != null) {
            turnAnimator.cancel();
            turnAnimator = null;
        }
        animHandler.removeMessages(MSG_TURN);
        setRotationX(0f);
        showBackSide(false);
        stopGif();
    }
}
