/*
 * Shows a full-width dialog pinned to the bottom of the screen that presents points of interest as
 * swipeable detail pages, with a tab strip when there are two or more. Data arrives through a
 * constructor or updateData. onCreate binds the views and calls refresh, which sets the "more"
 * button from the city name and builds tabs from the info list. refresh then either pages the
 * details it already has or fetches them through POIDetailSender, switching between a loading
 * spinner, an empty state with a retry button and the pager. Tabs and pager are kept in step both
 * ways, and currentIndex records which PoiDetailView has been started, so it can be stopped when
 * another page is selected. refresh touches views bound in onCreate, so it only works once the
 * dialog has been created.
 */
package ctrip.android.publicproduct.home.view.subview.poidetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ctrip.android.publicproduct.home.sender.POIDetailSender;
import ctrip.android.publicproduct.home.view.model.poi.POIInfoModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.publicproduct.home.view.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import ctrip.android.publicproduct.R;

/**
 * POI详情底部弹窗 Dialog，内含 PoiDetailLayout 作为底部滑动容器。
 */
public class PoiDetailDialog extends Dialog implements View.OnClickListener {

    /**
     * The constructor casts the context to Activity, so the dialog must be built from an Activity.
     * It supplies the window manager for the display width, loads the spinner animation and
     * constructs each PoiDetailView.
     */
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * Entries that give the tab names before details exist, the input for the detail fetch and the
     * source of topidName matched by id.
     */
    private List<POIInfoModel> infoModels;
    /**
     * Loaded page data; when null or empty, loadOrShowDetails fetches it rather than showing
     * pages.
     */
    private List<POIDetailModel> detailModels;
    private String cityName;
    private DetailListener listener;

    private PoiDetailLayout detailLayout;
    private PoiContentView contentView;
    private HorizontalScrollView tabScroll;
    private LinearLayout tabContainer;
    private View loadingView;
    private ImageView loadingImage;
    private View emptyView;
    private View retryButton;
    private View moreView;
    private TextView moreText;
    private ViewPager pager;

    private int screenWidth;
    /**
     * Index of the page whose PoiDetailView was last started. showDetailPages resets it to 0, and
     * onPageSelected uses it to stop the outgoing page.
     */
    private int currentIndex;

    private Animation loadAnimation;

    /**
     * One view per detailModels entry, rebuilt on every showDetailPages; the pager adapter reads
     * this field directly, so its count follows the latest list.
     */
    private List<PoiDetailView> detailViews;
    /**
     * Kept parallel to tabContainer's children: entry i is tab i and carries i as its tag.
     * buildTabs clears and refills it.
     */
    private List<TextView> tabViews = new ArrayList<TextView>();

    /**
     * Unselected tab text color; the selected tab uses selectedColor and bold type.
     */
    private final int normalColor = Color.parseColor("#333333");
    private final int selectedColor = Color.parseColor("#66A0FF");

    /**
     * Callback to the host: the "more" button tap, and the detail list after a successful fetch so
     * the caller can keep it.
     */
    public interface DetailListener {
        void onMoreClicked();
        void onDetailsLoaded(ArrayList<POIDetailModel> detailList);
    }

    /**
     * Base constructor used by the others; it reads the screen width once, and buildTabs uses it
     * to size tabs.
     */
    public PoiDetailDialog(Context context) {
        super(context, R.style.home_poi_detail_dialog);
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    public PoiDetailDialog(Context context, List<POIInfoModel> infos,
            List<POIDetailModel> details) {
        this(context, infos, details, null);
    }

    public PoiDetailDialog(Context context, List<POIInfoModel> infos,
            List<POIDetailModel> details, String cityName) {
        this(context);
        this.infoModels = infos;
        this.detailModels = details;
        this.cityName = cityName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_poi_detail_dialog_layout);
        setCanceledOnTouchOutside(true);
        // Setting the window width to the display width and the gravity to bottom makes the dialog
        // span the screen along its lower edge.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = display.getWidth();
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        bindViews();
    }

    @Override
    public void show() {
        super.show();
        // Logs how many POIs the dialog was shown with, counting 0 when no info list was given.
        HashMap<String, Object> map = new HashMap<String, Object>();
        int count = (infoModels != null) ? infoModels.size() : 0;
        map.put("num", count);
        HomeTrackUtil.logTrace("o_discovery_dest_guide_pois", map);
    }

