/*
 * A two-column product feed fragment for one top tab, with a filter tab bar and a row of
 * fast-filter tags above it. The presenter is created in onCreate, and onCreateView then starts
 * the first load through onBCFlowNewTabSelected. Results come back through setBCFlowNewTabData for
 * a first page and setBCLoadMoreData for later pages, and these choose between the list, the
 * loading layout and the vacant-state view. The flags filterSelected, fastFilterSelected and
 * filterTabInitialized are shared by the filter callbacks, the reset paths and the empty-result
 * handling. Scrolling starts paging near the bottom and, at most once a second, exposure tracing
 * of the visible cards.
 */
package ctrip.android.publicproduct.flowview.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ctrip.android.basebusiness.ui.vacantstate.CtripVacantStateView;
import ctrip.android.basebusiness.ui.vacantstate.VacantStateViewType;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.flowview.IHomeFlowView;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.android.publicproduct.home.view.model.FlowResponseModel;
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.secondhome.flowview.adapter.FlowItemAdapter;
import ctrip.android.publicproduct.secondhome.flowview.adapter.SecondHomeFlowAdapter;
import ctrip.android.publicproduct.secondhome.flowview.FlowItemDecoration;
import ctrip.android.publicproduct.secondhome.flowview.filter.DensityUtils;
import ctrip.android.publicproduct.secondhome.flowview.filter.FlowCardHelper;
import ctrip.base.ui.flowview.data.CTFlowViewFastFiltersModel;
import ctrip.base.ui.flowview.data.CTFlowViewFilterTabModel;
import ctrip.base.ui.flowview.data.CTFlowViewTagModel;
import ctrip.base.ui.flowview.data.CTFlowViewTopicTab;
import ctrip.base.ui.flowview.view.CTFlowViewFastFilterItemDecoration;
import ctrip.base.ui.flowview.view.adapter.CTFlowViewFastFilterAdapter;
import ctrip.base.ui.flowview.view.widget.CTFlowViewFilterContentLayout;
import ctrip.base.ui.flowview.view.widget.CTFlowViewFilterTabLayout;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class HomeFlowNativeFragment extends HomeFlowBaseFragment {

    public static final String tag = "HomeFlowNativeFragment";
    public static final String TABID = "tab_id"; //tab的id
    /**
     * Holds the same key string that onCreate reads with getParcelable, so callers can use this
     * constant when building the arguments bundle.
     */
    public static final String TABMODEL = "tab_model"; //tab信息实体类
    /**
     * Never assigned in this class, so the lifecycle log lines always print the initial value.
     */
    private String url = ""; //当前瀑布流的url
    private HomeFlowNativeController presenter;
    private RecyclerView.ItemDecoration itemDecoration;
    private StaggeredGridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private FlowItemAdapter adapter;
    private String topicId = "";
    /**
     * Read from the arguments in onCreate and used by every later load, reload and trace.
     * onBCFlowNewTabSelected takes its own parameter and does not replace this field.
     */
    private HomeTopTabModel tabModel = null;
    private CtripLoadingLayout loadingLayout;
    private CtripVacantStateView vacantStateView;
    /**
     * Sent as "blocktitle" in every exposure and no-result trace map. Nothing in this class
     * changes it.
     */
    private String blockTitle = "当季热门"; // 默认标题
    /**
     * Works as a one-shot guard: loadMoreData clears it before calling the presenter, and only a
     * write from outside to this public field allows another page request.
     */
    public boolean bcFlowCanLoadMore = true;

    private CTFlowViewFilterTabLayout filterTabLayout;
    private CTFlowViewFilterContentLayout filterContentLayout;
    /**
     * Set when a filter panel selection is confirmed. While it is true, showFilterTab will not
     * rebuild the tab bar, and an empty first page goes to the filtered no-result state.
     */
    private boolean filterSelected = false;
    // fast filter
    private FrameLayout fastFilterContainer;
    private RecyclerView fastFilterRecyclerView;
    /**
     * Set on any fast-filter tag click. Like filterSelected, it routes an empty result to
     * flowNoDataStateWithFilter instead of the plain no-data view.
     */
    private boolean fastFilterSelected = false;
    /**
     * showFastFilterView can run more than once on the same RecyclerView, and this flag stops a
     * second spacing decoration from stacking on top of the first.
     */
    private boolean fastFilterDecorationAdded = false;
    /**
     * Cleared only when a different tab is selected, so filter tabs and fast filters are built
     * once per tab.
     */
    private boolean filterTabInitialized = false;
    private CTFlowViewFastFilterAdapter fastFilterAdapter = null;

    public HomeFlowNativeFragment() {

    }

    /**
     * Arguments are set only when a bundle is given. This is because the platform recreates
     * fragments through the no-arg constructor and restores whatever was passed to setArguments.
     */
    public HomeFlowNativeFragment(Bundle bundle) {
        if (bundle != null) {
            setArguments(bundle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no parcelable model, tabModel stays null and topicId stays empty.
        // Loads then go ahead with a null tab.
        Bundle args = getArguments();
        if (args != null) {
            tabModel = (HomeTopTabModel) args.getParcelable("tab_model");
            if (tabModel != null) {
                this.topicId = tabModel.getId();
            }
        }

        // The presenter must exist before onCreateView, because that method calls
        // onBCFlowNewTabSelected, which calls into the presenter. The fragment lifecycle runs
        // onCreate first.
        presenter = new HomeFlowNativeController(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Every view lookup below may return null if the layout lacks that id, which is why later
        // methods check each view for null before use.
        View view = inflater.inflate(R.layout.home_index_flow_view_fragment, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        filterTabLayout = view.findViewById(R.id.flow_view_filter_tab);
        fastFilterContainer = view.findViewById(R.id.flow_view_fast_filter_container);
        fastFilterRecyclerView = view.findViewById(R.id.flow_view_fast_filter_rv);
        filterContentLayout = view.findViewById(R.id.flow_view_filter);
        loadingLayout = view.findViewById(R.id.home_index_flow_view_fragment_loading_layout);
        vacantStateView = view.findViewById(R.id.home_index_flow_view_fragment_vacant_state_view);
        initRecyclerView();
        // Starts the first load with the tab from the arguments. Passing false resets both filter
        // rows and filterTabInitialized, so the first response can set them up.
        onBCFlowNewTabSelected(tabModel, false);

        return view;
    }

    private void initRecyclerView() {
        // Two vertical columns. GAP_HANDLING_NONE keeps the layout manager from moving items
        // between spans to fill gaps as the user scrolls.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        layoutManager.scrollToPositionWithOffset(0, 0);
        // Spacing values are converted from 6 and 12 density-independent pixels, so the gaps scale
        // with screen density.
        itemDecoration = new FlowItemDecoration(DeviceUtil.getPixelFromDip(6f), DeviceUtil.getPixelFromDip(12f));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        recyclerView.setNestedScrollingEnabled(true);
        // onScrollStateChanged handles paging and onScrolled handles exposure tracing. Both are
        // wrapped so that an exception from the layout manager only prints a stack trace.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                try {
                    // Paging is tried only while the adapter's selected index is -1 or -2. For any
                    // other value set by updateLoadStatus or setBCLoadMoreData, scrolling to the
                    // bottom requests nothing.
                    if (adapter != null && (adapter.getSelectedIndex() == -1
                            || adapter.getSelectedIndex() == -2)) {

                        if (recyclerView.getLayoutManager() != null) {
                            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                                //距离底部不足 offPosition 条时请求更多
                                int offPosition = 5;
                                // Lists with six items or fewer never page from scrolling. For
                                // example, a count of 6 gives 6 - 5 - 1 = 0, which fails the check
                                // below.
                                int remainItemCount = layoutManager.getItemCount() - offPosition - 1;
                                if (remainItemCount > 0) {
                                    int[] lastPositions = null;
                                    try {
                                        lastPositions = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // With both columns reported, the larger of the last visible
                                    // positions is used, so the column that is further down
                                    // decides.
                                    if (lastPositions != null && lastPositions.length != 0) { //列表数据不为空
                                        int lastPos = findMaxPosition(lastPositions);   //双列最大索引
                                        if (layoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                                            int itemCount = layoutManager.getItemCount();
                                            // Worked case: itemCount 30, last visible positions
                                            // {24, 26}. The max is 26, and 26 + 5 = 31 >= 30, so
                                            // loadMoreData runs once the scroll settles to idle.
                                            if ((lastPos + offPosition) >= itemCount) {
                                                loadMoreData();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls trigger exposure tracing. logFlowTrace itself limits these
                // calls to one per second.
                if (dy > 0) {
                    logFlowTrace(false);
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(tag, "onResume," + url);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.d(tag, "onHiddenChanged, hidden:" + hidden + ";url:" + url);
    }

    @Override
    public void showFilterTab(List<CTFlowViewFilterTabModel> list) {
        super.showFilterTab(list);
        if (filterTabLayout == null) {
            return;
        }
        // Once a filter selection is confirmed, later calls leave the current tab bar as it is, so
        // the user's chosen state is not replaced.
        if (!filterSelected && !CollectionUtil.isEmpty(list)) {
            presenter.setFilterTabs(list);
            filterTabLayout.setVisibility(View.VISIBLE);
            // The layout reports each tab toggle. Selecting a tab opens its filter panel, and
            // deselecting it closes any open panel.
            filterTabLayout.setTabs(list, new Function2<CTFlowViewFilterTabModel, Boolean, Unit>() {
                @Override
                public Unit invoke(CTFlowViewFilterTabModel model, Boolean isSelect) {
                    if (isSelect) {
                        showFilterView(model);
                    } else {
                        dismissFilterContent();
                    }
                    return null;
                }
            });
        }
    }


    @Override
    public void refreshFilterTab() {
        super.refreshFilterTab();
        if (filterTabLayout != null) {
            filterTabLayout.invalidateAllTab();
        }
    }

    /**
     * Hides the tab bar, closes any open panel, clears the selection flag and clears the
     * presenter's filter tab list. A new tab therefore starts with no filter state.
     */
    private void resetFilterState() {
        if (filterTabLayout != null) {
            filterTabLayout.setVisibility(View.GONE);
        }
        dismissFilterContent();
        filterSelected = false;
        presenter.setFilterTabs(null);
    }

    @Override
    public void showFilterView(CTFlowViewFilterTabModel model) {
        super.showFilterView(model);
        if (filterContentLayout != null) {
            // topicId is passed only when non-empty, so an empty id leaves the panel's own topic
            // id unchanged.
            if (!TextUtils.isEmpty(topicId)) {
                filterContentLayout.setTopicId(topicId);
            }
            filterContentLayout.setExtraLog(HomeIndexUtil.generateFlowFilterLogMap(true));
            filterContentLayout.setData(model, new CTFlowViewFilterContentLayout.CTFlowViewFilterContentCallback() {
                @Override
                public void onSelect() {
                    // Marks that a filter was applied before the reload. This way an empty
                    // response shows the filtered no-result view and the tab bar is not rebuilt.
                    filterSelected = true;
                    filterTabLayout.dismissTabFilter();
                    loadFilteredData(false, model);
                }

                @Override
                public void onCancel() {
                    filterTabLayout.dismissTabFilter();
                }
            });
            // A separate trace map from the one given to the panel, built with false instead of
            // true. It records the topic and the id of the opened filter column.
            Map<String, Object> map = HomeIndexUtil.generateFlowFilterLogMap(false);
            if (!TextUtils.isEmpty(topicId)) {
                map.put("topicid", topicId);
            }
            map.put("screencolumn", model.getId());
            HomeTrackUtil.logTrace("129238", map);
        }
    }

    private void dismissFilterContent() {
        if (filterContentLayout != null) {
            filterContentLayout.dismiss();
        }
    }

    @Override
    public void showFastFilterView(CTFlowViewFastFiltersModel fastFilters) {
        super.showFastFilterView(fastFilters);
        // Missing data or a missing list view skips the whole setup, and the container keeps
        // whatever visibility it had before.
        if (fastFilters == null || fastFilters.getItems() == null || fastFilterRecyclerView == null) {
            return;
        }
        fastFilterContainer.setVisibility(View.VISIBLE);
        // Removing the item animator keeps the full rebind in refreshFastFilterView from playing
        // change animations on every tag.
        fastFilterRecyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        fastFilterRecyclerView.setLayoutManager(layoutManager);
        // A new layout manager and adapter are made on each call, so the adapter always points at
        // the latest items and topic id.
        fastFilterAdapter = new CTFlowViewFastFilterAdapter(fastFilters.getItems(), topicId);
        fastFilterAdapter.setExtraLog(HomeIndexUtil.generateFlowFilterLogMap(true));
        fastFilterRecyclerView.setAdapter(fastFilterAdapter);
        if (!fastFilterDecorationAdded) {
            fastFilterRecyclerView.addItemDecoration(new CTFlowViewFastFilterItemDecoration());
            fastFilterDecorationAdded = true;
        }
        // The click handler holds onto this call's fastFilters, so positions index into the same
        // list that the adapter was built from.
        fastFilterAdapter.setCallback(new CTFlowViewFastFilterAdapter.CTFlowViewCallback() {
            @Override
            public void onTagClick(int position) {
                fastFilterSelected = true;
                if (fastFilters != null && fastFilters.getItems() != null) {
                    CTFlowViewTagModel model = fastFilters.getItems().get(position);
                    if (model != null) {
                        // A click toggles the tag. It then copies the state into the presenter's
                        // tag map, rebinds the row and reloads the feed in fast-filter mode.
                        model.setSelected(!model.getSelected());
                        syncTagSelected(model);
                        refreshFastFilterView();
                        loadFilteredData(true, null);
                    }
                }
            }
        });
    }

    /**
     * Everything is skipped when the fast-filter list view is missing. The decoration flag is kept
     * because the same RecyclerView, with its decoration, stays in use.
     */
    private void resetFastFilter() {
        if (fastFilterRecyclerView != null) {
            fastFilterSelected = false;
            fastFilterContainer.setVisibility(View.GONE);
            fastFilterAdapter = null;
            presenter.clearFilters();
        }
    }

    @Override
    public void refreshFastFilterView() {
        super.refreshFastFilterView();
        if (fastFilterAdapter != null) {
            fastFilterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Used by the "clear filters" retry button. It clears both selection flags before the loading
     * view shows, so the next empty result is handled as unfiltered.
     */
    private void reloadData() {
        filterSelected = false;
        fastFilterSelected = false;
        showLoading();
        presenter.resetFilters(tabModel);
    }


    /**
     * Copies the clicked tag's selected state into the presenter's tag map entry with the same id,
     * and puts that entry back under the same key. An empty or null map is left as it is.
     */
    private void syncTagSelected(CTFlowViewTagModel model) {
        if (null == model) {
            return;
        }
        Map<String, CTFlowViewTagModel> tags = presenter.getTagMap();
        if (tags != null && !tags.isEmpty()) {
            CTFlowViewTagModel tagModel = tags.get(model.getId());
            tagModel.setSelected(model.getSelected());
            tags.put(model.getId(), tagModel);
        }
    }

    @Override
    public void showProductList(List<FlowItemModel> list, boolean hasCache) {
        super.showProductList(list, hasCache);
    }

    @Override
    public void appendProductList(List<FlowItemModel> list, boolean hasCache) {
        super.appendProductList(list, hasCache);
    }

    @Override
    public void setBottomLoadStatus(IHomeFlowView.BottomStatus status) {
        super.setBottomLoadStatus(status);
    }

    /**
     * tab切换
     *
     * @param isSameTab 是否同一个tab，true为同一个Tab，不重置筛选
     */
    public void onBCFlowNewTabSelected(HomeTopTabModel tabModel, boolean isSameTab) {
        // Only a different tab clears filters. For the same tab, a retry reloads with the current
        // filter state kept.
        if (!isSameTab) {
            resetFilterState();
            resetFastFilter();
            filterTabInitialized = false;
        }
        showLoading();
        // Uses the parameter tab, not the field. Later paging and reloads go on using the field.
        presenter.refreshFlow(tabModel);
    }

    /**
     * Any call with hasCache true or a null model goes straight to the error state. Only a fresh,
     * non-null response can show the list or a no-data view.
     */
    public void setBCFlowNewTabData(FlowResponseModel model, boolean hasCache) {
        if (!hasCache && model != null) {
            if (CollectionUtil.isEmpty(model.getItems())) {
                if (filterSelected || fastFilterSelected) {
                    flowNoDataStateWithFilter();
                } else {
                    // The tab tip text from the response extension is used when there is one.
                    // showNoDataView falls back to a default text when it is empty.
                    String text = model.getExt() != null ? model.getExt().tabtips : "";
                    showNoDataView(text);
                }
            } else {
                showProductListView();
                // The first non-empty response creates the adapter and attaches it. Later
                // responses replace the items in place, so the adapter and its callback are made
                // only once.
                if (adapter == null) {
                    adapter = new SecondHomeFlowAdapter(getActivity(), model.getItems());
                    // The load status is set before the adapter is attached, so the first bind
                    // already shows the right bottom state.
                    updateLoadStatus(model);
                    recyclerView.setAdapter(adapter);
                    adapter.setCallback(new FlowItemAdapter.ItemListener() {
                        @Override
                        public void onAction() {
                            // The bottom row's action sets the index to -2, which the scroll
                            // listener also accepts. It rebinds only that last row and then asks
                            // for the next page.
                            adapter.setSelectedIndex(-2);
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                            loadMoreData();
                        }
                    });
                } else {
                    // Replacing the items runs updateLoadStatus again, because the new list size
                    // and done flag can change the bottom state.
                    adapter.replaceItems(model.getItems());
                    updateLoadStatus(model);
                    adapter.notifyDataSetChanged();
                }

                // The topic tab is rebuilt from the fields of tabModel on every non-empty
                // response. When tabModel is null, the adapter keeps any topic tab it already had.
                if (tabModel != null) {
                    CTFlowViewTopicTab topicTab = new CTFlowViewTopicTab();
                    topicTab.setId(tabModel.getId());
                    topicTab.setName(tabModel.getName());
                    adapter.topicTab = topicTab;
                }
                // Filter tabs and fast filters are taken only from the first non-empty response
                // after a new tab is selected. The flag is never reset here.
                if (!filterTabInitialized) {
                    filterTabInitialized = true;
                    if (!CollectionUtil.isEmpty(model.getFilterTabList())) {
                        showFilterTab(model.getFilterTabList());
                    }
                    if (model.getFastFiltersModel() != null) {
                        presenter.setFastFilters(model.getFastFiltersModel());
                        showFastFilterView(model.getFastFiltersModel());
                    }
                }

                // Tracing waits 200 ms so the RecyclerView can lay out its new children first.
                // Forcing the trace skips the one-second throttle.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logFlowTrace(true);
                    }
                }, 200L);
            }
        } else {
            showLoadError();
        }
    }

    /**
     * The flag is cleared before the request goes out, so repeated idle events near the bottom do
     * not send duplicate page requests.
     */
    private void loadMoreData() {
        if (bcFlowCanLoadMore) {
            bcFlowCanLoadMore = false;
            presenter.loadMoreFlow(tabModel);
        }
    }

    /**
     * Nothing happens when no first page has created an adapter yet. Every branch rebinds only the
     * last adapter position.
     */
    public void setBCLoadMoreData(FlowResponseModel model, boolean hasCache) {
        if (adapter != null) {
            try {
                // A null model or a response marked as cached sets -3 and adds no items.
                if (hasCache || model == null) {
                    adapter.setSelectedIndex(-3);
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                } else if (model.getOrgItemCount() == 0 || CollectionUtil.isEmpty(model.getItems())) {
                    // The response is treated as empty when either the original item count is zero
                    // or the item list is empty.
                    adapter.setSelectedIndex(-4);
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                } else {
                    // Worked case: with 21 adapter rows, 10 new items give
                    // notifyItemRangeInserted(20, 10). The insert range starts at the current last
                    // row's position.
                    int startPosition = adapter.getItemCount() - 1;//已构建的数量
                    int itemCount = model.getItems().size();//当前返回的数量
                    adapter.appendItems(model.getItems());
                    adapter.notifyItemRangeInserted(startPosition, itemCount);
                    // A done flag of "1" takes priority over the size check below.
                    if ("1".equals(model.getDone())) {   // 平台告知全部加载完
                        adapter.setSelectedIndex(-4);
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    } else if (presenter.pageIndex >= 2 && (adapter.getItems() != null && adapter.getItems().size() < 8)) {
                        // From page index 2 onward, fewer than 8 total items sets -6. Otherwise -1
                        // is set, which lets scrolling request the next page again.
                        adapter.setSelectedIndex(-6);
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    } else {
                        adapter.setSelectedIndex(-1);
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both paths show the loading view first. Fast filters reload the whole flow, while a tab
     * filter is applied to its own filter model.
     */
    private void loadFilteredData(boolean isFastFilter, CTFlowViewFilterTabModel filterTabModel) {
        showLoading();
        if (isFastFilter) {
            presenter.reloadFlow(tabModel);
        } else {
            presenter.applyTabFilter(tabModel, filterTabModel);
        }
    }

    /**
     * Requires a non-null adapter, and is called only after the adapter has been set. The checks
     * run in order, and the first match wins.
     */
    private void updateLoadStatus(FlowResponseModel model) {
        {
            // A list made of exactly one item of type "local_type_tips" gets -7 before the done
            // flag is looked at. Worked cases: 5 items with done "1" gives -4, and 5 items with
            // done "0" gives -6.
            if (adapter.getItems() != null && adapter.getItems().size() == 1 && "local_type_tips".equals(adapter.getItems().get(0).getType())) {
                adapter.setSelectedIndex(-7);
            } else if ("1".equals(model.getDone())) {   // 平台告知全部加载完
                adapter.setSelectedIndex(-4);
            } else if (adapter.getItems() != null && adapter.getItems().size() < 8) {
                adapter.setSelectedIndex(-6);
            } else {
                adapter.setSelectedIndex(-1);
            }
        }
    }


    /**
     * Only hides the loading layout and shows the list. Hiding the vacant-state view is left to
     * showLoading, which every load calls first.
     */
    private void showProductListView() {
        if (loadingLayout != null) {
            loadingLayout.removeProcess();
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the list to position 0 while it is hidden, so new data appears from the top and any
     * running fling cannot outlast the reload.
     */
    @Override
    public void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.showProcess();
        }
        if (recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
            recyclerView.setVisibility(View.GONE);
        }
        if (vacantStateView != null) {
            vacantStateView.setVisibility(View.GONE);
        }
    }


    /**
     * The two branches differ only in what retry does. The filter variant clears both filter flags
     * through reloadData, and the other variant reloads the same tab with its filters kept.
     */
    private void showVacantState(boolean showFilterButton, boolean error, String text, String retryText) {
        if (loadingLayout != null) {
            loadingLayout.removeProcess();
        }
        if (recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
            recyclerView.setVisibility(View.GONE);
        }
        if (vacantStateView != null) {
            vacantStateView.setupCtripVacantStateView(error ? VacantStateViewType.ERROR : VacantStateViewType.NO_RESULT);
            vacantStateView.setText(text);
            vacantStateView.setRetryButtonText(retryText);
            if (showFilterButton) {
                vacantStateView.setRetryButtonClickListener(new CtripVacantStateView.OnVacantStateViewClickListener() {
                    @Override
                    public void onClick() {
                        reloadData();
                    }
                });
            } else {
                vacantStateView.setRetryButtonClickListener(new CtripVacantStateView.OnVacantStateViewClickListener() {
                    @Override
                    public void onClick() {
                        if (recyclerView != null) {
                            // Retry is skipped when the list view is gone.
                            onBCFlowNewTabSelected(tabModel, true);
                        }
                    }
                });
            }
            // Sets up the inner status layout as hidden before the vacant view itself is shown.
            vacantStateView.relocateViewStatus(View.GONE);
            vacantStateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadError() {
        showVacantState(false, true, "加载失败", "点击刷新");
    }

    @Override
    public void showEmptyView(String filterButtonText) {
        // The text and button label are fixed, so the filterButtonText argument does not change
        // what is shown.
        showVacantState(true, false, "未找到符合条件的产品， 请修改筛选条件后再试", "清空筛选");
    }

    public void showNoDataView(String text) {
        // An empty or null tip is replaced by a default message. No retry button text is set for
        // this state.
        text = StringUtil.isEmpty(text) ? "暂时没有内容，看看其他吧" : text;
        showVacantState(false, false, text, "");
    }

    /**
     * Shows the filtered no-result view and then logs which filters led to the empty result.
     */
    public void flowNoDataStateWithFilter() {
        showEmptyView("");

        Map<String, Object> map = HomeIndexUtil.generateFlowFilterLogMap(true);
        map.put("blocktitle", blockTitle);
        if (!TextUtils.isEmpty(topicId)) {
            map.put("theme", topicId);
        }
        // The tab-filter ids and fast-filter tag ids are joined with a comma only when both are
        // present. For example, "a,b" and "c" give "a,b,c", and tags alone give "c".
        String filters = "";
        if (CollectionUtil.isNotEmpty(presenter.getFilterTabs())) {
            filters = DensityUtils.collectSelectedIds(presenter.getFilterTabs());
        }
        String tags = DensityUtils.joinSelectedIds(presenter.getTagMap());
        if (!TextUtils.isEmpty(tags)) {
            if (!TextUtils.isEmpty(filters)) {
                filters += ",";
            }
            filters += tags;
        }
        if (!TextUtils.isEmpty(filters)) {
            map.put("screening", filters);
        }
        HomeTrackUtil.logTrace("130336", map);
    }


    /**
     * 找到数组中最大的元素
     */
    private int findMaxPosition(int[] array) {
        // Starting from Integer.MIN_VALUE means an empty array would return that value. The scroll
        // listener only calls this with a non-empty array.
        int max = Integer.MIN_VALUE;
        int len = array.length;
        for (int i = 0; i < len; i++) {
            if (array[i] > max) {
                max = array[i];
            }
        }
        return max;
    }

    /**
     * ad埋点上传
     */
    private static void logAdShow(FlowItemModel mlmItemModel, View view) {
        // Any exception is logged and swallowed, so an ad-exposure failure never stops the card
        // exposure loop in logFlowTrace.
        try {
            // The per-item flag makes each model report at most once, even though this runs on
            // every throttled scroll pass.
            if (mlmItemModel != null && view != null && !mlmItemModel.ismOnePiexHasLogged()) {
                //item 露出一个像素即上报，且只上报一次
                int[] loc1 = new int[2];
                view.getLocationInWindow(loc1);
                // A card counts as shown once its top edge is on screen. For example, top 1999
                // with screen height 2000 gives 2000 <= 2000, so it passes.
                int top = loc1[1] + 1;
                if (top <= FoldScreenHelper.getScreenHeight()) {
                    // The flag is set before the biztype check, so non-ad cards are also marked
                    // and skipped on later passes.
                    mlmItemModel.setmOnePiexHasLogged(true);
                    //biztype 以 mkt. 开头的视为广告
                    if (mlmItemModel.getExt() != null && !TextUtils.isEmpty(mlmItemModel.getExt().biztype) && mlmItemModel.getExt().biztype.startsWith("mkt.")) {
                        FlowCardHelper.markMonitorExposure(mlmItemModel.getExt());
                        LogUtil.d(tag, "dealBCFlowADLogTrace adShowLogTrace, bizType:" + mlmItemModel.getExt().biztype + ";title=" + mlmItemModel.getTitle() + " has logged");
                    }

                }
            }
        } catch (Exception e) {
            LogUtil.e(tag, "adShowLogTrace Exception", e);
        }
    }

    /**
     * Static, so the one-second throttle is shared by every instance of this fragment, not kept
     * per tab.
     */
    private static long lastTraceTime = 0;

    /**
     * Exposure is traced only for cards that are fully on screen, and only once per model through
     * hasLogged.
     */
    private void logFlowTrace(boolean forceTrace) {
        try {
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                List<FlowItemModel> items = ((FlowItemAdapter) recyclerView.getAdapter()).getItems();
                if (items == null || items.size() == 0) { // 无数据
                    return;
                }

                // Unforced calls within 1000 ms of the last trace are dropped. Forced calls after
                // new data always run and reset the timer.
                if (!forceTrace && System.currentTimeMillis() - lastTraceTime < 1000l) {
                    return;
                }

                lastTraceTime = System.currentTimeMillis();

                int length = items.size();
                int[] loc = new int[2];
                int count = recyclerView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = recyclerView.getChildAt(i);

                    int pos = recyclerView.getChildAdapterPosition(view);
                    // A child without a valid adapter position ends the whole pass, not just that
                    // child.
                    if (pos < 0 || pos >= length) { // 超过数据长度
                        return;
                    }
                    FlowItemModel model = items.get(pos);

                    //打广告监测：
                    logAdShow(model, view);

                    if (model != null && !model.hasLogged()) {
                        view.getLocationInWindow(loc);
                        int top = loc[1];
                        // A card is traced only when its bottom edge is on screen. For example,
                        // top 1800 and height 300 give 2100, which is over 2000, so it is skipped
                        // until it is fully in view.
                        if ((top + view.getMeasuredHeight()) <= FoldScreenHelper.getScreenHeight()) {
                            model.setHasLogged(true);

                            HomeTrackUtil.logTrace("c_2nd_block_show", bcFlowLogMap(model, model.getExt(), pos));
                            LogUtil.d(tag, "dealBCFlowLogTrace send index=" + pos + " title=" + model.getTitle() + " has logged ");
                        }
                    }
                }

            }
        } catch (Exception e) {
            LogUtil.e(tag, "logFlowTrace Exception", e);
            e.printStackTrace();
        }
    }

    /**
     * Builds on the shared flow log map from HomeIndexUtil. An exception while filling it is
     * logged, and the partly filled map is still returned.
     */
    public Map<String, Object> bcFlowLogMap(FlowItemModel model, FlowItemModel.Ext ext, int position) {

        Map<String, Object> map = HomeIndexUtil.generateFlowLogMap("");
        try {
            map.put("blocktitle", blockTitle);
            map.put("theme", topicId);
            map.put("layout", "2");
            if (model != null) {
                map.put("styletype", model.getType());
                map.put("page", model.getItemPageNum());
                // The index is 1-based, so adapter position 0 is sent as "1".
                map.put("index", "" + (position + 1));
                map.put("productid", model.getId());
                if (ext != null) {
                    map.put("modification", ext.modification);
                    map.put("redirection", ext.redirection);
                    map.put("productcityid", ext.cityid);
                    map.put("biztype", ext.biztype);
                    map.put("mktbury", ext.mktbury);
                    map.put("extension", ext.extension);
                }
            }

            // The resident city is added only when the profile city id is positive.
            if (HomeIndexUtil.sUserProfileCityId > 0) {
                map.put("residentID", HomeIndexUtil.sUserProfileCityId);
            }
            map.put("detailstatus", model.getLocalDetailstatus());

        } catch (Exception e) {
            LogUtil.e(tag, "bcFlowLogMap Exception", e);
            e.printStackTrace();
        }
        return map;
    }


}
