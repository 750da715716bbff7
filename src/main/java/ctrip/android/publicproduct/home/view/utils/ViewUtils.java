/*
 * Static view helpers for the home page: a centered custom toast, text setters that hide, blank or
 * fall back on empty text, visibility setters that skip unchanged views, truncation, a ViewPager
 * scroller swap, rounded outlines and three color parsers that differ in how they handle failure.
 */
package ctrip.android.publicproduct.home.view.utils;

import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.publicproduct.home.view.utils.transformer.DurationScroller;
import ctrip.foundation.FoundationContextHolder;

import java.lang.reflect.Field;
import java.util.List;

public final class ViewUtils {

    public static void showToast(String text) {

        // The layout and its text view come from resource ids written as numbers; if that id is
        // missing from the layout, findViewById returns null and setText throws.
        Toast toast = new Toast(FoundationContextHolder.context);

        View toastView = LayoutInflater.from(FoundationContextHolder.context)
                .inflate(553844810, null);

        TextView textView = toastView.findViewById(2131298415);
        textView.setText(text);

        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * Empty or null text removes the view from layout with GONE, while setTextOrInvisible below
     * keeps its space with INVISIBLE.
     */
    public static void setTextOrHide(TextView textView, String text) {
        if (textView == null) return;
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
    public static void setTextOrInvisible(TextView textView, String text) {
        if (textView == null) return;
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * 设置文字或设置兜底值
     */
    public static void setTextOrFallback(TextView textView, String text, String fallback) {
        if (textView == null) return;
        if (TextUtils.isEmpty(text)) {
            textView.setText(fallback);
        } else {
            textView.setText(text);
        }
    }

    /**
     * 设置可见性
     */
    public static void setVisibilityIfChanged(View view, int state) {
        // A null view is ignored, and an unchanged visibility is not set again.
        if (view == null) return;
        if (view.getVisibility() != state) {
            view.setVisibility(state);
        }
    }

    /**
     * 设置一组view可见性
     */
    public static void setVisibilityForAll(List<View> views, int state) {
        // Null entries are skipped through setVisibilityIfChanged, but a null list throws.
        for (View view : views) {
            ViewUtils.setVisibilityIfChanged(view, state);
        }
    }

    /**
     * 按长度截断文本
     */
    public static String truncate(String text, int maxLength, String ellipsisTxt) {
        if (ellipsisTxt == null) {
            ellipsisTxt = "...";
        }
        // With maxLength 5, text of 6 characters is returned whole, and 7 characters give the first
        // 5 plus "...". A null text throws.
        if (text.length() > maxLength + 1) {
            return text.substring(0, maxLength) + ellipsisTxt;
        }
        return text;
    }


    /**
     * 设置滚动速度
     */
    public static void setScroller(ViewPager viewPager) {
        try {
            // Replaces ViewPager's private mScroller with a DurationScroller built with an
            // accelerate-decelerate curve and 500 as its third argument. Any reflection failure
            // leaves the default scroller in place.
            Class<?> viewpager = Class.forName("androidx.viewpager.widget.ViewPager");
            Field scroller = viewpager.getDeclaredField("mScroller");
            DurationScroller durationScroller = new DurationScroller(viewPager.getContext(),
                    new AccelerateDecelerateInterpolator(), 500);
            scroller.setAccessible(true);
            scroller.set(viewPager, durationScroller);
        } catch (Exception ignored) {

        }
    }

    public static void setRoundCorners(View view, final int radius) {
        // Below Lollipop nothing changes, because outlines are not available there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    view.setClipToOutline(true);
                    // The outline uses the view's current size each time it is requested, so the
                    // corners follow the view's size.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        }
    }

    /**
     * 将字符串解析为颜色。
     * 线上环境解析失败时，使用默认兜底颜色（#FF0000 红色），不会崩溃。
     * 在测试环境下，如果解析失败，会抛出异常，帮助尽早发现问题。
     *
     * @param colorStr 颜色字符串（如 #FF0009）
     * @return int 颜色
     */
    public static int parseColorOrDefault(String colorStr) {
        int color;
        try {
            // trim is inside the try, so a null string raises a NullPointerException that takes
            // the same fallback path as an invalid color.
            color = Color.parseColor(colorStr.trim());
        } catch (Exception e) {
            // 测试环境下抛异常，便于提前发现问题
            if (Env.isTestEnv()) {
                throw e;
            }
            color = 0xffff0000;
        }

        return color;
    }


    /**
     * 将字符串解析为颜色。
     * 规则：
     *  1、优先解析 primary 颜色。
     *  2、primary 无效时，尝试解析 fallback 颜色。
     *  3、fallback 也无效时，抛出异常。
     */
    public static int parseColorWithFallback(String primary, String fallback) {
        // Unlike parseColorOrDefault, neither string is trimmed, so " #FF0000" with a leading
        // space fails as primary.
        int color;
        try {
            // 优先走 primary
            color = Color.parseColor(primary);
        } catch (Exception e) {
            // primary 失败，再尝试 fallback
            color = Color.parseColor(fallback);
        }
        return color;
    }

    /**
     * 将字符串解析为颜色。
     * 规则：
     *  1、优先解析 colorStr 颜色
     *  2、解析失败时，返回默认颜色
     */
    public static int parseColorOr(String colorStr, int defaultColor) {
        // Returns defaultColor for a null or unparsable string.
        int color = defaultColor;
        try {
            // 优先走 colorStr
            color = Color.parseColor(colorStr);
        } catch (Exception ignored) {
        }
        return color;
    }



}
