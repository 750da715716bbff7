/*
 * Shows a tabbed list of discovery items below a tab bar that sticks to the top of an enclosing
 * NestedScrollView. setData filters the models, rebuilds the tabs and shows the first tab's items.
 * A tab click goes through selectTab, which swaps the adapter data, toggles the extra button and
 * logs the switch. The host must pass scroll events to onScrollChange and supply the scroll view
 * with setScrollView, because sticking and re-scrolling after a tab change rely on both; tabId and
 * stuck carry state between these calls.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.adapter.DiscoveryAdapter;
import ctrip.android.publicproduct.home.view.model.HomeDisHottestDiscoveryItemModel;
import ctrip.android.publicproduct.home.view.model.HomeDisHottestDiscoveryModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFindBuView extends LinearLayout {

    private NestedScrollView scrollView;
    private HomeFindBuTabLayout tabLayout;
    private View stickyTabView;
    private FixedRecyclerView recyclerView;
    private TextView moreButton;
    /**
     * 50 dp converted to pixels, set once in initView. It is the scroll distance past this view's
     * top at which the tab bar starts to stick.
     */
    private int stickyOffset;
    private List<HomeDisHottestDiscoveryModel> tabModels = new ArrayList<>();
    private DiscoveryAdapter adapter;
    private String tabId;
    private int departCityId;
    /**
     * Only set by setMarkLogged and read through isMarkLogged; nothing here resets it.
     */
    private boolean markLogged = false;
    private boolean stuck = false;

    public HomeFindBuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public boolean isMarkLogged() {
        return markLogged;
    }

    public void setMarkLogged() {
        this.markLogged = true;
    }

    // Keeps the tab bar pinned at the top once the view has been scrolled past it
    public void onScrollChange(NestedScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Example: with getTop() at 1000 px and stickyOffset at 150 px, y = 1200 gives a
        // translation of 50. Each further pixel scrolled moves the tab bar and its background down
        // by one, so they stay still on screen. Below y = 1150 both return to their layout
        // positions.
        if (y >= (getTop()) + stickyOffset) {
            stuck = true;
            tabLayout.setTranslationY(y - getTop() - stickyOffset);
            stickyTabView.setTranslationY(y - getTop() - stickyOffset);
        } else {
            stuck = false;
            restoreTabView();
        }
    }

    public void restoreTabView() {
        if (tabLayout != null) {
            // The background view moves together with the tab bar so the two stay aligned.
            tabLayout.setTranslationY(0f);
            stickyTabView.setTranslationY(0f);
        }
    }

    private void initView(final Context context) {
        stickyOffset = ResoucesUtils.getPixelFromDip(context, 50f);
        View view = LayoutInflater.from(context).inflate(R.layout.home_find_bu_view, this);
        recyclerView = view.findViewById(R.id.home_find_Bu_content);
        stickyTabView = view.findViewById(R.id.find_bu_tab_background);

        adapter = new DiscoveryAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration());
        // Vertical scrolling is disabled so the list never scrolls by itself and scroll gestures
        // go to the enclosing scroll view.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        moreButton = view.findViewById(R.id.home_find_Bu_more);
        tabLayout = (HomeFindBuTabLayout) view.findViewById(R.id.home_find_Bu_tab);
        tabLayout.setOnTabSelectedListener(new HomeFindBuTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(HomeFindBuTabItem view, int index) {
                selectTab(index);
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is visible only for the hotel and weekend tabs. Each tab opens its
                // own H5 page through CtripH5Manager and logs a click event, and the weekend page
                // adds the departure city id stored by setData.
                if ("hotel".equals(tabId)) {
                    CtripH5Manager.openUrl(context, "/inn/index.html#/webapp/inn/theme", null);
                    HomeTrackUtil.logAction("c_discovery_inspiration_hotel_more", null);
                } else if ("weekend".equals(tabId)) {
                    String weekUrl = "/zhoumoyou/index.html#2/push-product.html?depart_city_id=" + departCityId;
                    CtripH5Manager.openUrl(context, weekUrl, null);
                    HomeTrackUtil.logAction("c_discovery_inspiration_weekend_more", null);
                }
            }
        });
    }

    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    private void selectTab(int index) {
        String selectedTabId = tabModels.get(index).getTabId();
        // Clicking the tab that is already current does nothing. A null tab id always counts as a
        // change.
        if (selectedTabId == null || !(selectedTabId.equals(tabId))) {
            tabId = selectedTabId;

            if ("hotel".equals(tabId) || "weekend".equals(tabId)) {
                moreButton.setText(String.format("", tabModels.get(index).getTabName()));
                moreButton.setVisibility(VISIBLE);
            } else {
                moreButton.setVisibility(GONE);
            }
            adapter.updateData(tabModels.get(index), "".equals(tabId) ? true : false);
            adapter.notifyDataSetChanged();

            Map<String, Object> map = new HashMap<>();
            map.put("tab", tabId);
            HomeTrackUtil.logAction("c_discovery_inspiration_albumlist_tab", map);

            // When the bar was stuck, the page is scrolled back to the sticky point. The scroll is
            // deferred with post so that it runs after the current work, once the new list content
            // has been applied.
            if (stuck) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToSticky();
                    }
                });
            }
        }
    }

    private void scrollToSticky() {
        // Puts this view's top exactly stickyOffset above the scroll view's top, the point where
        // onScrollChange starts sticking. It needs setScrollView to have been called first.
        scrollView.scrollTo(0, getTop() + stickyOffset);
    }

    public void setData(List<HomeDisHottestDiscoveryModel> data, int departCityId) {
        // A null or empty list hides the whole view, and so does one whose tabs are all dropped by
        // filterTabs.
        if (data == null || data.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        filterTabs(data);
        if (tabModels == null || tabModels.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // Old tabs are removed before new ones are added, so indexes start again at 0 and match
        // positions in tabModels.
        tabLayout.clear();
        int size = tabModels.size();
        for (int i = 0; i < size; i++) {
            HomeFindBuTabItem tabItem = new HomeFindBuTabItem(getContext());
            tabItem.setTitle(tabModels.get(i).getTabName());
            tabLayout.addItem(tabItem, i);
        }
        adapter.updateData(tabModels.get(0), true);
        adapter.notifyDataSetChanged();
        // Records the first tab as current, so clicking it does not reload the same data.
        tabId = tabModels.get(0).getTabId();
        this.departCityId = departCityId;
    }

    // Keeps only items with url and title, at most 20 per tab, and drops tabs left empty
    private void filterTabs(List<HomeDisHottestDiscoveryModel> data) {
        // tabModels is rebuilt from scratch on each call.
        tabModels.clear();
        for (HomeDisHottestDiscoveryModel model : data) {
            List<HomeDisHottestDiscoveryItemModel> items = new ArrayList<>();
            for (HomeDisHottestDiscoveryItemModel item : model.getItems()) {
                if (!TextUtils.isEmpty(item.getUrl()) && !TextUtils.isEmpty(item.getTitle())) {
                    items.add(item);
                }
            }
            if (!items.isEmpty()) {
                if (items.size() > 20) {
                    // Example: a tab with 25 usable items keeps the first 20, and a tab with none
                    // is left out. The caller's model objects get their item lists replaced here.
                    model.setItems(items.subList(0, 20));
                } else {
                    model.setItems(items);
                }
                tabModels.add(model);
            }
        }
    }
}
