/*
 * Shows a window of topic tags in two rows, with a trailing change tag that pages through the
 * topic list in a circle, and reports tag taps to a listener. init builds the tag views once and
 * fills them. refreshTags writes the names for the current window, and refreshTagStyles colours
 * them from the selection state. Taps go through selectTag, which finds the topic by name inside
 * the window, updates the selection arrays, then notifies the listener and logs a tracking event.
 * Selection state is kept as topic positions in currentPageSelects and lastSelects, and
 * cloneStatus copies it between views.
 */
package ctrip.android.publicproduct.home.view.subview.biviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.bimodel.TopicInfoModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.business.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScreenView extends LinearLayout {

    /**
     * Topics in display order; the selection arrays and currentSelectIndex hold positions in this
     * list. It must be non-empty before any refresh, because window positions are taken modulo its
     * size.
     */
    private List<TopicInfoModel> topicList;
    /**
     * Equals 2 * col - 1: col tags in the first row, plus col - 1 in the second row beside the
     * change tag.
     */
    private int visibleItemCount;
    /**
     * Topic position shown by the first tag; the window wraps past the end of the list.
     */
    private int startIndex = 0;
    private int pageIndex = 0;

    /**
     * Topic tags in layout order, first row then second row, so a list index is the offset from
     * startIndex.
     */
    private List<TextView> tagViews;

    /**
     * Position last matched by selectTag, or -1 before any match or after clear.
     */
    private int currentSelectIndex = -1;
    private SparseBooleanArray currentPageSelects;
    /**
     * Snapshot of currentPageSelects taken after each matched tap; it outlives page changes and
     * drives multi-select styling.
     */
    private SparseBooleanArray lastSelects;
    private boolean multiSelect;

    public interface OnSelectedListener {
        void onSelected(ArrayList<TopicInfoModel> selected);
    }

    private OnSelectedListener onSelectedListener;

    private LinearLayout firstRow;
    private LinearLayout secondRow;
    private TextView changeTextView;

    public ScreenView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View rootView = layoutInflater.inflate(553844896, this);
        firstRow = (LinearLayout) rootView.findViewById(R.id.c_discovery_change_textview);
        secondRow = (LinearLayout) rootView.findViewById(R.id.c_discovery_copy_change_text);

        topicList = new ArrayList<>();
        tagViews = new ArrayList<>();

        currentPageSelects = new SparseBooleanArray();
        lastSelects = new SparseBooleanArray();
    }

    /**
     * Appends the given topics to the existing list (a null list adds none) and builds the tag
     * views, so it is meant to run once; col must be at least 1. With col 4 the first row gets 4
     * tags and the second row 3 tags plus the change tag, all of equal width under a weight sum of
     * 4.
     */
    public void init(List<TopicInfoModel> topicList, int col, boolean multiSelect) {

        if (col < 1) {
            throw new IllegalArgumentException("count < 1");
        }

        if (this.topicList == null) {
            this.topicList = new ArrayList<>();
        }

        if (topicList != null) {
            this.topicList.addAll(topicList);
        }

        this.multiSelect = multiSelect;
        visibleItemCount = 2 * col - 1;

        firstRow.setWeightSum(col);
        secondRow.setWeightSum(col);

        addTagViews(firstRow, tagViews, col);

        addTagViews(secondRow, tagViews, col - 1);

        // setTagAttr casts the view's existing LinearLayout params, which exist only after
        // addView, so the order here matters.
        secondRow.addView(getChangeTextView());
        setTagAttr(getChangeTextView());

        refreshTags();
    }

    /**
     * Copies selection state and window start from another view; its getters return clones, so the
     * two views share no arrays afterwards. Positions index each view's own topicList, so both
     * need the same topics in the same order.
     */
    public void cloneStatus(ScreenView other) {
        currentPageSelects = other.getCurrentPageSelects();
        lastSelects = other.getLastSelects();
        currentSelectIndex = other.getCurrentSelectIndex();
        startIndex = other.getStart();
        refreshTags();
    }

    /**
     * Drops every selection but keeps the current window.
     */
    public void clear() {
        currentPageSelects.clear();
        lastSelects.clear();
        currentSelectIndex = -1;
        refreshTags();
    }

    SparseBooleanArray getCurrentPageSelects() {
        return currentPageSelects.clone();
    }

    SparseBooleanArray getLastSelects() {
        return lastSelects.clone();
    }

    int getStart() {
        return startIndex;
    }

    int getCurrentSelectIndex() {
        return currentSelectIndex;
    }

    private void addTagViews(LinearLayout linearLayout, List<TextView> list, int col) {

        for (int index = 0; index < col; index++) {
            TextView textView = createTagView();
            linearLayout.addView(textView);
            list.add(textView);

            // Must follow addView, since setTagAttr edits the params that addView assigned.
            setTagAttr(textView);
        }
    }

    /**
     * Weight 1 with zero width makes the tags in a row split its weight sum equally, at a fixed
     * 24dp height and with fixed margins.
     */
    private void setTagAttr(TextView textView) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.bottomMargin = DeviceInfoUtil.getPixelFromDip(6.0F);
        layoutParams.topMargin = DeviceInfoUtil.getPixelFromDip(6.0F);
        layoutParams.leftMargin = DeviceInfoUtil.getPixelFromDip(7.0F);
        layoutParams.rightMargin = DeviceInfoUtil.getPixelFromDip(7.0F);
        layoutParams.weight = 1;
        layoutParams.width = 0;
        layoutParams.height = DeviceInfoUtil.getPixelFromDip(24.0F);
    }


    private void refreshTags() {

        for (int index = 0; index < visibleItemCount; index++) {

            // With 10 topics, startIndex 7 and 7 visible tags, the positions are 7, 8, 9, 0, 1, 2,
            // 3; with fewer topics than tags, names repeat.
            int itemPosition = (startIndex + index) % topicList.size();
            TopicInfoModel topicInfoModel = topicList.get(itemPosition);

            tagViews.get(index).setText(topicInfoModel.getName());
        }

        refreshTagStyles();
    }

    private void refreshTagStyles() {

        for (int index = 0; index < visibleItemCount; index++) {

            int itemPosition = (startIndex + index) % topicList.size();
            TextView tagView = tagViews.get(index);

            if (multiSelect) {
                // Putting visible positions from lastSelects back into currentPageSelects restores
                // choices made when these topics were last on screen.
                if (lastSelects.get(itemPosition)) {
                    setSelectedStyle(tagView);
                    currentPageSelects.put(itemPosition, true);
                } else {
                    setUnselectedStyle(tagView);
                }
            } else {
                if (itemPosition == currentSelectIndex) {
                    setSelectedStyle(tagView);
                } else {
                    setUnselectedStyle(tagView);
                }
            }

        }
    }

    private static void setSelectedStyle(TextView tagView) {
        tagView.setTextColor(0xFFFFFFFF);
        tagView.setBackgroundResource(553779593);
    }

    private static void setUnselectedStyle(TextView tagView) {
        tagView.setTextColor(0xFF333333);
        tagView.setBackgroundResource(553779597);
    }

    private TextView createTagView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tag = (TextView) v;
                // The tap is resolved by the tag's displayed text, not by its index.
                selectTag(tag.getText().toString());
            }
        });

        return textView;
    }

    private TextView getChangeTextView() {
        if (changeTextView == null) {
            changeTextView = createTagView();
            changeTextView.setText("换一换");
            changeTextView.setTextColor(0xFF333333);
            changeTextView.setBackgroundResource(553779579);
            changeTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves one full page: with 10 topics and 7 visible, startIndex goes 0, 7, 4
                    // (14 mod 10). lastSelects is kept, so earlier choices reappear when their
                    // topics return.
                    currentPageSelects.clear();
                    startIndex = (startIndex + visibleItemCount) % topicList.size();
                    refreshTags();
                    HashMap<String, Object> trace = new HashMap<>();
                    trace.put("type", 1);
                    trace.put("key", "huanyihuan");
                    HomeTrackUtil.logAction("c_discovery_dest_guide_home_filter_item", trace);
                }
            });
        }

        return changeTextView;
    }

    private void selectTag(String tagName) {

        // 被点击的 tag 在数组中的下标
        HashMap<String, Object> trace = new HashMap<>();
        trace.put("type", 1);
        // Only the visible window is scanned, and the first matching name wins, so duplicate names
        // resolve to the earliest one in window order.
        for (int index = startIndex; index < startIndex + visibleItemCount; index++) {
            int itemPosition = index % topicList.size();
            if (tagName.equals(topicList.get(itemPosition).getName())) {
                currentSelectIndex = itemPosition;

                if (multiSelect) {
                    //如果已选择 那么反选
                    if (currentPageSelects.get(currentSelectIndex)) {
                        currentPageSelects.delete(currentSelectIndex);
                        trace.put("status", 0);
                    } else {
                        currentPageSelects.put(currentSelectIndex, true);
                        trace.put("status", 1);
                    }
                }
                trace.put("key", topicList.get(itemPosition).getId());
                // The tracking position is 1-based.
                trace.put("postion", itemPosition + 1);
                break;
            }
        }

        // currentSelectIndex keeps its old value when no name matched, so after any earlier match
        // this branch still runs and reports the current selection again.
        if (currentSelectIndex != -1) {
            // In single-select mode currentPageSelects stays empty, so this empties lastSelects
            // too.
            lastSelects = currentPageSelects.clone();
            refreshTags();

            if (onSelectedListener != null) {
                ArrayList<TopicInfoModel> selects = new ArrayList<>();

                if (multiSelect) {
                    // SparseBooleanArray keeps its keys ascending, so selected topics are reported
                    // in list order, not tap order.
                    final int arrayCount = currentPageSelects.size();
                    for (int i = 0; i < arrayCount; i++) {
                        int itemPosition = currentPageSelects.keyAt(i);
                        selects.add(topicList.get(itemPosition));
                    }
                } else {
                    selects.add(topicList.get(currentSelectIndex));
                }

                onSelectedListener.onSelected(selects);
            }
            HomeTrackUtil.logAction("c_discovery_dest_guide_home_filter_item", trace);//tag点击
        }
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }
}
