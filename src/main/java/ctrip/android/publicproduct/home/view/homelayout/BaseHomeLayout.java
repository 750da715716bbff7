/*
 * Base for home page layouts that inflate a layout resource into the home container. They fill its
 * home page, search, flow title and second page slots with views kept in a string-keyed view
 * cache. The first setup call also looks up the header and bottom bar views. Later calls re-attach
 * the same content view and cached views, which works only after clearContainers has detached
 * them. A cached view is inflated only when its key is missing, so the same instances move between
 * layouts that share the map. Subclasses supply the layout resource and header sizing, and may
 * extend the rebounce layout setup.
 */
package ctrip.android.publicproduct.home.view.homelayout;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.home.ad.HomeSizeUtil;
import ctrip.android.publicproduct.home.view.CtripHomeReBounceLayout;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.grid.HomeGridBase;

import java.util.Map;

public abstract class BaseHomeLayout {

    View homeIndexView;
    CtripHomeReBounceLayout reBounceLayout;
    FrameLayout searchContainer;
    FrameLayout secondPageContainer;
    private FrameLayout contentContainer;
    private FrameLayout homePageContainer;
    private FrameLayout flowTitleContainer;

    private View contentView;

    CtripHomeIndexFragment fragment;

    private View headerView;
    private View secondaryHeaderView;
    private View bannerView;
    /**
     * Static, so the last color set on any instance is reapplied by the next setup of any layout.
     * White counts as the default and is not reapplied.
     */
    private static int savedBackgroundColor = 0xFFFFFFFF;
    private boolean initialized = false;

    /**
     * Entries stay across setup calls. The keys used here are HOME_PAGE, SEARCH_VIEW, FLOW_TITLE
     * and SECOND_PAGE.
     */
    Map<String, View> viewCache;

    HomeGridBase gridModule;

    BaseHomeLayout(CtripHomeIndexFragment fragment, Map<String, View> viewCache) {
        this.fragment = fragment;
        this.homeIndexView = this.fragment.mHomeIndex;
        this.viewCache = viewCache;
        this.gridModule = fragment.getHomeGridModule();
    }

    public void setup() {
        if (!initialized) {
            initialized = true;
            contentContainer = homeIndexView.findViewById(R.id.index_home_container);
            LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
            // Inflated with the container as parent only for layout params, then added explicitly.
            // This lets the same instance be added again on later setup calls.
            contentView = inflater.inflate(getLayoutResId(), contentContainer, false);
            contentContainer.addView(contentView);
            // Order matters here. The second page slot is looked up inside contentView.
            // initContainers must find the slots before initViews sizes searchContainer, and
            // addCachedViews needs every cache entry that the init steps create.
            initSecondPage();
            initContainers();
            initViews();
            addCachedViews();
            // The header and bottom bar are looked up only once, in the whole home index view
            // rather than in contentView.
            headerView = this.homeIndexView.findViewById(R.id.header_view_container);
            secondaryHeaderView = this.homeIndexView.findViewById(R.id.home_bottom_nav_bar);
            if (secondaryHeaderView != null)
                secondaryHeaderView.setBackgroundColor(Color.WHITE);
        } else {
            // On later calls contentView and the cached views already exist, so they are only
            // re-attached. Each must have no parent by then, because Android throws when adding a
            // view that already has one; clearContainers is what detaches them.
            contentContainer.addView(contentView);
            initSecondPage();
            initContainers();
            initViews();
            addCachedViews();
        }
        // For example, after setLayoutBackground(0xFF000000) on one layout, setup on another
        // layout repaints its header and bottom bar black.
        if (savedBackgroundColor != Color.WHITE) setLayoutBackground(savedBackgroundColor);
    }

    private void initSecondPage() {
        secondPageContainer = contentView.findViewById(R.id.index_second_page_container);
        initSecondPageView();
        secondPageContainer.addView(viewCache.get("SECOND_PAGE"));
    }

    private void initContainers() {
        homePageContainer = contentView.findViewById(R.id.index_home_page_container);
        searchContainer = contentView.findViewById(R.id.index_search_container);
        flowTitleContainer = contentView.findViewById(R.id.flow_title_container);
    }

    private void initViews() {
        initHomePageView();
        initSearchView();
        initFlowTitleView();
        initReBounceLayout();
    }

    private void addCachedViews() {
        // Each key must already hold a view here. initHomePageView, initSearchView and
        // initFlowTitleView fill the three keys used here on a cache miss.
        homePageContainer.addView(viewCache.get("HOME_PAGE"));
        searchContainer.addView(viewCache.get("SEARCH_VIEW"));
        flowTitleContainer.addView(viewCache.get("FLOW_TITLE"));
    }

    public CtripHomeReBounceLayout getReBounceLayout() {
        return reBounceLayout;
    }

