/*
 * A floating overlay that shows a shortened title, an optional icon and a close button, placed
 * over a page by UniversalLinkManager. The inflated content view sits inside this wrap-sized
 * FrameLayout, positioned by its margins. Dragging changes only the top margin, clamped to the
 * screen, with left held at 0. A tap hides the view, calls onJump and then opens the partner app
 * by package or by URI; a vertical drag reports onMove; the close button hides the view and calls
 * onClose. ViewCallback carries these events to the manager.
 */
package ctrip.android.publicproduct.home.view.universalLink;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

/**
 * 广告浮层拖动view
 */
public class UniversalLinkView extends FrameLayout {
    /**
     * Number of title characters kept before "..." is appended.
     */
    private final int maxTitleLength = 6;
    private UniversalLinkInfo info;
    private ViewCallback listener;
    //iconView
    private ImageView iconView;
    //titleView
    private TextView titleView;
    //contentView
    private View contentView;

    private ImageView closeView;

    /**
     * 初始化
     */
    public UniversalLinkView(Context context, UniversalLinkInfo info) {
        super(context);
        this.info = info;
        initView(context);
    }

    private void initView(Context context) {
        ViewGroup.LayoutParams thisLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(thisLayoutParams);

        //contentView
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.view_universal_link, null);

        // The content view is inflated without a parent, so its layout params are set here and its
        // margins carry its position.
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.leftMargin = getDefaultLeft();
        contentLayoutParams.topMargin = getDefaultTop();
        contentView.setLayoutParams(contentLayoutParams);

        addView(contentView);

        // 链接名称
        titleView = contentView.findViewById(R.id.view_title);
        titleView.setText(getDisplayTitle());

        // Looked up on this view after addView, so it finds the close image inside contentView; an
        // earlier lookup would find nothing.
        closeView = (ImageView) findViewById(R.id.iv_close);
        // 图标
        iconView = contentView.findViewById(R.id.view_icon);
        // A completed load with a null bitmap leaves the icon's visibility as the layout defines
        // it.
        if (info != null && !TextUtils.isEmpty(info.iconUrl)) {
            CommonImageLoader.loadBitmap2(info.iconUrl, new CommonImageLoader.ImageLoadCallback() {
                @Override
                public void onLoadingComplete(@Nullable String url, @Nullable ImageView imageView, @Nullable Bitmap bitmap) {
                    if (bitmap != null) {
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadingFailed(@Nullable String url, @Nullable ImageView imageView, @Nullable Throwable throwable) {
                    iconView.setVisibility(View.GONE);
                }
            });
        } else {
            iconView.setVisibility(View.GONE);
        }

        // With null info, the close button keeps the visibility set in the layout.
        if (info != null) {
            if (info.hideClose) {
                setCloseVisible(View.GONE);
            } else {
                setCloseVisible(View.VISIBLE);
            }
        }

        // 关闭按钮
        View closeView = contentView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view hides itself before notifying; the manager's onClose then removes the
                // views from every page.
                UniversalLinkView.this.setVisibility(GONE);
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        contentView.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY;
            float rawDownX, rawDownY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The content view's params are changed in place, so the margins set here persist
                // between events.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                int limitY = DeviceInfoUtil.getPixelFromDip(5);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The touch offset inside the view is kept so that the grabbed point stays
                        // under the finger while dragging.
                        downX = event.getX();
                        downY = event.getY();
                        rawDownX = event.getRawX();
                        rawDownY = event.getRawY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        layoutParams.leftMargin = 0;
                        // Example: rawY 900, a 60 px status bar and downY 40 give a top margin of
                        // 800.
                        layoutParams.topMargin = (int) (event.getRawY() - FoldScreenHelper.getStatusBarHeightFor(getContext()) - downY);
                        // A top below limitY, negatives included, snaps to 0.
                        layoutParams.topMargin = (layoutParams.topMargin >= limitY) ? layoutParams.topMargin : 0;
                        // Example: a screen 2000 px high, content 200 px high and a 60 px status
                        // bar give a maximum top margin of 1740.
                        int maxTopMargin = DeviceUtil.getScreenHeight() - contentView.getHeight() - FoldScreenHelper.getStatusBarHeightFor(getContext());

                        layoutParams.topMargin = (layoutParams.topMargin <= maxTopMargin) ? layoutParams.topMargin : maxTopMargin;
                        contentView.requestLayout();
                        break;
                    case MotionEvent.ACTION_UP:
                        layoutParams.leftMargin = 0;
                        requestLayout();

                        // Movement under limitY on both axes counts as a tap. A vertical move over
                        // limitY reports onMove, and other gestures do neither. Example: limitY 15
                        // with dx 2 and dy 30 reports onMove.
                        if (Math.abs(event.getRawX() - rawDownX) < limitY &&
                                Math.abs(event.getRawY() - rawDownY) < limitY) {
                            onLinkClicked();
                        } else if (Math.abs(event.getRawY() - rawDownY) > limitY) {
                            if (listener != null) {
                                listener.onMove(contentView.getLeft(), contentView.getTop());
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Every event is consumed, so taps are detected here rather than by a click
                // listener.
                return true;
            }
        });
    }

