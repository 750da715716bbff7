/*
 * Shows a destination discovery panel: a strip of topic chips, a city search field, a destination
 * list that first shows at most five entries, and empty and error states. initData takes a model,
 * first from the caller and later from parseHomeBIData, then fills the chips and the list and
 * copies the filter state into filterRequest. Every user action changes filterRequest and then
 * calls refreshBiData: chip taps, city picks, clearing the city, and confirming the filter dialog.
 * refreshBiData sends a request and posts the reply to the UI thread. The reply is parsed into a
 * new model and passed back into initData as a refresh. The context must be the base activity type
 * that the city list and the filter fragment cast it to.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.citylist.CitySelectExchangeModel;
import ctrip.android.publicproduct.citylist.HomeCityListActivity;
import ctrip.android.publicproduct.citylist.list.HomeCityListForPublic;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.sender.DiscoveryHomeSender;
import ctrip.android.publicproduct.home.view.HomeDesDetailActivity;
import ctrip.android.publicproduct.home.view.model.bimodel.DisBIPreviewRequestModel;
import ctrip.android.publicproduct.home.view.model.bimodel.HomeDiscoveryBIModel;
import ctrip.android.publicproduct.home.view.model.bimodel.RegionInfoModel;
import ctrip.android.publicproduct.home.view.model.poi.DiscoveryDestinationModel;
import ctrip.android.publicproduct.home.view.subview.poidetail.POIDetailModel;
import ctrip.android.publicproduct.home.view.subview.poidetail.PoiDetailDialog;
import ctrip.android.publicproduct.home.view.subview.subfragment.DiscoveryFilterFragment;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.UiHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own child views. onClick tells them apart by view id, so any
 * new clickable child needs both a listener and a branch there.
 */
public class HomeFindDesView extends LinearLayout implements View.OnClickListener {

    private View rootView;
    private RecommendListView recommendList;

    /**
     * The model most recently passed to initData. The "more" footer reads its full destination
     * list to add the entries that were not shown.
     */
    private HomeDiscoveryBIModel discoveryModel;
    /**
     * The list the adapter shows. initData rebuilds it on every call with the first five entries
     * or all of them, and the "more" click adds the rest to it in place.
     */
    private ArrayList<DiscoveryDestinationModel> destinationModels;
    private DestinationAdapter destinationAdapter;
    /**
     * Taken from the system service in initView and used only by the adapter to inflate list rows.
     */
    private LayoutInflater layoutInflater;

    private TextView titleText;

    private TextView moreCountText;

    private TextView cityNameText;
    private ImageView cityClearIcon;
    private LinearLayout cityLayout;

    private LinearLayout moreLayout;
    /**
     * 修改搜索按钮
     */
    private LinearLayout changeConditionLayout;
    private LinearLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyTitleText;
    private TextView emptyDescText;
    private TextView emptyActionText;

    private String defaultText = "";

    /**
     * Points at the model's own selectedTopics list rather than a copy, so selection changes made
     * through filterRequest are seen here too.
     */
    private ArrayList<String> selectedTopics;//上次选中的topicid集合

    /**
     * Holds ten chips in the order initView adds them. Indices 0 to 8 map directly to topicFilters
     * entries 0 to 8. Index 9 is the "more" chip: it opens the filter dialog and can show the name
     * of a topic selected beyond the first nine.
     */
    private ArrayList<TextView> topicViews;

    private Context context;

    private OnFindViewItemClickListener listener;

    // 保存filter参数
    private DisBIPreviewRequestModel filterRequest;

    private ProgressBar progressBar;

    /**
     * The three chip rows are always shown or hidden together by setDataVisiable and setDataGone.
     */
    private LinearLayout topicRowOne;

    private LinearLayout topicRowTwo;

    private LinearLayout topicRowThree;

    private RelativeLayout moreTopicBackground;

    private SVGImageView moreIcon;

    /**
     * Created on first use and then reused, with its data swapped through updateData.
     */
    private PoiDetailDialog poiDetailDialog;

    /**
     * Both constructors keep the context and build the view tree at once, so every view field is
     * set before any other method runs.
     */
    public HomeFindDesView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void setOnFindViewItemClickListener(OnFindViewItemClickListener listener) {
        this.listener = listener;
    }

    public HomeFindDesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Finds every child view and wires the click listeners. It also creates filterRequest here, so
     * the object exists before initData or a click reads it.
     */
    public void initView() {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's children directly to this
        // LinearLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.hftour_home_des_find_layout, this);

        titleText = (TextView) rootView.findViewById(R.id.hont_des_find_title_txt);
        moreLayout = (LinearLayout) rootView.findViewById(R.id.hont_des_find_more_layout);

        moreCountText = (TextView) rootView.findViewById(R.id.hifl_more_souce_footer_txt);
        changeConditionLayout = (LinearLayout) rootView.findViewById(R.id.hfc_title_layout);
        changeConditionLayout.setOnClickListener(this);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.find_des_empty_layout);
        emptyIcon = (ImageView) rootView.findViewById(R.id.find_des_empty_icon);
        emptyTitleText = (TextView) rootView.findViewById(R.id.find_des_empty_text1);
        emptyDescText = (TextView) rootView.findViewById(R.id.find_des_empty_text2);
        emptyActionText = (TextView) rootView.findViewById(R.id.find_des_empty_btn);

        progressBar = (ProgressBar) rootView.findViewById(R.id.find_progress_bar);

        emptyActionText.setOnClickListener(this);

        // The order of the adds fixes the index mapping that onClick, onTopicClick, initData and
        // resetStatus rely on. Chip 10 must stay at index 9.
        topicViews = new ArrayList<>();
        topicViews.add((TextView) rootView.findViewById(R.id.d_find_topic1));
        topicViews.add((TextView) rootView.findViewById(R.id.d_find_topic2));
        topicViews.add((TextView) rootView.findViewById(R.id.d_find_topic3));
        topicViews.add((TextView) rootView.findViewById(R.id.d_find_topic4));
        topicViews.add((TextView) rootView.findViewById(R.id.d_find_topic5));
        topicViews.add((TextView) rootView.findViewById(R.id.d_find_topic6));
        topicViews.add((TextView) rootView.findViewById(R.id.d_find_topic7));
        topicViews.add((TextView) rootView.findViewById(R.id.d_find_topic8));
        topicViews.add((TextView) rootView.findViewById(R.id.d_find_topic9));
        topicViews.add((TextView) rootView.findViewById(R.id.d_find_topic10));

