/*
 * Shows up to three scenery cards as tabs over an endlessly repeating ViewPager that advances by
 * itself. setData copies the cards, names the tabs, installs a new InfiniteCardPagerAdapter and
 * starts the pager at the first page of its tenth cycle, so card 0 shows with room to swipe back.
 * Each pager page lays out one card's items in a three-column grid through CardGridAdapter. Tab
 * clicks, page changes and autoScrollHandler share selectedTab, viewPager and cards. A page change
 * updates selectedTab and the tab styles, while every scroll-state change cancels the pending auto
 * scroll; once the pager is idle, it schedules the next scroll and may jump the pager back from
 * the end of its range.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.publicproduct.home.view.utils.transformer.DurationScroller;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import ctrip.android.publicproduct.R;

public class HomeSceneryScrollBBlockView extends HomeSceneryView {

    private InfiniteCardPagerAdapter pagerAdapter;
    /**
     * Three fixed tab slots filled by bindTabs; a tab's index equals a card index and the pager
     * position modulo the card count.
     */
    private TextView[] tabTitles = new TextView[3];
    private View[] tabIndicators = new View[3];
    private TextView titleView;
    private View moreContainer;
    private TextView moreTextView;
    private ImageView moreIconView;
    private View titleContainer;
    /**
     * Index of the highlighted tab, set to the pager position modulo the card count.
     */
    private int selectedTab = 0;
    private ViewPager viewPager;
    /**
     * This view's own copy of the block's cards, read by the pager adapter, the page listener and
     * the tab logic.
     */
    private List<HomeSceneryCardModel> cards = new ArrayList<>();
    /**
     * Runs on the main thread, and message 0 is the only one used; when it fires after its 3000 ms
     * delay, it advances the pager if hasLogged() is true, otherwise it waits another 3000 ms and
     * checks again.
     */
    private Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0) {
                if(hasLogged()) {
                    scrollToNext();
                } else {
                    scheduleAutoScroll();
                }
            }
        }
    };

    private View dotsContainer;

    public HomeSceneryScrollBBlockView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.x_home_index_new_block_a_view, this, true);
        // inflate with attachToRoot returns this view itself, so looking up here and on view finds
        // the same children.
        dotsContainer = findViewById(R.id.x_home_index_scenery_card_block_dots);
        bindTabs(view);
        setupViewPager(view);
        titleView          = view.findViewById(R.id.x_home_index_scenery_block_title);
        moreContainer      = view.findViewById(R.id.x_home_index_scenery_block_more_container);
        moreTextView       = view.findViewById(R.id.x_home_index_scenery_block_more_text);
        moreIconView       = view.findViewById(R.id.x_home_index_scenery_title_arrow);
        titleContainer = view.findViewById(R.id.x_home_index_scenery_title_container);
        initCommonView(view);
    }

    @Override
    @Nullable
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

    /**
     * Finds the three tab titles and indicators and makes each title move the pager one page
     * toward the tapped tab, treating the three tabs as a ring.
     */
    private void bindTabs(View view) {
        tabTitles[0] = view.findViewById(R.id.x_home_index_scenery_card_block_tab_title_0);
        tabIndicators[0] = view.findViewById(R.id.x_home_index_scenery_card_block_tab_indicator_0);
        tabTitles[1] = view.findViewById(R.id.x_home_index_scenery_card_block_tab_title_1);
        tabIndicators[1] = view.findViewById(R.id.x_home_index_scenery_card_block_tab_indicator_1);
        tabTitles[2] = view.findViewById(R.id.x_home_index_scenery_card_block_tab_title_2);
        tabIndicators[2] = view.findViewById(R.id.x_home_index_scenery_card_block_tab_indicator_2);
        for (int i = 0; i < tabTitles.length; i++) {
            final int index = i;
            tabTitles[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The step depends on the current tab so the pager moves exactly one page:
                    // from tab 1 it is index-1; from tab 0, tab 1 is +1 and tab 2 is -1; from tab
                    // 2, tab 0 is +1 and tab 1 is -1. E.g. at position 30 on tab 0, tapping tab 2
                    // goes to 29, and 29 % 3 = 2.
                    if (index != selectedTab) {
                        int current = viewPager.getCurrentItem();
                        if (selectedTab == 1) {
                            current += (index - selectedTab);
                        } else if (selectedTab == 0) {
                            if (index == 1) {
                                current += 1;
                            } else {
                                current -= 1;
                            }
                        } else {
                            if (index ==0 ) {
                                current += 1;
                            } else {
                                current -= 1;
                            }
                        }
                        // A move that would go below position 0 is not made.
                        if (current >= 0) {
                            viewPager.setCurrentItem(current, true);
                        }
                    }
                }
            });
        }
    }

    private void setupViewPager(View view) {
        viewPager = view.findViewById(R.id.x_home_index_scenery_card_block_pager);
        // Keeps three pages on each side of the current one built, so nearby pages are not
        // recreated while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Last selected raw position, checked when scrolling stops to detect the end of the
            // repeated range.
            int lastPage;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Folds the raw position back to a card index, e.g. 31 with 3 cards selects tab 1.
                selectedTab = position % cards.size();
                refreshTabs();
                lastPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any drag or settle cancels the pending auto scroll, and it is only rescheduled
                // once the pager is idle, so a user swipe restarts the 3000 ms wait.
                cancelAutoScroll();
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scheduleAutoScroll();
                    // When the pager settles on the first page of the last cycle (count minus card
                    // count, e.g. 297 of 300 with 3 cards), it jumps without animation to 10 ×
                    // card count (30), which shows the same card, so auto scroll never runs off
                    // the end.
                    if (lastPage == (pagerAdapter.getCount() - cards.size())) {
                        viewPager.setCurrentItem(InfiniteCardPagerAdapter.MMULTIPLE / 10 * cards.size(), false);
                    }
                }
            }
        });
        // modify the scroller
        try {
            // Replaces ViewPager's private mScroller field by reflection with a DurationScroller
            // built from an accelerate-decelerate interpolator and 500; any failure is swallowed
            // and the pager keeps its own scroller.
            Class viewpage = Class.forName("androidx.viewpager.widget.ViewPager");
            Field commonField;
            commonField = viewpage.getDeclaredField("mScroller");
            DurationScroller  scroller = new DurationScroller(getContext(), new AccelerateDecelerateInterpolator(), 500);
            commonField.setAccessible(true);
            commonField.set(viewPager, scroller);
        } catch (Exception e) {

        }
    }
    @Override
    public void setData(final HomeSceneryBlockModel block) {
        super.setData(block);
        // The queued auto scroll is cancelled before rebinding and rescheduled at the end, so a
        // scroll queued for the old cards does not run against the new adapter.
        this.cancelAutoScroll();
        setTitle(block.getTitle());

        // A null or empty more URL hides the link; otherwise a click logs c_2nd_block_click with
        // the block's log data, type and extension and then opens the URL.
        if (TextUtils.isEmpty(block.getMoreUrl())) {
            this.moreContainer.setVisibility(GONE);
        } else {
            this.moreContainer.setVisibility(VISIBLE);
            this.moreTextView.setText(block.getMoreText());
            this.moreContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                    logMap.put("tag", block.getMoreText());
                    logMap.put("blocktitle", block.getLogData());
                    logMap.put("styletype", block.getType());
                    logMap.put("extension", block.getExtension());
                    HomeTrackUtil.logAction("c_2nd_block_click", logMap);
                    CtripH5Manager.openUrl(v.getContext(), block.getMoreUrl(), null);
                }
            });
        }
        cards.clear();
        cards.addAll(block.getHomeSceneryCardModels());
        // The dots row is hidden only when there are exactly two cards.
        if (cards.size() == 2) {
            dotsContainer.setVisibility(GONE);
        } else {
            dotsContainer.setVisibility(VISIBLE);
        }
        // Each card names the tab at its own index, truncated through ViewUtils.truncate with a
        // limit of 5; one slot is written per card, so the card count has to fit the three tab
        // slots.
        for (int i = 0; i < cards.size(); i++) {
            String title = ViewUtils.truncate(cards.get(i).getTitle(), 5, null);
            tabTitles[i].setText(title);
        }
        refreshTabs();

        pagerAdapter = new InfiniteCardPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Starting at 10 × card count (e.g. 30 for 3 cards) lands on card 0 with ten cycles behind
        // it to swipe back into.
        viewPager.setCurrentItem(InfiniteCardPagerAdapter.MMULTIPLE / 10 * cards.size(), false);
        scheduleAutoScroll();
    }

    /**
     * Queues the next auto scroll 3000 ms ahead unless the view is GONE; an INVISIBLE view still
     * schedules.
     */
    private void scheduleAutoScroll() {
        if(getVisibility() != GONE) {
            autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * Drops any queued auto scroll message, so a later schedule starts a fresh 3000 ms wait.
     */
    private void cancelAutoScroll() {
        autoScrollHandler.removeMessages(0);
    }

    /**
     * Repeats the cards MMULTIPLE times so the pager can keep moving forward; the page at a
     * position shows the card at that position modulo the card count.
     */
    class InfiniteCardPagerAdapter extends PagerAdapter {

        /**
         * 重复的倍数, 考虑只有少数几个卡片，需要循环展示的情况，默认乘以100
         */
        final static int MMULTIPLE = 100;

        @Override
        public int getCount() {
            return cards.size() * MMULTIPLE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            // Each page is inflated fresh and filled by bindCardItems, and the view is returned as
            // its own key for isViewFromObject and destroyItem.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.x_home_index_scenery_block_content_a, container, false);
            int idx = pos % cards.size();
            bindCardItems(view, cards.get(idx));
            container.addView(view);
            return view;
        }
    }

    /**
     * Highlights the tab at selectedTab and resets the other two.
     */
    private void refreshTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            if (selectedTab == i) {
                selectTab(tabTitles[i], tabIndicators[i]);
            } else {
                deselectTab(tabTitles[i], tabIndicators[i]);
            }
        }
    }

    private void selectTab(TextView textView, View indicator) {
        textView.setTextColor(Color.parseColor("#0086F6"));
        indicator.setVisibility(View.VISIBLE);
    }

    private void deselectTab(TextView textView, View indicator) {
        textView.setTextColor(Color.parseColor("#222222"));
        indicator.setVisibility(View.GONE);
    }

    /**
     * Advances one page with animation, but skips it while a fake drag is in progress.
     */
    private void scrollToNext() {
        if (!viewPager.isFakeDragging()) {
            int cur = viewPager.getCurrentItem();
            viewPager.setCurrentItem(cur + 1, true);
        }
    }

    /**
     * A page whose card has fewer than three items is left unbound, because CardGridAdapter always
     * reports three cells; the item list is assigned by reference, not copied.
     */
    private void bindCardItems(View view, HomeSceneryCardModel model) {
        if (view == null || model == null || model.getItems().size() < 3) {
            return;
        }
        RecyclerView itemList = view.findViewById(R.id.x_home_index_scenery_card_block_card_list);
        itemList.setNestedScrollingEnabled(false);
        itemList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        CardGridAdapter adapter = new CardGridAdapter();
        adapter.items = model.getItems();
        itemList.setAdapter(adapter);
        // Each page view is new, so adding the decoration here does not stack it on a reused list.
        itemList.addItemDecoration(new GridSpacingDecoration(3, DeviceUtil.getPixelFromDip(1)));
    }

    /**
     * Pausing cancels the queued auto scroll, and resuming queues a new one.
     */
    @Override
    public void onPause() {
        cancelAutoScroll();
    }

    @Override
    public void onResume() {
        scheduleAutoScroll();
    }

    class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;

        GridSpacingDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void  getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Splits the spacing so each column gives up the same width: with 3 columns and 3 px,
            // columns 0, 1 and 2 get left/right of 0/2, 1/1 and 2/0, so every gap between cells is
            // 3 px. Only rows after the first get top spacing.
            int pos = parent.getChildAdapterPosition(view);
            int col = pos % spanCount;
            outRect.left = spacing * col / spanCount;
            outRect.right = spacing - (spacing * (col + 1) / spanCount);
            if (pos >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    /**
     * Fills the three grid cells of one page from a card's items; getItemCount is fixed at 3,
     * which is why bindCardItems needs at least three items.
     */
    private class CardGridAdapter extends RecyclerView.Adapter<CardGridAdapter.GridCardHolder> {

        class GridCardHolder extends RecyclerView.ViewHolder {

            ImageView image;
            TextView title;
            TextView subtitle;
            TextView extraTitle;
            TextView tagView;
            TextView tagLabel;

            GridCardHolder(View view) {
                super(view);
                image = view.findViewById(R.id.x_home_index_scenery_block_card_item_image);
                title = view.findViewById(R.id.x_home_index_scenery_block_card_item_title);
                subtitle = view.findViewById(R.id.x_home_index_scenery_block_card_item_subtitle);
                extraTitle = view.findViewById(R.id.x_home_index_scenery_block_card_item_extra_title);
                tagView = view.findViewById(R.id.x_home_index_scenery_block_card_item_tag);
                tagLabel = view.findViewById(R.id.x_home_index_scenery_block_card_item_tag_label);
            }
        }

        List<HomeSceneryCardModel> items = new ArrayList<>();

        @Override
        public GridCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.x_home_index_scenery_block_card_item_a, parent, false);
            GridCardHolder holder = new GridCardHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final GridCardHolder holder, int position) {
            final HomeSceneryCardModel card = items.get(position);
            String url = ImageOptionsUtil.pickNonEmpty(card.getOriginalImage(), card.getFittedIImage());
            DisplayImageOptions options = ImageOptionsUtil.createDefaultOptions();
            CommonImageLoader.displayDrawableImage(url, holder.image, options);
            holder.title.setText(card.getTitle());
            String label;
            // The label is the subtitle, or the extra title when there is no subtitle; extraTitle
            // is kept only when both are present, so the extra title is never shown twice.
            String extraTitle = null;
            if (StringUtil.isEmpty(card.getSubTitle())) {
                label = card.getExtraTitle();
            } else {
                label = card.getSubTitle();
                extraTitle = card.getExtraTitle();
            }
            // tagLabel is hidden first because holders are reused and only one branch below shows
            // it again.
            holder.tagLabel.setVisibility(View.GONE);
            // With no extra title and no tag, the subtitle gets two lines and the other texts are
            // hidden; otherwise it is cut to one line to leave room for them.
            if (StringUtil.isEmpty(extraTitle) && StringUtil.isEmpty(card.getTag())) {
                holder.subtitle.setLines(2);
                holder.subtitle.setText(HomeIndexUtil.formatHighLightMessage(label, "", "#F30F3B"));
                holder.tagView.setVisibility(View.GONE);
                holder.extraTitle.setVisibility(View.GONE);
            } else {
                holder.subtitle.setLines(1);
                holder.subtitle.setText(HomeIndexUtil.formatHighLightMessage(label, "", "#F30F3B"));
                if (StringUtil.isEmpty(extraTitle)) {
                    // With a tag but no label, the tag moves to tagLabel, and extraTitle stays
                    // INVISIBLE so it still takes up its space.
                    if (StringUtil.isEmpty(label)) {
                        holder.tagView.setVisibility(View.GONE);
                        holder.tagLabel.setVisibility(View.VISIBLE);
                        holder.extraTitle.setVisibility(View.INVISIBLE);
                        holder.tagLabel.setText(card.getTag());
                    } else {
                        holder.tagView.setVisibility(View.VISIBLE);
                        holder.tagView.setText(card.getTag());
                        holder.extraTitle.setVisibility(View.GONE);
                    }

                } else {
                    holder.tagView.setVisibility(View.GONE);
                    holder.extraTitle.setVisibility(View.VISIBLE);
                    holder.extraTitle.setText(HomeIndexUtil.formatHighLightMessage(extraTitle, "", "#F30F3B"));
                }
            }
            // A cell click opens the card's app URL and then logs it with the block's data from
            // mHomeSceneryBlockModel and the holder's current adapter position.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripH5Manager.openUrl(v.getContext(), card.getAppUrl(), null);
                    Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                    logMap.put("tag", card.getTag());
                    logMap.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                    logMap.put("styletype", mHomeSceneryBlockModel.getType());
                    logMap.put("businessCode", card.getBusinessCode());
                    logMap.put("extension", card.getExtension());
                    logMap.put("position", holder.getAdapterPosition());
                    HomeTrackUtil.logAction("c_2nd_block_click", logMap);
                }
            });
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }
}
