/*
 * Builds the standard home grid by overriding HomeGridBase hooks: layout ids, an item height
 * ratio, maps from string keys to view ids, and a click handler for ten sub grid entries.
 * onViewBound inflates the grid content into the home_grid_content container, sized by sideMargin
 * and getGridWidth, which subclasses override to resize it. The keys stored by onLocalViewBound
 * and returned by getSubGridIds are read back by the delayed exposure logging in bindLocalGrids
 * and bindSubGrids. A sub grid click logs its code and title, then opens a configured target for
 * the view id or falls back to a fixed url.
 */
package ctrip.android.publicproduct.home.view.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.home.bus.CooperationUrl;
import ctrip.android.publicproduct.home.HomeNavigator;
import ctrip.android.publicproduct.home.imagedownloader.ThemeLocalConfigModel;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.subview.HomeSubGridView;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultHomeGridView extends HomeGridBase {

    /**
     * Package-private; HomeGridFactory builds it for the default style on screens that are not
     * foldable, and the fold and tab variants reach it through super.
     */
    DefaultHomeGridView(CtripHomeIndexFragment fragment) {
        super(fragment);
    }

    @Override
    int getLayoutId() {
        return R.layout.ctrip_home_layout_grid;
    }

    @Override
    protected void onViewBound(View root) {
        FrameLayout contentParent = root.findViewById(R.id.home_grid_content);
        // The tab bar height in pixels is stored in sideMargin and passed to createLayoutParams.
        // The foldable subclass skips relayout while sideMargin is -1, so this assignment is
        // what enables that path.
        sideMargin = root.getResources().getDimensionPixelSize(R.dimen.tabbar_properties_height);
        // Read through the overridable getGridWidth, so FoldableHomeGridView can pass half the
        // screen width here on a wide fold ratio.
        int width = getGridWidth();
        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        View gridRoot = inflateContent(inflater);
        // FoldableHomeGridView.onIndexChanged repeats this createLayoutParams call with a new
        // width, so both must keep the same argument order of margin, then width.
        contentParent.addView(gridRoot, createLayoutParams(sideMargin, width));
    }

    /**
     * Full screen width for this variant; the result feeds onViewBound here.
     */
    int getGridWidth() {
        return FoldScreenHelper.getScreenWidth();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.ctrip_home_layout_grid_content;
    }

    @Override
    protected int calcItemHeight(int w) {
        // Item height keeps a 352:702 ratio to the width; multiplying first keeps the fraction
        // from truncating to zero, e.g. w = 1080 gives 380160 / 702 = 541 after integer division
        // drops the remainder.
        return w * 352 / 702;
    }

    @Override
    protected Map<String, Integer> getPageTurnerIds() {
        // A new map holding eleven keys is built on every call, so a caller may change it without
        // affecting later calls.
        Map<String, Integer> map = new HashMap<>();
        map.put("GRID_HOTEL", R.id.grid_hotel);
        map.put("GRID_APARTMENT", R.id.grid_room);
        map.put("GRID_HOTEL_BOOKING", R.id.grid_booking);
        map.put("GRID_FLIGHT", R.id.grid_flight);
        map.put("GRID_TRAIN", R.id.grid_train);
        map.put("GRID_BUS", R.id.grid_bus);
        map.put("GRID_CAR", R.id.grid_car);
        map.put("GRID_TRAVEL", R.id.grid_tour);
        map.put("GRID_CUSTOMIZED", R.id.grid_zdy);
        map.put("GRID_TRAVEL_MAP", R.id.grid_travel_map);
        map.put("GRID_AROUND", R.id.grid_around);
        return map;
    }

    @Override
    void bindLocalGrids() {
        // Logging runs on the UI thread 2000 ms later, so the titles are read when it runs, not
        // when it is scheduled. These keys must match the ones put in onLocalViewBound.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only local keys 1, 2, 3, 6 and 7 are logged, matching the five views bound in
                // onLocalViewBound; there are no keys 4 or 5.
                HomeIndexUtil.logGridEntranceStatus("o_bbz_home_lbs1", getLocalGridTitle("LOCAL_GRID_1"));
                HomeIndexUtil.logGridEntranceStatus("o_bbz_home_lbs2", getLocalGridTitle("LOCAL_GRID_2"));
                HomeIndexUtil.logGridEntranceStatus("o_bbz_home_lbs3", getLocalGridTitle("LOCAL_GRID_3"));
                HomeIndexUtil.logGridEntranceStatus("130061", getLocalGridTitle("LOCAL_GRID_6"));
                HomeIndexUtil.logGridEntranceStatus("130063", getLocalGridTitle("LOCAL_GRID_7"));
            }
        }, 2000);
    }

    @Override
    void onLocalViewBound(View root) {
        // These keys are the ones read back by bindLocalGrids; renaming one here silently logs
        // a missing title there.
        localGrids.put("LOCAL_GRID_1", root.findViewById(R.id.grid_around_1));
        localGrids.put("LOCAL_GRID_2", root.findViewById(R.id.grid_around_2));
        localGrids.put("LOCAL_GRID_3", root.findViewById(R.id.grid_around_3));
        localGrids.put("LOCAL_GRID_6", root.findViewById(R.id.grid_zdy_6));
        localGrids.put("LOCAL_GRID_7", root.findViewById(R.id.grid_zdy_7));
    }

    @Override
    int getSubLayoutId() {
        return R.layout.ctrip_home_layout_sub_grid_section;
    }

    @Override
    void bindSubGrids() {
        // Same delayed pattern as bindLocalGrids: after 2000 ms each of the ten sub grid keys is
        // logged with its own exposure code, reading titles at that moment.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HomeIndexUtil.logGridEntranceStatus("130066", getSubGridTitle("SUB_GRID_1"));
                HomeIndexUtil.logGridEntranceStatus("130069", getSubGridTitle("SUB_GRID_2"));
                HomeIndexUtil.logGridEntranceStatus("130072", getSubGridTitle("SUB_GRID_3"));
                HomeIndexUtil.logGridEntranceStatus("130074", getSubGridTitle("SUB_GRID_4"));
                HomeIndexUtil.logGridEntranceStatus("130076", getSubGridTitle("SUB_GRID_5"));
                HomeIndexUtil.logGridEntranceStatus("130081", getSubGridTitle("SUB_GRID_6"));
                HomeIndexUtil.logGridEntranceStatus("130084", getSubGridTitle("SUB_GRID_7"));
                HomeIndexUtil.logGridEntranceStatus("130087", getSubGridTitle("SUB_GRID_8"));
                HomeIndexUtil.logGridEntranceStatus("130089", getSubGridTitle("SUB_GRID_9"));
                HomeIndexUtil.logGridEntranceStatus("130091", getSubGridTitle("SUB_GRID_10"));
            }
        }, 2000);
    }

    @Override
    Map<String, Integer> getSubGridIds() {
        // The keys must match those read in bindSubGrids. The ids must match the branches in
        // getSubClickListener.
        Map<String, Integer> subGridIds = new HashMap<>();
        subGridIds.put("SUB_GRID_1", R.id.grid_sub_1);
        subGridIds.put("SUB_GRID_2", R.id.grid_sub_2);
        subGridIds.put("SUB_GRID_3", R.id.grid_sub_3);
        subGridIds.put("SUB_GRID_4", R.id.grid_sub_4);
        subGridIds.put("SUB_GRID_5", R.id.grid_sub_5);
        subGridIds.put("SUB_GRID_6", R.id.grid_sub_6);
        subGridIds.put("SUB_GRID_7", R.id.grid_sub_7);
        subGridIds.put("SUB_GRID_8", R.id.grid_sub_8);
        subGridIds.put("SUB_GRID_9", R.id.grid_sub_9);
        subGridIds.put("SUB_GRID_10", R.id.grid_sub_10);
        return subGridIds;
    }

    @Override
    View.OnClickListener getSubClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // url starts empty and is only filled inside the double-click check, so a rejected
                // fast click neither logs nor navigates.
                String url = "";
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    String code = "";
                    int id = v.getId();
                    // Each sub grid has its own click code, separate from its exposure code in
                    // bindSubGrids. An id outside these ten leaves code and url at "".
                    if (id == R.id.grid_sub_1) {
                        code = "130065";
                        url = "https://m.apphost.example/webapp/forex/index?bid=49&isHideNavBar=YES&1=1";
                    } else if (id == R.id.grid_sub_2) {
                        code = "130068";
                        url = "https://secure.apphost.example/webapp/financing/index?platform=1&fromurl=&isHideNavBar=YES&bustype=1&position=29";
                    } else if (id == R.id.grid_sub_3) {
                        code = "130070";
                        url = "https://jr.apphost.example/m/finweb/page/financeCenter?from=financeCenter&clientSource=APPHOST&isHideNavBar=YES";
                    } else if (id == R.id.grid_sub_4) {
                        code = "130073";
                        url = "https://m.apphost.example/webapp/vacations/insurance/index";
                    } else if (id == R.id.grid_sub_5) {
                        code = "130075";
                        url = "/lipin/index.html?isHideNavBar=YES";
                    } else if (id == R.id.grid_sub_6) {
                        code = "130079";
                        url = "/tourvisa/index.html#index?_version=a&isHideNavBar=yes";
                    } else if (id == R.id.grid_sub_7) {
                        code = "130083";
                        url = "/rn_ttd_act/_crn_config?CRNModuleName=rn_ttd_act&CRNType=1&initialPage=wifilist";
                    } else if (id == R.id.grid_sub_8) {
                        code = "130085";
                        url = "https://m.apphost.example/webapp/membercenter/index?isHideNavBar=YES&pushcode=sygg";
                    } else if (id == R.id.grid_sub_9) {
                        code = "130088";
                        // Unlike the other branches, this url is fetched from CooperationUrl on
                        // each click rather than fixed.
                        url = CooperationUrl.getCooperationUrl();
                    } else if (id == R.id.grid_sub_10) {
                        code = "130090";
                        url = "/more/index.html";
                    }

                    // The trace carries the view's title under name and is sent even when code is
                    // still empty for an unknown id.
                    Map params = new HashMap<>();
                    // The cast requires this listener to be attached only to HomeSubGridView
                    // instances; any other view throws ClassCastException here.
                    params.put("name", ((HomeSubGridView) v).getTitle());
                    HomeTrackUtil.logTrace(code, params);

                    // A configured target for the id wins; the fixed url is opened through the
                    // throttled helper only when openConfigUrl returns false.
                    if (!HomeNavigator.openConfigUrl(v.getContext(), id)) {
                        HomeNavigator.openUrlThrottled(context, url);
                    }
                }
            }
        };
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.home_grid_header;
    }

    @Override
    public int getBaseHeight() {
        // Base height is a dimension resource in pixels; the tab variants keep this and override
        // getExtraHeight instead.
        return HomeViewUtil.getDimenPixelSize(R.dimen.home_grid_header_height);
    }

    @Override
    int getLocalLayoutId() {
        // Local grids use the common turner layout here; FoldableHomeGridView swaps in
        // home_page_turner.
        return R.layout.common_layout_turner_layout;
    }

    @Override
    List<IconSpec> getLocalIcons(ThemeLocalConfigModel configModel) {
        // This grid has no local icons; the shared empty list is immutable, so callers must not
        // add to it.
        return Collections.emptyList();
    }
}