        //更多主题
        topicRowOne = (LinearLayout) rootView.findViewById(R.id.hont_des_find_filter);
        topicRowTwo = (LinearLayout) rootView.findViewById(R.id.home_des_find_filter_second);
        topicRowThree = (LinearLayout) rootView.findViewById(R.id.home_des_find_filter_third_layout);
        moreTopicBackground = (RelativeLayout) rootView.findViewById(R.id.home_des_find_filter_third_more);
        moreIcon = rootView.findViewById(R.id.home_des_find_filter_third_more_icon);

        for (TextView textView : topicViews) {
            textView.setOnClickListener(this);
        }

        recommendList = (RecommendListView) rootView.findViewById(R.id.hirl_des_des_find_list);
        recommendList.setFocusable(false);

        // 初始化filter对象
        filterRequest = new DisBIPreviewRequestModel();

        cityNameText = (TextView) rootView.findViewById(R.id.destination_discovery_city);
        cityClearIcon = (ImageView) rootView.findViewById(R.id.destination_discovery_clear);
        cityLayout = (LinearLayout) rootView.findViewById(R.id.destination_discovery_city_layout);

        // A tap on the city area opens the picker. The clear icon has its own branch in onClick.
        cityLayout.setOnClickListener(this);
        cityClearIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Adds entries 5 to the end from the full model list to the shown list. This depends on
        // initData having shown exactly the first five. Example: with 12 destinations, 7 are
        // added. The footer is then hidden, so the entries cannot be added a second time.
        if (v.getId() == R.id.hont_des_find_more_layout) {
            for (int i = 5; i < discoveryModel.destinationModels.size(); i++)
                destinationModels.add(discoveryModel.destinationModels.get(i));
            destinationAdapter.notifyDataSetChanged();
            moreLayout.setVisibility(View.GONE);
            //Bi 查看剩余的
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", 1);
            HomeTrackUtil.logAction("c_discovery_dest_intel_guide_home_moreitem", map);

        } else if (v.getId() == R.id.hfc_title_layout) {
            showModifyDialog();
            //bi 修改
            HomeTrackUtil.logClick("c_discovery_dest_guide_home_changecondition");

        } else if (v.getId() == R.id.find_des_empty_btn) {
            // The empty-state button has no state of its own; its current text picks the action. A
            // load failure sets "刷新" (refresh), which retries with the same filter. No results
            // without a city sets "修改筛选条件" (change filters), which opens the dialog. No results
            // for a searched city sets "重新选择" (choose again), which reopens the city picker.
            if ("刷新".equals(emptyActionText.getText().toString())) {
                refreshBiData();
                //bi 刷新
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", "2");
                HomeTrackUtil.logAction("c_discovery_dest_intel_guide_home_fail", map);
            } else if ("修改筛选条件".equals(emptyActionText.getText().toString())) {
                showModifyDialog();
                //bi 修改筛选条件
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", "1");
                HomeTrackUtil.logAction("c_discovery_dest_intel_guide_home_fail", map);
            } else if ("重新选择".equals(emptyActionText.getText().toString())) {
                openCityList(new CitySelectExchangeModel.Builder()
                        .setEnableSearch(false));
            }
        } else if (v.getId() == R.id.d_find_topic1) {
            // Chips 1 to 9 toggle topics 0 to 8. Chip 10 does not toggle anything; it opens the
            // full filter dialog.
            onTopicClick(0);
        } else if (v.getId() == R.id.d_find_topic2) {
            onTopicClick(1);
        } else if (v.getId() == R.id.d_find_topic3) {
            onTopicClick(2);
        } else if (v.getId() == R.id.d_find_topic4) {
            onTopicClick(3);
        } else if (v.getId() == R.id.d_find_topic5) {
            onTopicClick(4);
        } else if (v.getId() == R.id.d_find_topic6) {
            onTopicClick(5);
        } else if (v.getId() == R.id.d_find_topic7) {
            onTopicClick(6);
        } else if (v.getId() == R.id.d_find_topic8) {
            onTopicClick(7);
        } else if (v.getId() == R.id.d_find_topic9) {
            onTopicClick(8);
        } else if (v.getId() == R.id.d_find_topic10) {
            showModifyDialog();
            HashMap<String, Object> map = new HashMap<>();
            map.put("postion", "0");
            HomeTrackUtil.logAction("c_discovery_dest_guide_home_tab", map);
        } else if (v.getId() == R.id.destination_discovery_clear) {
            // A selectedCity of -1 means no city is searched. The data is reloaded only when a
            // city was actually set, but the text and the icon are cleared in both cases.
            cityNameText.setText("");
            HashMap<String, Object> map = new HashMap<>();
            map.put("cityid", filterRequest.selectedCity);
            HomeTrackUtil.logAction("c_discovery_dest_guide_home_city_search_cancel", map);
            // clear时要恢复为默认状态
            if (filterRequest.selectedCity != -1) {
                filterRequest.selectedCity = -1;
                refreshBiData();
            }
            cityClearIcon.setVisibility(GONE);
        } else if (v.getId() == R.id.destination_discovery_city_layout) {
            openCityList(new CitySelectExchangeModel.Builder()
                    .setEnableSearch(false));
        }
    }

    /**
     * Opens the city list as the discovery home's destination picker, with the builder's settings,
     * and hands the picked city to selectCitySuccess.
     */
    private void openCityList(CitySelectExchangeModel.Builder builder) {
        // The cast requires the context to be that activity type. The picked city's global id and
        // name go to selectCitySuccess.
        HomeCityListActivity.openForDiscovery((CtripBaseActivity) context, builder, HomeCityListForPublic.CITY_LIST_DISCOVRY_HOME,
                new ActivityResultCallback<CityMappingLocation>() {
                    @Override
                    public void onActivityResult(CityMappingLocation city) {
                        selectCitySuccess(city.getGlobalid(), city.getName());
                    }
                });
    }

    /**
     * isRefresh false is the first load: it sets the chip labels and selection, copies the filter
     * state and fills in the departure city. isRefresh true comes from parseHomeBIData and
     * rebuilds only the list and the empty state.
     */
    public void initData(HomeDiscoveryBIModel model, boolean isRefresh) {

        this.discoveryModel = model;

        // When the model has no selection list, a new one is created and stored back on the model.
        // Later adds and removes made through filterRequest then reach the same list.
        selectedTopics = discoveryModel.selectedTopics;
        if (selectedTopics == null) {
            selectedTopics = new ArrayList<>();
            discoveryModel.selectedTopics = selectedTopics;
        }
        // The matching loop below removes each id it finds from this copy, which leaves the real
        // selection untouched.
        ArrayList<String> selectTopicsClone = (ArrayList<String>) selectedTopics.clone();

        if (!isRefresh) {
            // Fewer than nine topics cannot fill chips 0 to 8, so the topic rows are hidden. The
            // method returns here before the list, the adapter or filterRequest are set up.
            if (discoveryModel.topicFilters == null || discoveryModel.topicFilters.size() < 9) {
                setDataGone();
                return;
            }

            // Chip i gets the name of topicFilters[i]. If that topic's id is selected, the chip
            // gets the selected style and its tag is set to the id. onTopicClick reads a non-null
            // tag to mean the chip is selected.
            for (int i = 0; i < topicViews.size() - 1; i++) {
                topicViews.get(i).setText(discoveryModel.topicFilters.get(i).name);
                for (Iterator iterator = selectTopicsClone.iterator(); iterator.hasNext(); ) {
                    String topic = (String) iterator.next();
                    String id = discoveryModel.topicFilters.get(i).id;
                    if (!topic.equals(id)) {
                        continue;
                    }
                    iterator.remove();
                    topicViews.get(i).setBackgroundResource(R.drawable.hftour_topic_selected_bg);
                    topicViews.get(i).setTextColor(Color.parseColor("#ffffff"));
                    topicViews.get(i).setTag(discoveryModel.topicFilters.get(i).id);
                    break;
                }
            }

            // The tenth chip always reads "更多" (more) on first load.
            topicViews.get(9).setText("更多");
        }

        // Runs before the list is built, so the empty or hidden state is decided from the raw
        // model list.
        checkDestinationIsNull(isRefresh, discoveryModel.destinationModels);
        destinationModels = new ArrayList<>();

        // More than five destinations show the first five, and the footer shows how many are left.
        // Example: 8 destinations show 5 entries and a footer count of "3".
        if (discoveryModel.destinationModels != null && discoveryModel.destinationModels.size() > 5) {
            for (int i = 0; i < 5; i++)
                destinationModels.add(discoveryModel.destinationModels.get(i));

            moreLayout.setVisibility(View.VISIBLE);
            moreLayout.setOnClickListener(this);
            moreCountText.setText((discoveryModel.destinationModels.size() - 5) + "");
        } else if (discoveryModel.destinationModels != null && discoveryModel.destinationModels.size() > 0) {
            for (int i = 0; i < discoveryModel.destinationModels.size(); i++)
                destinationModels.add(discoveryModel.destinationModels.get(i));
            moreLayout.setVisibility(View.GONE);
        }

        // During a city search, a first result for a different city means the city had no exact
        // match. A toast then says nothing was found for that name and that similar destinations
        // are shown instead.
        if (discoveryModel.destinationModels != null && discoveryModel.destinationModels.size() > 0 && filterRequest.selectedCity != -1) {
            if (discoveryModel.destinationModels.get(0).city.id != filterRequest.selectedCity
                    && cityNameText.getText() != null && !TextUtils.isEmpty(cityNameText.getText())) {

                showTowLinesToast("未查找到" + cityNameText.getText().toString() + "的相关信息\n已为您推荐相似目的地");
            }
        }


        // A new adapter and click listener are created on each call. The listener reads
        // destinationModels when it is clicked, so later "more" additions are included.
        destinationAdapter = new DestinationAdapter();
        recommendList.setAdapter(destinationAdapter);

        recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DiscoveryDestinationModel discoveryDestinationModel = destinationModels.get(position);
                openDestinationDetail(discoveryDestinationModel, position);
            }
        });

        // 初始化filter参数
        filterRequest.totalCount = discoveryModel.totalCount;
        // Only the first load copies these references. The filter lists are then shared objects,
        // so filterRequest and the model see the same selection lists.
        if (!isRefresh) {
            filterRequest.topicFilters = discoveryModel.topicFilters;
            filterRequest.regionFilters = discoveryModel.regionFilters;
            filterRequest.selectedTopics = discoveryModel.selectedTopics;
            filterRequest.selectedRegions = discoveryModel.selectedRegions;
            filterRequest.fromCityId = discoveryModel.fromCityId;
            filterRequest.fromCityName = discoveryModel.fromCityName;

            // Makes sure a departure city is set before any request is built from filterRequest.
            initCityInfo();
        }
    }

    /**
     * Picking the same city again, or a city with an empty name, does nothing. Topic and region
     * selections are cleared in place before refreshBiData runs. This order matters, because
     * refreshBiData drops the city search whenever any topic or region is still selected.
     */
    public void selectCitySuccess(int id, String name) {
        if (!TextUtils.isEmpty(name) && id != filterRequest.selectedCity) {
            if (filterRequest.selectedTopics != null) {
                filterRequest.selectedTopics.clear();
            }
            if (filterRequest.selectedRegions != null) {
                filterRequest.selectedRegions.clear();
            }
            clearTopicSelection();

            cityNameText.setText(name);
            filterRequest.selectedCity = id;
            cityClearIcon.setVisibility(VISIBLE);
            refreshBiData();
        }
    }

    /**
     * Resets chips 0 to 8 and the "more" chip to the unselected look and clears their tags. The
     * title is then rebuilt, which falls back to the global label once regions are cleared.
     */
    private void clearTopicSelection() {
        for (int i = 0; i < topicViews.size() - 1; i++) {
            topicViews.get(i).setBackgroundResource(R.drawable.hftour_topic_unselect_bg);
            topicViews.get(i).setTextColor(Color.parseColor("#333333"));
            topicViews.get(i).setTag(null);
        }
        //恢复“更多”按钮
        topicViews.get(9).setText("更多");
        topicViews.get(9).setTextColor(Color.parseColor("#333333"));
        moreIcon.setSvgPaintColor(Color.parseColor("#dddddd"));
        moreIcon.setSvgSrc(R.string.icon_common_arrowD_1, context);
        moreTopicBackground.setBackgroundResource(R.drawable.hftour_topic_unselect_bg);

        setDestinaCityTitle();
    }

    /**
     * Opens the detail page for one destination, using the destination's own fields and the
     * current filter's departure city, hotel level and weekend flag. Points-of-interest lists go
     * into a bundle only when they exist. The listener then gets the current filter and the same
     * destination by its list position.
     */
    private void openDestinationDetail(DiscoveryDestinationModel discoveryDestinationModel, int position) {
        Intent intent = new Intent(context, HomeDesDetailActivity.class);
        intent.putExtra("desCityID", (long) discoveryDestinationModel.city.id);
        intent.putExtra("desCityName", discoveryDestinationModel.city.name);
        intent.putExtra("recID", "");
        intent.putExtra("countryID", 0);
        intent.putExtra("countryName", discoveryDestinationModel.city.superRegionName);
        intent.putExtra("provinceName", discoveryDestinationModel.city.superRegionName);
        intent.putExtra("fromCityId", filterRequest.fromCityId);
        // startTime is a Calendar on the destination model, so the sender's formatter turns it
        // into the string the detail page receives.
        intent.putExtra("startTime", DiscoveryHomeSender.formatDate(discoveryDestinationModel.startTime));
        intent.putExtra("travelDays", discoveryDestinationModel.travelDays);
        intent.putExtra("hotelLevel", filterRequest.hotelLevel);
        intent.putExtra("includeWeekend", filterRequest.includeWeekend);
        if (discoveryDestinationModel.weather != null && !TextUtils.isEmpty(discoveryDestinationModel.weather.getTemp())) {
            intent.putExtra("temperature", discoveryDestinationModel.weather.getTemp());
        }

        // 构建必游景点数据
        if (discoveryDestinationModel.pois != null && discoveryDestinationModel.pois.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("city_poi_info", discoveryDestinationModel.pois);
            if (discoveryDestinationModel.poiDetails != null &&
                    discoveryDestinationModel.poiDetails.size() > 0) {
                bundle.putParcelableArrayList("city_poi_detail", discoveryDestinationModel.poiDetails);
            }
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        if (listener != null) {
            listener.onDestinationSelected(filterRequest, destinationModels.get(position));
        }

        //bi记录埋点
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityid", discoveryDestinationModel.city.id);
        map.put("countryid", null);
        map.put("postion", position + 1);
        map.put("labelid", discoveryDestinationModel.recommendReason);
        map.put("topic", filterRequest.selectedTopics);
        HomeTrackUtil.logAction("c_discovery_dest_intel_guide_home_item", map);
    }

    /**
     * On first load, no destinations hides the whole panel. On a refresh, an empty result shows
     * one of two empty states, depending on whether a city search is active. Any non-empty result
     * shows the list again.
     */
    public void checkDestinationIsNull(boolean isRefresh, ArrayList<DiscoveryDestinationModel> destinations) {
        if (!isRefresh) {
            if (destinations == null || destinations.size() == 0) {
                setVisibility(GONE);
            }
        } else {
            if (destinations == null || destinations.size() == 0) {

                // selectedCity -1 means the empty result came from topic, region or date filters.
                // The message asks the user to loosen them, and the button offers to change them.
                if (filterRequest != null && filterRequest.selectedCity == -1) {
                    //刷新查不到数据
                    emptyLayout.setVisibility(VISIBLE);
                    emptyIcon.setImageResource(R.drawable.search_empty_icon);
                    emptyTitleText.setText("不要太贪心哦~");
                    emptyDescText.setText("没有找到这样的目的地，试试去掉几个条件吧");
                    emptyDescText.setVisibility(VISIBLE);
                    emptyActionText.setText("修改筛选条件");

                    recommendList.setVisibility(GONE);
                    moreLayout.setVisibility(GONE);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("result", 2);
                    HomeTrackUtil.logTrace("o_discovery_dest_intel_guide_home_refresh", map);
                } else {

                    //搜索框查不到
                    emptyLayout.setVisibility(VISIBLE);
                    emptyIcon.setImageResource(R.drawable.search_empty_icon);
                    // The title is set as HTML so the bold tag renders. The description line is
                    // hidden and the button offers to pick the city again.
                    emptyTitleText.setText(Html.fromHtml("抱歉，没有找到该<b>目的地及相关目的地</b>"));
                    emptyDescText.setText("没有找到这样的目的地，试试去掉几个条件吧");
                    emptyDescText.setVisibility(GONE);
                    emptyActionText.setText("重新选择");

                    recommendList.setVisibility(GONE);
                    moreLayout.setVisibility(GONE);
                }
            } else {
                emptyLayout.setVisibility(GONE);
                recommendList.setVisibility(View.VISIBLE);
                // The footer is shown here for any non-empty result. initData then hides it again
                // when five or fewer entries exist.
                moreLayout.setVisibility(View.VISIBLE);

                HashMap<String, Object> map = new HashMap<>();
                map.put("result", 1);
                HomeTrackUtil.logTrace("o_discovery_dest_intel_guide_home_refresh", map);
            }
        }
    }

    /**
     * Opens the filter fragment on the current filterRequest. When the user confirms, the fragment
     * is removed and the returned object replaces filterRequest. The nine chips are reset,
     * resetStatus restyles them from the new selection and the title, and the data is reloaded.
     */
    public void showModifyDialog() {
        final DiscoveryFilterFragment filterFragment = new DiscoveryFilterFragment();
        filterFragment.setFilterData(filterRequest, new DiscoveryFilterFragment.FilterCallback() {
            @Override
            public void onFilterConfirm(DisBIPreviewRequestModel newParam) {
                CtripFragmentExchangeController.removeFragment(((CtripBaseActivity) context)
                        .getSupportFragmentManager(), filterFragment);
                // The whole object is replaced here, so every later read, including refreshBiData
                // just below, uses the dialog's instance.
                filterRequest = newParam;
                //重置切换按钮
                for (int i = 0; i < topicViews.size() - 1; i++) {
                    TextView textView = topicViews.get(i);
                    textView.setBackgroundResource(R.drawable.hftour_topic_unselect_bg);
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setTag(null);
                }
                // 弹窗传递的刷新，需要同步更新布局和标题信息
                resetStatus();
                refreshBiData();
            }

            @Override
            public void onMoreClickChanged(boolean topicMoreClick, boolean regionFilterClick) {
                //记录bi点击状态
                filterRequest.isTopicMoreClick = topicMoreClick;
                // These flags are written on whichever filterRequest is current at click time.
                // That is the pre-confirm object until onFilterConfirm swaps it.
                filterRequest.isRegionFilterClick = regionFilterClick;
            }
        });

        CtripFragmentExchangeController.addFragment(
                ((CtripBaseActivity) context).getSupportFragmentManager(),
                filterFragment,
                DiscoveryFilterFragment.TAG);
    }

    /**
     * 只要选择了地属性，就要重制搜索框
     */
    public void refreshBiData() {

        // Topic or region filters and a city search cannot be combined. Any selected topic or
        // region clears the city. Example: after picking a city and then tapping a chip, the city
        // text is emptied and selectedCity becomes -1 before the request goes out.
        if ((filterRequest.selectedRegions != null && filterRequest.selectedRegions.size() != 0)
                || filterRequest.selectedTopics.size() != 0) {
            cityNameText.setText("");
            filterRequest.selectedCity = -1;
            cityClearIcon.setVisibility(GONE);
        }

        progressBar.setVisibility(VISIBLE);

        DiscoveryHomeSender sender = new DiscoveryHomeSender();
        // Both callbacks post to the UI thread before they touch any view, so the sender may call
        // them from another thread.
        sender.requestNextPage(filterRequest, new DiscoveryHomeSender.Callback2() {
            @Override
            public void onSuccess(final String response) {

                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.clearAnimation();
                        progressBar.setVisibility(GONE);
                        parseHomeBIData(response);
                    }
                });
            }

            @Override
            public void onFailure() {
                // A failed request shows the error state with the "刷新" (refresh) button. onClick
                // maps that button back to refreshBiData with the same filter.
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.clearAnimation();
                        progressBar.setVisibility(GONE);

                        emptyLayout.setVisibility(VISIBLE);
                        emptyIcon.setImageResource(R.drawable.unknow_error_icon);
                        emptyTitleText.setText("抱歉，加载失败了");
                        emptyDescText.setText("没有找到这样的目的地，试试去掉几个条件吧");
                        emptyDescText.setVisibility(GONE);
                        emptyActionText.setText("刷新");

                        recommendList.setVisibility(GONE);
                        moreLayout.setVisibility(GONE);

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("result", 3);
                        HomeTrackUtil.logTrace("o_discovery_dest_intel_guide_home_refresh", map);
                    }
                });

            }
        });
    }

    /**
     * Builds a new model from the response and takes the filter lists and selections from
     * filterRequest. initData then sees the current selection. It is called with isRefresh true,
     * so the chips are not touched.
     */
    public void parseHomeBIData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            HomeDiscoveryBIModel discoveryModel = new HomeDiscoveryBIModel();

            discoveryModel.topicFilters = filterRequest.topicFilters;
            discoveryModel.regionFilters = filterRequest.regionFilters;
            discoveryModel.selectedTopics = filterRequest.selectedTopics;
            discoveryModel.selectedRegions = filterRequest.selectedRegions;
            discoveryModel.hotelLevel = filterRequest.hotelLevel;

            JSONArray destinations = jsonObject.optJSONArray("destinations");
            if (destinations != null) {
                // A missing destinations array becomes an empty list. initData then shows the
                // empty state instead of keeping the old results.
                discoveryModel.destinationModels = DiscoveryHomeSender.parseDestinations(destinations, false);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("result", 2);
                HomeTrackUtil.logTrace("o_discovery_dest_intel_guide_home_refresh", map);
                discoveryModel.destinationModels = new ArrayList<>();
            }
            discoveryModel.sequenceId = jsonObject.optString("sequenceId");
            discoveryModel.extData = DiscoveryHomeSender.parseExtData(jsonObject.optJSONObject("extData"));
            discoveryModel.totalCount = jsonObject.optInt("totalCount");
            initData(discoveryModel, true);

        } catch (Exception e) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("result", 2);
            HomeTrackUtil.logTrace("o_discovery_dest_intel_guide_home_refresh", map);
        }
    }

    /**
     * Builds the title from parts. It uses the name of the first selected region, or "全球" (global)
     * when none is selected. The start month is added next, then the stay length. Example: a
     * region named Japan, a March start time and 5 days give "Japan·3月出发·停留5天".
     */
    public void setDestinaCityTitle() {
        String title = "全球";

        // 区域
        if (filterRequest.selectedRegions != null && filterRequest.selectedRegions.size() > 0) {
            // Every region is checked without stopping early, so when several share the id, the
            // last match's name is used.
            for (RegionInfoModel region : filterRequest.regionFilters) {
                if (region.id.equals(filterRequest.selectedRegions.get(0))) {
                    title = region.name;
                }
            }
        }

        // 月份
        if (!StringUtil.emptyOrNull(filterRequest.startTime)) {
            Calendar calendar = DiscoveryHomeSender.parseMonth(filterRequest.startTime);
            if (calendar != null) {
                // Calendar.MONTH counts from zero, hence the +1 so that March shows as 3.
                String month = calendar.get(Calendar.MONTH) + 1 + "月出发";
                title += "·" + month;
            }
        }

        // 天数
        if (filterRequest.travelDays != -1 && filterRequest.travelDays != 0) {
            title += "·停留" + filterRequest.travelDays + "天";
        }

        if (listener != null) {
            listener.onTitleChanged(title);
        }
        titleText.setText(title);
    }

    // 更新选中的情况
    public void resetStatus() {
        // Rebuilds the title first. It then restyles chips 0 to 8 from the dialog's selection in
        // the same way as initData. Any ids left in the copy afterwards are topics selected beyond
        // the nine chips.
        setDestinaCityTitle();

        // A null selection is replaced only locally here and is not written back to filterRequest.
        selectedTopics = filterRequest.selectedTopics;
        if (selectedTopics == null) {
            selectedTopics = new ArrayList<>();
        }
        ArrayList<String> selectTopicsClone = (ArrayList<String>) selectedTopics.clone();

        if (filterRequest.topicFilters != null && filterRequest.topicFilters.size() >= 9) {
            for (int i = 0; i < topicViews.size() - 1; i++) {
                topicViews.get(i).setText(filterRequest.topicFilters.get(i).name);
                for (Iterator iterator = selectTopicsClone.iterator(); iterator.hasNext(); ) {
                    String topic = (String) iterator.next();
                    String id = filterRequest.topicFilters.get(i).id;
                    if (!topic.equals(id)) {
                        continue;
                    }
                    iterator.remove();
                    topicViews.get(i).setBackgroundResource(R.drawable.hftour_topic_selected_bg);
                    topicViews.get(i).setTextColor(Color.parseColor("#ffffff"));
                    topicViews.get(i).setTag(filterRequest.topicFilters.get(i).id);
                    break;
                }
            }
        }

        // Only the first leftover selected id is looked up, among topics from index 9 on. The
        // "more" chip then shows the first two characters of that topic's name plus "..." in the
        // selected look. Example: "Hiking" becomes "Hi...".
        if (selectTopicsClone.size() != 0) {
            Iterator iterator = selectTopicsClone.iterator();

            if (iterator.hasNext()) {
                String topic = (String) iterator.next();

                for (int i = 9; i < filterRequest.topicFilters.size(); i++) {

                    if (topic.equals(filterRequest.topicFilters.get(i).id)) {

                        String topicName = filterRequest.topicFilters.get(i).name;

                        if (!StringUtil.emptyOrNull(topicName)) {

                            if (topicName.length() >= 2) {
                                topicName = topicName.substring(0, 2);
                            }

                            topicViews.get(9).setText(topicName + "...");
                            topicViews.get(9).setTextColor(Color.parseColor("#ffffff"));
                            moreIcon.setSvgPaintColor(Color.parseColor("#ffffff"));
                            moreIcon.setSvgSrc(R.string.icon_common_arrowD_1, context);
                            moreTopicBackground.setBackgroundResource(R.drawable.hftour_topic_selected_bg);
                        } else {
                            topicViews.get(9).setText("更多");
                            topicViews.get(9).setTextColor(Color.parseColor("#333333"));
                            moreTopicBackground.setBackgroundResource(R.drawable.hftour_topic_unselect_bg);
                            moreIcon.setSvgPaintColor(Color.parseColor("#dddddd"));

                            moreIcon.setSvgSrc(R.string.icon_common_arrowD_1, context);
                        }
                    }
                }
            }
        } else {
            // No topic selected beyond the nine chips puts the "more" chip back to its plain label
            // and unselected look.
            topicViews.get(9).setText("更多");
            topicViews.get(9).setTextColor(Color.parseColor("#333333"));
            moreTopicBackground.setBackgroundResource(R.drawable.hftour_topic_unselect_bg);
            moreIcon.setSvgPaintColor(Color.parseColor("#dddddd"));
            moreIcon.setSvgSrc(R.string.icon_common_arrowD_1, context);
        }

        // Shows the chip rows again, in case the first load had hidden them.
        setDataVisiable();
    }


    /**
     * The chip's tag shows whether it is selected, and it holds the topic id, so deselecting
     * removes exactly that id. The selection list is changed in place and the data is reloaded at
     * once. Example: tapping an unselected chip 3 adds topicFilters[2].id and logs status 1 at
     * position 3.
     */
    public void onTopicClick(int index) {
        //bi 切换topic，起始就是点击了切换按钮
        HashMap<String, Object> map = new HashMap<>();
        // The topic id is logged only when the index lies inside the filter list.
        if (filterRequest != null && filterRequest.topicFilters != null && index < filterRequest.topicFilters.size()) {
            map.put("topicid", filterRequest.topicFilters.get(index).id);
        }

        if (topicViews.get(index).getTag() != null) {
            topicViews.get(index).setBackgroundResource(R.drawable.hftour_topic_unselect_bg);
            topicViews.get(index).setTextColor(Color.parseColor("#333333"));
            filterRequest.selectedTopics.remove(topicViews.get(index).getTag());
            topicViews.get(index).setTag(null);
            map.put("status", 0);
        } else {
            topicViews.get(index).setBackgroundResource(R.drawable.hftour_topic_selected_bg);
            topicViews.get(index).setTextColor(Color.parseColor("#ffffff"));
            topicViews.get(index).setTag(filterRequest.topicFilters.get(index).id);
            filterRequest.selectedTopics.add(filterRequest.topicFilters.get(index).id);
            map.put("status", 1);
        }
        map.put("position", index + 1);

        HomeTrackUtil.logAction("c_discovery_dest_guide_home_tab", map);
        refreshBiData();
    }

    /**
     * Called from resetStatus once the chips have been restyled.
     */
    public void setDataVisiable() {
        topicRowOne.setVisibility(VISIBLE);
        topicRowTwo.setVisibility(VISIBLE);
        topicRowThree.setVisibility(VISIBLE);
    }

    /**
     * Used when fewer than nine topic filters exist, since the chips cannot be filled.
     */
    public void setDataGone() {
        topicRowOne.setVisibility(GONE);
        topicRowTwo.setVisibility(GONE);
        topicRowThree.setVisibility(GONE);
    }

    /**
     * When the departure city name is empty, the first entry of the cached location city is used.
     * Its id arrives as a string and is parsed to an int. When neither source gives a name, a
     * fixed default id and name are set, so a request always has a departure city.
     */
    public void initCityInfo() {
        if (StringUtil.emptyOrNull(filterRequest.fromCityName)) {
            CTCtripCity ctCtripCity = CTLocationUtil.getCachedCtripCity();
            if (ctCtripCity != null) {
                ArrayList<CTCtripCity.CityEntity> ctCtripCityList = ctCtripCity.CityEntities;
                if (ctCtripCityList != null && ctCtripCityList.size() != 0 && ctCtripCityList.get(0) != null) {
                    filterRequest.fromCityId = Integer.parseInt((ctCtripCityList.get(0)).CityID);
                    filterRequest.fromCityName = (ctCtripCityList.get(0)).CityName;
                }
            }
        }

        if (StringUtil.emptyOrNull(filterRequest.fromCityName)) {

            filterRequest.fromCityId = 2;
            filterRequest.fromCityName = "上海";
        }
    }

    /**
     * Shows a centered short toast with a custom two-line layout. It inflates through the app-wide
     * context from FoundationContextHolder rather than this view's context.
     */
    public void showTowLinesToast(String title) {
        Toast toast = new Toast(FoundationContextHolder.context);
        View view = LayoutInflater.from(FoundationContextHolder.context).inflate(R.layout.hftour_home_tour_toast, null);
        ((TextView) view.findViewById(2131298415)).setText(title);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    /**
     * 显示必游景点详情弹窗
     */
    private void showPoiDetail(final DiscoveryDestinationModel destination,
                               final int position) {

        // The dialog is created once and later only gets new data. The listener is set again on
        // every call, so its callbacks refer to the destination that was tapped last.
        if (poiDetailDialog == null) {
            poiDetailDialog = new PoiDetailDialog(context,
                    destination.pois,
                    destination.poiDetails,
                    destination.getCityName());
        } else {
            poiDetailDialog.updateData(destination.pois,
                    destination.poiDetails,
                    destination.getCityName());
        }

        poiDetailDialog.setListener(new PoiDetailDialog.DetailListener() {
            @Override
            public void onMoreClicked() {
                openDestinationDetail(destination, position);
            }

            @Override
            public void onDetailsLoaded(ArrayList<POIDetailModel> details) {
                // Details loaded by the dialog are stored on the destination. Later openings and
                // openDestinationDetail, which puts poiDetails in the bundle, reuse them.
                destination.poiDetails = details;
            }
        });
        poiDetailDialog.show();
    }

    /**
     * Reads the outer destinationModels on each call rather than keeping its own copy.
     * notifyDataSetChanged after the "more" click is therefore enough to show the added entries.
     */
    public class DestinationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return destinationModels != null ? destinationModels.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return destinationModels != null ? destinationModels.get(position) : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Uses the view-holder pattern. A new row is inflated and its children are found once,
            // and recycled rows reuse the holder stored in their tag.
            final DiscoveryDestinationModel destination = destinationModels.get(position);
            DestinationItemHolder holder;
            if (convertView == null) {
                holder = new DestinationItemHolder();
                convertView = layoutInflater.inflate(R.layout.hftour_home_des_list_item, null);
                holder.cityImage = (ImageView) convertView.findViewById(R.id.hdli_city_image);
                holder.cityNameText = (TextView) convertView.findViewById(R.id.hdli_city_name_txt);
                holder.regionNameText = (TextView) convertView.findViewById(R.id.hdli_region_name_txt);
                holder.dateText = (TextView) convertView.findViewById(R.id.hdli_date_txt);
                holder.priceDiffText = (TextView) convertView.findViewById(R.id.hdli_price_diff_txt);
                holder.poiTypeA = (TextView) convertView.findViewById(R.id.home_des_detail_poi_type_a);
                holder.poiTypeB = (TextView) convertView.findViewById(R.id.home_des_detail_poi_type_b);
                holder.poiTypeC = (TextView) convertView.findViewById(R.id.home_des_detail_poi_type_c);
                holder.poiTypeD = (TextView) convertView.findViewById(R.id.home_des_detail_poi_type_d);
                holder.poiNameA = (TextView) convertView.findViewById(R.id.home_des_detail_poi_name_a);
                holder.poiNameB = (TextView) convertView.findViewById(R.id.home_des_detail_poi_name_b);
                holder.poiNameC = (TextView) convertView.findViewById(R.id.home_des_detail_poi_name_c);
                holder.poiNameD = (TextView) convertView.findViewById(R.id.home_des_detail_poi_name_d);
                holder.recommendText = (TextView) convertView.findViewById(R.id.hdli_recommend_txt);
                holder.temperatureText = (TextView) convertView.findViewById(R.id.hdli_temperature_txt);
                holder.poiLayout = convertView.findViewById(R.id.hdli_poi_layout);

                convertView.setTag(holder);
            } else {
                holder = (DestinationItemHolder) convertView.getTag();
            }

            CommonImageLoader.displayCroppedImage(destination.city.imageUrl, holder.cityImage);
            holder.cityNameText.setText(destination.getCityName());
            holder.regionNameText.setText("/" + destination.getSuperRegionName());
            // The month from Calendar counts from zero, hence the +1. Example: a start on March 8
            // with 3 days shows "3月8日出发   3天" followed by the price text.
            if (destination.startTime != null) {
                String startTime = (destination.startTime.get(Calendar.MONTH) + 1) + "月" + destination.startTime.get(Calendar.DAY_OF_MONTH) + "日";
                holder.dateText.setText(startTime + "出发   " + destination.travelDays + "天" + destination.getPrice());
            } else {
                holder.dateText.setText("");
            }
            // 取绝对值展示，正负由文案中的符号表示
            if (destination.priceDiff > 0) {
                // Positive and negative differences get different colors, and zero shows "与历史均价持平"
                // (same as the historical average). Example: a priceDiff of -120 shows
                // "比历史均价-¥120/人".
                holder.priceDiffText.setText("比历史均价+¥" + Math.abs(destination.priceDiff) + "/人");
                holder.priceDiffText.setTextColor(Color.parseColor("#66A0FF"));
            } else if (destination.priceDiff < 0) {
                holder.priceDiffText.setText("比历史均价-¥" + Math.abs(destination.priceDiff) + "/人");
                holder.priceDiffText.setTextColor(Color.parseColor("#FF7800"));
            } else {
                holder.priceDiffText.setText("与历史均价持平");
                holder.priceDiffText.setTextColor(Color.parseColor("#66c323"));
            }

            // All four slots are first set to INVISIBLE, not GONE, so the grid keeps its shape.
            // Recycled rows also lose slots left over from another destination. The slots are then
            // filled by count: 1 uses B, 2 use B and D, 3 use A, C and B. Four or more use A, C, B
            // and D, and only the first four items are shown.
            if (destination.pois != null && destination.pois.size() > 0) {
                holder.poiLayout.setVisibility(View.VISIBLE);
                holder.poiTypeA.setVisibility(View.INVISIBLE);
                holder.poiNameA.setVisibility(View.INVISIBLE);
                holder.poiTypeB.setVisibility(View.INVISIBLE);
                holder.poiNameB.setVisibility(View.INVISIBLE);
                holder.poiTypeC.setVisibility(View.INVISIBLE);
                holder.poiNameC.setVisibility(View.INVISIBLE);
                holder.poiTypeD.setVisibility(View.INVISIBLE);
                holder.poiNameD.setVisibility(View.INVISIBLE);

                int size = destination.pois.size();
                if (size == 1) {
                    holder.poiTypeB.setVisibility(View.VISIBLE);
                    holder.poiNameB.setVisibility(View.VISIBLE);
                    holder.poiTypeB.setText(destination.pois.get(0).topidName);
                    holder.poiNameB.setText(destination.pois.get(0).name);
                } else if (size == 2) {// B / D
                    holder.poiTypeB.setVisibility(View.VISIBLE);
                    holder.poiNameB.setVisibility(View.VISIBLE);
                    holder.poiTypeB.setText(destination.pois.get(0).topidName);
                    holder.poiNameB.setText(destination.pois.get(0).name);

                    holder.poiTypeD.setVisibility(View.VISIBLE);
                    holder.poiNameD.setVisibility(View.VISIBLE);
                    holder.poiTypeD.setText(destination.pois.get(1).topidName);
                    holder.poiNameD.setText(destination.pois.get(1).name);
                } else if (size == 3) { // A C / B
                    holder.poiTypeA.setVisibility(View.VISIBLE);
                    holder.poiNameA.setVisibility(View.VISIBLE);
                    holder.poiTypeA.setText(destination.pois.get(0).topidName);
                    holder.poiNameA.setText(destination.pois.get(0).name);

                    holder.poiTypeC.setVisibility(View.VISIBLE);
                    holder.poiNameC.setVisibility(View.VISIBLE);
                    holder.poiTypeC.setText(destination.pois.get(1).topidName);
                    holder.poiNameC.setText(destination.pois.get(1).name);

                    holder.poiTypeB.setVisibility(View.VISIBLE);
                    holder.poiNameB.setVisibility(View.VISIBLE);
                    holder.poiTypeB.setText(destination.pois.get(2).topidName);
                    holder.poiNameB.setText(destination.pois.get(2).name);
                } else { // A C / B / D
                    holder.poiTypeA.setVisibility(View.VISIBLE);
                    holder.poiNameA.setVisibility(View.VISIBLE);
                    holder.poiTypeA.setText(destination.pois.get(0).topidName);
                    holder.poiNameA.setText(destination.pois.get(0).name);

                    holder.poiTypeC.setVisibility(View.VISIBLE);
                    holder.poiNameC.setVisibility(View.VISIBLE);
                    holder.poiTypeC.setText(destination.pois.get(1).topidName);
                    holder.poiNameC.setText(destination.pois.get(1).name);

                    holder.poiTypeB.setVisibility(View.VISIBLE);
                    holder.poiNameB.setVisibility(View.VISIBLE);
                    holder.poiTypeB.setText(destination.pois.get(2).topidName);
                    holder.poiNameB.setText(destination.pois.get(2).name);

                    holder.poiTypeD.setVisibility(View.VISIBLE);
                    holder.poiNameD.setVisibility(View.VISIBLE);
                    holder.poiTypeD.setText(destination.pois.get(3).topidName);
                    holder.poiNameD.setText(destination.pois.get(3).name);
                }
            } else {
                holder.poiLayout.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so a recycled row opens the dialog for the
            // destination it shows now.
            holder.poiLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (destination.pois == null || destination.pois.size() == 0) return;

                    //bi 景点弹窗
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("cityid", destination.city.id);
                    map.put("countryid", destination.getSuperRegionName());
                    map.put("labelid", destination.recommendReason);
                    HomeTrackUtil.logAction("c_discovery_dest_intel_guide_home_item_pois", map);

                    // 显示必游景点弹窗
                    showPoiDetail(destination, position);
                }
            });

            // A row shows the recommend reason only when one exists, and the temperature only when
            // the weather's temperature text is not blank. Both views are set on every bind
            // because rows are recycled.
            if (StringUtil.emptyOrNull(destination.recommendReason)) {
                holder.recommendText.setVisibility(View.GONE);
            } else {
                holder.recommendText.setVisibility(View.VISIBLE);
                holder.recommendText.setText(destination.recommendReason);
            }

            if (destination.weather != null && StringUtil.isNotBlank(destination.weather.getTemp())) {
                holder.temperatureText.setVisibility(View.VISIBLE);
                holder.temperatureText.setText(destination.weather.getTemp());
            } else {
                holder.temperatureText.setVisibility(View.GONE);
            }

            return convertView;
        }

        class DestinationItemHolder {
            ImageView cityImage;
            TextView cityNameText;
            TextView regionNameText;
            TextView dateText;
            TextView priceDiffText;
            TextView recommendText;
            TextView temperatureText;
            View poiLayout;

            TextView poiNameA;
            TextView poiNameB;
            TextView poiNameC;
            TextView poiNameD;
            TextView poiTypeA;
            TextView poiTypeB;
            TextView poiTypeC;
            TextView poiTypeD;
        }
    }

    /**
     * The host is told when a destination is opened, with the filter in use at that moment, and
     * each time the title is rebuilt.
     */
    public interface OnFindViewItemClickListener {
        void onDestinationSelected(DisBIPreviewRequestModel newParam, DiscoveryDestinationModel destination);

        void onTitleChanged(String title);
    }
}
