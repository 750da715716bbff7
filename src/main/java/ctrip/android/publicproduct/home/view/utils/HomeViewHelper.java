package ctrip.android.publicproduct.home.view.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import java.util.List;

/**
 * The names some views use for the HomeViewUtil helpers; each one hands on to HomeViewUtil.
 */
public class HomeViewHelper {

    public static boolean isListEmpty(List<?> list) {
        return HomeViewUtil.isListEmpty(list);
    }

    public static void setSizeByWidthRatio(View view, int width, float ratio) {
        HomeViewUtil.setViewWidthByRatio(view, width, ratio);
    }

    public static void setSizeByHeightRatio(View view, int width, float ratio) {
        HomeViewUtil.setViewHeightByRatio(view, width, ratio);
    }

    public static SpannableString styleThreeParts(Context context, SpannableString text, int firstStyle, int middleStyle, int lastStyle) {
        return HomeViewUtil.applyThreeSegmentStyle(context, text, firstStyle, middleStyle, lastStyle);
    }

    /**
     * The first character takes the first appearance, the rest the second.
     */
    public static SpannableString styleTwoParts(Context context, SpannableString text, int firstStyle, int restStyle) {
        int length = text.length();
        text.setSpan(new TextAppearanceSpan(context, firstStyle), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new TextAppearanceSpan(context, restStyle), 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
