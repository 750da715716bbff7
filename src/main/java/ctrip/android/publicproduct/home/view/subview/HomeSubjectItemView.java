/*
 * Builds a grid cell that shows an icon beside or above a single-line title, with an
 * animated-image layer stacked over the icon and a small tag or label floating near the top of the
 * cell. Each cell keeps two sets of content, front and back. setBackSide, startTransNoAnim and the
 * two flip animations choose which set is shown, and the per-side setters update the visible views
 * only when their side is current. At most one top tag or event label is tracked in
 * currentTagView, and the setters that add one remove the tracked view first. An animated image
 * plays a set number of rounds through delayed handler messages and then gives the cell back to
 * the static icon.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.common.CommonImageLoader.DrawableInfoCallback;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.publicproduct.home.view.utils.transformer.Util_Rotate3DAnimation;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.view.CtripImageInfo;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class HomeSubjectItemView extends FrameLayout {
    private final int defaultGridSize;
    private final int defaultGridGap;
    private static final int largeTagWidth = DeviceInfoUtil.getPixelFromDip(29.0F);
    private static final int smallTagHeight = DeviceInfoUtil.getPixelFromDip(11.0F);

    /**
     * Tag sizes are converted from dp to pixels once, when the class loads. getTagHeight uses
     * tagHeightPad instead of tagHeight on wide fold screens.
     */
    private static final int tagWidth = DeviceInfoUtil.getPixelFromDip(29.0F);
    private static final int tagHeight = DeviceInfoUtil.getPixelFromDip(11.0F);
    private static final int unusedIconSize = DeviceInfoUtil.getPixelFromDip(27.0F);
    private static final int tagHeightPad = DeviceInfoUtil.getPixelFromDip(10.0F);
    /**
     * The one top tag or event label now attached to this frame, or null. Replacing it through
     * this field keeps repeated calls from stacking labels; views added by setNewTag are not
     * recorded here.
     */
    private View currentTagView = null;
    private ImageView iconView;
    /**
     * Sits in the same frame as iconView and is added after it, so it draws on top. It stays GONE
     * except while an animated image is loaded or played.
     */
    private ImageView gifView;
    private TextView titleView;
    /**
     * A value of 0 lays the icon and title side by side; any other value stacks them vertically.
     */
    private int orientation = 0;
    private int defaultIconResId = 0;
    private int iconWidth = 0;
    private int iconHeight = 0;
    /**
     * Fallback text used by setTitle for null or empty titles. It is null when the layout gives no
     * title attribute, because TypedArray.getString returns null then.
     */
    private String defaultTitle = "";
    private int titleColor = 0;
    private int titleTextSize = 0;
    private int titleMargin = 0;
    private boolean defaultData = true;
    private String linkUrl = "";
    private static final int defaultTitleColor = Color.parseColor("#333333");
    /**
     * This is an instance field rather than a static one because it needs getContext(), which is
     * already set by the FrameLayout constructor when field initializers run.
     */
    private int tagSize = ResoucesUtils.getPixelFromDip(getContext(), 25.0F);
    public HomeSubjectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultGridSize = 32;
        defaultGridGap = 12;

        // The getters read positions in the HomeSubjectItemView styleable array. Every one
        // defaults to 0 except the title colour, which falls back to defaultTitleColor.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeSubjectItemView);
        // Child views are built only inside this branch. If the branch is skipped, iconView,
        // gifView and titleView stay null, and the icon and title setters check for that.
        if (a != null) {
            orientation = a.getInt(2, 0);
            defaultIconResId = a.getResourceId(0, 0);
            defaultTitle = a.getString(1);
            iconWidth = a.getDimensionPixelSize(4, 0);
            iconHeight = a.getDimensionPixelSize(5, 0);
            titleColor = a.getColor(7, defaultTitleColor);
            titleTextSize = a.getDimensionPixelSize(6, 0);
            titleMargin = a.getDimensionPixelSize(3, 0);
            // The array is recycled before initViews because every value that method needs has
            // already been copied into fields.
            a.recycle();
            initViews(context);
        }
    }

    /**
     * Builds this tree: root LinearLayout, then an icon frame holding iconView with gifView over
     * it at the same size, then the title. It depends on orientation, the icon size, the title
     * colour and the margin being read first.
     */
    private void initViews(Context context) {
        //默认添加图片和文字的线性布局
        LinearLayout root = new LinearLayout(getContext());
        addView(root, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // These are raw pixels, not dp, so the side padding does not scale with screen density.
        root.setPadding(10, 0, 10, 0);
        root.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        //FrameLayout包括icon/gif
        FrameLayout subRoot = new FrameLayout(context);
        // The frame takes the exact icon size from the attributes. When those attributes are
        // missing the size is 0 by 0, so the icon area collapses.
        root.addView(subRoot, new LinearLayout.LayoutParams(iconWidth, iconHeight));
        iconView = new ImageView(context);
        iconView.setImageResource(defaultIconResId);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconWidth, iconHeight);
        subRoot.addView(iconView, lp);
        gifView = new ImageView(context);
        gifView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams lpGif = new FrameLayout.LayoutParams(iconWidth, iconHeight);
        subRoot.addView(gifView, lpGif);
        // Hidden until setGifView decides there is an animated image to show.
        gifView.setVisibility(GONE);

        //文字标签
        titleView = new TextView(context);
        titleView.setText(defaultTitle);
        titleView.setTextColor(titleColor);
        // Going through invalidateTextSize means the wide-fold size rule applies from the start,
        // not only after a grid change.
        invalidateTextSize();
        titleView.setIncludeFontPadding(false);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // LinearLayout.VERTICAL is 1, so with orientation 1 the gap goes above the title and with
        // any other value it goes to its left.
        if (orientation == LinearLayout.VERTICAL) {
            llp.topMargin = titleMargin;
        } else {
            llp.leftMargin = titleMargin;
        }
        root.addView(titleView, llp);
    }

    /**
     * Grid layout changes only need the title size recomputed, because the fold-screen state may
     * have changed.
     */
    public void onLocalStreetItemChange() {
        invalidateTextSize();
    }

    public void onSubGridItemChange() {
        invalidateTextSize();
    }

    /**
     * On a wide fold ratio, the size is whatever HomeViewUtil.scaleByScreenWidth returns for 36,
     * and the attribute size is ignored. Otherwise titleTextSize is applied as pixels. titleView
     * must already exist.
     */
    public void invalidateTextSize() {
        if (FoldScreenHelper.isWideFoldRatio()) {
            float textSize = HomeViewUtil.scaleByScreenWidth(36);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
    }

    /**
     * A null bitmap restores the default icon from the attributes instead of clearing the image.
     */
    public void setIcon(Bitmap bitmap) {
        if (iconView == null) return;
        if (bitmap == null) {
            iconView.setImageResource(defaultIconResId);
        } else {
            iconView.setImageBitmap(bitmap);
        }
    }

    public void setIcon(int bitmapResId) {
        if (iconView != null) {
            iconView.setImageResource(bitmapResId);
        }
    }

    /**
     * The default icon covers loading, failure and an empty URI, so the cell always shows
     * something. RGB_565 uses half the memory of ARGB_8888 but drops transparency. Images are
     * cached both in memory and on disk.
     */
    public void setIcon(String url) {
        if (iconView != null) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnFail(defaultIconResId)
                    .showImageForEmptyUri(defaultIconResId)
                    .showImageOnLoading(defaultIconResId)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .setBitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            CommonImageLoader.displayDrawableImage(url, iconView, options);
        }
    }

    /**
     * Adds a square tag of tagSize in the top end corner. It is not recorded in currentTagView and
     * nothing here removes it, so each call adds one more view and the caller holds the returned
     * view.
     */
    public ImageView setNewTag(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        } else {
            ImageView view = new ImageView(getContext());
            view.setImageBitmap(bitmap);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(tagSize, tagSize);
            lp.gravity = Gravity.END;
            addView(view, lp);
            return view;
        }
    }

    /**
     * A null bitmap only hides the tracked tag, leaving it attached. A bitmap replaces the tracked
     * view with a new one.
     */
    public ImageView setTopCenterNewTag(Bitmap bitmap) {
        if (bitmap == null) {
            if (currentTagView != null) currentTagView.setVisibility(GONE);
            return null;
        } else {
            if (currentTagView != null) {
                this.removeView(currentTagView);
                currentTagView = null;
            }
            ImageView view = new ImageView(getContext());
            view.setImageBitmap(bitmap);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getTagWidth(), getTagHeight());
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.topMargin = DeviceInfoUtil.getPixelFromDip(5.0F);
            // With CENTER_HORIZONTAL, FrameLayout adds leftMargin to the centred position, so the
            // tag's left edge lands at the cell centre. Example: for a 200px cell and an 87px tag,
            // left = (200 - 87) / 2 + 43 = 99.
            lp.leftMargin = getTagWidth() / 2;
            addView(view, lp);
            currentTagView = view;
            return view;
        }
    }

    private int getTagWidth() {
        return tagWidth;
    }

    private int getTagHeight() {
        // Wide fold screens get the 10dp height; all others get 11dp.
        return FoldScreenHelper.isWideFoldRatio() ? tagHeightPad : tagHeight;
    }

    /**
     * Same behaviour as setTopCenterNewTag: centred, shifted right by half the tag width, 5dp from
     * the top, with the same hide-on-null and replace rules.
     */
    public ImageView setTopRightNewTag(Bitmap bitmap) {
        if (bitmap == null) {
            if (currentTagView != null) currentTagView.setVisibility(GONE);
            return null;
        } else {
            if (currentTagView != null) {
                this.removeView(currentTagView);
                currentTagView = null;
            }
            ImageView view = new ImageView(getContext());
            view.setImageBitmap(bitmap);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getTagWidth(), getTagHeight());
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.topMargin = DeviceInfoUtil.getPixelFromDip(5.0F);
            lp.leftMargin = getTagWidth() / 2;
            addView(view, lp);
            currentTagView = view;
            return view;
        }
    }

    /**
     * Unlike the bitmap tags, null removes the label entirely. Any other text, including an empty
     * string, builds a white 9dp label on the tag background.
     */
    public void setSubGridEventText(String text) {
        if (text == null) {
            if (currentTagView != null) {
                this.removeView(currentTagView);
                currentTagView = null;
            }
        } else {
            if (currentTagView != null) {
                this.removeView(currentTagView);
                currentTagView = null;
            }
            TextView view = new TextView(getContext());
            view.setBackgroundResource(R.drawable.android_nanning_bg_activity_tag);
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            view.setPadding(DeviceInfoUtil.getPixelFromDip(4.0F), 0, DeviceInfoUtil.getPixelFromDip(4.0F), DeviceInfoUtil.getPixelFromDip(1.0F));
            view.setText(text);
            // Estimates the label width as the text width plus the 4dp padding on each side. The
            // view itself is WRAP_CONTENT, so this value is used only for the offset.
            int tagWidthChange = (int) (view.getPaint().measureText(text) + DeviceInfoUtil.getPixelFromDip(8.0F));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            // Half the width minus 2dp puts the label's left edge 2dp left of the centre. Example:
            // 40px of text at density 2 gives width 56 and margin 24, so left = W/2 - 28 + 24 =
            // W/2 - 4.
            lp.leftMargin = (tagWidthChange) / 2 - DeviceInfoUtil.getPixelFromDip(2.0F);
            addView(view, lp);
            currentTagView = view;
        }
    }

    /**
     * Behaves like setSubGridEventText, but also sets a 5dp top margin so the label sits lower.
     */
    public void setLocalEventText(String text) {
        if (text == null) {
            if (currentTagView != null) {
                this.removeView(currentTagView);
                currentTagView = null;
            }
        } else {
            if (currentTagView != null) {
                this.removeView(currentTagView);
                currentTagView = null;
            }
            TextView view = new TextView(getContext());
            view.setBackgroundResource(R.drawable.android_nanning_bg_activity_tag);
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            view.setPadding(DeviceInfoUtil.getPixelFromDip(4.0F), 0, DeviceInfoUtil.getPixelFromDip(4.0F), DeviceInfoUtil.getPixelFromDip(1.0F));
            view.setText(text);
            int tagWidthChange = (int) (view.getPaint().measureText(text) + DeviceInfoUtil.getPixelFromDip(8.0F));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.topMargin = DeviceInfoUtil.getPixelFromDip(5.0F);
            lp.leftMargin = (tagWidthChange) / 2 - DeviceInfoUtil.getPixelFromDip(2.0F);
            addView(view, lp);
            currentTagView = view;
        }
    }

    /**
     * True when the back content set is the one on screen. It is read by every per-side setter.
     */
    private boolean backSide = false;
    /**
     * Per-side content is stored in these fields. It is written by the dynamic setters and the
     * new-tag setters, and read whenever a flip or setBackSide shows a side.
     */
    public String mFrontDynamicTitle = "";
    public String mBackDynamicTitle = "";
    public Bitmap mFrontDynamicIcon = null;
    public Bitmap mBackDynamicIcon = null;
    public Bitmap mFrontNewTag = null;
    public Bitmap mBackNewTag = null;
    /**
     * These hold the animated image for the side now shown. They are copied from the front or back
     * values by setBackSide and by the per-side gif setters; setGifView reads only these.
     */
    private int gifLoopCount;
    private String gifUrl;

    /**
     * With no URL or a zero count, this shows the static icon and returns. Otherwise the URL is
     * loaded as a local file path, behind transparent placeholders so the icon underneath stays
     * visible until the image arrives.
     */
    public void setGifView() {
        if (StringUtil.isEmpty(gifUrl) || gifLoopCount == 0) {
            iconView.setVisibility(VISIBLE);
            gifView.setVisibility(GONE);
            return;
        }
        DisplayImageOptions options = null;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        options = builder.showImageOnFail(new ColorDrawable(Color.TRANSPARENT)).showImageOnLoading(new ColorDrawable(Color.TRANSPARENT)).showImageForEmptyUri(new ColorDrawable(Color.TRANSPARENT)).build();
        gifView.setVisibility(VISIBLE);
        CommonImageLoader.displayImageWithInfo("file://" + gifUrl, gifView, options, new DrawableInfoCallback() {
            @Override
            public void onLoadingComplete(@Nullable String url, @Nullable ImageView imageView, @Nullable Drawable drawable, @Nullable CtripImageInfo ctripImageInfo) {
                // The static icon is hidden only once image info arrives. If the info is null,
                // both layers stay visible.
                if (ctripImageInfo != null) {
                    Animatable animatable = ctripImageInfo.getAnimatable();
                    iconView.setVisibility(GONE);
                    if (animatable instanceof AnimatedDrawable2) {
                        playGifLoop((AnimatedDrawable2) animatable, gifLoopCount);
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (animatable != null) {
                                    animatable.stop();
                                }
                                iconView.setVisibility(VISIBLE);
                                gifView.setVisibility(GONE);
                            }
                        }, ctripImageInfo.getGifDurationMs());
                    }
                }
            }
        });
    }

    /**
     * Created with no Looper, so it runs on the thread that builds the view. Message 2 carries the
     * drawable in obj and the rounds still to play in arg1. stopGif removes these messages.
     */
    @SuppressLint("HandlerLeak")
    private final Handler animHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 2) {
                playGifLoop((AnimatedDrawable2) msg.obj, msg.arg1);
            }
        }
    };

    // 每播放完一轮后通过延迟消息再次播放，剩余次数为0时恢复静态图标
    private void playGifLoop(AnimatedDrawable2 ad, int loopCount) {
        // The count is checked at zero, so a negative count never reaches it and the image repeats
        // until stopGif is called.
        if (loopCount == 0) {
            iconView.setVisibility(VISIBLE);
            gifView.setVisibility(GONE);
            return;
        }
        // The next round is queued one loop duration ahead before this round starts. Example: a
        // count of 3 plays, queues 2, plays, queues 1, plays, queues 0, and then the icon is
        // restored, giving three plays in total.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = ad;
        msg.arg1 = loopCount - 1;
        animHandler.sendMessageDelayed(msg, ad.getLoopDurationMs());
        // A running drawable is stopped before start so that each round begins anew.
        if (ad.isRunning())
            ad.stop();
        ad.start();
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setGifLoopCount(int loopCount) {
        this.gifLoopCount = loopCount;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    /**
     * Hides the animated layer and drops queued rounds. The visibility of iconView is left as it
     * is.
     */
    public void stopGif() {
        gifView.setVisibility(GONE);
        animHandler.removeMessages(2);
    }


    /**
     * Switches sides at once with the stored content: a null tag hides the current tag, a null
     * icon restores the default icon, and an empty title falls back to defaultTitle. It only
     * records the gif values, so setGifView must be called for playback.
     */
    public void setBackSide(boolean backSide) {
        this.backSide = backSide;
        if (backSide) {
            setTopCenterNewTag(mBackNewTag);
            setIcon(mBackDynamicIcon);
            setTitle(mBackDynamicTitle);
            setGifUrl(backGifUrl);
            setGifLoopCount(backGifCount);
        } else {
            setTopCenterNewTag(mFrontNewTag);
            setIcon(mFrontDynamicIcon);
            setTitle(mFrontDynamicTitle);
            setGifUrl(frontGifUrl);
            setGifLoopCount(frontGifCount);
        }
    }

    private boolean animating = false;

    /**
     * When fromDebug is true, the content swap happens with no rotation.
     */
    public void startTrans(int iconResId, String title, boolean toBack, boolean fromDebug) {
        if (!fromDebug) {
            startTransAnimator(iconResId, title, toBack);
        } else {
            startTransNoAnim(iconResId, title, toBack);
        }
    }

    /**
     * The dynamic title and icon are used only when both are present; otherwise the given title
     * and drawable resource are used. backSide is set first so that the tag setter called below
     * sees the new side and replaces the tag.
     */
    public void startTransNoAnim(int iconResId, String title, boolean toBack) {

        backSide = toBack;
        if (!backSide) {
            if (!TextUtils.isEmpty(mFrontDynamicTitle) && mFrontDynamicIcon != null) {
                setTitle(mFrontDynamicTitle);
                setIcon(mFrontDynamicIcon);
            } else {
                setTitle(title);
                setIcon(iconResId);
            }
            if (mFrontNewTag != null) {
                setFrontNewTag(mFrontNewTag);
            } else {
                if (currentTagView != null) {
                    this.removeView(currentTagView);
                    currentTagView = null;
                }
            }
        } else {
            if (!TextUtils.isEmpty(mBackDynamicTitle) && mBackDynamicIcon != null) {
                setTitle(mBackDynamicTitle);
                setIcon(mBackDynamicIcon);
            } else {
                setTitle(title);
                setIcon(iconResId);
            }
            if (mBackNewTag != null) {
                setBackNewTag(mBackNewTag);
            } else {
                if (currentTagView != null) {
                    this.removeView(currentTagView);
                    currentTagView = null;
                }
            }
        }
    }

    /**
     * Rotates the cell edge-on over 150ms, then swaps in the title, bitmap icon and link, and
     * rotates back into view. It does not change backSide or the stored per-side content.
     */
    public void startNoticeTransAnimator(String title, String iconUrl, Bitmap gifBmp) {
        if (!animating) {
            // The ternary is evaluated before the subtraction, so the distance is either the full
            // screen width or half of it on wide fold screens, less 8dp.
            float animDistance = (FoldScreenHelper.isWideFoldRatio() ? FoldScreenHelper.getScreenWidth() >> 1 : FoldScreenHelper.getScreenWidth()) - DeviceInfoUtil.getPixelFromDip(8.0F);

            float depthZ = 0;
            // The pivot X is one tenth of that distance. Example: a 1080px screen at density 3
            // gives (1080 - 24) / 10 = 105.6.
            float animDis = (float) (animDistance / 10.0);
            float midX = animDis;
            // getPixelFromDip returns an int, so halving 67dp uses integer division. At density 3,
            // 201 / 2 gives 100.
            float midY = DeviceInfoUtil.getPixelFromDip(67.0F) / 2;
            boolean needResetLookAt = true;

            Util_Rotate3DAnimation rotation;
            rotation = new Util_Rotate3DAnimation(0, 90, midX, midY, depthZ, needResetLookAt);
            rotation.setDuration(150);
            rotation.setFillAfter(true);
            startAnimation(rotation);

            rotation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Util_Rotate3DAnimation rotation2;
                    // Starting the second half at 270 brings the cell back in from the opposite
                    // edge-on angle, so the new content appears as the other face.
                    rotation2 = new Util_Rotate3DAnimation(270, 360, midX, midY, 0, true);
                    setTitle(title);
                    setIcon(gifBmp);
                    setLinkUrl(iconUrl);
                    HomeSubjectItemView.this.startAnimation(rotation2);
                    rotation2.setDuration(150);
                    rotation2.setFillAfter(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Flipping to the back turns 0 to 90 and then 270 to 360. Flipping to the front runs the
     * reverse, 360 to 270 and then 90 to 0, so the two directions turn opposite ways. fillAfter
     * keeps each end angle in place between the two halves.
     */
    public void startTransAnimator(int iconResId, String title, boolean toBack) {
        if (!animating) {
            float animDistance = (FoldScreenHelper.isWideFoldRatio() ? FoldScreenHelper.getScreenWidth() >> 1 : FoldScreenHelper.getScreenWidth()) - DeviceInfoUtil.getPixelFromDip(8.0F);
            float animDis = (float) (animDistance / 10.0);
            float depthZ = 0;
            float midX = animDis;
            float midY = DeviceInfoUtil.getPixelFromDip(67.0F) / 2;
            LogUtil.d("buge_test", midX + "   " + midY);
            boolean needResetLookAt = true;

            Util_Rotate3DAnimation rotation;
            if (toBack)
                rotation = new Util_Rotate3DAnimation(0, 90, midX, midY, depthZ, needResetLookAt);
            else rotation = new Util_Rotate3DAnimation(360, 270, midX, midY, depthZ, needResetLookAt);
            rotation.setDuration(150);
            rotation.setFillAfter(true);
            startAnimation(rotation);

            rotation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Util_Rotate3DAnimation rotation2;
                    if (toBack) {
                        rotation2 = new Util_Rotate3DAnimation(270, 360, midX, midY, 0, true);
                        // backSide changes only when the first half ends, so during the first
                        // 150ms getIsBackSide still reports the old side.
                        backSide = true;
                    } else {
                        rotation2 = new Util_Rotate3DAnimation(90, 0, midX, midY, 0, true);
                        backSide = false;
                    }

                    if (!backSide) {
                        // The dynamic title and icon are used only when both are present.
                        // Otherwise the passed title and iconResId are used, with
                        // iconResId taken as a drawable resource id.
                        if (!TextUtils.isEmpty(mFrontDynamicTitle) && mFrontDynamicIcon != null) {
                            setTitle(mFrontDynamicTitle);
                            setIcon(mFrontDynamicIcon);
                            HomeSubjectItemView.this.startAnimation(rotation2);
                        } else {
                            setTitle(title);
                            setIcon(iconResId);
                            HomeSubjectItemView.this.startAnimation(rotation2);
                        }
                        // A stored tag for the new side replaces the current one. Otherwise the
                        // tracked tag is removed, so no tag from the previous side remains.
                        if (mFrontNewTag != null) {
                            setFrontNewTag(mFrontNewTag);
                        } else {
                            if (currentTagView != null) {
                                HomeSubjectItemView.this.removeView(currentTagView);
                                currentTagView = null;
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(mBackDynamicTitle) && mBackDynamicIcon != null) {
                            setTitle(mBackDynamicTitle);
                            setIcon(mBackDynamicIcon);
                            HomeSubjectItemView.this.startAnimation(rotation2);
                        } else {
                            setTitle(title);
                            setIcon(iconResId);
                            HomeSubjectItemView.this.startAnimation(rotation2);
                        }
                        if (mBackNewTag != null) {
                            setBackNewTag(mBackNewTag);
                        } else {
                            if (currentTagView != null) {
                                HomeSubjectItemView.this.removeView(currentTagView);
                                currentTagView = null;
                            }
                        }
                    }

                    rotation2.setDuration(150);
                    rotation2.setFillAfter(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    public String getTitle() {
        if (null == titleView && null == titleView.getText()) {
            return "";
        }
        return titleView.getText().toString();
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * The link is only stored here; startNoticeTransAnimator writes it and getLinkUrl returns it.
     */
    public void setLinkUrl(String url) {
        linkUrl = url;
    }

    public boolean isIsDefaultData() {
        return defaultData;
    }

    /**
     * This flag is only stored and returned here.
     */
    public void setIsDefaultData(boolean defaultData) {
        this.defaultData = defaultData;
    }

    public String getLinkUrl() {
        return linkUrl;
    }


    /**
     * Null and empty titles both fall back to the attribute title.
     */
    public void setTitle(String title) {
        if (titleView == null) return;
        if (StringUtil.emptyOrNull(title)) {
            title = defaultTitle;
        }
        titleView.setText(title);
    }

    public boolean getIsBackSide() {
        return backSide;
    }

    /**
     * A null argument leaves that stored value unchanged, so the title and icon can be updated one
     * at a time. The visible views change only while the front is showing. An empty title is
     * stored, but the flips then treat it as absent.
     */
    public void setFrontDynamicTitleAndIcon(String title, Bitmap icon) {
        if (title != null) {
            mFrontDynamicTitle = title;
            if (!backSide) {
                setTitle(title);
            }
        }
        if (icon != null) {
            mFrontDynamicIcon = icon;
            if (!backSide) {
                setIcon(icon);
            }
        }
    }

    public void setBackDynamicTitleAndIcon(String title, Bitmap icon) {
        if (title != null) {
            mBackDynamicTitle = title;
            if (backSide) {
                setTitle(title);
            }
        }
        if (icon != null) {
            mBackDynamicIcon = icon;
            if (backSide) {
                setIcon(icon);
            }
        }
    }

    /**
     * The tag is always stored; it is shown only when the front is showing. A null tag removes the
     * current one, and setTopCenterNewTag then has nothing left to hide.
     */
    public void setFrontNewTag(Bitmap mFrontNewTag) {
        this.mFrontNewTag = mFrontNewTag;
        if (!getIsBackSide()) {
            if (currentTagView != null) {
                this.removeView(currentTagView);
                currentTagView = null;
            }
            setTopCenterNewTag(mFrontNewTag);
        }
    }

    /**
     * The mirror of setFrontNewTag for the back side: store the tag, and replace or remove the
     * visible one only while the back is shown.
     */
    public void setBackNewTag(Bitmap mBackNewTag) {
        this.mBackNewTag = mBackNewTag;
        if (getIsBackSide()) {
            if (currentTagView != null) {
                this.removeView(currentTagView);
                currentTagView = null;
            }
            setTopCenterNewTag(mBackNewTag);
        }
    }


    private String backGifUrl;

    /**
     * The back gif URL is always stored and is copied into gifUrl only while the back is showing.
     * Playback still waits for setGifView.
     */
    public void setBackGifUrl(String backGifUrl) {
        this.backGifUrl = backGifUrl;
        if (backSide)
            setGifUrl(backGifUrl);
    }

    private int backGifCount;

    /**
     * The back loop count is stored, and copied into gifLoopCount only when the back is current.
     */
    public void setBackGifCount(int backGifCount) {
        this.backGifCount = backGifCount;
        if (backSide)
            setGifLoopCount(backGifCount);
    }

    private String frontGifUrl;

    /**
     * The front URL is copied into gifUrl only while the front is showing. Otherwise
     * setBackSide(false) picks it up later.
     */
    public void setFrontGifUrl(String frontGifUrl) {
        this.frontGifUrl = frontGifUrl;
        if (!backSide)
            setGifUrl(frontGifUrl);
    }

    private int frontGifCount;

    /**
     * The front loop count reaches gifLoopCount now only if the front is showing. A count of 0
     * makes setGifView show the static icon.
     */
    public void setFrontGifCount(int frontGifCount) {
        this.frontGifCount = frontGifCount;
        if (!backSide)
            setGifLoopCount(frontGifCount);
    }
}
