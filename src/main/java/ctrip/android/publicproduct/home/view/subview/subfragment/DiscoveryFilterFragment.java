/*
 * Shows a filter panel for destination discovery and keeps a working copy of a preview request
 * model in step with the user's choices. The host must call setFilterData before the view is
 * created. That call clones the model and builds the grid items. onCreateView then inflates the
 * layout, and initData restores the cached budget and hotel level, wires the grid callbacks and
 * fills the grids. Every selection change edits the shared requestModel and calls
 * sendPreviewManager, which fetches a matching count and shows it at the bottom. Confirm hands the
 * copy to FilterCallback and persists the budget and level for the next opening.
 */
package ctrip.android.publicproduct.home.view.subview.subfragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.citylist.CitySelectExchangeModel;
import ctrip.android.publicproduct.home.sender.DiscoveryHomePreviewSender;
import ctrip.android.publicproduct.home.view.adapter.DayOptionAdapter;
import ctrip.android.publicproduct.home.view.model.bimodel.DisBIPreviewRequestModel;
import ctrip.android.publicproduct.home.view.model.bimodel.RegionInfoModel;
import ctrip.android.publicproduct.home.view.model.bimodel.TopicInfoModel;
import ctrip.android.publicproduct.home.view.subview.biviews.FilterGridView;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.UiHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DiscoveryFilterFragment extends Fragment implements View.OnClickListener {

    /**
     * onFilterConfirm receives this fragment's working copy, not the model passed to
     * setFilterData; onMoreClickChanged always reports both expand flags, whichever grid was
     * expanded.
     */
    public interface FilterCallback {
        void onFilterConfirm(DisBIPreviewRequestModel requestModel);
        void onMoreClickChanged(boolean isMoreClick, boolean isRegionFilterClick);
    }

    /**
     * Used as the fragment tag when the mask click removes this fragment through
     * CtripFragmentExchangeController.
     */
    public static String TAG = "DiscoveryFilterFragment";
    private Context context;
    private View rootView;
    private FrameLayout maskLayout;
    private FilterGridView topicGrid;
    private FilterGridView regionGrid;
    private FilterGridView dateGrid;
    private FilterGridView budgetGrid;
    private FilterGridView levelGrid;
    private ProgressBar loadingBar;
    private TextView resultPrefixView;
    private TextView resultCountView;
    private TextView resultSuffixView;
    private TextView cityView;
    private TextView daysView;
    private FilterCallback callback;
    /**
     * Cloned in setFilterData and null until then; every callback below reads and writes this
     * single copy.
     */
    private DisBIPreviewRequestModel requestModel;
    /**
     * These item lists are filled by setFilterData and handed to the grids in initData;
     * setFilterData appends without clearing, so each call adds another full set.
     */
    private ArrayList<FilterGridView.GridItem> topicItems = new ArrayList<FilterGridView.GridItem>();
    private ArrayList<FilterGridView.GridItem> regionItems = new ArrayList<FilterGridView.GridItem>();
    private ArrayList<FilterGridView.GridItem> dateItems = new ArrayList<FilterGridView.GridItem>();
    private ArrayList<FilterGridView.GridItem> budgetItems = new ArrayList<FilterGridView.GridItem>();
    private ArrayList<FilterGridView.GridItem> levelItems = new ArrayList<FilterGridView.GridItem>();
    /**
     * Snapshot of the last topic selection, compared with the next one to find which topic was
     * added or removed for tracking.
     */
    private ArrayList<String> previousTopics = new ArrayList<String>();
    /**
     * Holds the maxBudget from the previous budget change, starting at 0; the budget callback uses
     * it to choose the logged status and value.
     */
    private int lastMaxBudget;
    private LinearLayout daySelectLayout;
    private ListView dayListView;
    private View dayMaskView;
    private DayOptionAdapter dayAdapter;
    /**
     * Count from the passed model, shown quietly when the view is first built.
     */
    private int totalCount = 0;
    private int topicIndex = -1;
    private int regionIndex = -1;
    private int dateIndex = -1;
    /**
     * Position in dayOptions, not a day count: dayOptions is -1, 2, 3, ... 15, so travelDays n
     * maps to index n-1 (3 days gives index 2, whose value is 3).
     */
    private int selectedDayIndex;
    /**
     * Built lazily on the first showSelectDayView and reused afterwards.
     */
    private ArrayList<Integer> dayOptions;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the mask click, which casts it to CtripBaseActivity to reach the fragment
        // manager.
        context = getContext();
        rootView = inflater.inflate(R.layout.discovery_filter_main_view, null, false);
        maskLayout = rootView.findViewById(R.id.filter_mask_view);
        topicGrid = rootView.findViewById(R.id.disc_filter_topic);
        regionGrid = rootView.findViewById(R.id.disc_filter_region);
        dateGrid = rootView.findViewById(R.id.disc_filter_date);
        budgetGrid = rootView.findViewById(R.id.disc_filter_price);
        levelGrid = rootView.findViewById(R.id.disc_filter_level);
        cityView = rootView.findViewById(R.id.disc_bottom_from_city_text);
        daysView = rootView.findViewById(R.id.disc_bottom_days_text);
        maskLayout.setOnClickListener(this);
        cityView.setOnClickListener(this);
        daysView.setOnClickListener(this);
        rootView.findViewById(R.id.disc_bottom_from_city).setOnClickListener(this);
        rootView.findViewById(R.id.disc_bottom_days).setOnClickListener(this);
        rootView.findViewById(R.id.disc_filter_bottom_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.disc_filter_bottom_reset).setOnClickListener(this);
        loadingBar = rootView.findViewById(R.id.disc_filter_add_loading_bar);
        resultPrefixView = rootView.findViewById(R.id.disc_filter_count_prefix);
        resultCountView = rootView.findViewById(R.id.disc_filter_count);
        resultSuffixView = rootView.findViewById(R.id.disc_filter_count_suffix);
        daySelectLayout = rootView.findViewById(R.id.disc_bottom_select_days_layout);
        dayListView = rootView.findViewById(R.id.disc_bottom_select_days_list_view);
        dayMaskView = rootView.findViewById(R.id.disc_bottom_select_mask_view);
        // In this mode the days row is hidden, and setFilterData builds no topic, region or date
        // items.
        if (HomeABTestConfig.shortcutEnabled) {
            rootView.findViewById(R.id.disc_bottom_days_ll).setVisibility(View.GONE);
        }
        // initData dereferences requestModel, so setFilterData must already have been called.
        initData();
        HomeTrackUtil.logTrace("o_discovery_dest_guide_filter", null);
        return rootView;
    }

    public void initData() {
        // Stored budget and level overwrite the values in the clone, so the last confirmed choice
        // wins over the passed model; each field falls back to -1 when nothing is stored.
        getSelectDataFromCache();
        ArrayList<String> selectedLevels = new ArrayList<String>();
        // These lists are the preselected codes handed to the grids below. This
        // one holds the cached hotel level for the level grid, so level 4 preselects the "4" item.
        if (requestModel.hotelLevel != -1) {
            selectedLevels.add(requestModel.hotelLevel+"");
        }
        // startTime uses the same yyyy-MM form as the date item codes, so it preselects the
        // matching month.
        ArrayList<String> selectedDates = new ArrayList<String>();
        if (!StringUtil.emptyOrNull(requestModel.startTime)) {
            selectedDates.add(requestModel.startTime);
        }
        // Rebuilds the min,max item code: min 1000 and max 3000 give "1000,3000", which matches
        // the second budget item; min 10000 and max -1 give "10000,-1", the open-ended item.
        ArrayList<String> selectedMoneys = new ArrayList<String>();
        if (requestModel.minBudget != -1 || requestModel.maxBudget != -1) {
            selectedMoneys.add(requestModel.minBudget + "," + requestModel.maxBudget);
        }
        topicGrid.setOnItemClickCallback(new FilterGridView.GridSelectionCallback() {
            @Override
            public void onSelectionChanged(ArrayList<String> selectedItems) {
                // tabname tells tracking which section changed: 1 topic, 2 region, 3 city, 4 date,
                // 5 days, 6 budget, 7 level.
                HashMap<String, Object> params = new HashMap<>();
                params.put("tabname", 1);
                // log the first topic that was removed or added
                if (previousTopics != null && selectedItems != null && selectedItems.size() < previousTopics.size()) {
                    params.put("status", 0);
                    for (String content : previousTopics) {
                        if (!selectedItems.contains(content)) {
                            params.put("values", content);
                            break;
                        }
                    }
                } else {
                    // Also reached when the size is unchanged. Previous [a] and current [a, c] log
                    // status 1 with value c, while previous [a, b] and current [a] log status 0
                    // with value b; if nothing new is found, no value is put.
                    params.put("status", 1);
                    if (previousTopics != null) {
                        for (String content : selectedItems) {
                            if (!previousTopics.contains(content)) {
                                params.put("values", content);
                                break;
                            }
                        }
                    }
                }
                HomeTrackUtil.logAction("c_discovery_dest_guide_filter_item", params);
                // ArrayList.clone is a shallow copy, so the next diff compares against this
                // snapshot rather than against a list the grid may change later.
                previousTopics = (ArrayList<String>) selectedItems.clone();
                // The model keeps the very list object the grid passed in.
                requestModel.selectedTopics = selectedItems;
                // quiet is false, so a zero result raises the empty-result toast.
                sendPreviewManager(false);
            }

            @Override
            public void onExtraClick() {
                // Only indexes 7 and up are appended; the first seven were added by setFilterData.
                ArrayList<TopicInfoModel> topicData = requestModel.topicFilters;
                ArrayList<FilterGridView.GridItem> otherGridItems = new ArrayList<>();
                for (int i = 7; i < topicData.size(); i++) {
                    FilterGridView.GridItem item = new FilterGridView.GridItem();
                    item.code = topicData.get(i).id;
                    item.label = topicData.get(i).name;
                    otherGridItems.add(item);
                }
                topicGrid.addGridData(otherGridItems);
                // The flag lives in the working copy and is passed to the host, which can restore
                // the expanded state on a later setFilterData.
                requestModel.isTopicMoreClick = true;
                if (callback != null) {
                    callback.onMoreClickChanged(requestModel.isTopicMoreClick, requestModel.isRegionFilterClick);
                }
            }
        });
        regionGrid.setOnItemClickCallback(new FilterGridView.GridSelectionCallback() {
            @Override
            public void onSelectionChanged(ArrayList<String> selectedItems) {
                // The model is updated and the request sent before logging; a cleared selection
                // logs a null value.
                requestModel.selectedRegions = selectedItems;
                sendPreviewManager(false);
                HashMap<String, Object> params = new HashMap<>();
                params.put("tabname", 2);
                if (selectedItems == null || selectedItems.size() == 0) {
                    params.put("status", 0);
                    params.put("values", null);
                } else {
                    params.put("status", 1);
                    params.put("values", requestModel.selectedRegions);
                }
                HomeTrackUtil.logAction("c_discovery_dest_guide_filter_item", params);
            }

            @Override
            public void onExtraClick() {
                ArrayList<RegionInfoModel> regionData = requestModel.regionFilters;
                ArrayList<FilterGridView.GridItem> otherGridItems = new ArrayList<>();
                for (int i = 7; i < regionData.size(); i++) {
                    FilterGridView.GridItem item = new FilterGridView.GridItem();
                    item.code = regionData.get(i).id;
                    item.label = regionData.get(i).name;
                    otherGridItems.add(item);
                }
                regionGrid.addGridData(otherGridItems);
                requestModel.isRegionFilterClick = true;
                if (callback != null) {
                    callback.onMoreClickChanged(requestModel.isTopicMoreClick, requestModel.isRegionFilterClick);
                }
            }
        });
        dateGrid.setOnItemClickCallback(new FilterGridView.GridSelectionCallback() {
            @Override
            public void onSelectionChanged(ArrayList<String> selectedItems) {
                if (selectedItems != null && selectedItems.size() > 0) {
                    // The date grid is treated as single choice: only the first selected code
                    // becomes startTime, and an empty selection clears it to "".
                    requestModel.startTime = selectedItems.get(0);
                } else {
                    requestModel.startTime = "";
                }
                sendPreviewManager(false);
                HashMap<String, Object> params = new HashMap<>();
                params.put("tabname", 4);
                if (StringUtil.emptyOrNull(requestModel.startTime)) {
                    params.put("status", 0);
                    params.put("values", "-1");
                } else {
                    params.put("status", 1);
                    params.put("values", requestModel.startTime);
                }
                HomeTrackUtil.logAction("c_discovery_dest_guide_filter_item", params);
            }

            @Override
            public void onExtraClick() {
                // For the date grid the extra click toggles weekend inclusion, then refreshes the
                // count and logs the new state as 1 or 0.
                requestModel.includeWeekend = requestModel.includeWeekend ? false : true;
                sendPreviewManager(false);
                HashMap<String, Object> params = new HashMap<>();
                params.put("tabname", 4);
                if (requestModel.includeWeekend) {
                    params.put("status", 1);
                } else {
                    params.put("status", 0);
                }
                HomeTrackUtil.logAction("c_discovery_dest_guide_filter_checkbox", params);
            }
        });
        budgetGrid.setOnItemClickCallback(new FilterGridView.GridSelectionCallback() {
            @Override
            public void onSelectionChanged(ArrayList<String> selectedItems) {
                if (selectedItems != null && selectedItems.size() > 0) {
                    String code = selectedItems.get(0);
                    // Codes are "min,max". "10000,-1" gives min 10000 and max -1 (no upper bound).
                    // A non-numeric part, or a missing second part, throws and resets both to -1.
                    String[] temp = code.split(",");
                    try {
                        requestModel.minBudget = Integer.parseInt(temp[0]);
                        requestModel.maxBudget = Integer.parseInt(temp[1]);
                    } catch (Exception e) {
                        requestModel.minBudget = -1;
                        requestModel.maxBudget = -1;
                    }
                } else {
                    requestModel.minBudget = -1;
                    requestModel.maxBudget = -1;
                }
                sendPreviewManager(false);
                HashMap<String, Object> params = new HashMap<>();
                params.put("tabname", 6);
                // maxBudget is -1 both when the selection is cleared and when the open-ended item
                // is picked. Starting from 0, choosing "3000,5000" logs status 1 with value 5000.
                // Clearing afterwards logs status 0 with value 5000. With lastMaxBudget still 0,
                // choosing "10000,-1" logs status 1 with value "-1".
                if (requestModel.maxBudget == -1) {
                    if (lastMaxBudget == 0) {
                        params.put("status", 1);
                        params.put("values", "-1");
                    } else {
                        params.put("status", 0);
                        params.put("values", lastMaxBudget);
                        lastMaxBudget = 0;
                    }
                } else {
                    params.put("status", 1);
                    params.put("values", requestModel.maxBudget);
                }
                HomeTrackUtil.logAction("c_discovery_dest_guide_filter_item", params);
                // Runs after every branch, so lastMaxBudget always ends equal to the new
                // maxBudget, -1 included, and the 0 set above does not last.
                lastMaxBudget = requestModel.maxBudget;
            }

            @Override
            public void onExtraClick() {

            }
        });
        levelGrid.setOnItemClickCallback(new FilterGridView.GridSelectionCallback() {
            @Override
            public void onSelectionChanged(ArrayList<String> selectedItems) {
                if (selectedItems != null && selectedItems.size() > 0) {
                    String code = selectedItems.get(0);
                    try {
                        // Level codes are the plain numbers "5" to "2"; unparseable text falls
                        // back to -1.
                        requestModel.hotelLevel = Integer.parseInt(code);
                    } catch (Exception e) {
                        requestModel.hotelLevel = -1;
                    }
                } else {
                    requestModel.hotelLevel = -1;
                }
                sendPreviewManager(false);
                HashMap<String, Object> params = new HashMap<>();
                params.put("tabname", 7);
                if (requestModel.hotelLevel == -1) {
                    params.put("status", 0);
                    params.put("values", "-1");
                } else {
                    params.put("status", 1);
                    // Logs the selected code list rather than the parsed int.
                    params.put("values", selectedItems);
                }
                HomeTrackUtil.logAction("c_discovery_dest_guide_filter_item", params);
            }

            @Override
            public void onExtraClick() {

            }
        });

        // The expanded state must reach the grid before initData builds its items.
        if (requestModel.isTopicMoreClick) {
            topicGrid.setIsMoreClicked(requestModel.isTopicMoreClick);
        }
        topicGrid.initData("兴趣", true, topicItems, requestModel.selectedTopics);

        if (requestModel.isRegionFilterClick) {
            regionGrid.setIsMoreClicked(requestModel.isRegionFilterClick);
        }
        regionGrid.initData("目的地", false, regionItems, requestModel.selectedRegions);

        // Weekend state is set before initData, for the same reason as the expand flags.
        dateGrid.setWeekends(requestModel.includeWeekend);
        dateGrid.initData("出发日期", false, dateItems, selectedDates);
        budgetGrid.initData("人均预算", false, budgetItems, selectedMoneys);
        levelGrid.initData("酒店级别", false, levelItems, selectedLevels);

        // Only the label is set here; the model's city fields stay as passed, even when empty.
        if (StringUtil.emptyOrNull(requestModel.fromCityName)) {
            cityView.setText("上海");
        } else {
            cityView.setText(requestModel.fromCityName);
        }
        // Both -1 and 0 count as no day limit.
        if (requestModel.travelDays == -1 || requestModel.travelDays == 0) {
            daysView.setText("不限");
        } else {
            daysView.setText(requestModel.travelDays + "天");
        }
        // quiet is true, so a starting count of 0 does not toast.
        setFilterResult(totalCount, true);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // If loading throws, the exception is swallowed and null is returned, so the transition
        // gets no custom animation and the mask keeps its current colour.
        Animation animation = null;
        try {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The mask is transparent while the panel animates and only darkens once the
                    // animation ends.
                    maskLayout.setBackgroundColor(Color.parseColor("#00000000"));
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    maskLayout.setBackgroundColor(Color.parseColor("#aa000000"));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {

        }
        return animation;
    }

    @Override
    public void onDestroyView() {
        // The mask goes back to transparent before the view is torn down.
        maskLayout.setBackgroundColor(Color.parseColor("#00000000"));
        super.onDestroyView();
        // Views are dropped here; sendPreviewManager's callbacks test loadingBar for null to skip
        // updates that arrive after this.
        regionGrid = null;
        loadingBar = null;
        resultPrefixView = null;
        resultCountView = null;
        resultSuffixView = null;
        maskLayout = null;
        cityView = null;
        dayMaskView = null;
        levelGrid = null;
        topicGrid = null;
        rootView = null;
        budgetGrid = null;
        daysView = null;
        daySelectLayout = null;
        dayListView = null;
        dateGrid = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.disc_bottom_from_city || view.getId() == R.id.disc_bottom_from_city_text) {
            CitySelectExchangeModel.Builder builder = new CitySelectExchangeModel.Builder();
            builder.setEnableHot(false).setEnableHistory(false).setEnableSearch(false).build();
        } else if (view.getId() == R.id.disc_filter_bottom_confirm) {
            if (callback != null) {
                // The host gets the edited copy; the model passed to setFilterData is left
                // unchanged.
                callback.onFilterConfirm(requestModel);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("tabname", "comfirm");
            HomeTrackUtil.logAction("c_discovery_dest_guide_filter_confirm", params);

            HashMap<String, Object> payLoad = new HashMap<>();
            payLoad.put("topicid", requestModel.selectedTopics);
            payLoad.put("regionid", requestModel.selectedRegions);
            payLoad.put("cityid", requestModel.fromCityId);
            if (StringUtil.emptyOrNull(requestModel.startTime)) {
                // An empty start date is logged as "-1", like other unset filters.
                payLoad.put("startdate", "-1");
            } else {
                payLoad.put("startdate", requestModel.startTime);
            }
            payLoad.put("days", requestModel.travelDays);
            payLoad.put("budget", requestModel.maxBudget);
            payLoad.put("hotel_starlevel", requestModel.hotelLevel);
            HomeTrackUtil.logTrace("o_discovery_dest_guide_filter_collect", payLoad);
            // Only min and max budget and hotel level are persisted; getSelectDataFromCache reads
            // them back on the next initData.
            cacheSelectData();
        } else if (view.getId() == R.id.disc_filter_bottom_reset) {
            // After a reset the count is refetched with quiet false, so a zero result still
            // toasts.
            resetSelect();
            sendPreviewManager(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("tabname", "reset");
            HomeTrackUtil.logAction("c_discovery_dest_guide_filter_confirm", params);
        } else if (view.getId() == R.id.disc_bottom_days || view.getId() == R.id.disc_bottom_days_text) {
            showSelectDayView();
        } else if (view.getId() == R.id.filter_mask_view) {
            // Tapping the dimmed area closes the panel by tag; this requires the host activity to
            // be a CtripBaseActivity.
            CtripFragmentExchangeController.removeFragment(((CtripBaseActivity)context).getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Clones the model, so edits stay local until confirm. Outside shortcut mode it shows the
     * first seven topics and regions, plus the rest when the model's expand flag is set. It also
     * builds three month items from the current month. Budget and level items are built in both
     * modes.
     */
    public void setFilterData(DisBIPreviewRequestModel model, FilterCallback callback) {
        this.callback = callback;
        this.requestModel = model.cloneDisBIPreviewRequestModel();
        this.totalCount = model.totalCount;
        if (!HomeABTestConfig.shortcutEnabled) {
            ArrayList<TopicInfoModel> topicModels = model.topicFilters;
            for (int i = 0; i < topicModels.size() && i < 7; i++) {
                FilterGridView.GridItem item = new FilterGridView.GridItem();
                item.code = topicModels.get(i).id;
                item.label = topicModels.get(i).name;
                topicItems.add(item);
            }
            ArrayList<RegionInfoModel> regionModels = model.regionFilters;
            for (int i = 0; i < regionModels.size() && i < 7; i++) {
                FilterGridView.GridItem item = new FilterGridView.GridItem();
                item.code = regionModels.get(i).id;
                item.label = regionModels.get(i).name;
                regionItems.add(item);
            }
            if (model.isTopicMoreClick) {
                for (int i = 7; i < topicModels.size(); i++) {
                    FilterGridView.GridItem item = new FilterGridView.GridItem();
                    item.code = topicModels.get(i).id;
                    item.label = topicModels.get(i).name;
                    topicItems.add(item);
                }
            }
            if (model.isRegionFilterClick) {
                for (int i = 7; i < regionModels.size() ; i++) {
                    FilterGridView.GridItem item = new FilterGridView.GridItem();
                    item.code = regionModels.get(i).id;
                    item.label = regionModels.get(i).name;
                    regionItems.add(item);
                }
            }
            // Requires selectedTopics to be non-null; the snapshot starts from the incoming
            // selection, so the first topic change diffs against it.
            previousTopics = (ArrayList<String>) requestModel.selectedTopics.clone();
            Calendar ca = DateUtil.getCurrentCalendar();
            // Code is yyyy-MM and the label is the 1-based month plus a suffix; Calendar.add
            // carries into the next year, so a start in the twelfth month gives labels 12, 1 and
            // 2.
            dateItems.add(new FilterGridView.GridItem(formatDate(ca), (ca.get(Calendar.MONTH) + 1) + "月"));
            ca.add(Calendar.MONTH, 1);
            dateItems.add(new FilterGridView.GridItem(formatDate(ca), (ca.get(Calendar.MONTH) + 1) + "月"));
            ca.add(Calendar.MONTH, 1);
            dateItems.add(new FilterGridView.GridItem(formatDate(ca), (ca.get(Calendar.MONTH) + 1) + "月"));
        }
        budgetItems.add(new FilterGridView.GridItem("0,1000", "0-1千"));
        budgetItems.add(new FilterGridView.GridItem("1000,3000", "1-3千"));
        budgetItems.add(new FilterGridView.GridItem("3000,5000", "3-5千"));
        budgetItems.add(new FilterGridView.GridItem("5000,7000", "5-7千"));
        budgetItems.add(new FilterGridView.GridItem("7000,10000", "7千-1万"));
        budgetItems.add(new FilterGridView.GridItem("10000,-1", "1万以上"));
        levelItems.add(new FilterGridView.GridItem("5", "5钻豪华"));
        levelItems.add(new FilterGridView.GridItem("4", "4钻高档"));
        levelItems.add(new FilterGridView.GridItem("3", "3钻舒适"));
        levelItems.add(new FilterGridView.GridItem("2", "2钻经济"));
        // Same mapping as resetSelect: travelDays 5 gives index 4, which holds 5 in dayOptions,
        // and -1 or 0 gives index 0.
        if (requestModel.travelDays == -1 || requestModel.travelDays == 0) {
            selectedDayIndex = 0;
        } else {
            selectedDayIndex = requestModel.travelDays -1;
        }
    }

    /**
     * Ignores an empty name. Otherwise it updates the label, model and count, so it needs the view
     * to exist, because cityView is dereferenced.
     */
    public void setFromCity(int cityId, String cityName) {
        if (!StringUtil.emptyOrNull(cityName)) {
            cityView.setText(cityName);
            requestModel.fromCityId = cityId;
            requestModel.fromCityName = cityName;
            sendPreviewManager(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("tabname", 3);
            params.put("status", 1);
            params.put("values", requestModel.fromCityId);
            HomeTrackUtil.logAction("c_discovery_dest_guide_filter_item", params);
        }
    }

    /**
     * Each call creates its own sender and shows the spinner; the result is posted to the UI
     * thread and passes quiet through to setFilterResult.
     */
    public void sendPreviewManager(final boolean quiet) {
        startLoading();
        DiscoveryHomePreviewSender sender = new DiscoveryHomePreviewSender();
        sender.requestPreview(requestModel, new DiscoveryHomePreviewSender.PreviewCallback() {
            @Override
            public void onSuccess(final int count) {
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingBar != null) {
                            setFilterResult(count, quiet);
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingBar != null) {
                            // -1 marks a failed request for setFilterResult.
                            setFilterResult(-1, quiet);
                        }
                    }
                });
            }
        });
    }

    /**
     * The count texts are hidden while a request is pending and shown again by setFilterResult.
     */
    public void startLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        resultPrefixView.setVisibility(View.GONE);
        resultCountView.setVisibility(View.GONE);
        resultSuffixView.setVisibility(View.GONE);
    }

    public void setFilterResult(int count, boolean quiet) {
        loadingBar.clearAnimation();
        loadingBar.setVisibility(View.GONE);
        // On failure the texts reappear but keep the previous number, because no new text is set.
        if (count == -1) {
            resultPrefixView.setVisibility(View.VISIBLE);
            resultCountView.setVisibility(View.VISIBLE);
            resultSuffixView.setVisibility(View.VISIBLE);
        } else {
            // Only a real zero in a non-quiet refresh toasts and logs the empty-result trace.
            if (count == 0 && !quiet) {
                CommonUtil.showToast("没有符合条件的目的地啦，试试去掉几个条件吧");
                HomeTrackUtil.logTrace("o_discovery_dest_guide_filter_result", null);
            }
            resultPrefixView.setVisibility(View.VISIBLE);
            resultCountView.setVisibility(View.VISIBLE);
            resultSuffixView.setVisibility(View.VISIBLE);
            resultCountView.setText(count + "");
        }
    }

    /**
     * Returns year and month as yyyy-MM in the default locale, the same form stored in startTime.
     */
    public String formatDate (Calendar cal) {
        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * In shortcut mode only budget and level are cleared, matching the only grids populated then;
     * otherwise every filter, the city and the days go back to defaults.
     */
    public void resetSelect() {
        loadingBar.clearAnimation();
        loadingBar.setVisibility(View.GONE);
        requestModel.hotelLevel = -1;
        requestModel.maxBudget = -1;
        requestModel.minBudget = -1;
        if (HomeABTestConfig.shortcutEnabled) {
            budgetGrid.clearSelected();
            levelGrid.clearSelected();
        } else {
            requestModel.fromCityId = 0;
            requestModel.fromCityName = "";
            // Resets to including weekends, kept in step with setWeekends(true) below.
            requestModel.includeWeekend = true;
            requestModel.travelDays = -1;
            requestModel.startTime = "";
            requestModel.selectedRegions = new ArrayList<String>();
            requestModel.selectedTopics = new ArrayList<String>();
            // Must follow clearing fromCityName, because initCityInfo fills the city only when the
            // name is empty.
            initCityInfo();
            topicGrid.clearSelected();
            regionGrid.clearSelected();
            dateGrid.clearSelected();
            budgetGrid.clearSelected();
            levelGrid.clearSelected();
            cityView.setText(requestModel.fromCityName);
            daysView.setText("不限");
            dateGrid.setWeekends(true);
            // travelDays was just set to -1, so this always resolves to index 0.
            if (requestModel.travelDays == -1 || requestModel.travelDays == 0) {
                selectedDayIndex = 0;
            } else {
                selectedDayIndex = requestModel.travelDays -1;
            }
        }
    }

    /**
     * Options are -1 (no limit) followed by 2 through 15, 15 entries in all; a new adapter is
     * bound on each opening, marked at selectedDayIndex.
     */
    public void showSelectDayView() {
        daySelectLayout.setVisibility(View.VISIBLE);
        if (dayOptions == null) {
            dayOptions = new ArrayList<Integer>();
            dayOptions.add(-1);
            for (int i = 2; i < 16; i++) {
                dayOptions.add(i);
            }
        }
        dayAdapter = new DayOptionAdapter(getActivity(), dayOptions, selectedDayIndex);
        dayListView.setAdapter(dayAdapter);
        dayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position maps straight to a value: position 0 is -1, and position 3 is 4
                // days.
                requestModel.travelDays = dayOptions.get(position);
                if (requestModel.travelDays == -1) {
                    daysView.setText("不限");
                } else {
                    daysView.setText(dayOptions.get(position) + "天");
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("tabname", 5);
                params.put("status", 1);
                params.put("values", requestModel.travelDays);
                HomeTrackUtil.logAction("c_discovery_dest_guide_filter_item", params);
                sendPreviewManager(false);
                // The index is stored after the request starts, so the next opening highlights
                // this choice.
                selectedDayIndex = position;
                dayAdapter.setSelectedPosition(selectedDayIndex);
                // The layout is visible at this point, so the toggle hides it.
                openCloseSelectView();
            }
        });
        dayMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCloseSelectView();
            }
        });
    }

    /**
     * Toggles between VISIBLE and GONE; any other state counts as shown and becomes GONE.
     */
    public void openCloseSelectView() {
        if (daySelectLayout.getVisibility() == View.GONE) {
            daySelectLayout.setVisibility(View.VISIBLE);
        } else {
            daySelectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the city only when the name is empty, using the first cached location entity and
     * parsing its CityID string as an int; if there is still no name, it falls back to id 2 with
     * the default name.
     */
    public void initCityInfo() {
        if (StringUtil.emptyOrNull(requestModel.fromCityName)) {
            CTCtripCity cachedCtripCity = CTLocationUtil.getCachedCtripCity();
            if (cachedCtripCity != null) {
                ArrayList<CTCtripCity.CityEntity> cityEntities = cachedCtripCity.CityEntities;
                if (cityEntities != null && cityEntities.size() != 0 && cityEntities.get(0) != null) {
                    requestModel.fromCityId = Integer.parseInt(cityEntities.get(0).CityID);
                    requestModel.fromCityName = cityEntities.get(0).CityName;
                }
            }
        }
        if (StringUtil.emptyOrNull(requestModel.fromCityName)) {
            requestModel.fromCityId = 2;
            requestModel.fromCityName = "上海";
        }
    }


    /**
     * The int fields are widened to long for storage.
     */
    public void cacheSelectData() {
        SharedPreferenceUtil.putLong("DISCOVERY_FILTER_MIN_BUDGET", requestModel.minBudget);
        SharedPreferenceUtil.putLong("DISCOVERY_FILTER_MAX_BUDGET", requestModel.maxBudget);
        SharedPreferenceUtil.putLong("DISCOVERY_FILTER_HOTEL_LEVEL", requestModel.hotelLevel);
    }

    /**
     * Values are narrowed back to int, with -1 when a key is absent; they overwrite the clone, and
     * initData turns them into preselections.
     */
    public void getSelectDataFromCache() {
        requestModel.minBudget = (int)SharedPreferenceUtil.getLong("DISCOVERY_FILTER_MIN_BUDGET", -1);
        requestModel.maxBudget = (int)SharedPreferenceUtil.getLong("DISCOVERY_FILTER_MAX_BUDGET", -1);
        requestModel.hotelLevel = (int)SharedPreferenceUtil.getLong("DISCOVERY_FILTER_HOTEL_LEVEL", -1);
    }
}