    /**
     * Replaces the data and refreshes only when the city changed or no details are loaded yet.
     * Example: with "上海" and 5 loaded details, a call with "上海" is ignored, but a call with "北京"
     * refreshes. If either name is empty the cities count as the same, so a refresh then happens
     * only when details are missing.
     */
    public void updateData(List<POIInfoModel> infos, List<POIDetailModel> details,
            String cityName) {
        boolean sameCity = TextUtils.isEmpty(this.cityName) || TextUtils.isEmpty(cityName)
                || this.cityName.equals(cityName);
        boolean hasDetails = detailModels != null && detailModels.size() > 0;
        if (!sameCity || !hasDetails) {
            infoModels = infos;
            detailModels = details;
            this.cityName = cityName;
            refresh();
        }
    }

    private void bindViews() {
        detailLayout = (PoiDetailLayout) findViewById(R.id.home_poi_detail_dialog_layout);
        contentView = (PoiContentView) findViewById(R.id.home_poi_detail_content_layout);
        tabScroll = (HorizontalScrollView) findViewById(R.id.home_poi_detail_tab_hv);
        tabContainer = (LinearLayout) findViewById(R.id.home_poi_detail_tab_ll);
        loadingView = findViewById(R.id.home_poi_detail_loading_layout);
        loadingImage = (ImageView) findViewById(R.id.home_poi_detail_load_iv);
        emptyView = findViewById(R.id.home_poi_detail_empty_view);
        retryButton = findViewById(R.id.home_poi_detail_retry_view);
        moreView = findViewById(R.id.home_poi_detail_go_layout);
        moreText = (TextView) findViewById(R.id.home_poi_detail_more_tv);
        pager = (ViewPager) findViewById(R.id.home_poi_detail_vp);
        retryButton.setOnClickListener(this);
        moreView.setOnClickListener(this);
        // Closes the dialog when the sliding container reports it was dismissed.
        detailLayout.setPoiListener(new PoiDetailLayout.OnPoiDetailListener() {
            @Override
            public void onDetailDismissed() {
                dismiss();
            }
        });
        refresh();
    }

    /**
     * Tabs are built from the info list first, so names show during loading. After a fetch,
     * requestDetails rebuilds them from the returned details.
     */
    private void refresh() {
        updateMoreButton();
        buildTabsFromInfo();
        loadOrShowDetails();
    }

    private void updateMoreButton() {
        if (!TextUtils.isEmpty(cityName)) {
            moreView.setVisibility(View.VISIBLE);
            moreText.setText("查看更多" + cityName + "产品");
        } else {
            moreView.setVisibility(View.GONE);
        }
    }

    /**
     * With fewer than two entries there is nothing to switch between, so the tab strip is hidden.
     */
    private void buildTabsFromInfo() {
        if (infoModels == null || infoModels.size() <= 1) {
            tabScroll.setVisibility(View.GONE);
            return;
        }
        String[] names = new String[infoModels.size()];
        for (int i = 0; i < infoModels.size(); i++) {
            names[i] = infoModels.get(i).name;
        }
        buildTabs(names);
    }

