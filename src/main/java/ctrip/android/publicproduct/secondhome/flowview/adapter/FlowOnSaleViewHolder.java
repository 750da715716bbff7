/*
 * Binds a flow card that pairs a fixed top entry with a lower on-sale section. The lower section
 * shows one static item, or, for any other item count, an endlessly looping ViewPager with a row
 * of indicator dots. bind stores the topic tab, flow item and both models in fields that the pager
 * adapter, the unit binder and the click listeners read later. Auto-advance runs on a main-looper
 * Handler. A delayed message calls scrollToNext. The page-change listener cancels the timer on
 * every scroll state change and re-arms it once the pager settles. The resume, pause, attach and
 * detach callbacks cancel or restart it.
 */
package ctrip.android.publicproduct.secondhome.flowview.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.HomeNavigator;
import ctrip.android.publicproduct.home.sender.validator.BaseValidator;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.android.publicproduct.home.view.model.FlowOnSaleMainModel;
import ctrip.android.publicproduct.home.view.model.FlowOnSaleSecondModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.publicproduct.secondhome.flowview.filter.FlowCardHelper;
import ctrip.android.publicproduct.secondhome.flowview.view.HomeFlowCommunicationCitysView;
import ctrip.android.publicproduct.secondhome.flowview.view.HomeFlowOnSaleSeckillView;
import ctrip.base.ui.flowview.data.CTFlowViewTopicTab;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.List;

/**
 * 秒杀卡片视图持有者
 */
