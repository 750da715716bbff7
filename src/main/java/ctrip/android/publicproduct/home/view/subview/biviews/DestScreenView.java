/*
 * Filter panel for a destination: the first row shows overseas regions and the second row inland
 * regions, followed by a change tag that pages both lists. init splits the regions by
 * isInlandRegion and builds 2 × perRowCount − 1 region tags; it must run before any refresh, since
 * texts are taken modulo each list's size. A tag click finds the region by its displayed name,
 * toggles it as the single selection, logs a tracking event and hands the listener a list holding
 * the selection or nothing. firstStart and secondStart hold each row's page, and the selection is
 * kept across paging.
 */
package ctrip.android.publicproduct.home.view.subview.biviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.bimodel.RegionInfoModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.business.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选页目的地筛选
 */
public class DestScreenView extends LinearLayout {

    private LinearLayout firstRow;
    private LinearLayout secondRow;
    /**
     * Filled by init; the first row reads overseasRegions and the second row reads inlandRegions.
     */
    private List<RegionInfoModel> overseasRegions;
    private List<RegionInfoModel> inlandRegions;
    private List<TextView> regionViews;
    private TextView changeTextView;
    /**
     * Index into overseasRegions of the first tag in the first row; secondStart does the same for
     * the second row and inlandRegions.
     */
    private int firstStart = 0;
    private int secondStart = 0;
    /**
     * Number of region tags across both rows, 2 × perRowCount − 1, not counting the change tag.
     */
    private int totalCount;
    /**
     * The single selected region, or null; compared by id on click and by name when styling.
     */
    private RegionInfoModel selectedRegion = null;
    private OnRegionSelectedListener regionListener;