    /**
     * Runs after a successful fetch so that the tabs match the pages actually returned, one tab
     * per detail.
     */
    private void buildTabsFromDetails() {
        if (detailModels == null || detailModels.size() <= 1) {
            tabScroll.setVisibility(View.GONE);
            return;
        }
        int size = detailModels.size();
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = detailModels.get(i).name;
        }
        buildTabs(names);
    }

    /**
     * Rebuilds the strip from scratch. With 2 or 3 names, each tab is screenWidth/count wide and
     * screenWidth/8 high; for example, 1080 px with 3 tabs gives 360 x 135. With 4 or more, a
     * different item layout keeps its own size and the strip scrolls. The first tab starts
     * selected.
     */
    private void buildTabs(String[] names) {
        tabScroll.setVisibility(View.VISIBLE);
        tabContainer.setVisibility(View.VISIBLE);
        if (tabContainer.getChildCount() > 0) {
            tabContainer.removeAllViews();
        }
        if (tabViews.size() > 0) {
            tabViews.clear();
        }
        int count = names.length;
        if (count == 0 || count == 1) {
            tabScroll.setVisibility(View.GONE);
            return;
        }
        int itemWidth;
        int itemHeight;
        int layoutId;
        if (count == 2 || count == 3) {
            itemWidth = screenWidth / count;
            itemHeight = (int) (screenWidth * 0.125f);
            layoutId = R.layout.home_poi_detail_item_view2;
        } else {
            itemWidth = 0;
            itemHeight = 0;
            layoutId = R.layout.home_poi_detail_item_view1;
        }
        // Each tab's tag holds its index, which tabClickListener passes to the pager.
        for (int i = 0; i < count; i++) {
            View view = inflater.inflate(layoutId, null);
            if (count == 2 || count == 3) {
                HomeViewUtil.setViewSize(view, itemWidth, itemHeight);
            }
            TextView textView = (TextView) view.findViewById(R.id.home_poi_detail_item_tv);
            textView.setText(names[i]);
            tabContainer.addView(view);
            textView.setTag(i);
            textView.setOnClickListener(tabClickListener);
            tabViews.add(textView);
            if (i == 0) {
                textView.setTextColor(selectedColor);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    /**
     * Detail pages are shown directly when details were supplied; otherwise they are fetched using
     * the info list.
     */
    private void loadOrShowDetails() {
        if (detailModels != null && detailModels.size() > 0) {
            showDetailPages();
        } else {
            requestDetails();
        }
    }

    /**
     * The "more" tap is logged in every case, but it notifies and dismisses only when a listener
     * is set. Retry simply repeats the fetch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home_poi_detail_go_layout) {
            HomeTrackUtil.logCode("c_discovery_dest_guide_pois_city");
            if (listener != null) {
                listener.onMoreClicked();
                dismiss();
            }
        } else if (id == R.id.home_poi_detail_retry_view) {
            requestDetails();
        }
    }

    /**
     * Shows the spinner, then fetches details for infoModels. On success the result replaces
     * detailModels, the tabs are rebuilt, the pages are shown and the listener is notified, in
     * that order. On failure the empty view with retry appears.
     */
    private void requestDetails() {
        POIDetailSender sender = new POIDetailSender();
        showLoading();
        sender.fetchByPoiList(infoModels, new POIDetailSender.POIDetailCallback() {
            @Override
            public void onSuccess(ArrayList<POIDetailModel> detailList) {
                detailModels = detailList;
                buildTabsFromDetails();
                showDetailPages();
                if (listener != null) {
                    listener.onDetailsLoaded(detailList);
                }
            }

            @Override
            public void onFailure() {
                showEmpty();
            }
        });
    }

    /**
     * Loading state: the spinner runs while the empty view and pager are hidden.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.VISIBLE);
        startLoadingAnimation();
        emptyView.setVisibility(View.GONE);
        pager.setVisibility(View.GONE);
    }

    /**
     * Empty state: loadingView stays visible as the container of the empty view, but its spinner
     * is stopped and hidden.
     */
    private void showEmpty() {
        loadingView.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        stopLoadingAnimation();
        emptyView.setVisibility(View.VISIBLE);
        pager.setVisibility(View.GONE);
    }

    /**
     * A new adapter is set on each call, because detailViews is replaced. The first page is
     * started and currentIndex is reset to match. If no views could be made, the empty state is
     * shown instead.
     */
    private void showDetailPages() {
        loadingView.setVisibility(View.GONE);
        stopLoadingAnimation();
        pager.setVisibility(View.VISIBLE);
        detailViews = createDetailViews();
        if (detailViews != null && detailViews.size() > 0) {
            pager.setAdapter(new PoiPagerAdapter());
            pager.setOnPageChangeListener(new PageChangeListener());
            contentView.setPagerViews(detailViews);
            contentView.setGoView(moreView);
            currentIndex = 0;
            detailViews.get(0).startShow();
        } else {
            showEmpty();
        }
    }

    /**
     * The rotation animation is loaded once and reused; the linear interpolator keeps the spin at
     * a constant speed.
     */
    public void startLoadingAnimation() {
        if (loadAnimation == null) {
            loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.home_loading);
            LinearInterpolator interpolator = new LinearInterpolator();
            loadAnimation.setInterpolator(interpolator);
        }
        loadingImage.startAnimation(loadAnimation);
        loadingImage.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until the animation has been created at least once.
     */
    public void stopLoadingAnimation() {
        if (loadAnimation != null) {
            loadingImage.clearAnimation();
            loadingImage.setVisibility(View.GONE);
        }
    }

    /**
     * Restyles all tabs, highlights the tapped one and smooth-scrolls the pager. The resulting
     * onPageSelected applies the same styling again and also scrolls the strip.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HomeTrackUtil.logCode("c_discovery_dest_guide_pois_city_tab");
            int index = (Integer) v.getTag();
            TextView tab = (TextView) v;
            for (TextView item : tabViews) {
                item.setTextColor(normalColor);
                item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            tab.setTextColor(selectedColor);
            tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            pager.setCurrentItem(index, true);
        }
    };

    /**
     * Builds one view per detail. Each model's topidName is overwritten with the value from the
     * info entry whose id matches. Returns null for a null or empty list, which showDetailPages
     * treats as empty.
     */
    private List<PoiDetailView> createDetailViews() {
        if (detailModels == null || detailModels.size() < 1) {
            return null;
        }
        List<PoiDetailView> views = new ArrayList<PoiDetailView>();
        for (POIDetailModel detail : detailModels) {
            PoiDetailView viewItem = new PoiDetailView(activity);
            detail.topidName = lookupTopidName(detail.id);
            viewItem.setData(detail);
            views.add(viewItem);
        }
        return views;
    }

    /**
     * The first info entry with an equal id wins. Returns "" when the id is empty, there is no
     * info list or nothing matches.
     */
    private String lookupTopidName(String id) {
        if (!TextUtils.isEmpty(id) && infoModels != null) {
            for (POIInfoModel info : infoModels) {
                if (id.equals(info.id)) {
                    return info.topidName;
                }
            }
        }
        return "";
    }

    public void setListener(DetailListener listener) {
        this.listener = listener;
    }

    /**
     * Pages are the PoiDetailView objects themselves, so each view is also its own key object.
     */
    private class PoiPagerAdapter extends PagerAdapter {
        PoiPagerAdapter() {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return detailViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Ignores positions outside the current list.
            if (position >= 0 && position < detailViews.size()) {
                container.removeView(detailViews.get(position));
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position >= 0 && position < detailViews.size()) {
                container.addView(detailViews.get(position));
                return detailViews.get(position);
            }
            return null;
        }
    }

    /**
     * Keeps playback, tab styling and tab-strip scrolling in step with the selected page.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The previously started page is stopped before the new one starts, so only the
            // selected page is shown as active.
            PoiDetailView current = detailViews.get(currentIndex);
            if (current != null) {
                current.stopShow();
            }
            detailViews.get(position).startShow();
            currentIndex = position;
            // Tab updates run only when a tab strip was built, meaning two or more entries.
            if (tabViews != null && tabViews.size() != 0
                    && tabContainer.getChildCount() != 0) {
                for (TextView item : tabViews) {
                    item.setTextColor(normalColor);
                    item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                TextView tab = tabViews.get(position);
                tab.setTextColor(selectedColor);
                tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // getX gives the tab's offset inside the scrolled container, and the window x
                // gives where it currently appears. Example: a tab at x 900 and 200 wide, in a
                // 1080-wide strip at scroll 0, sits at window x 900. Since 900+200 > 1080, the
                // strip scrolls to 20, aligning the tab's right edge. A negative window x scrolls
                // so that the tab's left edge aligns with the start.
                View tabView = tabContainer.getChildAt(position);
                int left = (int) tabView.getX();
                int[] loc = new int[2];
                tabView.getLocationInWindow(loc);
                int tabX = loc[0];
                int tabWidth = tabView.getWidth();
                int scrollWidth = tabScroll.getWidth();
                if (tabX < 0) {
                    tabScroll.smoothScrollTo(left, 0);
                } else if (tabX + tabWidth > scrollWidth) {
                    tabScroll.smoothScrollTo(left + tabWidth - scrollWidth, 0);
                }
            }
        }
    }
}