public class FlowOnSaleViewHolder extends FlowItemViewHolder2 {
    /**
     * Topic tab and flow item from the latest bind. The carousel unit click handlers read these
     * fields at click time, so they report whichever item is bound then.
     */
    private CTFlowViewTopicTab topicTab;
    private FlowItemModel flowItem;
    private ImageView imageView;
    private TextView titleView;
    private TextView priceView;
    private HomeFlowCommunicationCitysView communityCitysView;
    private View clickView;
    private ViewPager viewPager;
    private RecyclerView recyclerView;
    private SalePagerAdapter pagerAdapter;
    private IndicatorAdapter indicatorAdapter;
    /**
     * Supplies the carousel pages; SalePagerAdapter reports zero pages while this is null.
     */
    private FlowOnSaleMainModel mainModel;
    private FlowOnSaleSecondModel secondModel;
    /**
     * Cleared for the single-item layout so onResume and onAttached do not restart the timer, and
     * set again whenever bind builds the carousel.
     */
    private boolean autoScroll = true;
    /**
     * Index into the main item list, not the raw pager position; e.g. with 3 items, page 31 gives
     * 1. It is copied into the indicator when the pager goes idle.
     */
    private int currentPosition = 0;
    /**
     * Message 0 is the auto-scroll tick. Until the flow item is marked as logged, the tick only
     * re-arms itself, so the carousel stays still. After that it advances one page, and the next
     * tick is queued by the page-change listener when the scroll settles, not here.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                if (flowItem == null || !flowItem.hasLogged()) {
                    scheduleAutoScroll();
                } else {
                    scrollToNext();
                }
            }
        }
    };
    private View seckillContainer;


    /**
     * Looks up the views once per holder, styles the city view and attaches the pager and
     * indicator adapters, which stay for the holder's life; bind only refreshes their data.
     */
    public FlowOnSaleViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_cn);
        titleView = itemView.findViewById(R.id.tv_cn);
        priceView = itemView.findViewById(R.id.tv_jn);
        communityCitysView = itemView.findViewById(R.id.cv_cc);
        clickView = itemView.findViewById(R.id.ll_click);
        communityCitysView.setTextSize(15);
        communityCitysView.setIconColor(Color.parseColor("#666666"));
        communityCitysView.setIconSize(
                DeviceUtil.getPixelFromDip(16),
                DeviceUtil.getPixelFromDip(16)
        );
        viewPager = itemView.findViewById(R.id.sliderViewPager);
        // Keeps up to three pages on each side of the current one alive instead of re-inflating
        // them while swiping.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new SalePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        indicatorAdapter = new IndicatorAdapter();
        recyclerView.setAdapter(indicatorAdapter);
        seckillContainer = itemView.findViewById(R.id.container_seckill);
    }

    /**
     * 轮播图
     */
    private class SalePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reports 100 copies of the item list so the pager can keep moving forward; e.g. 3
            // items give 300 pages. It returns 0 while no model is bound, so instantiateItem is
            // not asked for pages then.
            return mainModel == null ? 0 : mainModel.getItems().size() * 100;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-create every live page, so a
            // rebind with a new model leaves no stale pages.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.ctrip_home_flow_on_sale_item_main, container, false);
            // Maps the virtual page to a real item; e.g. with 3 items, page 31 shows item 1.
            final int index = position % mainModel.getItems().size();
            bindSeckillItem(itemView, mainModel.getItems().get(index), index);
            container.addView(itemView);
            return itemView;
        }
    }

    /**
     * 绑定秒杀单元
     */
    private void bindSeckillItem(View view, FlowOnSaleMainModel.ItemModel itemModel, int positionInModels) {
        // Fills one on-sale unit and is used both for carousel pages and for the static
        // single-item container. A null view or model leaves the view untouched.
        if (view == null || itemModel == null) {
            return;
        }
        ImageView imageView = view.findViewById(R.id.iv_en);
        TextView markView = view.findViewById(R.id.tv_sn);
        TextView priceView = view.findViewById(R.id.tv_sj);
        TextView titleView = view.findViewById(R.id.tv_hs);
        HomeFlowOnSaleSeckillView seckillView = view.findViewById(R.id.tv_mt);
        // 价格
        if (StringUtil.isEmpty(itemModel.price)) {
            // INVISIBLE keeps the price row's space, so units with and without a price keep the
            // same layout, while an empty title below collapses with GONE.
            priceView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            StringBuilder result = new StringBuilder();
            result.append("¥").append(itemModel.price);
            // middleStart marks where the price digits end. For example, price "199" with tag
            // "hot" gives "¥199起  hot", with middleStart 4 and end 10. So [0,1) covers the
            // currency sign, [1,4) the digits and [4,10) the suffix and tag, the first and last
            // sharing one text appearance.
            int middleStart = result.toString().length();
            result.append("起");
            if (StringUtil.isNotEmpty(itemModel.tag)) {
                result.append("  ").append(itemModel.tag);
            }
            int end = result.toString().length();
            SpannableString spannableString = new SpannableString(result.toString());
            spannableString.setSpan(
                    new TextAppearanceSpan(view.getContext(), R.style.ctrip_home_flow_text_20R99),
                    0, 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new TextAppearanceSpan(view.getContext(), R.style.ctrip_home_flow_text_12R66),
                    1, middleStart,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new TextAppearanceSpan(view.getContext(), R.style.ctrip_home_flow_text_20R99),
                    middleStart, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceView.setText(spannableString);
        }
        // 标题
        if (StringUtil.isEmpty(itemModel.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(itemModel.title);
        }
        // 秒杀
        if (BaseValidator.isValidOnSaleItem(itemModel)) {
            // The countdown view appears only when BaseValidator accepts the item.
            seckillView.setVisibility(View.VISIBLE);
            seckillView.setData(itemModel);
        } else {
            seckillView.setVisibility(View.GONE);
        }
        // 标签
        markView.setText(itemModel.cornertitle);
        CommonImageLoader.displayDrawableImage(
                itemModel.fittedimage, imageView,
                ImageOptionsUtil.createPlaceholderOptions(null));
        // 点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeNavigator.openUrlAfterReset(v.getContext(), itemModel.jumpurl);
                // This is the holder's position in the outer list, not the carousel index.
                // RecyclerView returns -1 when the holder has no position, which buildLogMap
                // reports as index "0".
                int position = getAdapterPosition();
                HomeTrackUtil.logAction(
                        "c_newflow_click",
                        FlowCardHelper.buildLogMap(topicTab, flowItem, itemModel.ext, position));
                FlowCardHelper.markMonitorClick(itemModel.ext);

                // The block-show trace goes out once per flow item. Setting hasLogged here also
                // lets the Handler tick start advancing the carousel.
                if (!flowItem.hasLogged()) {
                    flowItem.setHasLogged(true);
                    HomeTrackUtil.logTrace(
                            "c_2nd_block_show",
                            FlowCardHelper.buildLogMapWithExt(topicTab, flowItem, position));
                }
            }
        });
    }

    /**
     * 轮播的指示
     */
    private static class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.IndicatorHolder> {
        /**
         * Both values are set directly by the outer holder, which then calls notifyDataSetChanged;
         * the adapter never changes them itself.
         */
        int selectedIndex = 0;
        int itemCount = 0;

        @Override
        public void onBindViewHolder(@NonNull IndicatorHolder holder, int position) {
            bindIndicator(holder, position);
        }

        @NonNull
        @Override
        public IndicatorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createIndicatorHolder(parent, viewType);
        }

        public IndicatorHolder createIndicatorHolder(ViewGroup parent, int viewType) {
            return new IndicatorHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ctrip_home_flow_on_sale_indicator_item, parent, false));
        }

        public void bindIndicator(IndicatorHolder holder, int position) {
            // Each dot toggles between two child views instead of restyling one, so only the dot
            // at selectedIndex shows its selected form.
            boolean selected = selectedIndex == position;
            holder.selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.unselectedView.setVisibility(selected ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        class IndicatorHolder extends RecyclerView.ViewHolder {
            View selectedView;
            View unselectedView;

            IndicatorHolder(@NonNull View itemView) {
                super(itemView);
                selectedView = itemView.findViewById(R.id.v_sl);
                unselectedView = itemView.findViewById(R.id.v_un);
            }
        }
    }

    /**
     * Expects the flow item to carry a main model and a second model with at least one item, since
     * both are dereferenced without checks.
     */
    @Override
    public void bind(CTFlowViewTopicTab topicTab, FlowItemModel flowItem) {
        this.flowItem = flowItem;
        this.topicTab = topicTab;
        FlowOnSaleMainModel mainModel = flowItem.getOnSaleMainModel();
        FlowOnSaleSecondModel topModel = flowItem.getOnSaleSecondModel();
        this.mainModel = mainModel;
        this.secondModel = topModel;
        // main
        List<FlowOnSaleMainModel.ItemModel> models = mainModel.getItems();
        int itemCount = models.size();
        // 根据有效个数，决定是否展示
        if (itemCount == 1) {
            // 一个直接用聚合位展示
            ViewUtils.setVisibilityIfChanged(recyclerView, View.GONE);
            ViewUtils.setVisibilityIfChanged(viewPager, View.GONE);
            ViewUtils.setVisibilityIfChanged(seckillContainer, View.VISIBLE);
            // A tick already queued from an earlier carousel bind does nothing here, because
            // scrollToNext requires more than one item.
            autoScroll = false;
            bindSeckillItem(seckillContainer, models.get(0), 0);
        } else {
            // 大于一个做轮播
            ViewUtils.setVisibilityIfChanged(recyclerView, View.VISIBLE);
            ViewUtils.setVisibilityIfChanged(viewPager, View.VISIBLE);
            ViewUtils.setVisibilityIfChanged(seckillContainer, View.GONE);
            // Any count other than one reaches this branch. The indicator is reset to the first
            // dot and both adapters are refreshed before the pager is repositioned, so getCount
            // already reflects the new list.
            indicatorAdapter.itemCount = itemCount;
            indicatorAdapter.selectedIndex = 0;
            indicatorAdapter.notifyDataSetChanged();
            pagerAdapter.notifyDataSetChanged();
            ViewUtils.setScroller(viewPager);
            // setOnPageChangeListener holds a single listener, so each bind replaces the previous
            // item's listener rather than stacking another. itemCount is captured from this bind.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                int lastPosition;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position % itemCount;
                    lastPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Cancelling on every state change stops the timer while the user drags. Only
                    // the settle to IDLE re-arms it, giving a full 3-second pause after each page
                    // change.
                    cancelAutoScroll();
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        scheduleAutoScroll();
                        indicatorAdapter.selectedIndex = currentPosition;
                        indicatorAdapter.notifyDataSetChanged();
                        // Wraps before the end of the virtual range. For example, with 3 items
                        // there are 300 pages, and settling on page 297 jumps without animation to
                        // page 30. Both are multiples of the item count, so they show the same
                        // item and the jump is not visible.
                        if (lastPosition == pagerAdapter.getCount() - FlowOnSaleViewHolder.this.mainModel.getItems().size()) {
                            viewPager.setCurrentItem(FlowOnSaleViewHolder.this.mainModel.getItems().size() * 10, false);
                        }
                    }
                }
            });
            autoScroll = true;
            // Starts ten copies in so the user can also swipe backwards. For example, 4 items
            // start at page 40, which maps to item 0 and matches the reset indicator.
            viewPager.setCurrentItem(itemCount * 10, false);
            scheduleAutoScroll();
        }
        // top
        FlowOnSaleSecondModel.ItemModel firstItem = topModel.getItems().get(0);
        CommonImageLoader.displayDrawableImage(
                topModel.fittedimage, imageView,
                ImageOptionsUtil.createPlaceholderOptions(null));
        titleView.setText(topModel.cornertitle);
        communityCitysView.setData(firstItem);
        // 价格
        if (StringUtil.isEmpty(firstItem.price)) {
            priceView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            StringBuilder result = new StringBuilder();
            result.append("¥").append(firstItem.price);
            // Same three-part price layout as the carousel units, styled with the holder's own
            // item view context.
            int middleStart = result.toString().length();
            result.append("起");
            if (StringUtil.isNotEmpty(firstItem.tag)) {
                result.append("  ").append(firstItem.tag);
            }
            int end = result.toString().length();
            SpannableString spannableString = new SpannableString(result.toString());
            spannableString.setSpan(
                    new TextAppearanceSpan(itemView.getContext(), R.style.ctrip_home_flow_text_20R99),
                    0, 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new TextAppearanceSpan(itemView.getContext(), R.style.ctrip_home_flow_text_12R66),
                    1, middleStart,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new TextAppearanceSpan(itemView.getContext(), R.style.ctrip_home_flow_text_20R99),
                    middleStart, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceView.setText(spannableString);
        }
        // 点击链接
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeNavigator.openUrlAfterReset(v.getContext(), firstItem.jumpurl);
                // Here topicTab and flowItem are the bind parameters captured by this listener,
                // unlike the carousel units, which read the fields at click time.
                int position = getAdapterPosition();
                HomeTrackUtil.logAction(
                        "c_newflow_click",
                        FlowCardHelper.buildLogMap(topicTab, flowItem, firstItem.ext, position));
                FlowCardHelper.markMonitorClick(firstItem.ext);

                if (!flowItem.hasLogged()) {
                    flowItem.setHasLogged(true);
                    HomeTrackUtil.logTrace(
                            "c_2nd_block_show",
                            FlowCardHelper.buildLogMapWithExt(topicTab, flowItem, position));
                }
            }
        });
        setupItemView(itemView);
    }

    private void scheduleAutoScroll() {
        // Queues a tick 3000 ms ahead without removing earlier ones, so callers that must not
        // double the timer call cancelAutoScroll first.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    private void cancelAutoScroll() {
        // Removes every pending tick, however many were queued.
        handler.removeMessages(0);
    }

    private void scrollToNext() {
        // Skips while a fake drag runs, when no model is bound or with a single item. The smooth
        // scroll then drives the page-change listener, which queues the next tick.
        if (!viewPager.isFakeDragging() && mainModel != null && mainModel.getItems().size() > 1) {
            int position = viewPager.getCurrentItem();
            viewPager.setCurrentItem(position + 1, true);
        }
    }

    @Override
    public void onResume() {
        LogUtil.d("FlowOnSaleViewHolder", "onResume");
        cancelAutoScroll();
        // Cancelling first means resuming never leaves two ticks queued, and the timer restarts
        // only in carousel mode.
        if (autoScroll) {
            scheduleAutoScroll();
        }
    }

    @Override
    public void onPause() {
        LogUtil.d("FlowOnSaleViewHolder", "onPause");
        // Auto-advance stops while paused until onResume restarts it.
        cancelAutoScroll();
    }

    @Override
    public void onAttached() {
        LogUtil.d("FlowOnSaleViewHolder", "onAttachedToWindow");
        cancelAutoScroll();
        // Same pattern as onResume, applied when the card is attached again.
        if (autoScroll) {
            scheduleAutoScroll();
        }
    }

    @Override
    public void onDetached() {
        LogUtil.d("FlowOnSaleViewHolder", "onDetachedToWindow");
        // A detached card stops its timer until onAttached restarts it.
        cancelAutoScroll();
    }
}
