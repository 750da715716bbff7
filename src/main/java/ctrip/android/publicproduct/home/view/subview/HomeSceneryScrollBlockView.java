/*
 * Shows a block of scenery cards as a looping ViewPager, with up to three title tabs above it and
 * a row of indicator dots below it; each page is a three-column grid of six items. setData copies
 * the block's cards into cardModels, which the pager adapter, the indicator adapter and the page
 * listener all read. The pager reports cardModels.size() * 100 virtual pages and starts at page 10
 * * size, and each page position modulo size picks the card to show. A main-looper Handler moves
 * to the next page 3 seconds after being scheduled; dragging, setData and onPause cancel it, and
 * scroll idle and onResume schedule it again. Tapping a grid item or the "more" link opens a URL
 * and logs the same click event.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.publicproduct.home.view.utils.transformer.DurationScroller;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.DeviceUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeSceneryScrollBlockView extends HomeSceneryView {
    private static final String TAG = HomeSceneryScrollBlockView.class.getSimpleName();
    private ViewPager viewPager;
    private ScenePagerAdapter pagerAdapter;
    private TitleTabAdapter tabAdapter;
    private TextView titleView;
    private View moreContainer;
    private TextView moreTextView;
    private ImageView moreIconView;
    private View titleContainer;
    /**
     * Fixed set of three tab labels; setData writes card i's title into slot i, so tab indices
     * match card indices.
     */
    private TextView[] titleViews = new TextView[3];
    /**
     * Index of the selected card, from 0 to size - 1, derived from the pager position modulo the
     * card count; the tab click handler, the title highlight and the indicator all read it.
     */
    private int currentIndex = 0;
    /**
     * Shared by every adapter and listener in this view; setData clears and refills it in place,
     * so the inner classes need no copy of their own.
     */
    private List<HomeSceneryCardModel> cardModels = new ArrayList<>();

    public HomeSceneryScrollBlockView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, inflate adds the layout to this view and returns this view, so
        // every later lookup searches the inflated children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.home_scenery_scroll_block, this, true);
        initTitleTabs(rootView);
        initViewPager(rootView);
        initTabList(rootView);
        titleView = rootView.findViewById(R.id.home_scenery_scroll_block_title);
        moreContainer = rootView.findViewById(R.id.home_scenery_scroll_block_more_container);
        moreTextView = rootView.findViewById(R.id.home_scenery_scroll_block_more);
        moreIconView = rootView.findViewById(R.id.home_scenery_scroll_block_more_icon);
        titleContainer = rootView.findViewById(R.id.home_scenery_scroll_block_title_container);
        initCommonView(rootView);
    }

    @Nullable
    @Override
    protected TextView getTitleView() {
        return titleView;
    }

    @Nullable
    @Override
    protected TextView getMoreTextView() {
        return moreTextView;
    }

    @Nullable
    @Override
    protected ImageView getMoreIconView() {
        return moreIconView;
    }

    @Nullable
    @Override
    protected View getTitleContainerView() {
        return titleContainer;
    }

    @Override
    protected boolean isSupportTitleTheme() {
        return false;
    }

    private void initTabList(View rootView) {
        RecyclerView titleTabList = rootView.findViewById(R.id.home_scenery_scroll_block_tab_list);
        // Horizontal row of indicator dots, one per card, driven by tabAdapter.selectedIndex.
        titleTabList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tabAdapter = new TitleTabAdapter();
        titleTabList.setAdapter(tabAdapter);
    }

    private void initTitleTabs(View rootView) {
        titleViews[0] = rootView.findViewById(R.id.home_scenery_scroll_block_title_0);
        titleViews[1] = rootView.findViewById(R.id.home_scenery_scroll_block_title_1);
        titleViews[2] = rootView.findViewById(R.id.home_scenery_scroll_block_title_2);
        for (int i = 0; i < titleViews.length; ++i) {
            final int tabIndex = i;
            // Tab order does not match pager positions, so the target page is computed from the
            // current page and the selected card. From tab 1 it moves by the tab difference; from
            // tab 0, tab 1 is the next page and tab 2 the previous one; from tab 2, tab 0 is next
            // and tab 1 previous. With three cards at page 30 (card 0), tapping tab 2 goes to page
            // 29, and 29 % 3 = 2.
            titleViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabIndex != currentIndex) {
                        int nextIndex = viewPager.getCurrentItem();
                        if (currentIndex == 1) {
                            nextIndex += (tabIndex - currentIndex);
                        } else if (currentIndex == 0) {
                            if (tabIndex == 1) {
                                nextIndex++;
                            } else {
                                nextIndex--;
                            }
                        } else {
                            if (tabIndex == 0) {
                                nextIndex++;
                            } else {
                                nextIndex--;
                            }
                        }
                        // Keeps the target position from going below zero, for example one page
                        // back from page 0.
                        if (nextIndex >= 0) {
                            viewPager.setCurrentItem(nextIndex, true);
                        }
                    }
                }
            });
        }
    }

    private void initViewPager(View rootView) {
        viewPager = rootView.findViewById(R.id.home_scenery_scroll_block_viewpager);
        // Keeps three pages on each side of the current one alive, so neighbouring grids are not
        // inflated again during a swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last selected virtual page, read when scrolling settles to decide whether to jump
            // back.
            int lastPosition;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the virtual page to a card; with three cards, page 32 gives card 2.
                currentIndex = position % cardModels.size();
                updateTitleSelection();
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Every state change removes the pending auto-scroll message, so no advance fires
                // during a drag; reaching idle schedules a fresh 3-second delay.
                stopAutoScroll();
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startAutoScroll();
                    // The dots update only once scrolling settles, while the title tabs update as
                    // soon as a page is selected.
                    tabAdapter.selectedIndex = currentIndex;
                    tabAdapter.notifyDataSetChanged();
                    // When the selected page is the first page of the last cycle (three cards: 300
                    // - 3 = 297), it jumps without animation to page 10 * size (30). Both
                    // positions are multiples of size, so the same card stays shown and the pager
                    // never reaches its end.
                    if (lastPosition == pagerAdapter.getCount() - cardModels.size()) {
                        viewPager.setCurrentItem(10 * cardModels.size(), false);
                    }
                }
            }
        });
        // Reflection swaps ViewPager's private mScroller for a DurationScroller built with 500 and
        // an accelerate-decelerate curve, which paging scrolls then use. If the field cannot be
        // found or set, the exception is ignored and the default scroller stays.
        try {
            Class<?> cls = Class.forName("androidx.viewpager.widget.ViewPager");
            Field field = cls.getDeclaredField("mScroller");
            DurationScroller scroller = new DurationScroller(getContext(), new AccelerateDecelerateInterpolator(), 500);
            field.setAccessible(true);
            field.set(viewPager, scroller);
        } catch (Exception e) {

        }
    }


    @Override
    public void setData(final HomeSceneryBlockModel block) {
        super.setData(block);
        // Removes any pending advance before the adapter is rebuilt, so it cannot fire against the
        // old pages.
        stopAutoScroll();
        setTitle(block.getTitle());
        // Without a more URL, the more link and bottom area are hidden and the title wrapper gets
        // a drawable background; with one, the wrapper is plain white and the bottom area is
        // shown.
        if (TextUtils.isEmpty(block.getMoreUrl())) {
            moreContainer.setVisibility(GONE);
            getRootView().findViewById(R.id.scenery_block_bottom).setVisibility(GONE);
            getRootView().findViewById(R.id.scenery_block_title_wrapper).setBackgroundResource(R.drawable.home_scenery_scroll_block_title_bg);
        } else {
            moreContainer.setVisibility(VISIBLE);
            moreTextView.setText(block.getMoreText());
            getRootView().findViewById(R.id.scenery_block_title_wrapper).setBackgroundColor(0XFFFFFFFF);
            getRootView().findViewById(R.id.scenery_block_bottom).setVisibility(VISIBLE);
            moreContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs c_2nd_block_click with the block's more text, log data, type and
                    // extension, then opens the more URL.
                    Map<String, Object> tagMap = HomeIndexUtil.generateSceneryLogMap();
                    tagMap.put("tag", block.getMoreText());
                    tagMap.put("blocktitle", block.getLogData());
                    tagMap.put("styletype", block.getType());
                    tagMap.put("extension", block.getExtension());
                    HomeTrackUtil.logAction("c_2nd_block_click", tagMap);
                    CtripH5Manager.openUrl(v.getContext(), block.getMoreUrl(), null);
                }
            });
        }
        cardModels.clear();
        cardModels.addAll(block.getHomeSceneryCardModels());
        // The right arrow is hidden only when there are exactly two cards.
        if (cardModels.size() == 2) {
            getRootView().findViewById(R.id.home_scenery_scroll_block_right_arrow).setVisibility(GONE);
        } else {
            getRootView().findViewById(R.id.home_scenery_scroll_block_right_arrow).setVisibility(VISIBLE);
        }
        // Tab i gets card i's title, shortened through ViewUtils.truncate with 5.
        for (int i = 0; i < cardModels.size(); ++i) {
            String displayTitle = ViewUtils.truncate(cardModels.get(i).getTitle(), 5, null);
            titleViews[i].setText(displayTitle);
        }
        updateTitleSelection();

        // A new adapter each time makes the pager drop its old pages and build new ones from the
        // refilled cardModels. Starting at page 10 * size (three cards: page 30 of 300) leaves
        // room to swipe backwards right away.
        pagerAdapter = new ScenePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(10 * cardModels.size(), false);
        tabAdapter.selectedIndex = currentIndex;
        tabAdapter.notifyDataSetChanged();
        startAutoScroll();
    }

    /**
     * Message 0 advances one page when hasLogged() is true; otherwise it schedules itself again,
     * so paging waits in 3-second steps until hasLogged() returns true.
     */
    private Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (hasLogged()) {
                    scrollToNext();
                } else {
                    startAutoScroll();
                }
            }
        }
    };

    /**
     * Does nothing when the view is GONE; each call adds one delayed message.
     */
    private void startAutoScroll() {
        if (getVisibility() != GONE) {
            autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * Removes every pending message 0, whether it came from this view or from the handler's own
     * rescheduling.
     */
    private void stopAutoScroll() {
        autoScrollHandler.removeMessages(0);
    }

    /**
     * Highlights the tab matching currentIndex and resets the other two.
     */
    private void updateTitleSelection() {
        for (int i = 0; i < titleViews.length; ++i) {
            if (currentIndex == i) {
                setDestTitleSelected(titleViews[i]);
            } else {
                setDestTitleUnselected(titleViews[i]);
            }
        }
    }

    private void setDestTitleSelected(TextView titleView) {
        titleView.setBackgroundResource(R.drawable.home_scenery_scroll_block_title_selected);
        titleView.setTextColor(Color.WHITE);
    }

    private void setDestTitleUnselected(TextView titleView) {
        titleView.setBackgroundColor(Color.WHITE);
        titleView.setTextColor(Color.parseColor("#222222"));
    }

    /**
     * Fills one pager page with the items of one card.
     */
    private class CardGridAdapter extends RecyclerView.Adapter<CardGridAdapter.CardViewHolder> {

        List<HomeSceneryCardModel> items;

        CardGridAdapter() {
            items = new ArrayList<>();
        }

        class CardViewHolder extends RecyclerView.ViewHolder {
            ImageView cardImage;
            TextView cardTag;
            TextView cardTitle;
            View cardBackground;
            CardViewHolder(@NonNull View itemView) {
                super(itemView);
                cardImage = itemView.findViewById(R.id.home_scenery_card_grid_img);
                cardTitle = itemView.findViewById(R.id.home_scenery_card_grid_title);
                cardTag = itemView.findViewById(R.id.home_scenery_card_grid_tag);
                cardBackground = itemView.findViewById(R.id.home_scenery_card_grid_background);
            }
        }

        @NonNull
        @Override
        public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_scenery_card_grid_card, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final CardViewHolder holder, int position) {
            final HomeSceneryCardModel card = items.get(position);
            String imgUrl = ImageOptionsUtil.pickNonEmpty(card.getOriginalImage(), card.getFittedIImage());
            DisplayImageOptions options = ImageOptionsUtil.createDefaultOptions();
            CommonImageLoader.displayDrawableImage(imgUrl, holder.cardImage, options);
            // The background is set on every bind, so a recycled holder always shows the card
            // background.
            holder.cardBackground.setBackgroundResource(R.drawable.home_scenery_scroll_block_card_bg);
            holder.cardTitle.setText(card.getTitle());
            // INVISIBLE rather than GONE keeps the tag's space, so titles stay aligned across the
            // grid.
            if (TextUtils.isEmpty(card.getTag())) {
                holder.cardTag.setVisibility(View.INVISIBLE);
            } else {
                holder.cardTag.setVisibility(View.VISIBLE);
                String showTag = card.getTag();
                // Tags longer than six characters are cut to five plus "..", so an 8-character tag
                // is shown as 7 characters.
                if (showTag.length() > 6) {
                    showTag = showTag.substring(0, 5) + "..";
                }
                holder.cardTag.setText(showTag);
            }
            // Opens the item's app URL, then logs the click with block and item fields and the
            // holder's adapter position at the time of the tap.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripH5Manager.openUrl(v.getContext(), card.getAppUrl(), null);

                    Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                    map.put("tag", card.getTag());
                    map.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                    map.put("styletype", mHomeSceneryBlockModel.getType());
                    map.put("businessCode", card.getBusinessCode());
                    map.put("extension", card.getExtension());
                    map.put("position", holder.getAdapterPosition());
                    HomeTrackUtil.logAction("c_2nd_block_click", map);
                }
            });
        }

        /**
         * Always six cells; bindCardGrid attaches this adapter only when the model has at least
         * six items, so items.get stays in range and any items past the sixth are not shown.
         */
        @Override
        public int getItemCount() {
            return 6;
        }
    }

    /**
     * One indicator dot per card; the outer view sets selectedIndex and then calls
     * notifyDataSetChanged to redraw.
     */
    class TitleTabAdapter extends RecyclerView.Adapter<TitleTabAdapter.TabViewHolder> {

        int selectedIndex = 0;

        @NonNull
        @Override
        public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_scenery_scroll_tab_indicator, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
            // Each dot shows one of two child views, depending on whether it matches
            // selectedIndex.
            boolean selected = selectedIndex == position;
            holder.selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.unselectedView.setVisibility(selected ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return cardModels.size();
        }

        class TabViewHolder extends RecyclerView.ViewHolder {

            TabViewHolder(@NonNull View itemView) {
                super(itemView);
                selectedView = itemView.findViewById(R.id.indicator_selected);
                unselectedView = itemView.findViewById(R.id.indicator_unselected);
            }

            View selectedView;
            View unselectedView;
        }
    }

    /**
     * Virtual pager with 100 copies of the card list; three cards give 300 positions.
     */
    class ScenePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return cardModels.size() * 100;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so the key and the view are the same
            // object.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent, then added to the container by hand; position modulo size
            // picks the card, so position 31 with three cards shows card 1.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.home_scenery_card_grid, null);
            int index = position % cardModels.size();
            bindCardGrid(view, cardModels.get(index));
            container.addView(view);
            return view;
        }
    }


    /**
     * Returns before binding when the view or model is null or the model has fewer than six items,
     * leaving that page's grid empty.
     */
    private void bindCardGrid(View view, HomeSceneryCardModel model) {
        if (view == null || model == null || model.getItems().size() < 6) {
            return;
        }
        RecyclerView cardGrid = view.findViewById(R.id.home_scenery_card_grid);
        // Turns off nested scrolling so the grid does not take scroll events inside the page.
        cardGrid.setNestedScrollingEnabled(false);
        cardGrid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        CardGridAdapter gridAdapter = new CardGridAdapter();
        gridAdapter.items = model.getItems();
        cardGrid.setAdapter(gridAdapter);
        // Each page gets a freshly inflated view, so this adds exactly one spacing decoration per
        // grid.
        cardGrid.addItemDecoration(new GridSpacingDecoration(3, DeviceUtil.getPixelFromDip(1)));
    }

    /**
     * Skips the advance while a fake drag is running; otherwise it animates one page forward,
     * using the swapped scroller when the reflection step worked.
     */
    private void scrollToNext() {
        if (!viewPager.isFakeDragging()) {
            int nextPos = viewPager.getCurrentItem();
            viewPager.setCurrentItem(nextPos + 1, true);
        }
    }

    class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;

        GridSpacingDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        /**
         * Splits the gap so each column's left and right insets add up to equal spacing between
         * columns. With spacing 3 and three columns: column 0 gets left 0 and right 2, column 1
         * gets 1 and 1, column 2 gets 2 and 0, so both inner gaps are 3.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get top spacing, so the first row sits flush with the top.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    @Override
    public void onPause() {
        // Removes the pending advance so no paging happens while paused.
        stopAutoScroll();
    }

    @Override
    public void onResume() {
        startAutoScroll();
    }
}