    /**
     * 设置关闭按钮是否可见
     */
    private void setCloseVisible(int visibility) {
        if (closeView != null) {
            closeView.setVisibility(visibility);
        }
    }

    public void setViewOnClick(ViewCallback callback) {
        this.listener = callback;
    }

    /**
     * Example: "abcdefgh" becomes "abcdef..."; a null or empty title is returned unchanged.
     */
    private String getDisplayTitle() {
        if (info == null) {
            return "";
        }
        String title = info.title;
        if (!TextUtils.isEmpty(title) && title.length() > maxTitleLength) {
            title = title.substring(0, maxTitleLength) + "...";
        }
        return title;
    }

    /**
     * The order is hide, notify the listener, then launch.
     */
    private void onLinkClicked() {
        setVisibility(GONE);
        if (null != listener) {
            listener.onJump();
        }
        if (info != null) {
            if (info.isPackageLaunch()) {
                // A failed package launch falls back to the scheme URL.
                if (!launchPackage()) {
                    launchScheme();
                }
            } else {
                launchScheme();
            }
        }
    }

    /**
     * Returns true only after startActivity succeeds; an exception or an unknown package yields
     * false.
     */
    private boolean launchPackage() {
        LogUtil.e("universalLink", "packageLaunch");
        boolean result = false;
        if (info != null && !TextUtils.isEmpty(info.appPackage)) {
            try {
                Intent intent = this.getContext().getPackageManager().getLaunchIntentForPackage(info.appPackage);
                if (intent != null) {
                    // The intent is given the launcher category and MAIN action before it is
                    // started.
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setAction(Intent.ACTION_MAIN);
                    this.getContext().startActivity(intent);
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    private void launchScheme() {
        LogUtil.e("universalLink", "schemaLaunch");
        // An empty scheme URL means nothing is launched.
        if (info != null && !TextUtils.isEmpty(info.schemeUrl)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(info.schemeUrl));
                this.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置当前view的位置
     *
     * @param top
     * @param left
     */
    public void setPosition(int top, int left) {
        // The parameter order is top first, then left; both become margins of the content view.
        FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        contentLayoutParams.leftMargin = left;
        contentLayoutParams.topMargin = top;

        contentView.setLayoutParams(contentLayoutParams);
    }

    public interface ViewCallback {
        void onJump();

        void onClose();

        void onMove(int left, int top);
    }

    public static int getDefaultLeft() {
        return 0;
    }

    /**
     * The default top is the screen height minus getPixelFromDip(180).
     */
    public static int getDefaultTop() {
        return DeviceUtil.getScreenHeight() - DeviceInfoUtil.getPixelFromDip(180);
    }

    public void setDefaultPosition() {
        setPosition(getDefaultTop(), getDefaultLeft());
    }
}
