/*
 * A RelativeLayout item that shows an icon and a one-line title, side by side or stacked depending
 * on a styled orientation attribute, and that can blink both views while waiting for a result.
 * startLoading clears the content and starts a handler loop that toggles opacity every
 * animationInterval ms. The loop ends through loadSuccess, loadFailed or its own timeout after
 * animationCount ticks. mLoadingViewState records the outcome, and loadSuccess applies its data
 * only while that state is still 0, so a success that arrives after a timeout or failure is
 * ignored. setTextAndImg replaces the fixed-size placeholder title box with wrap-content and turns
 * both views white.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;

public class HomeSubjectItemViewWithLoading extends RelativeLayout {
    private ImageView iconView;
    private TextView titleView;

    /**
     * 0 lays the item out horizontally and gives the title a left margin; 1 stacks it vertically
     * and gives the title a top margin.
     */
    private int orientation = 0;
    private int defaultIconRes = 0;
    private int iconWidth = 0;
    private int iconHeight = 0;
    private String defaultTitle = "";

    private int titleColor = 0;
    private int titleSize = 0;
    private int itemMargin = 0;
    private String linkUrl = "";

    private int animationInterval = 500; // 单位：毫秒
    /**
     * Number of ticks before the loop gives up: 12 ticks at 500 ms each make a timeout of about 6
     * seconds after startLoading.
     */
    private int animationCount = 12;
    private int newTagSize = 0; // 具体尺寸由当前手机dpi决定
    /**
     * Cleared by endLoading. The handler checks it on every tick to stop, and a value still true
     * at the last tick marks a timeout.
     */
    private boolean loading = true;
    // mLoadingViewState:
    // 0: auto loading
    // 1: loading success
    // -1: for some reason, loading failed

    private int animationStep = 0;
    /**
     * Reset to 0 by startLoading and settled once by success, failure, timeout or the loop
     * noticing that loading ended.
     */
    public int mLoadingViewState = 0;

    public HomeSubjectItemViewWithLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        newTagSize = ResoucesUtils.getPixelFromDip(getContext(), 25);
        // Attributes are read by raw index within the styleable, so these indices must follow the
        // declared attribute order.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HomeSubjectItemView);
        if (array != null) {
            orientation = array.getInt(2, 0);
            defaultIconRes = array.getResourceId(0, 0);
            defaultTitle = array.getString(1);
            iconWidth = array.getDimensionPixelSize(4, 0);
            iconHeight = array.getDimensionPixelSize(5, 0);

            titleColor = array.getColor(7, 0xFF333333);
            titleSize = array.getDimensionPixelSize(6, 0);

            itemMargin = array.getDimensionPixelSize(3, 0);
            array.recycle();
            // The child views are created only here, so iconView and titleView stay null if no
            // attributes were obtained; the null checks in getTitle, setTitle and setIcon cover
            // that case.
            initLayout(context);
        }
    }

    private void initLayout(Context context) {
        // Raw pixels, not dip, so the side padding looks smaller on denser screens.
        int padding = 10;
        LinearLayout settingView = new LinearLayout(getContext());
        addView(settingView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        settingView.setPadding(padding, 0, padding, 0);
        settingView.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        settingView.setGravity(Gravity.CENTER);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        settingView.addView(iconView, iconLayoutParams);

        titleView = new TextView(context);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setIncludeFontPadding(false);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        // The title starts as a fixed 50dp by titleSize box, so the empty placeholder keeps its
        // size while it blinks during loading.
        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(ResoucesUtils.getPixelFromDip(getContext(), 50), titleSize);
        if (orientation == 1) {
            titleViewLayoutParams.topMargin = itemMargin;
        } else {
            titleViewLayoutParams.leftMargin = itemMargin;
        }
        settingView.addView(titleView, titleViewLayoutParams);
    }

    public void setItemBackground(int color) {
        iconView.setBackgroundColor(color);
        titleView.setBackgroundColor(color);
    }

    public void startLoading() {
        mLoadingViewState = 0;
        animationStep = 0;
        loading = true;
        titleView.setText("");
        iconView.setImageResource(android.R.color.transparent);
        // Removes any pending tick first, so calling this twice does not run two loops that each
        // toggle the opacity.
        loadingHandler.removeMessages(0);
        loadingHandler.sendEmptyMessageDelayed(0, animationInterval);
        // Restores the fixed placeholder box that setTextAndImg replaced with wrap-content; the
        // margin is set again because orientation decides which side gets it.
        LinearLayout.LayoutParams titleViewLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleViewLayoutParams.width = ResoucesUtils.getPixelFromDip(getContext(), 50);
        titleViewLayoutParams.height = titleSize;
        if (orientation == 1) {
            titleViewLayoutParams.topMargin = itemMargin;
        } else {
            titleViewLayoutParams.leftMargin = itemMargin;
        }
        titleView.setLayoutParams(titleViewLayoutParams);
    }

    public void endLoading() {
        // Only clears the flag. The next queued tick sees it, restores full opacity and moves a
        // still pending state to 1.
        loading = false;
        iconView.setAlpha(1f);
        titleView.setAlpha(1f);
    }

    public void loadFailed() {
        endLoading();

        // lbs config failed to load, set default home button
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("Resp", "F");
        HomeTrackUtil.logAction("c_lbs_update", logMap);

        // Only a pending state becomes -1, but the default title and icon below replace the
        // content in every case.
        if (mLoadingViewState == 0) {
            mLoadingViewState = -1;
        }
        setLinkUrl("");
        setTextAndImg("问答", 553779572);
    }

    public void loadSuccess(String btnName, String btnTarget, Bitmap btnIcon) {
        endLoading();

        // trackback for real lbs load success or load timeout acquired default.
        if (mLoadingViewState == 0) {
            mLoadingViewState = 1;
            setLinkUrl(btnTarget);
            setTextAndImg(btnName, btnIcon);
            // The success event is logged only when the result is actually applied, not when it
            // arrives after a timeout or failure.
            HashMap<String, Object> logMap = new HashMap<>();
            logMap.put("Resp", "T");
            HomeTrackUtil.logAction("c_lbs_update", logMap);
        }
    }

    Handler loadingHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The exact float comparison works because this class only ever sets these alphas to
            // 1f or 0.6f.
            if (iconView.getAlpha() == 1f) {
                iconView.setAlpha(0.6f);
                titleView.setAlpha(0.6f);
            } else {
                iconView.setAlpha(1f);
                titleView.setAlpha(1f);
            }

            // Example: the twelfth tick runs about 6 s after startLoading; if loading is still
            // true then, the timeout branch below shows the defaults.
            animationStep++;
            if (animationStep >= animationCount || !loading) {
                // Timeout while still loading: the default title and icon are shown and the state
                // becomes -1. Any other end sets a still pending state to 1.
                if (animationStep >= animationCount && loading) {
                    setTextAndImg("问答", 553779572);
                    mLoadingViewState = -1;
                } else if (mLoadingViewState == 0) {
                    mLoadingViewState = 1;
                }

                // Whichever way the loop ends, both views are left fully opaque and no further
                // message is posted.
                iconView.setAlpha(1f);
                titleView.setAlpha(1f);
            } else {
                loadingHandler.sendEmptyMessageDelayed(0, animationInterval);
            }


            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    public void setTextAndImg(String title, Bitmap bitmap) {
        titleView.setText(title);
        iconView.setImageBitmap(bitmap);

        // A new wrap-content params object lets the real title grow past the 50dp placeholder; the
        // margin must be set again because the object is new.
        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (orientation == 1) {
            titleViewLayoutParams.topMargin = itemMargin;
        } else {
            titleViewLayoutParams.leftMargin = itemMargin;
        }
        titleView.setLayoutParams(titleViewLayoutParams);

        setItemBackground(Color.parseColor("#ffffff"));
    }

    /**
     * Same layout reset as the bitmap overload, but the icon comes from a resource id.
     */
    public void setTextAndImg(String title, int resId) {
        titleView.setText(title);
        iconView.setImageResource(resId);

        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (orientation == 1) {
            titleViewLayoutParams.topMargin = itemMargin;
        } else {
            titleViewLayoutParams.leftMargin = itemMargin;
        }
        titleView.setLayoutParams(titleViewLayoutParams);

        setItemBackground(Color.parseColor("#ffffff"));
    }

    public String getTitle() {
        String title = null;

        // Returns null when the views were never built.
        if (titleView != null && titleView.getText() != null) {
            title = titleView.getText().toString();
        }
        return title;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            // A null or empty title falls back to the title from the layout attributes.
            if (StringUtil.emptyOrNull(title)) {
                title = defaultTitle;
            }

            titleView.setText(title);
        }
    }

    public void setIcon(Bitmap bitmap) {
        if (iconView != null) {
            if (bitmap == null) {
                // A null bitmap shows the attribute's default icon instead of clearing the image.
                iconView.setImageResource(defaultIconRes);
            } else {
                iconView.setImageBitmap(bitmap);
            }
        }
    }

    public void setIcon(String url) {
        if (iconView != null) {

            // The default icon is shown while the image loads, for an empty url and on failure;
            // RGB_565 stores no alpha and uses half the memory per pixel of ARGB_8888.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnFail(defaultIconRes)
                    .showImageForEmptyUri(defaultIconRes)
                    .showImageOnLoading(defaultIconRes)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .setBitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            CommonImageLoader.INSTANCE.displayDrawableImage(url, iconView, options);
        }
    }

    /**
     * Adds a square badge of newTagSize px (25dp), pinned to the bottom-right corner above the
     * content. Every call adds another view, and the view is returned so the caller can keep it; a
     * null bitmap adds nothing and returns null.
     */
    public ImageView setNewTag(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(newTagSize, newTagSize);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(imageView, layoutParams);

        return imageView;
    }

    /**
     * Only stored here: loadSuccess sets it to the button target and loadFailed clears it to an
     * empty string.
     */
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
