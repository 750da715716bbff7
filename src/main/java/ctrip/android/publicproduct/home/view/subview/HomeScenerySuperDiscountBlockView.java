/*
 * Renders a home-page scenery block made of three parts. The first is a header with a title and an
 * optional more link. The second is a discount section: a main carousel (or a single card) plus
 * two side route cards and a side more entry. The third is a grid of three to six activity cards.
 * setData binds the header and then calls bindSuperDiscount and setActivityData, while refreshView
 * rebinds only the discount section. The carousel auto-advances through a main-looper Handler:
 * scheduleAutoScroll posts a delayed message, the handler scrolls or re-posts, and the pager's
 * idle callback posts the next one. Card clicks open the card's URL through HomeNavigator and log
 * c_2nd_block_click with a position: 0 for carousel cards, 1 for side entries, and adapter
 * position plus cardOffset for grid cards.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.HomeNavigator;
import ctrip.android.publicproduct.home.sender.rules.CardRule;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the last bound discount models in fields so refreshView can fall back to them, and so the
 * pager adapter and page listener can read the current main items.
 */
public class HomeScenerySuperDiscountBlockView extends HomeSceneryView {
    /**
     * Main model from the last successful bindSuperDiscount. BlockPagerAdapter.getCount and
     * instantiateItem dereference it, so it is assigned before the pager adapter is attached.
     */
    private HomeSceneryCardModel mainCardModel;
    /**
     * Read only by onResume. It is cleared when a single main item is shown, because there is
     * nothing to rotate.
     */
    private boolean autoScrollEnabled = true;
    /**
     * Added to the grid adapter position in click logs. It is 2 while the discount section is
     * shown and 0 when it is hidden, so with the section visible the first grid card logs position
     * 2.
     */
    private int cardOffset = 0;
    /**
     * Item index of the selected page (pager position modulo item count). It is copied into the
     * tab adapter only when the pager becomes idle.
     */
    private int currentPage = 0;
    private HomeSceneryCardModel sideCardModel;
    private TabAdapter tabAdapter;
    private BlockPagerAdapter pagerAdapter;
    private TextView priceView;
    private TextView tagView;
    private TextView toView;
    private TextView fromView;
    private TextView secondPriceView;
    private TextView secondTagView;
    private TextView secondToView;
    private TextView secondFromView;
    private TextView sideTitleView;
    private ImageView firstRoundTripIcon;
    private ImageView secondRoundTripIcon;
    private TextView titleView;
    private View titleContainer;
    private View moreContainer;
    private TextView moreTextView;
    private ImageView moreIconView;
    private RecyclerView cardRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private CardAdapter cardAdapter;
    private View firstCardContainer;
    private View secondCardContainer;
    private View sideMoreContainer;
    private LinearLayout superDiscountContainer;
    private TextView saleTitleView;
    private HomeScenerySuperDiscountSeckillView seckillView;
    private ViewPager viewPager;
    private View singleCardView;
    private RecyclerView tabRecyclerView;
    /**
     * Message 0 is the only auto-scroll message. Until hasLogged() is true, the handler re-posts
     * the message with a 3 s delay instead of scrolling, so the carousel stays put until the block
     * is marked as logged.
     */
    private Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 0) {
                if (HomeScenerySuperDiscountBlockView.this.hasLogged()) {
                    HomeScenerySuperDiscountBlockView.this.scrollToNext();
                } else {
                    HomeScenerySuperDiscountBlockView.this.scheduleAutoScroll();
                }
            }
        }
    };

    public HomeScenerySuperDiscountBlockView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflates with attachToRoot true, so root is this view's own subtree and every later
        // findViewById searches inside it.
        View root = LayoutInflater.from(getContext()).inflate(553845028, this, true);
        this.titleView = (TextView) root.findViewById(554108032);
        this.moreContainer = root.findViewById(554108033);
        this.moreTextView = (TextView) root.findViewById(554108034);
        this.moreIconView = (ImageView) root.findViewById(554108035);
        this.titleContainer = root.findViewById(554108007);
        initCommonView(root);
        this.cardRecyclerView = (RecyclerView) root.findViewById(554108151);
        // A six-span grid lets a row hold three cards of span 2 or two cards of span 3. The actual
        // spans are set per list in setActivityData.
        this.gridLayoutManager = new GridLayoutManager(getContext(), 6);
        this.cardRecyclerView.setLayoutManager(this.gridLayoutManager);
        this.cardAdapter = new CardAdapter();
        this.cardRecyclerView.setAdapter(this.cardAdapter);
        this.cardRecyclerView.setNestedScrollingEnabled(false);
        // 1 dp gap. ItemSpacingDecoration decides which cards get the left gap.
        this.cardRecyclerView.addItemDecoration(new ItemSpacingDecoration(DeviceUtil.getPixelFromDip(1.0f)));
        this.superDiscountContainer = (LinearLayout) root.findViewById(554108131);
        this.fromView = (TextView) root.findViewById(554108140);
        this.sideTitleView = (TextView) root.findViewById(554108138);
        this.toView = (TextView) root.findViewById(554108142);
        this.tagView = (TextView) root.findViewById(554108143);
        this.priceView = (TextView) root.findViewById(554108144);
        this.firstRoundTripIcon = (ImageView) root.findViewById(554108141);
        this.secondFromView = (TextView) root.findViewById(554108146);
        this.secondToView = (TextView) root.findViewById(554108148);
        this.secondTagView = (TextView) root.findViewById(554108149);
        this.secondPriceView = (TextView) root.findViewById(554108150);
        this.secondRoundTripIcon = (ImageView) root.findViewById(554108147);
        this.firstCardContainer = root.findViewById(554108139);
        this.secondCardContainer = root.findViewById(554108145);
        this.sideMoreContainer = root.findViewById(554108137);
        this.saleTitleView = (TextView) root.findViewById(554108132);
        this.seckillView = (HomeScenerySuperDiscountSeckillView) root.findViewById(554108133);
        this.viewPager = (ViewPager) root.findViewById(554108134);
        // Keeps up to three pages on each side attached, so nearby pages are not inflated and
        // rebound by instantiateItem on every swipe.
        this.viewPager.setOffscreenPageLimit(3);
        // The adapter is created here but attached to the pager only in bindSuperDiscount, after
        // mainCardModel is set, because its getCount reads that model.
        this.pagerAdapter = new BlockPagerAdapter();
        this.tabRecyclerView = (RecyclerView) root.findViewById(554108135);
        // Each tab is one page indicator, and the count equals the
        // number of main items.
        this.tabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.tabAdapter = new TabAdapter();
        this.tabRecyclerView.setAdapter(this.tabAdapter);
        this.singleCardView = root.findViewById(554108136);
    }

    @Override
    @Nullable
    protected TextView getTitleView() {
        return this.titleView;
    }

    @Override
    @Nullable
    protected TextView getMoreTextView() {
        return this.moreTextView;
    }

    @Override
    @Nullable
    protected ImageView getMoreIconView() {
        return this.moreIconView;
    }

    @Override
    @Nullable
    protected View getTitleContainerView() {
        return this.titleContainer;
    }

    @Override
    public void setData(final HomeSceneryBlockModel homeSceneryBlockModel) {
        super.setData(homeSceneryBlockModel);
        setTitle(homeSceneryBlockModel.getTitle());
        // The more link is shown only when the more URL is non-empty. The click listener captures
        // this block model, so it reflects the data of this setData call.
        if (TextUtils.isEmpty(homeSceneryBlockModel.getMoreUrl())) {
            this.moreContainer.setVisibility(View.GONE);
        } else {
            this.moreTextView.setText(homeSceneryBlockModel.getMoreText());
            this.moreContainer.setVisibility(View.VISIBLE);
            this.moreContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeNavigator.openUrlThrottled(view.getContext(), homeSceneryBlockModel.getMoreUrl());
                    Map<String, Object> generateSceneryLogMap = HomeIndexUtil.generateSceneryLogMap();
                    generateSceneryLogMap.put("tag", homeSceneryBlockModel.getMoreText());
                    generateSceneryLogMap.put("blocktitle", homeSceneryBlockModel.getLogData());
                    generateSceneryLogMap.put("styletype", homeSceneryBlockModel.getType());
                    generateSceneryLogMap.put("extension", homeSceneryBlockModel.getExtension());
                    HomeTrackUtil.logAction("c_2nd_block_click", generateSceneryLogMap);
                }
            });
        }
        // The discount section and the grid are bound independently, so either can be hidden while
        // the other shows.
        bindSuperDiscount(homeSceneryBlockModel.getHomeScenerySuperDiscountMainModel(), homeSceneryBlockModel.getHomeScenerySuperDiscountSecondModel());
        setActivityData(homeSceneryBlockModel.getHomeSceneryCardModels());
    }

    @Override
    public void refreshView(HomeSceneryBlockModel homeSceneryBlockModel) {
        // Only blocks of type super_discount are refreshed. A null main or second model in the
        // update keeps the one stored by the last bind, so an update can replace just one side. If
        // nothing was bound before, the stored model is null and the section is hidden.
        if (homeSceneryBlockModel != null && "super_discount".equals(homeSceneryBlockModel.getType())) {
            bindSuperDiscount(homeSceneryBlockModel.getHomeScenerySuperDiscountMainModel() == null ? this.mainCardModel : homeSceneryBlockModel.getHomeScenerySuperDiscountMainModel(), homeSceneryBlockModel.getHomeScenerySuperDiscountSecondModel() == null ? this.sideCardModel : homeSceneryBlockModel.getHomeScenerySuperDiscountSecondModel());
        }
    }

    @Override
    public void setHasLogged(boolean hasLogged) {
        super.setHasLogged(hasLogged);
        // Sends message 0 without delay, so the handler runs at once. It scrolls one page if the
        // block now counts as logged; otherwise it re-posts the message with a 3 s delay.
        if (this.superDiscountContainer.getVisibility() != View.GONE) {
            this.scrollHandler.sendEmptyMessage(0);
        }
    }

    private void setActivityData(final List<HomeSceneryCardModel> list) {
        // Fewer than three cards hides the grid entirely. The list must be non-null, because
        // size() is called on it.
        if (list.size() < 3) {
            ViewUtils.setVisibilityIfChanged(this.cardRecyclerView, View.GONE);
            return;
        }
        ViewUtils.setVisibilityIfChanged(this.cardRecyclerView, View.VISIBLE);
        final int size = list.size();
        // The lookup captures this list's size, so it is replaced on every bind to match the new
        // card count.
        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Span 3 gives two cards per row and span 2 gives three. Examples: 3 cards give
                // one row of three; 4 cards give two rows of two; 5 cards give a row of three
                // (positions 0–2) then a row of two (positions 3–4); 6 cards give two rows of
                // three.
                return (size == 4 || (position >= 3 && size == 5)) ? 3 : 2;
            }
        });
        // setCards copies the list into the adapter's own list. A full notify is used because
        // spans and view types may change along with the count.
        this.cardAdapter.setCards(list);
        this.cardAdapter.notifyDataSetChanged();
    }

    private void bindSuperDiscount(final HomeSceneryCardModel mainModel, final HomeSceneryCardModel sideModel) {
        boolean valid;
        // Reset first, so an early return for a hidden section leaves grid log positions
        // unshifted.
        this.cardOffset = 0;
        boolean showBlock = false;
        if (mainModel == null) {
            valid = false;
        } else {
            valid = true;
        }
        if (valid && mainModel.getItems().isEmpty()) {
            valid = false;
        }
        if (valid && sideModel == null) {
            valid = false;
        }
        // The section shows only when the main model is non-null with at least one item and the
        // side model is non-null with at least two items. Example: a valid main model with a
        // one-item side model leaves showBlock false and hides the section.
        if (!valid || sideModel.getItems().size() >= 2) {
            showBlock = valid;
        }
        if (!showBlock) {
            ViewUtils.setVisibilityIfChanged(this.superDiscountContainer, View.GONE);
            return;
        }
        this.cardOffset = 2;
        ViewUtils.setVisibilityIfChanged(this.superDiscountContainer, View.VISIBLE);
        // Drops any queued tick from the previous data before rebinding. Only the multi-item
        // branch posts a new one.
        cancelAutoScroll();
        this.mainCardModel = mainModel;
        this.sideCardModel = sideModel;
        final List<HomeSceneryCardModel> items = mainModel.getItems();
        final int size = items.size();
        // With one main item, a static card replaces the pager and tabs. Auto-scroll is disabled,
        // so onResume does not restart it.
        if (size == 1) {
            ViewUtils.setVisibilityIfChanged(this.tabRecyclerView, View.GONE);
            ViewUtils.setVisibilityIfChanged(this.viewPager, View.GONE);
            ViewUtils.setVisibilityIfChanged(this.singleCardView, View.VISIBLE);
            this.autoScrollEnabled = false;
            setViewCorners(this.singleCardView);
            setSaleTitle(items.get(0));
            bindCard(this.singleCardView, items.get(0), 0);
        } else {
            ViewUtils.setVisibilityIfChanged(this.tabRecyclerView, View.VISIBLE);
            ViewUtils.setVisibilityIfChanged(this.viewPager, View.VISIBLE);
            ViewUtils.setVisibilityIfChanged(this.singleCardView, View.GONE);
            setViewCorners(this.viewPager);
            this.tabAdapter.count = size;
            this.tabAdapter.selectedIndex = 0;
            this.tabAdapter.notifyDataSetChanged();
            // Setting the adapter again makes the pager rebuild its pages from the new
            // mainCardModel.
            this.viewPager.setAdapter(this.pagerAdapter);
            ViewUtils.setScroller(this.viewPager);
            this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Pager position from the most recent onPageSelected, checked when scrolling
                // settles.
                int lastPosition;

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Every state change (dragging, settling, idle) cancels the pending tick, and
                    // only idle schedules a new one. The next auto-advance therefore comes 3 s
                    // after any scroll, manual or automatic, has finished.
                    HomeScenerySuperDiscountBlockView.this.cancelAutoScroll();
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        HomeScenerySuperDiscountBlockView.this.scheduleAutoScroll();
                        // The tab indicator follows the page only once scrolling is idle, not on
                        // each onPageSelected.
                        HomeScenerySuperDiscountBlockView.this.tabAdapter.selectedIndex = HomeScenerySuperDiscountBlockView.this.currentPage;
                        HomeScenerySuperDiscountBlockView.this.tabAdapter.notifyDataSetChanged();
                        // The pager loops over repeated items; jump back before reaching the end.
                        if (this.lastPosition == HomeScenerySuperDiscountBlockView.this.pagerAdapter.getCount() - HomeScenerySuperDiscountBlockView.this.mainCardModel.getItems().size()) {
                            // Example with 3 items: the count is 300, so settling on 297 jumps
                            // without animation to 30. Both positions are multiples of 3, so item
                            // 0 stays on screen across the jump.
                            HomeScenerySuperDiscountBlockView.this.viewPager.setCurrentItem(HomeScenerySuperDiscountBlockView.this.mainCardModel.getItems().size() * 10, false);
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the looping position to an item index using the size captured at bind
                    // time. For example, position 31 with 3 items selects item 1.
                    HomeScenerySuperDiscountBlockView.this.currentPage = position % size;
                    HomeScenerySuperDiscountBlockView.this.setSaleTitle(HomeScenerySuperDiscountBlockView.this.mainCardModel.getItems().get(HomeScenerySuperDiscountBlockView.this.currentPage));
                    this.lastPosition = position;
                }
            });
            this.autoScrollEnabled = true;
            // Starts at ten rounds in, so the user can also swipe backwards. With 3 items it
            // starts at 30 of 300, which shows item 0.
            this.viewPager.setCurrentItem(size * 10, false);
            scheduleAutoScroll();
        }
        // Side cards always read items 0 and 1; the size check above guarantees both exist.
        this.sideTitleView.setText(sideModel.getTitle());
        List<HomeSceneryCardModel> sideItems = sideModel.getItems();
        final HomeSceneryCardModel firstSideCard = sideItems.get(0);
        final HomeSceneryCardModel secondSideCard = sideItems.get(1);
        this.fromView.setText(ViewUtils.truncate(firstSideCard.getFrom(), 3, null));
        this.toView.setText(ViewUtils.truncate(firstSideCard.getTo(), 4, null));
        ViewUtils.setTextOrHide(this.tagView, firstSideCard.getTag());
        setPriceText(this.priceView, firstSideCard.getPrice());
        setRoundTripIcon(this.firstRoundTripIcon, firstSideCard.getRoundTrip());
        // Every side entry logs position 1, the slot after the carousel's 0.
        this.firstCardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeNavigator.openUrlThrottled(view.getContext(), firstSideCard.getAppUrl());
                Map<String, Object> generateSceneryLogMap = HomeIndexUtil.generateSceneryLogMap();
                generateSceneryLogMap.put("tag", firstSideCard.getTag());
                generateSceneryLogMap.put("blocktitle", HomeScenerySuperDiscountBlockView.this.mHomeSceneryBlockModel.getLogData());
                generateSceneryLogMap.put("styletype", HomeScenerySuperDiscountBlockView.this.mHomeSceneryBlockModel.getType());
                generateSceneryLogMap.put("businessCode", firstSideCard.getBusinessCode());
                generateSceneryLogMap.put("extension", firstSideCard.getExtension());
                generateSceneryLogMap.put("position", 1);
                HomeTrackUtil.logAction("c_2nd_block_click", generateSceneryLogMap);
            }
        });
        this.secondFromView.setText(ViewUtils.truncate(secondSideCard.getFrom(), 3, null));
        this.secondToView.setText(ViewUtils.truncate(secondSideCard.getTo(), 4, null));
        ViewUtils.setTextOrHide(this.secondTagView, secondSideCard.getTag());
        setPriceText(this.secondPriceView, secondSideCard.getPrice());
        setRoundTripIcon(this.secondRoundTripIcon, secondSideCard.getRoundTrip());
        this.secondCardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeNavigator.openUrlThrottled(view.getContext(), secondSideCard.getAppUrl());
                Map<String, Object> generateSceneryLogMap = HomeIndexUtil.generateSceneryLogMap();
                generateSceneryLogMap.put("tag", secondSideCard.getTag());
                generateSceneryLogMap.put("blocktitle", HomeScenerySuperDiscountBlockView.this.mHomeSceneryBlockModel.getLogData());
                generateSceneryLogMap.put("styletype", HomeScenerySuperDiscountBlockView.this.mHomeSceneryBlockModel.getType());
                generateSceneryLogMap.put("businessCode", secondSideCard.getBusinessCode());
                generateSceneryLogMap.put("extension", secondSideCard.getExtension());
                generateSceneryLogMap.put("position", 1);
                HomeTrackUtil.logAction("c_2nd_block_click", generateSceneryLogMap);
            }
        });
        // The side more entry uses the side model's own URL, tag and business code rather than a
        // card's.
        this.sideMoreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeNavigator.openUrlThrottled(view.getContext(), sideModel.getMoreUrl());
                Map<String, Object> generateSceneryLogMap = HomeIndexUtil.generateSceneryLogMap();
                generateSceneryLogMap.put("tag", sideModel.getTag());
                generateSceneryLogMap.put("blocktitle", HomeScenerySuperDiscountBlockView.this.mHomeSceneryBlockModel.getLogData());
                generateSceneryLogMap.put("styletype", HomeScenerySuperDiscountBlockView.this.mHomeSceneryBlockModel.getType());
                generateSceneryLogMap.put("businessCode", sideModel.getBusinessCode());
                generateSceneryLogMap.put("extension", sideModel.getExtension());
                generateSceneryLogMap.put("position", 1);
                HomeTrackUtil.logAction("c_2nd_block_click", generateSceneryLogMap);
            }
        });
    }

    /**
     * On API 21 and higher, clips the view to a 2 dp rounded rectangle; older devices keep square
     * corners. Clipping is switched on inside getOutline, and the outline uses the width and
     * height at the moment the outline is built.
     */
    private void setViewCorners(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final int cornerRadius = DeviceInfoUtil.getPixelFromDip(2.0f);
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    view.setClipToOutline(true);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            });
        }
    }

    /**
     * Posts a tick only while the discount section is not GONE, so a hidden section never scrolls.
     * Repeated calls can queue several ticks; cancelAutoScroll removes all of them.
     */
    private void scheduleAutoScroll() {
        if (this.superDiscountContainer.getVisibility() != View.GONE) {
            LogUtil.d("HomeScenerySuperDiscountBlockView", "delayScroll");
            this.scrollHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    private void cancelAutoScroll() {
        LogUtil.d("HomeScenerySuperDiscountBlockView", "cancelScroll");
        this.scrollHandler.removeMessages(0);
    }

    /**
     * Advances one page with animation. It is skipped during a fake drag, with no main model, or
     * with a single item. It does not re-post; the next tick comes from the idle callback.
     */
    private void scrollToNext() {
        if (!this.viewPager.isFakeDragging() && this.mainCardModel != null && this.mainCardModel.getItems().size() > 1) {
            LogUtil.d("HomeScenerySuperDiscountBlockView", "scrollToNext");
            this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1, true);
        }
    }

    /**
     * A value of exactly 1 selects the first icon; any other value, including 0, selects the
     * second.
     */
    private void setRoundTripIcon(ImageView imageView, int roundTrip) {
        if (roundTrip == 1) {
            imageView.setImageResource(553779737);
        } else {
            imageView.setImageResource(553779736);
        }
    }

    /**
     * An empty price hides the view. A price that parses to 0 or less shows a fixed label instead
     * of an amount. Otherwise the text is the currency sign, the price, then a one-character
     * suffix, with the digits drawn larger.
     */
    private void setPriceText(TextView textView, String price) {
        if (StringUtil.isEmpty(price)) {
            ViewUtils.setVisibilityIfChanged(textView, View.GONE);
            return;
        }
        ViewUtils.setVisibilityIfChanged(textView, View.VISIBLE);
        if (HomeIndexUtil.parsePrice(price) <= 0.0f) {
            textView.setText("实时计价");
            return;
        }
        int length = price.length();
        SpannableString spannableString = new SpannableString("¥" + price + "起");
        // Example: price "128" has length 3, so the text has 5 characters. The span at 0–1 (the
        // sign) is 9 dp, 1–4 (the digits) is 15 dp, and 4–5 (the suffix) is 9 dp.
        spannableString.setSpan(new AbsoluteSizeSpan(DeviceInfoUtil.getPixelFromDip(9.0f)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DeviceInfoUtil.getPixelFromDip(15.0f)), 1, length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DeviceInfoUtil.getPixelFromDip(9.0f)), length + 1, length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Sets the tag as the section title above the carousel. The seckill view is shown and bound
     * only when CardRule.isDisplayable accepts the card; otherwise it is hidden.
     */
    private void setSaleTitle(HomeSceneryCardModel homeSceneryCardModel) {
        this.saleTitleView.setText(homeSceneryCardModel.getTag());
        if (CardRule.isDisplayable(homeSceneryCardModel)) {
            this.seckillView.setVisibility(View.VISIBLE);
            this.seckillView.setData(homeSceneryCardModel);
            return;
        }
        this.seckillView.setVisibility(View.GONE);
    }

    /**
     * Fills one carousel page or the single card by looking up its child views. A null view or
     * model leaves it untouched. The index is the item's position in the main list and is used
     * only for the click log.
     */
    private void bindCard(View view, final HomeSceneryCardModel homeSceneryCardModel, final int index) {
        String imageUrl;
        if (view != null && homeSceneryCardModel != null) {
            ImageView imageView = (ImageView) view.findViewById(554108622);
            TextView cardTitleView = (TextView) view.findViewById(554108623);
            TextView cardPriceView = (TextView) view.findViewById(554108624);
            TextView savingView = (TextView) view.findViewById(554108625);
            // The saving label is shown with a currency prefix only when a saving value exists.
            if (TextUtils.isEmpty(homeSceneryCardModel.getSaving())) {
                savingView.setVisibility(View.GONE);
            } else {
                savingView.setVisibility(View.VISIBLE);
                savingView.setText("省¥" + homeSceneryCardModel.getSaving());
            }
            cardTitleView.setText(homeSceneryCardModel.getTitle());
            // Prefers imgUrl; if it is empty, ImageOptionsUtil.pickNonEmpty chooses between the
            // original and fitted images.
            if (StringUtil.isNotEmpty(homeSceneryCardModel.getImgUrl())) {
                imageUrl = homeSceneryCardModel.getImgUrl();
            } else {
                imageUrl = ImageOptionsUtil.pickNonEmpty(homeSceneryCardModel.getOriginalImage(), homeSceneryCardModel.getFittedIImage());
            }
            CommonImageLoader.displayDrawableImage(imageUrl, imageView, ImageOptionsUtil.createDefaultOptions());
            setPriceText(cardPriceView, homeSceneryCardModel.getPrice());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeNavigator.openUrlThrottled(view.getContext(), homeSceneryCardModel.getAppUrl());
                    Map generateSceneryLogMap = HomeIndexUtil.generateSceneryLogMap();
                    // index is the item's position in the main list, logged 1-based, so the second item
                    // logs its tag followed by "#2".
                    generateSceneryLogMap.put("tag", homeSceneryCardModel.getTag() + "#" + (index + 1));
                    generateSceneryLogMap.put("blocktitle", HomeScenerySuperDiscountBlockView.this.mHomeSceneryBlockModel.getLogData());
                    generateSceneryLogMap.put("styletype", HomeScenerySuperDiscountBlockView.this.mHomeSceneryBlockModel.getType());
                    generateSceneryLogMap.put("businessCode", homeSceneryCardModel.getBusinessCode());
                    generateSceneryLogMap.put("extension", homeSceneryCardModel.getExtension());
                    generateSceneryLogMap.put("position", 0);
                    HomeTrackUtil.logAction("c_2nd_block_click", generateSceneryLogMap);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts ticking only for a multi-item carousel, because scheduleAutoScroll itself
        // checks only visibility.
        if (this.autoScrollEnabled) {
            scheduleAutoScroll();
        }
    }

    @Override
    public void onPause() {
        // Removes pending ticks so the carousel does not advance while paused; onResume posts a
        // new one.
        cancelAutoScroll();
    }

    /**
     * Grid of activity cards. It keeps its own copy of the list and shows at most the first six
     * cards.
     */
    private class CardAdapter extends RecyclerView.Adapter<CardViewHolder> {
        private List<HomeSceneryCardModel> cards = new ArrayList<>();

        @Override
        public void onBindViewHolder(CardViewHolder viewHolder, int position) {
            bindHolder(viewHolder, position);
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public void setCards(List<HomeSceneryCardModel> list) {
            this.cards.clear();
            this.cards.addAll(list);
        }

        public CardViewHolder createHolder(ViewGroup parent, int viewType) {
            // View type 1 and view type 0 inflate two different card layouts; getItemViewType
            // decides which one.
            return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? 553845136 : 553845137, parent, false));
        }

        public void bindHolder(CardViewHolder cardViewHolder, int position) {
            final HomeSceneryCardModel homeSceneryCardModel = this.cards.get(position);
            // The image is hidden when there is no fitted image, or when the grid has six cards
            // and the card is in the second row (positions 3–5).
            if (StringUtil.isEmpty(homeSceneryCardModel.getFittedIImage()) || (getItemCount() == 6 && position > 2)) {
                ViewUtils.setVisibilityIfChanged(cardViewHolder.imageView, View.GONE);
            } else {
                ViewUtils.setVisibilityIfChanged(cardViewHolder.imageView, View.VISIBLE);
                CommonImageLoader.displayDrawableImage(homeSceneryCardModel.getFittedIImage(), cardViewHolder.imageView, ImageOptionsUtil.createDefaultOptions());
            }
            cardViewHolder.titleView.setText(HomeIndexUtil.formatHighLightMessage(homeSceneryCardModel.getTitle(), "", "#F5190A"));
            cardViewHolder.subTitleView.setText(HomeIndexUtil.formatHighLightMessage(homeSceneryCardModel.getSubTitle(), "", "#F5190A"));
            cardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeNavigator.openUrlThrottled(view.getContext(), homeSceneryCardModel.getAppUrl());
                    Map<String, Object> generateSceneryLogMap = HomeIndexUtil.generateSceneryLogMap();
                    generateSceneryLogMap.put("tag", homeSceneryCardModel.getTag());
                    generateSceneryLogMap.put("blocktitle", HomeScenerySuperDiscountBlockView.this.mHomeSceneryBlockModel.getLogData());
                    generateSceneryLogMap.put("styletype", HomeScenerySuperDiscountBlockView.this.mHomeSceneryBlockModel.getType());
                    generateSceneryLogMap.put("businessCode", homeSceneryCardModel.getBusinessCode());
                    generateSceneryLogMap.put("extension", homeSceneryCardModel.getExtension());
                    // Uses the holder's adapter position at click time plus cardOffset. For
                    // example, the third card with the discount section shown logs 2 + 2 = 4.
                    generateSceneryLogMap.put("position", cardViewHolder.getAdapterPosition() + HomeScenerySuperDiscountBlockView.this.cardOffset);
                    HomeTrackUtil.logAction("c_2nd_block_click", generateSceneryLogMap);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // With exactly 4 cards, every card is type 1; otherwise positions from 3 on are type
            // 1. Examples: 5 cards give types 0,0,0,1,1, and 3 cards are all type 0.
            if (this.cards.size() == 4 || position >= 3) {
                return 1;
            }
            return 0;
        }

        @Override
        public int getItemCount() {
            int size = this.cards.size();
            // Caps the grid at six cards; any extra items in the list are never bound.
            return size <= 6 ? size : 6;
        }
    }

    private class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView subTitleView;
        TextView titleView;

        CardViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(554108626);
            this.titleView = (TextView) view.findViewById(554108627);
            this.subTitleView = (TextView) view.findViewById(554108628);
        }
    }

    /**
     * Looping pager with 100 virtual pages per main item. Each page is inflated fresh and bound to
     * item position modulo item count. It requires mainCardModel to be set before attachment.
     */
    private class BlockPagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return HomeScenerySuperDiscountBlockView.this.mainCardModel.getItems().size() * 100;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed rather than recycled, so instantiateItem always inflates a new
            // view.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(553845135, container, false);
            // For example, position 31 with 3 items binds item 1, so equal remainders always show
            // the same card.
            int index = position % HomeScenerySuperDiscountBlockView.this.mainCardModel.getItems().size();
            HomeScenerySuperDiscountBlockView.this.bindCard(page, HomeScenerySuperDiscountBlockView.this.mainCardModel.getItems().get(index), index);
            container.addView(page);
            return page;
        }
    }

    /**
     * Puts a spacing gap above every card and to the left of every card except the first in each
     * row, matching the row layout chosen by the span lookup.
     */
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            int itemCount = recyclerView.getAdapter().getItemCount();
            // With 4 cards the rows are [0,1] and [2,3], so positions 0 and 2 get no left gap.
            // With other counts the rows start at 0 and 3, so those two positions get none.
            if (childAdapterPosition == 0) {
                rect.left = 0;
            } else if (itemCount == 4 && childAdapterPosition == 2) {
                rect.left = 0;
            } else if (itemCount == 4 || childAdapterPosition != 3) {
                rect.left = this.spacing;
            } else {
                rect.left = 0;
            }
            rect.top = this.spacing;
        }
    }

    /**
     * Page indicators whose count is set by bindSuperDiscount. The entry at selectedIndex shows
     * its active view and every other entry shows its inactive view.
     */
    class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
        int count = 0;
        int selectedIndex = 0;

        @Override
        public void onBindViewHolder(TabViewHolder viewHolder, int position) {
            bindTab(viewHolder, position);
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTabHolder(parent, viewType);
        }

        public TabViewHolder createTabHolder(ViewGroup parent, int viewType) {
            return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(553845029, parent, false));
        }

        public void bindTab(TabViewHolder tabViewHolder, int position) {
            boolean selected;
            if (this.selectedIndex == position) {
                selected = true;
            } else {
                selected = false;
            }
            // Exactly one of the two child views is visible for each tab.
            tabViewHolder.activeView.setVisibility(selected ? View.VISIBLE : View.GONE);
            tabViewHolder.inactiveView.setVisibility(selected ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return this.count;
        }

        class TabViewHolder extends RecyclerView.ViewHolder {
            View activeView;
            View inactiveView;

            TabViewHolder(View view) {
                super(view);
                this.activeView = view.findViewById(554107781);
                this.inactiveView = view.findViewById(554107782);
            }
        }
    }
}
