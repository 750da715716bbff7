/*
 * Cycles a search box's hint texts upward every three seconds using two TextViews that swap roles.
 * The outgoing view slides up and fades out while the incoming one slides in from below. A
 * main-looper Handler drives the loop, and each scrollToNext() queues the next message; start()
 * and stop() set and clear the scrolling flag. Every text that scrolls in is logged as an
 * exposure, as is the single text when only one is set.
 */
package ctrip.android.publicproduct.common.widget;

import ctrip.android.publicproduct.R;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.business.search.SearchGetSearchTip;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个搜索框上下滚动的view
 */
public class VerticalScrollTextView extends FrameLayout {
    /**
     * Exactly two views, added in initViews(). The parity of flipCount decides which one is
     * outgoing.
     */
    private List<TextView> textViews = new ArrayList<>(2);
    private ArrayList<String> texts = new ArrayList<String>();
    /**
     * Counts completed scrolls, and its parity picks the outgoing view. textIndex modulo the list
     * size picks the text.
     */
    private int flipCount = 0;
    private int textIndex = 0;
    private boolean scrolling = false;
    private int textSize = DeviceUtil.getPixelFromDip(15.0f);


    /**
     * Also checks scrolling, so a message that is already being handled after stop() does nothing.
     */
    private Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && scrolling) {
                scrollToNext();
            }
        }
    };

    public VerticalScrollTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        for (int i = 0; i < 2; i++) {
            TextView text = createTextView(getContext(), textSize);
            textViews.add(text);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = DeviceUtil.getPixelFromDip(8);
            layoutParams.rightMargin = DeviceUtil.getPixelFromDip(8);
            addView(text, layoutParams);
        }
    }

    /**
     * textIndex counts scrolls, so textIndex % size is the text now shown. For example, three
     * texts after four scrolls give index 1. Returns null when there are no texts.
     */
    public ScrollItem getCurrentContent() {
        ScrollItem scrollItem = null;
        int length = texts.size();
        if (length != 0) {
            scrollItem = new ScrollItem();
            scrollItem.index = textIndex % length;
            scrollItem.text = texts.get(scrollItem.index);
        }

        return scrollItem;
    }

    /**
     * Applies the pixel size to both views. The field itself is only read when the views are
     * created.
     */
    public void setTextSize(int size) {
        textSize = size;
        for (TextView view : textViews) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Returns the internal list itself, so changes made through it affect later scrolls.
     */
    public ArrayList<String> getStrings() {
        return texts;
    }

    /**
     * stop() checks the previous list's size. A null or empty list returns right after it, leaving
     * the earlier texts and views as they were.
     */
    public void setData(List<String> data) {
        stop();
        if (CollectionUtil.isEmpty(data)) {
            return;
        }

        LogUtil.d("VerticalScrollTextView", "search data: " + data.toString());
        flipCount = 0;
        textIndex = 0;
        texts.clear();
        texts.addAll(data);

        // Clears the text, offset and alpha left by an interrupted animation so that both views
        // start from rest.
        for (TextView textView : textViews) {
            textView.setText("");
            textView.setTranslationY(0);
            textView.setAlpha(1);
        }
        textViews.get(0).setText(texts.get(0));
        // With a single text there is nothing to scroll. The second view is hidden and the
        // exposure is logged here instead of in scrollToNext().
        if (texts.size() == 1) {
            textViews.get(1).setVisibility(View.GONE);

            // 曝光埋点
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("text", texts.get(0));
            HomeTrackUtil.logTrace("o_global_search", params);
            SearchGetSearchTip.parseExposureContent(texts.get(0), null);
        } else {
            textViews.get(1).setVisibility(View.VISIBLE);
        }

    }

    public void start() {
        // Needs at least two texts. The first scroll happens three seconds after the call.
        if (texts.size() > 1) {
            scrolling = true;
            scrollHandler.sendEmptyMessageDelayed(1, 3 * 1000);
        }
    }

    public void stop() {
        if (texts.size() > 1) {
            scrolling = false;
            scrollHandler.removeMessages(1);
        }
    }

    /**
     * For example, with texts A, B, C the first call moves A out of view 0 and B into view 1. The
     * second moves B out of view 1 and C into view 0, and the third brings A back because (2 + 1)
     * % 3 = 0.
     */
    private void scrollToNext() {
        int flipIndex = flipCount % 2;
        int nextFlipIndex = ((flipCount + 1) % 2);
        TextView flipTv1 = textViews.get(flipIndex);
        TextView flipTv2 = textViews.get(nextFlipIndex);
        int textCount = texts.size();
        String text1 = texts.get(textIndex % textCount);
        flipTv1.setText(text1);
        String text2 = texts.get((textIndex + 1) % textCount);
        flipTv2.setText(text2);

        // The outgoing text rises 50 dp, and the incoming one rises into place from 50 dp below.
        int y = DeviceUtil.getPixelFromDip(50);
        //创建动画集
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translationY1 = ObjectAnimator.ofFloat(flipTv1, "translationY", 0f, -y);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(flipTv1, "alpha", 1f, 0f);
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(flipTv2, "translationY", y, 0f);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(flipTv2, "alpha", 0f, 1f);
        set.setDuration(300);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(translationY1, alpha1, translationY2, alpha2);
        set.start();
        // The counters advance once the animation has started, and the next scroll is queued at
        // the same three-second interval.
        flipCount++;
        textIndex++;
        scrollHandler.sendEmptyMessageDelayed(1, 3 * 1000);

        // 曝光埋点
        Map<String, Object> params = new HashMap<String, Object>();
        // Only the incoming text is logged, since it is the one left visible.
        params.put("text", text2);
        HomeTrackUtil.logTrace("o_global_search", params);
        SearchGetSearchTip.parseExposureContent(text2, null);
    }


    /**
     * A single line with an end ellipsis. It starts out showing the search box hint until
     * setData() replaces it.
     */
    private static TextView createTextView(Context context, int textSize) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(Color.parseColor("#ccffffff"));
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(context.getResources().getString(R.string.home_search_box_hint));
        return textView;
    }


    /**
     * The index into the text list and the text at that index, as returned by getCurrentContent().
     */
    public static class ScrollItem {
        public int index;
        public String text;
    }
}