    public DestScreenView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View rootView = LayoutInflater.from(context).inflate(R.layout.trip_destination_dest_screen_view_layout, this);
        firstRow = rootView.findViewById(R.id.first_row);
        secondRow = rootView.findViewById(R.id.second_row);
        overseasRegions = new ArrayList<>();
        inlandRegions = new ArrayList<>();
        regionViews = new ArrayList<>();

    }

    // init 初始化关键步骤：1.记录所有国内与国外region信息。
    // 2.设置每个tag控件的属性。
    // 3.每个tag设置按钮点击事件。
    // 4.设置选中或者未选中颜色风格。
    public void init(List<RegionInfoModel> regions, int perRowCount) {
        // Rejected before any region or view is added.
        if (perRowCount < 1) {
            throw new IllegalArgumentException("count < 1");
        }
        // A null list leaves both region lists as they were.
        if (regions != null) {
            for (RegionInfoModel regionInfoModel : regions) {
                if (regionInfoModel.isInlandRegion) {
                    inlandRegions.add(regionInfoModel);
                }else {
                    overseasRegions.add(regionInfoModel);
                }

            }
        }
        // Example with perRowCount 4: totalCount is 7, the first row gets tags 0 to 3, the second
        // row tags 4 to 6 and then the change tag, so both rows fill four weights.
        totalCount = perRowCount * 2 - 1;
        firstRow.setWeightSum(perRowCount);
        secondRow.setWeightSum(perRowCount);
        // The last argument is the regionViews index of the row's first tag, which each tag keeps
        // for tracking.
        addRegionViews(firstRow, regionViews, perRowCount, 0);
        addRegionViews(secondRow, regionViews, perRowCount - 1, perRowCount);
        // The lazily built change tag is the same view on both calls, added to the row before
        // setTagAttr edits its params.
        secondRow.addView(getChangeTextView());
        setTagAttr(getChangeTextView());
        refreshRegionTexts();
    }

    //克隆当前选择状态
    public void cloneStatus(DestScreenView other) {
        // Copies the other view's pages and selected region, then re-renders without notifying the
        // listener.
        this.firstStart = other.getFirstStart();
        this.secondStart = other.getSecondStart();
        this.selectedRegion = other.getCurrentSelectRegion();
        refreshRegionTexts();
    }

    //清除当前选择状态
    public void clear() {
        // Besides clearing the selection, this returns both rows to their first page; the listener
        // is not called.
        this.selectedRegion = null;
        this.firstStart = 0;
        this.secondStart = 0;
        refreshRegionTexts();
    }

    //获取选择的地区情况
    public RegionInfoModel getCurrentSelectRegion() {
        return this.selectedRegion;
    }

    /**
     * Package-private getters that feed cloneStatus.
     */
    int getFirstStart() {
        return firstStart;
    }

    int getSecondStart() {
        return secondStart;
    }

    private void addRegionViews(LinearLayout parent, List<TextView> list, int perRowCount, int startCount) {
       for (int i = 0; i < perRowCount; i++) {
            // startCount + i is the tag's index in regionViews and is later logged as position +
            // 1.
            TextView regionView = createRegionView(startCount+i);
            parent.addView(regionView);
            list.add(regionView);
            // Runs after addView, which supplies the LinearLayout params that setTagAttr casts.
            setTagAttr(regionView);
        }
    }

    private void setTagAttr(TextView textView) {

        // Width 0 and weight 1 share the row evenly; edits to the params object take effect at the
        // next layout.
        LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.bottomMargin = DeviceInfoUtil.getPixelFromDip(6.0f);
        params.topMargin = DeviceInfoUtil.getPixelFromDip(6.0f);
        params.leftMargin = DeviceInfoUtil.getPixelFromDip(7.0f);
        params.rightMargin = DeviceInfoUtil.getPixelFromDip(7.0f);
        params.weight = 1;
        params.width = 0;
        params.height = DeviceInfoUtil.getPixelFromDip(24.0f);
    }

    private void refreshRegionTexts() {
        // Overseas regions fill the first-row tags and inland regions fill the second-row tags.
        // With fewer regions than slots, the modulo repeats names.
        int perRow = (totalCount + 1) / 2;
        // (totalCount + 1) / 2 recovers perRowCount, for example (7 + 1) / 2 = 4.
        for (int i = 0; i < perRow; i++) {
            // Example with three overseas regions and firstStart 2: tags 0 to 3 show regions 2, 0,
            // 1, 2.
            int position = (firstStart + i) % overseasRegions.size();
            TextView regionView = regionViews.get(i);
            regionView.setText(overseasRegions.get(position).getName());
        }
        for (int i = 0; i < perRow - 1; i++) {
            int position = (secondStart + i) % inlandRegions.size();
            // Second-row tags start at index perRow in regionViews.
            TextView regionView = regionViews.get(i+perRow);
            regionView.setText(inlandRegions.get(position).getName());
        }
        refreshRegionStates();
    }

    private void refreshRegionStates() {
        for (int i = 0; i < totalCount; i++) {
           TextView regionView = regionViews.get(i);
           // Matching is by name, so every tag showing the selected name, repeats included, is
           // highlighted, and a selected region paged out of view highlights nothing.
           if (selectedRegion != null && regionView.getText().toString().equals(selectedRegion.getName())) {
                applySelectedStyle(regionView);
            }else {
                applyNormalStyle(regionView);
            }
        }

    }

    //选中地区的tag   文案颜色风格
    private static void applySelectedStyle(TextView textView) {
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.trip_destination_bg_selected);
    }
    //未选中地区的tag   文案颜色风格
    private static void applyNormalStyle(TextView textView) {
        textView.setTextColor(0xFF333333);
        textView.setBackgroundResource(R.drawable.trip_destination_bg_normal);
    }

    private TextView createRegionView(int position) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView)v;
                // position is the slot index captured when the tag was built, not the region's
                // index in either list.
                selectRegion(textView.getText().toString(), position);
            }
        });
        return textView;
    }

    // "换一换"控件
    private TextView getChangeTextView() {
        if (changeTextView == null) {
            // The listener set by createRegionView is replaced below, so clicking the change tag
            // never reaches selectRegion.
            changeTextView = createRegionView(-1);
            changeTextView.setText("换一换");
            changeTextView.setTextColor(0xFF333333);
            changeTextView.setBackgroundResource(R.drawable.trip_destination_filter_text_variant_bg);
            changeTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The steps equal the slots per row, so each click shows the next page
                    // of each list and wraps at the end. The selection is kept.
                    int perRow = (totalCount + 1) / 2;
                    // Example: five overseas regions and perRow 4 move firstStart from 0 to 4,
                    // then to (4 + 4) % 5 = 3.
                    firstStart = (firstStart + perRow) % overseasRegions.size();
                    // The second row has perRow − 1 region tags, so it steps by that many.
                    secondStart = (secondStart + perRow - 1) % inlandRegions.size();
                    refreshRegionTexts();
                    Map<String, Object> logMap = new HashMap<>();
                    logMap.put("type", 0);
                    logMap.put("key", "huanyihuan");
                    HomeTrackUtil.logAction("c_discovery_dest_guide_home_filter_item", logMap);
                }
            });
        }
        return changeTextView;
    }

    // 选中一个目的地时，记录数据，并刷新UI
    private void selectRegion(String text, int position) {
        Map<String, Object> logMap = new HashMap<>();
        logMap.put("type", 0);
        RegionInfoModel regionInfoModel = null;
        // Overseas regions are searched first, so a name present in both lists resolves to the
        // overseas one.
        for (RegionInfoModel info : overseasRegions) {
            if (text.equals(info.getName())) {
                regionInfoModel = info;
                break;
            }
        }
        // A text with no matching region changes no state, calls no listener and logs nothing.
        if (regionInfoModel == null) {
            for (RegionInfoModel info : inlandRegions) {
                if (text.equals(info.getName())) {
                    regionInfoModel = info;
                    break;
                }
            }
        }
        if (regionInfoModel != null) {
            logMap.put("key", regionInfoModel.getId());
            // Toggling compares ids: clicking the selected region clears it, clicking another
            // replaces it.
            if (selectedRegion != null && selectedRegion.getId().equals(regionInfoModel.getId())) {
                logMap.put("status", 0);
                selectedRegion = null;
            }else {
                logMap.put("status", 1);
                selectedRegion = regionInfoModel;
            }
            // Re-renders texts and styles so the highlight follows the new selection.
            refreshRegionTexts();
            if (regionListener != null) {
                // A fresh list is passed on every change, empty when the selection was cleared.
                ArrayList<RegionInfoModel> list = new ArrayList<>();
                if (selectedRegion != null) {
                    list.add(selectedRegion);
                }
                regionListener.onRegionSelected(list);
            }
            // Logged as the one-based slot index.
            logMap.put("position", position + 1);
            HomeTrackUtil.logAction("c_discovery_dest_guide_home_filter_item", logMap);
        }
    }

    public void setOnSelectedListener(OnRegionSelectedListener listener) {
        this.regionListener = listener;
    }

    //监听器记录选择情况
    public interface OnRegionSelectedListener {
        void onRegionSelected(ArrayList<RegionInfoModel> regionInfos);
    }
}
