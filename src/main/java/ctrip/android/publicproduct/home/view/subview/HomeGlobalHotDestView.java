/*
 * Displays three groups of hot destinations as an endlessly paging ViewPager that advances itself
 * every three seconds, with three tab labels and a row of three indicator items tracking the
 * visible group. setData accepts only the first three groups, and only if each has at least six
 * destinations; otherwise the block is hidden. Each page maps its position modulo three to a group
 * and shows up to six destinations in a three-column grid. Auto-scroll works as a loop: a delayed
 * handler message moves the pager one page, and the pager's idle state posts the next message.
 * Tapping a destination opens HomeDesDetailActivity and logs the click.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.sender.DiscoveryHomeSender;
import ctrip.android.publicproduct.home.view.HomeDesDetailActivity;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeAppHpSsModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeGlobalHotDestModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeSecondSaleItemModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.publicproduct.home.view.utils.fresco.ImageLoadUtils;
import ctrip.android.publicproduct.home.view.utils.transformer.DurationScroller;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class HomeGlobalHotDestView extends LinearLayout {
    private TextView titleView;
    /**
     * Fixed at three; the pager modulus, the tab click arithmetic and the indicator count all rely
     * on this length.
     */
    private TextView[] tabViews = new TextView[3]; // 最大3个
    private ViewPager viewPager;
    private TabAdapter tabAdapter;
    private DestPagerAdapter pagerAdapter;
    /**
     * Group index 0..2 shown on screen, not the pager position; it is kept as position % 3.
     */
    private int currentIndex = 0;
    /**
     * Message 0 is the only auto-scroll message; it is posted on the main looper, so pager calls
     * happen on the UI thread.
     */
    private Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (homeFragment != null) {
                    // While the fragment's flag is set, the page is not moved; the message is
                    // simply re-posted, so the check repeats every three seconds. A null
                    // homeFragment (before a successful setData) ends the loop.
                    if (!homeFragment.mCanAddGlobalHotDestLog) {
                        scrollToNext();
                    } else {
                        startAutoScroll();
                    }
                }
            }
        }
    };
    /**
     * Filled by setData and read by the pager adapter, whose page count and per-page group both
     * come from this list.
     */
    public List<HomeGlobalHotDestModel.DestItem> mItemGroup = new ArrayList<>(3);
    private CtripHomeIndexFragment homeFragment;

    public HomeGlobalHotDestView(Context context) {
        super(context);
        initView();
    }

    public HomeGlobalHotDestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeGlobalHotDestView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.cta_home_global_hot_dest_view, this, true);
        initTabs(rootView);
        initViewPager(rootView);
        initRecyclerView(rootView);

        titleView = (TextView) rootView.findViewById(R.id.home_global_hot_dest_view_title);

    }

    /**
     * Horizontal row of indicator items; its adapter's selectedPosition is synced to currentIndex
     * when the pager settles.
     */
    private void initRecyclerView(View rootView) {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.home_global_hot_dest_view_tab_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new TabAdapter();
        recyclerView.setAdapter(tabAdapter);
    }

    private void initTabs(View rootView) {
        tabViews[0] = (TextView) rootView.findViewById(R.id.hot_dest_tab_tv_1);
        tabViews[1] = (TextView) rootView.findViewById(R.id.hot_dest_tab_tv_2);
        tabViews[2] = (TextView) rootView.findViewById(R.id.hot_dest_tab_tv_3);

        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            // Moves the pager relative to its current position instead of jumping to page 0..2, so
            // the infinite pager keeps its lap and the scroll is a single animated step.
            tabViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == currentIndex) {
                        return;
                    }
                    // Example: at page 4 (group 1), tapping tab 2 gives 4 + (2 - 1) = 5, and 5 % 3
                    // = 2.
                    int target = viewPager.getCurrentItem();
                    if (currentIndex == 1) {
                        target += index - currentIndex;
                    } else if (currentIndex == 0) {
                        // 0 -> 1, 0 -> 2
                        if (index == 1) {
                            target += 1;
                        } else {
                            // Going back one page from group 0 reaches group 2, because (p - 1) %
                            // 3 is 2 whenever p % 3 is 0.
                            target -= 1;
                        }
                    } else {
                        // From group 2, group 0 is one page forward and group 1 is one page back.
                        if (index == 0) {
                            target += 1;

                        } else {
                            target -= 1;
                        }
                    }
                    // On page 0, choosing tab 2 gives -1, so the pager moves to page 2 instead.
                    if (target < 0) {
                        target = index;
                    }
                    viewPager.setCurrentItem(target, true);
                }
            });
        }
    }

    private void initViewPager(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.home_global_hot_dest_view_vp);
        // Keeps up to three pages on each side alive, so nearby pages are not re-inflated and
        // rebound during short moves.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last selected pager position, used when the pager goes idle to decide whether to
            // jump back to the start.
            int lastPosition;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position % tabViews.length;
                updateTabSelection();
                lastPosition = position;
                LogUtil.d("HomeGlobalHotDestView", "onPageSelected position: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any state change, such as a user drag starting, cancels the pending message; it
                // is re-posted only on idle, so the three-second wait restarts after each settle.
                stopAutoScroll();
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startAutoScroll();

                    // The indicators update only after the scroll settles, while the tab labels
                    // update as soon as the page is selected.
                    tabAdapter.selectedPosition = currentIndex;
                    tabAdapter.notifyDataSetChanged();
                    // 矫正位置
                    if (lastPosition == pagerAdapter.getCount() - 3) {
                        viewPager.setCurrentItem(0, false);
                    }
                }
            }
        });
        // replace the pager's scroller to set the page scroll duration
        try {
            // Replaces ViewPager's private mScroller by reflection so animated page changes last
            // 500 ms; any exception is swallowed and the default scroller stays.
            Field mScroller = Class.forName("androidx.viewpager.widget.ViewPager").getDeclaredField("mScroller");
            DurationScroller mDurationScroller = new DurationScroller(getContext(), new AccelerateDecelerateInterpolator(), 500);
            mScroller.setAccessible(true);
            mScroller.set(viewPager, mDurationScroller);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when the block becomes visible; every rejected input hides it and cancels
     * auto-scroll.
     */
    public boolean setData(HomeAppHpSsModel<HomeGlobalHotDestModel> data, CtripHomeIndexFragment fragment) {
        boolean res = false;
        if (data == null
                || data.mBlockData == null
                || data.mBlockData.mItemGroup == null
                || data.mBlockData.mItemGroup.size() < 3) {
            stopAutoScroll();
            setVisibility(GONE);
        } else {
            mItemGroup.clear();
            List<HomeGlobalHotDestModel.DestItem> items = data.mBlockData.mItemGroup;
            // Only the first three groups are used; more are ignored, and fewer make the size
            // check above hide the block.
            for (int i = 0; i < 3; i++) {
                HomeGlobalHotDestModel.DestItem destItem = items.get(i);
                // A null group is skipped rather than rejected, leaving the list short so the size
                // check below hides the block.
                if (destItem != null) {
                    // A single group with fewer than six destinations hides the whole block, since
                    // every page must fill two rows of three.
                    if (destItem.mDests == null || destItem.mDests.size() < 6) {
                        stopAutoScroll();
                        setVisibility(GONE);
                        return res;
                    }
                    mItemGroup.add(destItem);
                }
            }
            if (mItemGroup.size() < 3) {
                stopAutoScroll();
                setVisibility(GONE);
            } else {

                // Clears any pending message first, so the startAutoScroll below leaves one
                // message queued, not two.
                stopAutoScroll();
                setVisibility(VISIBLE);
                // Stored only on success; the handler's flag check needs it.
                homeFragment = fragment;
                res = true;
                String title = data.mBlockTitle;
                ViewUtils.setTextOrFallback(titleView, title, "全球热门旅行地");
                for (int i = 0; i < tabViews.length; i++) {
                    tabViews[i].setText(mItemGroup.get(i).mTitle);
                }
                currentIndex = 0;
                tabAdapter.selectedPosition = 0;
                updateTabSelection();
                // A new adapter resets the pager to page 0, which matches currentIndex set to 0
                // above.
                pagerAdapter = new DestPagerAdapter();
                viewPager.setAdapter(pagerAdapter);
                // Rebinds the indicators with selectedPosition 0, set above.
                tabAdapter.notifyDataSetChanged();
                startAutoScroll();
            }
        }
        return res;
    }

    /**
     * Posts the next auto-scroll step three seconds ahead, unless the view is GONE, which is how
     * hidden blocks stay idle.
     */
    private void startAutoScroll() {
        if (getVisibility() != GONE) {
            LogUtil.d("HomeGlobalHotDestView", "delayScroll");
            autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * Removes every pending message 0, stopping the loop until startAutoScroll is called again.
     */
    private void stopAutoScroll() {
        autoScrollHandler.removeMessages(0);
    }

    /**
     * Meant for the host to call when the screen becomes visible again; it restarts the
     * three-second wait.
     */
    public void resume() {
        startAutoScroll();
    }

    public void pause() {
        stopAutoScroll();
    }

    /**
     * Styles the tab at currentIndex as selected and the other two as unselected.
     */
    private void updateTabSelection() {
        for (int i = 0; i < tabViews.length; i++) {
            if (currentIndex == i) {
                setDestTitleSelected(tabViews[i]);
            } else {
                setDestTitleUnselected(tabViews[i]);
            }
        }
    }

    private void setDestTitleSelected(TextView textView) {
        textView.setBackgroundResource(R.drawable.home_pub_global_hot_dest_tab_bg);
        textView.setTextColor(Color.WHITE);
    }

    private void setDestTitleUnselected(TextView titleView) {
        titleView.setBackgroundColor(Color.WHITE);
        titleView.setTextColor(Color.parseColor("#222222"));
    }

    /**
     * Advances one page with animation; the next step is posted by the idle callback once the
     * scroll settles, not here. During a fake drag nothing happens and nothing is re-posted.
     */
    private void scrollToNext() {
        if (!viewPager.isFakeDragging()) {
            LogUtil.d("HomeGlobalHotDestView", "scrollToNext");
            int cur = viewPager.getCurrentItem();
            viewPager.setCurrentItem(cur + 1, true);
        }
    }

    /**
     * Virtual page list far longer than the data, so automatic and forward scrolling appear
     * endless.
     */
    class DestPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Three groups give 3000 pages; the idle-state jump back to page 0 keeps the pager
            // from reaching the end.
            return mItemGroup.size() * 1000;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.cta_home_global_hot_dest_item, null);
            // Example: page 7 shows group 7 % 3 = 1.
            int index = position % tabViews.length;
            bindDestList(view, mItemGroup.get(index));

            container.addView(view);
            return view;
        }

    }

    /**
     * Three indicator items; selectedPosition chooses which one shows its selected child view.
     */
    class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
        int selectedPosition = 0;

        @NonNull
        @Override
        public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createTabViewHolder(parent, viewType);
        }

        public TabViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cta_home_global_hot_dest_tab_item, parent, false);
            return new TabViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
            bindTab(holder, position);
        }

        public void bindTab(TabViewHolder holder, final int position) {
            // Each item holds both a selected and an unselected child view, and only one is
            // visible at a time.
            boolean isSelected = selectedPosition == position;
            holder.selectedView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            holder.unselectedView.setVisibility(isSelected ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return tabViews.length;
        }

        class TabViewHolder extends RecyclerView.ViewHolder {
            View selectedView;
            View unselectedView;

            TabViewHolder(@NonNull View itemView) {
                super(itemView);
                selectedView = itemView.findViewById(R.id.hot_dest_tab_item_view_selected);
                unselectedView = itemView.findViewById(R.id.hot_dest_tab_item_view_unselected);
            }
        }

    }

    /**
     * Builds a fresh grid for each inflated page; groups with fewer than six destinations are left
     * unbound.
     */
    private void bindDestList(View rootView, HomeGlobalHotDestModel.DestItem item) {
        if (rootView == null || item == null || item.mDests == null || item.mDests.size() < 6) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.dest_item_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        DestItemAdapter adapter = new DestItemAdapter();
        adapter.destList = item.mDests;
        recyclerView.setAdapter(adapter);
        // The spacing decoration is added once per page, because every page view is newly
        // inflated.
        recyclerView.addItemDecoration(new GridItemSpacing(3, DeviceUtil.getPixelFromDip(1.0F)));
    }

    /**
     * Lists one group's destinations in the grid, at most six of them.
     */
    private class DestItemAdapter extends RecyclerView.Adapter<DestItemAdapter.DestViewHolder> {
        List<HomeSecondSaleItemModel> destList = new ArrayList<>();

        @NonNull
        @Override
        public DestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createDestViewHolder(parent, viewType);
        }

        public DestViewHolder createDestViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cta_home_second_block_sale_item, parent, false);
            return new DestViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull DestViewHolder holder, int position) {
            bind(holder, position);
        }

        public void bind(DestViewHolder holder, final int position) {
            final HomeSecondSaleItemModel item = destList.get(position);

            ImageLoadUtils.displayImage(item.mFittedImage, item.mOriginalImage, holder.image, 0, -1);
            holder.background.setBackgroundResource(R.drawable.home_pub_second_right_item_bg);
            holder.cityName.setText(item.mCityName);

            if (TextUtils.isEmpty(item.mTag)) {
                // INVISIBLE rather than GONE keeps the tag's space, so cells with and without tags
                // stay aligned.
                holder.tag.setVisibility(View.INVISIBLE);
            } else {
                holder.tag.setVisibility(View.VISIBLE);
                String realTag = item.mTag;
                // Tags longer than six characters keep the first five plus "..": an
                // eight-character tag becomes seven characters, and a six-character tag is shown
                // whole.
                if (realTag.length() > 6) {
                    realTag = realTag.substring(0, 5) + "..";
                }
                holder.tag.setText(realTag);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(),
                            HomeDesDetailActivity.class);
                    // Stays 0 when mCityId is null or not a number, since the parse exception is
                    // ignored.
                    long cityId = 0;
                    try {
                        cityId = Long.parseLong(item.mCityId);
                    } catch (Exception e) {

                    }
                    intent.putExtra("desCityID", cityId);
                    intent.putExtra("desCityName", item.mCityName);
                    intent.putExtra("recID", "");
                    intent.putExtra("countryID", 0);
                    intent.putExtra("countryName", "");
                    intent.putExtra("provinceName", "");
                    intent.putExtra("startTime", DiscoveryHomeSender.formatDate(Calendar.getInstance()));
                    intent.putExtra("travelDays", 6);
                    // Taken from the first entry of the cached location city; stays -1 if there is
                    // no cached city, the list is empty or the conversion throws.
                    int workCityId = -1;
                    try {
                        CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
                        if (ctripCity != null) {
                            ArrayList<CTCtripCity.CityEntity> cityEntityList = ctripCity.CityEntities;
                            if (cityEntityList != null && !cityEntityList.isEmpty()) {
                                CTCtripCity.CityEntity userCity = cityEntityList.get(0);
                                if (userCity != null) {
                                    workCityId = Integer.valueOf(userCity.CityID);
                                }
                            }
                        }

                    } catch (Exception e) {

                    }
                    intent.putExtra("fromCityId", workCityId);
                    intent.putExtra("hotelLevel", 4);
                    intent.putExtra("includeWeekend", true);
                    getContext().startActivity(intent);

                    Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                    // Position runs from 1 to 18 across the three groups; for example, group 1,
                    // cell 2 logs 1 * 6 + 2 + 1 = 9.
                    map.put("Position", currentIndex * 6 + position + 1);
                    HomeTrackUtil.logAction("c_scenery_dest_click", map);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Caps the grid at six cells, two rows of three, even when more destinations are
            // supplied.
            return destList.size() <= 6 ? destList.size() : 6;
        }

        class DestViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView cityName, tag;
            View background;

            DestViewHolder(@NonNull View itemView) {
                super(itemView);

                image = (ImageView) itemView.findViewById(R.id.second_right_item_image);
                cityName = (TextView) itemView.findViewById(R.id.city_name);
                tag = (TextView) itemView.findViewById(R.id.tag);
                background = itemView.findViewById(R.id.item_bg);
            }
        }

    }

    /**
     * Spreads a fixed gap between grid cells so inner gaps equal spacing and the outer edges get
     * none.
     */
    class GridItemSpacing extends RecyclerView.ItemDecoration {
        private int spacing;
        private int spanCount;

        GridItemSpacing(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            int column = pos % spanCount;
            // Example with spacing 3 and three columns: column 0 gets left 0 and right 2, column 1
            // gets 1 and 1, column 2 gets 2 and 0, so each gap between neighbours is 2 + 1 = 3.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a top gap, so the grid's top edge stays flush.
            if (pos >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

}
