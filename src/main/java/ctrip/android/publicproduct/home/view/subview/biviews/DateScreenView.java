/*
 * Filter panel for a trip date: a row of three month tags counted from the current month, a row of
 * day-count tags with a change tag that pages through a cycle, and a toggle for including
 * weekends. init builds the day tags and wires every click; it must run before any tag is clicked
 * or state is cloned, since paging and text refresh take values modulo cycleLength. Each click
 * updates selectedMonth, selectedDay or containWeekend, logs a tracking event, restyles the tags
 * and reports month index, day count and weekend flag to the listener. Day tags hold cycle
 * positions, and a position p is shown and reported as p + 2 days.
 */
package ctrip.android.publicproduct.home.view.subview.biviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.business.util.DeviceInfoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选页日期筛选
 */
public class DateScreenView extends LinearLayout {

    private LinearLayout monthRow;
    private LinearLayout dayRow;
    private LinearLayout weekendRow;
    private FrameLayout iconContainer;
    private ImageView arrowIcon;
    private TextView changeLabel;
    private View weekendDivider;
    private List<TextView> dayViews;
    private List<TextView> monthViews;
    private TextView changeTextView;
    /**
     * Starts true and flips on each click of the weekend row; the listener receives it with every
     * selection change.
     */
    private boolean containWeekend = true;
    /**
     * Number of positions in the day cycle; positions run 0 to cycleLength - 1, and the last one
     * is never shown.
     */
    private int cycleLength;
    /**
     * Number of day tags created by init, not counting the change tag.
     */
    private int dayCount;
    /**
     * Cycle position shown by the first day tag; each change click advances it by dayCount,
     * wrapping at cycleLength.
     */
    private int startOffset = 0;
    private int monthCount;
    /**
     * Calendar month 1 to 12 taken at construction and fixed for the view's life; month tag i
     * shows the month i steps after it.
     */
    private final int currentMonth;//日历上的第一个月份
    /**
     * Index 0 to 2 of the selected month tag, or -1 for none.
     */
    private int selectedMonth;
    /**
     * Holds the selected cycle position rather than a tag index, so it survives paging; -1 for
     * none.
     */
    private int selectedDay;
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    private OnDateSelectedListener dateSelectedListener;


    public DateScreenView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View rootView = LayoutInflater.from(context).inflate(R.layout.trip_destination_date_screen_view_layout, this);
        monthRow = rootView.findViewById(R.id.month_row);
        dayRow = rootView.findViewById(R.id.day_row);
        weekendRow = rootView.findViewById(R.id.weekend_row);
        iconContainer = rootView.findViewById(R.id.icon_container);
        arrowIcon = rootView.findViewById(R.id.arrow_icon);
        changeLabel = rootView.findViewById(R.id.change_label);
        weekendDivider = rootView.findViewById(R.id.weekend_divider);

        // Calendar.MONTH is zero-based, hence the + 1.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        selectedMonth = -1;   //月份选择初始态，没有选中任何月份
        selectedDay = -1;  //日子选择初始态，没有选中任何日子

        dayViews = new ArrayList<>();
        monthViews = new ArrayList<>();
        monthViews.add((TextView)rootView.findViewById(R.id.month_1));
        monthViews.add((TextView)rootView.findViewById(R.id.month_2));
        monthViews.add((TextView)rootView.findViewById(R.id.month_3));
        // Applies the initial on state before any click.
        updateToggleState();
        weekendRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // onclick 时取反
                containWeekend = !containWeekend;
                Map<String, Object> logMap = new HashMap<>();
                logMap.put("type", 2);
                logMap.put("key", "hanzhoumo");
                logMap.put("status", !containWeekend ? 0 : 1);
                HomeTrackUtil.logAction("c_discovery_dest_guide_home_filter_item", logMap);
                updateToggleState();

