package ctrip.android.publicproduct.home.view.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.home.view.CtripHomeActivity;
import ctrip.android.publicproduct.home.view.subview.HomeTabView;
import ctrip.foundation.FoundationContextHolder;

/**
 * 首页视图工具：底部Tab的创建，尺寸、颜色、文字样式的换算
 */
public class HomeViewUtil {

    /**
     * 折叠屏展开态设计稿宽度（只有折叠屏的尺寸按屏宽缩放）
     */
    private static final int DESIGN_WIDTH = 2200;

    private static final String SELECTED_DEFAULT_COLOR = "#0086F6";
    private static final String NORMAL_DEFAULT_COLOR = "#666666";

    public static HomeTabView createHomeTab(Context context) {
        return createTab(context, 554106881, CtripHomeActivity.TAG_HOME, 553779270, 554369028);
    }

    public static HomeTabView createScheduleTab(Context context) {
        return createTab(context, 554106882, CtripHomeActivity.TAG_SCHEDULE, 553779273, 554369030);
    }

    public static HomeTabView createDiscoveryTab(Context context) {
        return createTab(context, 554106883, CtripHomeActivity.TAG_TRAVEL_RECORD, 553779275, 554369033);
    }

    public static HomeTabView createVoiceTab(Context context) {
        return createTab(context, 554106884, CtripHomeActivity.TAG_CUSTOMER_SERVICE, 553779269, 554369036);
    }

    public static HomeTabView createMyCtripTab(Context context) {
        return createTab(context, 554106885, CtripHomeActivity.TAG_MY_CTRIP, 553779272, 554369037);
    }

    public static HomeTabView createChatTab(Context context) {
        return createTab(context, 554106886, CtripHomeActivity.TAG_MESSAGE, 553779271, 554369032);
    }

    /**
     * The view id is the one the tab clicks are tracked by, and the tag is the tab host tag.
     */
    private static HomeTabView createTab(Context context, int viewId, String tag, int iconRes, int titleRes) {
        HomeTabView tabView = new HomeTabView(context);
        tabView.setId(viewId);
        tabView.setTag(tag);
        tabView.setIconBackgroundRes(iconRes);
        tabView.setText(titleRes);
        tabView.setTextColor(getDefaultTabTextColor());
        return tabView;
    }

    /**
     * Pressed and selected use the highlight color, every other state the normal one.
     */
    public static ColorStateList getDefaultTabTextColor() {
        int selected = Color.parseColor(SELECTED_DEFAULT_COLOR);
        int normal = Color.parseColor(NORMAL_DEFAULT_COLOR);
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_selected},
                new int[]{}
        };
        return new ColorStateList(states, new int[]{selected, selected, normal});
    }

    private static Resources getResources() {
        return FoundationContextHolder.getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static int getColorValue(int resId) {
        return getColor(resId);
    }

    public static int getDimenPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getDimenPixelSize(resId);
    }

    public static int getDimen(int resId) {
        return (int) getResources().getDimension(resId);
    }

    /**
     * dp to px.
     */
    public static int toPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * A size of the 2200 px wide unfolded-screen design scaled to the screen width: 36 gives
     * about 13dp on an 800dp wide fold, near the phone's 12-13dp labels.
     */
    public static int scaleByScreenWidth(int designPx) {
        return Math.round(designPx * FoldScreenHelper.getScreenWidth() / (float) DESIGN_WIDTH);
    }

    public static int toScaledPx(int designPx) {
        return scaleByScreenWidth(designPx);
    }

    public static float getTextWidth(CharSequence text, Paint paint) {
        if (text == null || paint == null) {
            return 0;
        }
        return paint.measureText(text, 0, text.length());
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static void setViewSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * The view takes the width, and the height is width * ratio.
     */
    public static void setViewWidthByRatio(View view, int width, float ratio) {
        setViewSize(view, width, (int) (width * ratio));
    }

    public static void setViewsWidthByRatio(int width, float ratio, View[] views) {
        for (View view : views) {
            setViewWidthByRatio(view, width, ratio);
        }
    }

    /**
     * Only the height is set, to width * ratio; the view keeps its width.
     */
    public static void setViewHeightByRatio(View view, int width, float ratio) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width * ratio));
        } else {
            params.height = (int) (width * ratio);
        }
        view.setLayoutParams(params);
    }

    /**
     * Styles the first character, the middle and the last character with three text appearances,
     * e.g. "￥1299起": "￥", "1299", "起".
     */
    public static SpannableString applyThreeSegmentStyle(Context context, SpannableString text, int firstStyle, int middleStyle, int lastStyle) {
        int length = text.length();
        if (length < 2) {
            return text;
        }
        text.setSpan(new TextAppearanceSpan(context, firstStyle), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new TextAppearanceSpan(context, middleStyle), 1, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new TextAppearanceSpan(context, lastStyle), length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static SpannableString colorThreeParts(Context context, SpannableString text, int firstStyle, int middleStyle, int lastStyle) {
        return applyThreeSegmentStyle(context, text, firstStyle, middleStyle, lastStyle);
    }

    /**
     * The last suffixLength characters take the suffix appearance, the rest the main one.
     */
    public static SpannableString colorWithSuffix(Context context, SpannableString text, int mainStyle, int suffixStyle, int suffixLength) {
        int length = text.length();
        if (suffixLength > length) {
            return text;
        }
        text.setSpan(new TextAppearanceSpan(context, mainStyle), 0, length - suffixLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new TextAppearanceSpan(context, suffixStyle), length - suffixLength, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * Draws the text centred on a copy of the marker bitmap; a null bitmap gives a transparent
     * one of the given size.
     */
    public static Bitmap createTextBitmap(Context context, Bitmap background, String text, int width, int height) {
        int w = Math.max(width, 1);
        int h = Math.max(height, 1);
        Bitmap bitmap = background != null
                ? background.copy(Bitmap.Config.ARGB_8888, true)
                : Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = bitmap.getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, bitmap.getWidth() / 2f, baseline, paint);
        return bitmap;
    }
}