    void initReBounceLayout() {
        // Found and wired only once per instance. Subclass overrides still run on every setup,
        // after calling super.
        if (reBounceLayout == null) {
            reBounceLayout = this.homeIndexView.findViewById(R.id.rebounce_layout);
            reBounceLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
            reBounceLayout.setHomeFragment(fragment);
            reBounceLayout.setOnRefreshListener(fragment);
            reBounceLayout.initRefreshView(homeIndexView);
            reBounceLayout.findView();
        }
    }

    private void initHomePageView() {
        View content = viewCache.get("HOME_PAGE");
        if (content == null) {
            LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
            content = inflater.inflate(R.layout.home_main_layout_view, homePageContainer, false);
            viewCache.put("HOME_PAGE", content);
        }
    }

    /**
     * The background bitmap is loaded only on the first call, when bannerView is looked up. Every
     * call resizes the banner to the width and height from HomeSizeUtil.
     */
    public void updateBannerLayout() {
        if (bannerView == null) {
            bannerView = homeIndexView.findViewById(R.id.home_banner_view);
            View bgView = bannerView.findViewById(R.id.home_banner_bg);
            CommonImageLoader.loadBitmap2("res://" + bgView.getContext().getPackageName() + "/" + R.drawable.home_banner_bg, new CommonImageLoader.ImageLoadCallback() {
                @Override
                public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage) {
                    bgView.setBackground(new BitmapDrawable(loadedImage));
                }
            });
        }
        ViewGroup.LayoutParams param = bannerView.getLayoutParams();
        param.width = HomeSizeUtil.getBannerWidth();
        param.height = HomeSizeUtil.getBannerHeight();
        bannerView.setLayoutParams(param);
    }

    /**
     * The same resize as updateBannerLayout, but without loading the background image.
     */
    public void resetBannerLayout() {
        if (bannerView == null) {
            bannerView = homeIndexView.findViewById(R.id.home_banner_view);
        }
        ViewGroup.LayoutParams param = bannerView.getLayoutParams();
        param.width = HomeSizeUtil.getBannerWidth();
        param.height = HomeSizeUtil.getBannerHeight();
        bannerView.setLayoutParams(param);
    }

    abstract int getLayoutResId();

    public abstract void bindHeader(View headerView);

    /**
     * 页面滑动过程中需要改变背景颜色, 如果第二页也显示了需要把第二页的背景颜色也改掉.
     */
    public void setLayoutBackground(int color) {
        // Stored before it is applied so that setup can reapply it after a rebuild. Header views
        // that are still null before the first setup are skipped.
        savedBackgroundColor = color;
        if (headerView != null)
            headerView.setBackgroundColor(color);
        if (secondaryHeaderView != null)
            secondaryHeaderView.setBackgroundColor(color);
    }

    /**
     * Sizes the search slot to the grid module's total height. On a cache miss it creates the
     * search view through the grid module with that same height. The view is attached later by
     * addCachedViews.
     */
    protected void initSearchView() {
        ViewGroup.LayoutParams params = searchContainer.getLayoutParams();
        params.height = gridModule.getTotalHeight();
        searchContainer.setLayoutParams(params);

        View view = viewCache.get("SEARCH_VIEW");
        if (view == null) {
            view = gridModule.createItemView(searchContainer);
            ViewGroup.LayoutParams viewParams = view.getLayoutParams();
            viewParams.height = gridModule.getTotalHeight();
            view.setLayoutParams(viewParams);
            viewCache.put("SEARCH_VIEW", view);
        }
    }

    //防止第二页被关闭又被打开，导致重复加载
    private void initSecondPageView() {
        View content = viewCache.get("SECOND_PAGE");
        if (content == null) {
            // A fold screen picks a different second page layout. The choice is made only when the
            // cache is empty, so an already cached page keeps the layout it was built with.
            int layoutId = R.layout.home_main_layout_second_page;
            if (FoldScreenHelper.isFoldScreen()) {
                layoutId = R.layout.home_main_layout_second_page_primary;
            }
            LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
            content = inflater.inflate(layoutId, secondPageContainer, false);
            viewCache.put("SECOND_PAGE", content);
        }
    }


    public void initFlowTitleView() {
        View content = viewCache.get("FLOW_TITLE");
        if (content == null) {
            LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
            content = inflater.inflate(R.layout.home_main_layout_flow_title, flowTitleContainer, false);
            viewCache.put("FLOW_TITLE", content);
        }
    }

    /**
     * Does nothing until initFlowTitleView has cached the view.
     */
    public void setFlowTitleVisibility(int visibility) {
        View content = viewCache.get("FLOW_TITLE");
        if (content != null) {
            content.setVisibility(visibility);
        }
    }

    /**
     * Detaches contentView and every cached view so that setup can add them again. Setup must have
     * run first, because the container fields are null until then.
     */
    public void clearContainers() {
        contentContainer.removeAllViews();
        homePageContainer.removeAllViews();
        searchContainer.removeAllViews();
        secondPageContainer.removeAllViews();
        flowTitleContainer.removeAllViews();
    }
}