                // Converts the stored cycle position to the displayed day count, keeping -1 for no
                // selection.
                int day = selectedDay == -1 ? -1 : selectedDay + 2;
                if (dateSelectedListener != null) {
                    dateSelectedListener.onDateSelected(selectedMonth, day, containWeekend);
                }
            }
        });
    }

    // 更新开关状态（图标背景+文字颜色）
    private void updateToggleState() {
        if (containWeekend) {// 亮
            iconContainer.setBackgroundResource(R.drawable.trip_destination_ic_contain_weekend);
            arrowIcon.setVisibility(View.VISIBLE);
            changeLabel.setTextColor(0xFF66A0FF);
        } else {
            iconContainer.setBackgroundResource(R.drawable.trip_destination_ic_normal_selection);
            arrowIcon.setVisibility(View.GONE);
            changeLabel.setTextColor(0xFF333333);
        }

    }
    //初始化三个tag的属性，控制点击，字体等属性
    public void init(int cycleLength, int monthWeight, int dayCount){
        // The day row's weight sum counts one weight per day tag plus one for the change tag.
        monthRow.setWeightSum(monthWeight);
        dayRow.setWeightSum(dayCount + 1);
        monthCount = monthViews.size();
        for (int i = 0; i < monthCount; i++) {
            final int monthIndex = i;
            TextView monthView = monthViews.get(i);
            // Wraps past December: with currentMonth 11, tag 2 gives (11 - 1 + 2) % 12 + 1 = 1,
            // shown as 1月.
            monthView.setText(String.format("%s月", (currentMonth - 1 + i) % 12 + 1));
            monthView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> logMap = new HashMap<>();
                    Calendar calendar = Calendar.getInstance();
                    // The tracking key is the year and month the tag stands for, so a tag that
                    // crosses into the next year logs the next year.
                    calendar.add(Calendar.MONTH, monthIndex);
                    logMap.put("key", monthFormat.format(calendar.getTime()));
                    // Clicking the selected tag clears it; clicking another tag moves the
                    // selection there.
                    if (monthIndex == selectedMonth) {
                        selectedMonth = -1;
                        logMap.put("status", 0);
                    }else {
                        selectedMonth = monthIndex;
                        logMap.put("status", 1);
                    }
                    logMap.put("type", 2);
                    HomeTrackUtil.logAction("c_discovery_dest_guide_home_filter_item", logMap);
                    notifySelectionChanged();
                }
            });
        }
        for (int i = 0; i < dayCount; i++) {
            final int index = i;
            TextView dayView = createDayView();
            dayViews.add(dayView);
            // The view is added before setTagAttr because addView gives it the
            // LinearLayout.LayoutParams that setTagAttr casts and edits.
            dayRow.addView(dayView);
            setTagAttr(dayView);
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads cycleLength and startOffset at click time, so the tag maps to whatever
                    // position paging has put on it; cycleLength is set later in init, before any
                    // click can happen.
                    final int day = (index + startOffset) % DateScreenView.this.cycleLength;
                    Map<String, Object> logMap = new HashMap<>();
                    logMap.put("type", 2);
                    logMap.put("key", day + 2);
                    if (day == selectedDay) {
                        selectedDay = -1;
                        logMap.put("status", 0);
                        setContainWeekendVisible(true);
                    } else {
                        selectedDay = day;
                        logMap.put("status", 1);
                        // Positions 0 to 4 (2 to 6 days) keep the weekend row; position 5 or more
                        // (7 days and up) hides it, while containWeekend keeps its value and is
                        // still reported.
                        if (selectedDay < 5) {
                            setContainWeekendVisible(true);
                        }else {
                            setContainWeekendVisible(false);
                        }
                    }
                    HomeTrackUtil.logAction("c_discovery_dest_guide_home_filter_item", logMap);
                    notifySelectionChanged();
                }
            });
        }
        // getChangeTextView builds the change tag once, so both calls here get the same view,
        // which sits last in the day row.
        dayRow.addView(getChangeTextView());
        setTagAttr(getChangeTextView());
        this.dayCount = dayCount;
        this.cycleLength = cycleLength;
        // The fields are set before refreshing because refreshDayTexts takes positions modulo
        // cycleLength.
        refreshDayTexts();
        refreshMonthStates();
    }

    //根据出发日期变化，控制包含周末选项的可见性
    private void setContainWeekendVisible(boolean visible){
        if (visible) {
            // Checks current visibility so repeated calls with the same value change nothing.
            if (weekendRow.getVisibility() != View.VISIBLE) {
                weekendRow.setVisibility(View.VISIBLE);
                weekendDivider.setVisibility(View.VISIBLE);
            }
        }else {
            if (weekendRow.getVisibility() != View.GONE) {
                weekendRow.setVisibility(View.GONE);
                weekendDivider.setVisibility(View.GONE);
            }
        }
    }

    //各个日子tag显示的文字
    private void refreshDayTexts() {
        int position;
        String text;
        for (int i = 0; i < dayCount; i++) {
            // Example with cycleLength 6, dayCount 4 and startOffset 4: positions 4, 5, 0, 1 give
            // 6天, 7天, 2天, 3天.
            position = (startOffset + i) % cycleLength;
            text = String.format("%s天", position + 2);
            dayViews.get(i).setText(text);
        }
        refreshDayStates();
    }

     //各个日子tag的颜色风格
    private void refreshDayStates() {
        int position;
        // Reset to the full count on each pass, then lowered below if a tag is hidden.
        dayRow.setWeightSum(dayCount + 1);
        for (int i = 0; i < dayCount; i++) {
            position = (startOffset + i) % cycleLength;
            TextView textView = dayViews.get(i);
            // Continuing the example, the 7天 tag (position 5) is hidden and the weight sum drops
            // to dayCount, so the three visible day tags and the change tag share the row evenly.
            if (position == cycleLength - 1) {
                textView.setVisibility(View.GONE);  //循环中的最后一项隐藏
                dayRow.setWeightSum(dayCount);
            }else {
                textView.setVisibility(View.VISIBLE); // 显示控件
                // Matching by position means a selected day is styled as selected only while it is
                // on the current page.
                if (position == selectedDay) {
                    applySelectedStyle(textView);
                }else {
                    applyNormalStyle(textView);
                }
            }
        }
    }

     //各个月份tag的颜色风格
    private void refreshMonthStates() {
        for (int i = 0; i < monthCount; i++) {
            TextView textView = monthViews.get(i);
            if (i == selectedMonth) {
                applySelectedStyle(textView);
            }else {
                applyNormalStyle(textView);
            }
        }

    }

    //清除控件所有选中状态
    public void clear() {
        // Resets both selections and shows the weekend row again, but keeps startOffset and
        // containWeekend and does not call the listener.
        selectedDay = -1;
        selectedMonth = -1;
        setContainWeekendVisible(true);
        refreshDayStates();
        refreshMonthStates();

    }



    //克隆DateScreenView的状态到另一个DateScreenView
    public void cloneStatus(DateScreenView other) {
        // Reads the page and both selections from other into this view and re-renders; the
        // listener is not called.
        startOffset = other.getStart();
        selectedDay = other.getSelectDay();
        selectedMonth = other.getSelectMonth();
        refreshDayTexts();
        refreshMonthStates();
    }

    /**
     * Package-private getters that feed cloneStatus.
     */
    int getStart() {
        return startOffset;
    }

    int getSelectMonth() {
        return selectedMonth;
    }

    int getSelectDay() {
        return selectedDay;
    }


    // 设置选中状态的样式
    private static void applySelectedStyle(TextView textView) {
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.trip_destination_bg_selected);
    }
    // 设置未选中状态的样式
    private static void applyNormalStyle(TextView textView) {
        textView.setTextColor(0xFF333333);
        textView.setBackgroundResource(R.drawable.trip_destination_bg_normal);
    }

    //选择状态发生变化时的通知
    private void notifySelectionChanged() {
        // Restyles both rows from the current selections, then reports them.
        refreshDayStates();
        refreshMonthStates();
        if (dateSelectedListener != null) {
            // Same position-to-days conversion as the weekend click: position 3 is reported as 5
            // days.
            final int day = selectedDay == -1 ? -1 : selectedDay +2;
            dateSelectedListener.onDateSelected(selectedMonth, day, containWeekend);
        }
    }

    //日期tag控件的属性
    private void setTagAttr(TextView textView) {
        // Needs the view to already hold LinearLayout params from being added to a row; the params
        // object is edited in place, so the change applies at the next layout.
        LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.bottomMargin = DeviceInfoUtil.getPixelFromDip(6.0f);
        params.topMargin = DeviceInfoUtil.getPixelFromDip(6.0f);
        params.leftMargin = DeviceInfoUtil.getPixelFromDip(7.0f);
        params.rightMargin = DeviceInfoUtil.getPixelFromDip(7.0f);
        params.weight = 1;
        // Width 0 with weight 1 splits the row evenly among the tags according to the row's weight
        // sum.
        params.width = 0;
        params.height = DeviceInfoUtil.getPixelFromDip(24.0f);

    }

    //日期tag控件样式，大小
    private TextView createDayView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        return textView;
    }

    // "换一换"控件
    private TextView getChangeTextView() {
        // Built lazily and cached, so init's two calls and any later ones share one view.
        if (changeTextView == null) {
            changeTextView = createDayView();
            changeTextView.setText("换一换");
            changeTextView.setTextColor(0xFF333333);
            changeTextView.setBackgroundResource(R.drawable.trip_destination_filter_text_variant_bg);
            changeTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: startOffset 4, dayCount 4, cycleLength 6 gives (4 + 4) % 6 = 2.
                    // Only day texts and styles refresh; selections stay and the listener is not
                    // called.
                    startOffset = (startOffset + dayCount) % cycleLength;
                    refreshDayTexts();
                    Map<String, Object> logMap = new HashMap<>();
                    logMap.put("type", 2);
                    logMap.put("key", "huanyihuan");
                    HomeTrackUtil.logAction("c_discovery_dest_guide_home_filter_item", logMap);
                }
            });
        }
        return changeTextView;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateSelectedListener = listener;
    }
    //监听器记录月份选择和日期选择情况，周末选择状况，当选择任何一个tag时候都会改变
    public interface OnDateSelectedListener {
        /**
         * monthIndex gets the month tag index counted from the current month, and days gets
         * a day count of at least 2. Either is -1 when nothing is selected.
         */
        void onDateSelected(int monthIndex, int days, boolean containWeekend);
    }



}
