/*
 * Feeds a RecyclerView with the cards of a scenery block, choosing one of five layouts per card
 * from the card's type, its number of sub-items and the total card count. Each layout is bound
 * with its image, text, optional video, price and click tracking. A card with exactly one sub-item
 * shows that item inline. A card with more sub-items becomes a ViewPager carousel over at most
 * four of them, with a dot indicator and a 3-second auto-advance driven by a main-thread Handler.
 * A shared VideoHelper singleton plays card videos, and setVisible starts or stops both the
 * auto-advance and that video. Each click opens the card's app URL and logs a c_2nd_block_click
 * event.
 */
package ctrip.android.publicproduct.home.view.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.sender.rules.CardRule;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.subview.HomeScenerySeckillView;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.VideoHelper;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.publicproduct.home.view.utils.transformer.DurationScroller;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeSceneryPicAdapter extends RecyclerView.Adapter<HomeSceneryPicAdapter.BaseHolder> {
    private static final String TAG = HomeSceneryPicAdapter.class.getSimpleName();
    /**
     * Rows of the list, one per card; replaced wholesale by setBlock and indexed directly by
     * position in binding and view-type lookup.
     */
    private List<HomeSceneryCardModel> cards = new ArrayList<>();
    /**
     * Corner radius in pixels read from a 16dp dimension each time a holder is created; text cards
     * use it to round a single corner.
     */
    private float leftTopRadius;
    /**
     * Cached card count, written only by getItemCount.
     */
    private int cardCount;
    /**
     * The most recently created carousel holder. All auto-scroll logic drives this one pager, and
     * while it is null the timer is never armed.
     */
    private CarouselHolder carouselHolder;
    /**
     * Set by setVisible; while false, the timer keeps re-arming itself instead of advancing the
     * pager.
     */
    private boolean visible = false;
    /**
     * Cleared in bindCarousel when the carousel's first item passes CardRule.isDisplayable, which
     * pauses auto-advance without stopping the timer.
     */
    private boolean scrollable = true;
    /**
     * Block the cards came from; click listeners read its log data and type when the click
     * happens, not when the card is bound.
     */
    private HomeSceneryBlockModel blockModel;

    /**
     * Auto-scroll timer. Message 0 either advances the carousel or, if hidden or paused, re-arms
     * itself so the check repeats every 3 seconds. After a real advance, the next message is armed
     * by the pager's idle-state callback in bindCarousel, not here.
     */
    private Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (visible && scrollable) {
                    scrollToNext();
                } else {
                    scheduleScroll();
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Pausing or resuming here covers both the carousel timer and, when this adapter owns the
     * shared VideoHelper, its video.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            startPlayback();
        } else {
            stopPlayback();
        }
    }

    /**
     * Copies the block's cards rather than keeping its list, and does not notify observers itself.
     */
    public void setBlock(HomeSceneryBlockModel block) {
        cards.clear();
        cards.addAll(block.getHomeSceneryCardModels());
        this.blockModel = block;
    }

    /**
     * View types 0 to 4 come from getItemViewType, and any other value throws. Type 4 also stores
     * the holder in carouselHolder and wires its indicator list before returning, so
     * scheduleScroll can see it immediately.
     */
    public BaseHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        leftTopRadius = parent.getContext().getResources().getDimension(R.dimen.del_ui_dimenstion_16dp);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new CompactCardHolder(inflater.inflate(R.layout.home_scenery_pic_card_2, parent, false));
        } else if (viewType == 1) {
            return new MainCardHolder(inflater.inflate(R.layout.home_scenery_pic_card_1, parent, false));
        } else if (viewType == 2) {
            return new TextCardHolder(inflater.inflate(R.layout.home_scenery_pic_card_3, parent, false));
        } else if (viewType == 3) {
            return new SingleItemHolder(inflater.inflate(R.layout.home_scenery_seckill_single, parent, false));
        } else if (viewType == 4) {
            carouselHolder = new CarouselHolder(inflater.inflate(R.layout.home_scenery_sif_seckill, parent, false));
            carouselHolder.setupIndicator();
            return carouselHolder;
        }
        throw new IllegalStateException("unsupport type");
    }

    /**
     * The spacer is updated before the type-specific bind so every layout, including carousel and
     * single-item, gets the same separator rule.
     */
    public void bindHolder(BaseHolder holder, int position) {
        updateIndicator(holder, position, cardCount);
        HomeSceneryCardModel model = cards.get(position);
        if (holder instanceof MainCardHolder) {
            bindMainCard((MainCardHolder) holder, model, position);
        } else if (holder instanceof CompactCardHolder) {
            bindCompactCard((CompactCardHolder) holder, model, position);
        } else if (holder instanceof TextCardHolder) {
            bindTextCard((TextCardHolder) holder, model, position);
        } else if (holder instanceof SingleItemHolder) {
            bindSingleItem((SingleItemHolder) holder, model);
        } else if (holder instanceof CarouselHolder) {
            bindCarousel((CarouselHolder) holder, model);
        }
    }

    /**
     * Hides the trailing spacer after the last card and at fixed break points in larger grids.
     * With cardCount 5, the spacer is hidden at positions 1 and 4. With 6 cards, it is hidden at
     * positions 2 and 5. With 3 cards, only position 2 hides it.
     */
    private static void updateIndicator(BaseHolder holder, int position, int cardCount) {
        boolean gone = false;
        if (cardCount == position + 1) {
            gone = true;
        } else if (cardCount == 4 || cardCount == 5) {
            if (position == 1) {
                gone = true;
            }
        } else if (cardCount == 6 && position == 2) {
            gone = true;
        }
        holder.spacerView.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    private void bindMainCard(MainCardHolder holder, HomeSceneryCardModel model, int position) {
        // No RoundParams, so the image uses whatever default rounding createRoundedOptions applies
        // for null.
        loadCardImage(holder.image, model, null);
        bindOptionalText(holder.tagContainer, holder.tagText, model.getTag());
        String subTitle = model.getSubTitle();
        ViewUtils.setTextOrHide(holder.subtitleText, subTitle);
        // Without a subtitle the title may wrap to two lines, taking the subtitle's space; with
        // one, it is clamped to a single line.
        if (StringUtil.isEmpty(subTitle)) {
            holder.titleText.setMaxLines(2);
        } else {
            holder.titleText.setMaxLines(1);
        }
        holder.titleText.setText(model.getTitle());

        // Each video card resets the shared VideoHelper and registers this adapter as its
        // listener. Only the most recently bound video card keeps the player, and
        // start/stopPlayback act only while this adapter is still the listener.
        if (StringUtil.isNotEmpty(model.getVideoUrl())) {
            holder.overlay.setVisibility(View.VISIBLE);
            VideoHelper.getInstance().reset();
            VideoHelper.getInstance().setUp(holder.videoView, model.getVideoUrl(), "", holder.image);
            VideoHelper.getInstance().setListener(this);
        } else {
            // Both visibility branches are set explicitly because holders are recycled and may
            // still show a previous card's video state.
            holder.overlay.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
        }

        // A lone card gets left-aligned text with 10dp side margins, while grid cards get centered
        // text with 2dp margins. Both branches rewrite the rules and margins so a recycled holder
        // never keeps the other layout.
        if (getItemCount() == 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.titleText.getLayoutParams();
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            int space = DeviceInfoUtil.getPixelFromDip(10.0F);
            params.leftMargin = space;
            params.rightMargin = space;
            holder.titleText.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) holder.subtitleText.getLayoutParams();
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            params.leftMargin = space;
            params.rightMargin = space;
            holder.subtitleText.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.titleText.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            int space = DeviceInfoUtil.getPixelFromDip(2.0F);
            params.leftMargin = space;
            params.rightMargin = space;
            holder.titleText.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) holder.subtitleText.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.leftMargin = space;
            params.rightMargin = space;
            holder.subtitleText.setLayoutParams(params);
        }


        // position is captured at bind time, so the logged position is where the card sat when
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), model.getAppUrl(), null);
                Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                map.put("tag", model.getTag());
                map.put("blocktitle", blockModel.getLogData());
                map.put("styletype", blockModel.getType());
                map.put("businessCode",model.getBusinessCode());
                map.put("extension",model.getExtension());
                map.put("position", position);
                HomeTrackUtil.logAction("c_2nd_block_click", map);
            }
        });
    }


    private void bindCompactCard(CompactCardHolder holder, HomeSceneryCardModel model, int position) {
        loadCardImage(holder.image, model, null);
        bindOptionalText(holder.tagContainer, holder.tagText, model.getTag());
        holder.titleText.setText(model.getTitle());
        ViewUtils.setTextOrHide(holder.subtitleText, model.getSubTitle());
        String videoUrl = model.getVideoUrl();
        if (StringUtil.isNotEmpty(videoUrl)) {
            holder.overlay.setVisibility(View.VISIBLE);
            VideoHelper.getInstance().reset();
            VideoHelper.getInstance().setUp(holder.videoView, videoUrl, "", holder.image);
            VideoHelper.getInstance().setListener(this);
        } else {
            holder.overlay.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), model.getAppUrl(), null);
                Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                map.put("tag", model.getTag());
                map.put("blocktitle", blockModel.getLogData());
                map.put("styletype", blockModel.getType());
                map.put("businessCode",model.getBusinessCode());
                map.put("extension",model.getExtension());
                map.put("position", position);
                HomeTrackUtil.logAction("c_2nd_block_click", map);
            }
        });
    }

    private void bindTextCard(TextCardHolder holder, HomeSceneryCardModel model, int position) {
        holder.titleText.setText(model.getTitle());
        // The subtitle goes through HomeIndexUtil.formatHighLightMessage with an empty second
        // argument and a red colour before display.
        holder.subtitleText.setText(HomeIndexUtil.formatHighLightMessage(model.getSubTitle(), "", "#F30F3B"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), model.getAppUrl(), null);
                Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                map.put("tag", model.getTag());
                map.put("blocktitle", blockModel.getLogData());
                map.put("styletype", blockModel.getType());
                map.put("businessCode",model.getBusinessCode());
                map.put("extension",model.getExtension());
                map.put("position",position);
                HomeTrackUtil.logAction("c_2nd_block_click", map);
            }
        });
        // Only in 2-card and 4-card blocks do the last two text cards get one rounded corner each,
        // with different corners for the last and second-to-last card. Every other text card loads
        // with null params.
        RoundParams params = null;
        if (cards.size() == 2 || cards.size() == 4) {
            if (position == cards.size() - 1) {
                params = new RoundParams(0.0F, 0.0F, 0);
                params.setCornersRadii(0.0F, 0.0F, leftTopRadius, 0.0F);
                loadCardImage(holder.image, model, params);
            } else if (position == cards.size() - 2) {
                params = new RoundParams(0.0F, 0.0F, 0);
                params.setCornersRadii(0.0F, 0.0F, 0.0F, leftTopRadius);
            }
        }
        loadCardImage(holder.image, model, params);
    }


    private void bindSingleItem(SingleItemHolder holder, HomeSceneryCardModel model) {
        // A type-3 card always has exactly one sub-item, shown inline with position 0 used in its
        // tracking tag.
        bindItemView(holder.itemView, model.getItems().get(0), 0);
    }

    private void bindCarousel(CarouselHolder holder, HomeSceneryCardModel model) {
        // Drops any pending timer message from a previous binding so that at most one auto-advance
        // is queued once this method re-arms it at the end.
        cancelScroll();
        holder.items.clear();
        List<HomeSceneryCardModel> items = model.getItems();
        // A first item that CardRule.isDisplayable accepts turns off auto-advance for this
        // carousel; otherwise it is turned back on, since the flag is adapter-wide.
        if (items.size() > 0 && CardRule.isDisplayable(items.get(0))) {
            scrollable = false;
        } else {
            scrollable = true;
        }
        // At most four sub-items are paged. A list of 6 shows items 0 to 3 and gets four indicator
        // dots.
        if (items.size() > 4) {
            holder.items.addAll(items.subList(0, 4));
        } else {
            holder.items.addAll(items);
        }
        // The indicator is reset to the first dot to match the fresh pager, which starts at page
        // 0.
        holder.indicatorAdapter.selectedPosition = 0;
        holder.indicatorAdapter.notifyDataSetChanged();
        // A new pager adapter is built on every bind and linked back to this holder, whose items
        // list it reads for its count and content.
        holder.pagerAdapter = new ScenePagerAdapter();
        holder.pagerAdapter.holder = holder;
        // Keeps three pages on each side alive, so with up to four items every distinct page stays
        // inflated while paging.
        holder.viewPager.setOffscreenPageLimit(3);
        // Swaps the ViewPager's private mScroller field for a DurationScroller built with an
        // accelerate-decelerate interpolator and the value 500, which shapes animated page
        // changes, including auto-advance. If the reflection throws, the exception is ignored and
        // the pager keeps its own scroller.
        try {
            Class c = Class.forName("androidx.viewpager.widget.ViewPager");
            Field field = c.getDeclaredField("mScroller");
            DurationScroller scroller = new DurationScroller(holder.itemView.getContext(),
                    new AccelerateDecelerateInterpolator(), 500);
            field.setAccessible(true);
            field.set(holder.viewPager, scroller);
        } catch (Exception e) {
        }
        holder.viewPager.setAdapter(holder.pagerAdapter);
        holder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int currentPage;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the virtual page back to a real item. With 3 items, page 3001 selects item
                // 1. The dot is only moved later, once scrolling goes idle.
                holder.selectedIndex = position % holder.items.size();
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any drag or settle cancels the pending advance so the timer never fires
                // mid-scroll. Only when the pager comes to rest is a fresh 3-second wait armed and
                // the dot updated.
                cancelScroll();
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scheduleScroll();
                    holder.indicatorAdapter.selectedPosition = holder.selectedIndex;
                    holder.indicatorAdapter.notifyDataSetChanged();
                    // Near the end of the virtual range it jumps back to page 0 without animation.
                    // With 3 items (3000 pages), reaching page 2997 jumps to 0, and both map to
                    // item 0 so nothing visibly changes.
                    if (currentPage == holder.pagerAdapter.getCount() - holder.items.size()) {
                        holder.viewPager.setCurrentItem(0, false);
                    }
                }

            }
        });
        // Starts the first 3-second wait; later waits are armed by the idle callback above or by
        // the handler itself.
        scheduleScroll();
    }


    /**
     * Picks the sized image path from the original and fitted images with a fixed size suffix,
     * then applies the rounding options; null roundParams yields the helper's default options.
     */
    private static void loadCardImage(ImageView target, HomeSceneryCardModel model, RoundParams roundParams) {
        String imageUrl = ImageOptionsUtil.resolveSizedPath(model.getOriginalImage(), model.getFittedIImage(), "_R_10000_238");
        DisplayImageOptions options = ImageOptionsUtil.createRoundedOptions(roundParams);
        CommonImageLoader.displayDrawableImage(imageUrl, target, options);
    }

    /**
     * When the text is empty the container is hidden and the TextView keeps its old text.
     * Visibility changes go through setVisibilityIfChanged.
     */
    private static void bindOptionalText(View container, TextView textView, String text) {
        if (StringUtil.isEmpty(text)) {
            ViewUtils.setVisibilityIfChanged(container, View.GONE);
        } else {
            ViewUtils.setVisibilityIfChanged(container, View.VISIBLE);
            textView.setText(text);
        }
    }


    class CarouselHolder extends BaseHolder {
        /**
         * Real item index (0 to items.size()-1) of the page last selected, copied into the
         * indicator when scrolling goes idle.
         */
        int selectedIndex; // 当前选中页
        RecyclerView indicatorList;
        ViewPager viewPager;
        IndicatorAdapter indicatorAdapter;
        ScenePagerAdapter pagerAdapter;
        /**
         * Up to four sub-items of the bound card. Both the pager and the indicator size themselves
         * from this list, so it is refilled before either is refreshed.
         */
        private List<HomeSceneryCardModel> items = new ArrayList<>();

        CarouselHolder(View itemView) {
            super(itemView);
            indicatorList = itemView.findViewById(R.id.scenery_pic_card_indicator);
            viewPager = itemView.findViewById(R.id.scenery_pic_card_4_viewpager);
        }

        /**
         * Must run once after construction, before binding, because bindCarousel reads
         * indicatorAdapter directly.
         */
        void setupIndicator() {
            indicatorAdapter = new IndicatorAdapter();
            indicatorAdapter.holder = this;
            indicatorList.setAdapter(indicatorAdapter);
            indicatorList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    @Override
    public int getItemCount() {
        // Refreshes cardCount as a side effect. updateIndicator and getItemViewType read cardCount, so
        // they rely on this being called after each setBlock.
        cardCount = cards.size();
        return cardCount;
    }

    @Override
    public int getItemViewType(int position) {
        // A card's layout depends on how many sub-items it holds. If it has none, type "A" gives
        // an image card and any other type a text card (2). One sub-item gives the inline item
        // (3), and more than one gives the carousel (4).
        HomeSceneryCardModel model = cards.get(position);
        List<HomeSceneryCardModel> list = model.getItems();
        if (list.isEmpty()) {
            if ("A".equals(model.getType())) {
                // Because && binds tighter than ||, a 6-card block makes positions 0 to 2 compact
                // (0). Any block of 4 or 5 cards makes positions 0 and 1 compact, and the
                // remaining "A" cards use the main layout (1). A block of 3 or fewer "A" cards is
                // all main cards.
                if (cardCount == 6 && position < 3 || cardCount > 3 && position < 2) {
                    return 0;
                }
                return 1;
            }
            return 2;
        }
        if (list.size() == 1) {
            return 3;
        }
        return 4;
    }

    class BaseHolder extends RecyclerView.ViewHolder {
        View spacerView;

        BaseHolder(@NonNull View itemView) {
            super(itemView);
            // Every card layout is expected to contain this spacer view, since updateIndicator
            // calls it unconditionally for each holder.
            spacerView = itemView.findViewById(R.id.scenery_pic_card_spacer);

        }
    }


    /**
     * Makes the carousel appear endless by reporting 1000 times the item count and wrapping each
     * page position with a modulo. Four items give 4000 virtual pages.
     */
    class ScenePagerAdapter extends PagerAdapter {
        private CarouselHolder holder;

        @Override
        public int getCount() {
            return holder.items.size() * 1000;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A fresh view is inflated for every instantiated page, and destroyItem simply removes
            // it, so pages are never reused.
            View item = LayoutInflater.from(container.getContext()).inflate(R.layout.home_scenery_sif_seckill_item, null);
            position = position % holder.items.size();
            HomeSceneryCardModel model = holder.items.get(position);
            // The wrapped index is passed on, so the tracking tag shows the item's 1-based slot,
            // not the virtual page.
            bindItemView(item, model, position);
            container.addView(item);
            return item;

        }
    }

    /**
     * Draws one dot per carousel item. selectedPosition is set from outside by bindCarousel and
     * the page listener, each followed by notifyDataSetChanged.
     */
    class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.IndicatorHolder> {
        int selectedPosition = 0;
        private CarouselHolder holder;

        @NonNull
        @Override
        public IndicatorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createIndicator(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull IndicatorHolder holder, int position) {
            bindIndicator(holder, position);
        }

        @Override
        public int getItemCount() {
            return holder.items.size();
        }

        public IndicatorHolder createIndicator(@NonNull ViewGroup parent, int viewType) {
            return new IndicatorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_scenery_sif_indicator_item, parent, false));
        }

        public void bindIndicator(IndicatorHolder holder, int position) {
            // Exactly one of the two dot views is shown per row: the active one for
            // selectedPosition and the inactive one for every other row.
            holder.activeDot.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
            holder.inactiveDot.setVisibility(selectedPosition == position ? View.GONE : View.VISIBLE);
        }


        class IndicatorHolder extends RecyclerView.ViewHolder {
            View activeDot;
            View inactiveDot;

            IndicatorHolder(@NonNull View itemView) {
                super(itemView);
                activeDot = itemView.findViewById(R.id.home_item_scenery_indicator_active);
                inactiveDot = itemView.findViewById(R.id.home_item_scenery_indicator_normal);
            }
        }
    }

    class MainCardHolder extends BaseHolder {

        TextureView videoView; // 视频播放控件
        TextView tagText; // 标签
        TextView titleText; // 标题
        TextView subtitleText; // 副标题
        ImageView image; // 封面图
        View tagContainer; // 标签容器
        View overlay; // 遮罩层

        MainCardHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.scenery_pic_card_img);
            titleText = itemView.findViewById(R.id.scenery_pic_card_title);
            subtitleText = itemView.findViewById(R.id.scenery_pic_card_subtitle);
            videoView = itemView.findViewById(R.id.scenery_texture_view);
            tagText = itemView.findViewById(R.id.scenery_pic_card_tag);
            tagContainer = itemView.findViewById(R.id.scenery_pic_card_tag_container);
            overlay = itemView.findViewById(R.id.scenery_texture_board);
        }
    }

    class CompactCardHolder extends BaseHolder {
        TextureView videoView;
        TextView tagText;
        TextView titleText;
        TextView subtitleText;
        ImageView image;
        View tagContainer;
        View overlay;

        CompactCardHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.scenery_pic_card_img);
            titleText = itemView.findViewById(R.id.scenery_pic_card_title);
            subtitleText = itemView.findViewById(R.id.scenery_pic_card_subtitle);
            videoView = itemView.findViewById(R.id.scenery_texture_view);
            tagText = itemView.findViewById(R.id.scenery_pic_card_tag);
            tagContainer = itemView.findViewById(R.id.scenery_pic_card_tag_container);
            overlay = itemView.findViewById(R.id.scenery_texture_board);
        }
    }

    class TextCardHolder extends BaseHolder {
        ImageView image;
        TextureView videoView;
        TextView titleText;
        TextView subtitleText;
        View overlay;

        TextCardHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.scenery_pic_card_img);
            titleText = itemView.findViewById(R.id.scenery_pic_card_title);
            subtitleText = itemView.findViewById(R.id.scenery_pic_card_subtitle);
            videoView = itemView.findViewById(R.id.scenery_texture_view);
            overlay = itemView.findViewById(R.id.scenery_texture_board);
        }
    }

    class SingleItemHolder extends BaseHolder {

        SingleItemHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    /**
     * Fills a single sub-item view, used both for the inline one-item card and for each carousel
     * page. Returns early on a null view or model.
     */
    private void bindItemView(View container, HomeSceneryCardModel model, int position) {
        if (container == null || model == null) {
            return;
        }
        TextView tagText = container.findViewById(R.id.scenery_seckill_tag_text);
        ImageView image = container.findViewById(R.id.scenery_seckill_item_image);
        TextView titleText = container.findViewById(R.id.scenery_seckill_title);
        TextView priceText = container.findViewById(R.id.scenery_seckill_price_num_text);
        TextView originalPriceText = container.findViewById(R.id.scenery_seckill_original_price_text);
        TextView priceTypeText = container.findViewById(R.id.scenery_seckill_price_type_text);
        LinearLayout priceLayout = container.findViewById(R.id.scenery_seckill_price_layout);
        TextView discountText = container.findViewById(R.id.scenery_seckill_discount);
        HomeScenerySeckillView seckillView = container.findViewById(R.id.home_scenery_seckill_tag_container);
        // A displayable model shows the special tag view fed with the model and hides the plain
        // tag. Otherwise the plain tag shows getTag(), hidden when empty, and the special view is
        // hidden.
        if (CardRule.isDisplayable(model)) {
            tagText.setVisibility(View.GONE);
            seckillView.setVisibility(View.VISIBLE);
            seckillView.setData(model);
        } else {
            ViewUtils.setTextOrHide(tagText, model.getTag());
            seckillView.setVisibility(View.GONE);
        }
        // The saving amount, when present, is shown after a fixed currency prefix; an empty value
        // hides the discount label.
        if (TextUtils.isEmpty(model.getSaving())) {
            discountText.setVisibility(View.GONE);
        } else {
            discountText.setVisibility(View.VISIBLE);
            discountText.setText("省¥" + model.getSaving());
        }
        titleText.setText(model.getTitle());
        // getImgUrl, when non-empty, overrides the image picked from the original and fitted
        // fields.
        String imageUrl = ImageOptionsUtil.pickNonEmpty(model.getOriginalImage(), model.getFittedIImage());
        if (StringUtil.isNotEmpty(model.getImgUrl())) {
            imageUrl = model.getImgUrl();
        }
        DisplayImageOptions options = ImageOptionsUtil.createDefaultOptions();
        CommonImageLoader.displayDrawableImage(imageUrl, image, options);
        // An empty price hides the whole price row. A price that parses to zero or less shows a
        // fixed text label and hides the original-price and price-type views. A positive price is
        // shown as given with both views visible.
        if (TextUtils.isEmpty(model.getPrice())) {
            priceLayout.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            if (HomeIndexUtil.parsePrice(model.getPrice()) <= 0) {
                originalPriceText.setVisibility(View.GONE);
                priceTypeText.setVisibility(View.GONE);
                priceText.setText("实时计价");
            } else {
                originalPriceText.setVisibility(View.VISIBLE);
                priceTypeText.setVisibility(View.VISIBLE);
                priceText.setText(model.getPrice());
            }
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CtripH5Manager.openUrl(view.getContext(), model.getAppUrl(), null);
                Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                // The tag is suffixed with the 1-based slot. For tag "hot" at index 2 it logs
                // "hot#3", while the logged position is always 0.
                map.put("tag", model.getTag() + "#" + (position + 1));
                map.put("blocktitle", blockModel.getLogData());
                map.put("styletype", blockModel.getType());
                map.put("businessCode",model.getBusinessCode());
                map.put("extension",model.getExtension());
                map.put("position", 0);
                HomeTrackUtil.logAction("c_2nd_block_click", map);
            }
        });
    }

    /**
     * Arms one advance 3000 ms out, but only when a carousel exists and is not GONE; otherwise
     * nothing is queued. It does not clear earlier messages, so callers that need a single pending
     * message cancel first.
     */
    private void scheduleScroll() {
        if (carouselHolder != null && carouselHolder.itemView.getVisibility() != View.GONE) {
            LogUtil.d(TAG, "delayScroll");
            scrollHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    private void cancelScroll() {
        LogUtil.d(TAG, "cancelScroll");
        scrollHandler.removeMessages(0);
    }

    /**
     * Moves one virtual page forward with animation unless a fake drag is in progress. The
     * resulting scroll-state callbacks then re-arm the timer.
     */
    private void scrollToNext() {
        if (carouselHolder != null && !carouselHolder.viewPager.isFakeDragging()) {
            LogUtil.d(TAG, "scrollToNext");
            int cur = carouselHolder.viewPager.getCurrentItem();
            carouselHolder.viewPager.setCurrentItem(cur + 1, true);
        }
    }

    /**
     * The video resumes only while this adapter is still the VideoHelper's listener, so another
     * adapter's video is left alone.
     */
    public void startPlayback() {
        if (carouselHolder != null) {
            scheduleScroll();
        }
        if (VideoHelper.getInstance().getListener() == this) {
            VideoHelper.getInstance().resume();
        }
    }

    /**
     * Cancels any queued advance, and pauses the shared video only if this adapter registered it
     * most recently.
     */
    public void stopPlayback() {
        if (carouselHolder != null) {
            cancelScroll();
        }
        if (VideoHelper.getInstance().getListener() == this) {
            VideoHelper.getInstance().pause();
        }
    }

}
