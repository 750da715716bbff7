/*
 * Shows a block of scenery cards as swipeable pages of up to three cards each, with an indicator
 * row below. setData fills in the title and the optional "more" link. It then splits the block's
 * cards into groups with buildCardGroups and hands them to CardPagerAdapter, whose pages each hold
 * a vertical CardListAdapter list. When there is more than one group, the pager count is
 * multiplied so swiping appears to loop, the pager starts mid-range, and onPageSelected folds the
 * raw page position back to a group index for BlockIndicatorAdapter. Card and "more" clicks open a
 * URL through CtripH5Manager and log a c_2nd_block_click action.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import ctrip.android.publicproduct.R;

/**
 * B　　景点近期热销
 *
 */
public class HomeScenerySaleBlockView extends HomeSceneryView {

    /**
     * Pager whose positions run over the repeated group range; it gets a new adapter on every
     * setData call.
     */
    private ViewPager cardPager;
    /**
     * Horizontal indicator row with one item per card group; hidden when there is only one group.
     */
    private RecyclerView blockList;
    private BlockIndicatorAdapter blockAdapter;
    private TextView titleView;
    private View moreContainer;
    private TextView moreTextView;
    private ImageView moreIconView;
    private View titleContainer;

    public HomeScenerySaleBlockView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Inflates the layout into this view and wires up the indicator list; must run before setData,
     * which uses these fields without null checks.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.x_home_index_new_block_b_view, this, true);
        titleView          = view.findViewById(R.id.x_home_index_scenery_block_title);
        moreContainer      = view.findViewById(R.id.x_home_index_scenery_block_more_container);
        moreTextView       = view.findViewById(R.id.x_home_index_scenery_block_more_text);
        moreIconView       = view.findViewById(R.id.x_home_index_scenery_title_arrow);
        titleContainer = view.findViewById(R.id.x_home_index_scenery_title_container);
        initCommonView(view);
        cardPager = view.findViewById(R.id.x_home_index_scenery_card_pager);
        blockList = view.findViewById(R.id.x_home_index_scenery_card_block_list);
        blockAdapter = new BlockIndicatorAdapter();
        blockList.setAdapter(blockAdapter);
        // Nested scrolling is turned off so this small horizontal list does not take part in its
        // parent's nested scrolling.
        blockList.setNestedScrollingEnabled(false);
        blockList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Nullable
    @Override
    protected TextView getTitleView() {
        return titleView;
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

    @Nullable
    @Override
    protected TextView getMoreTextView() {
        return moreTextView;
    }

    @Override
    public void setData(final HomeSceneryBlockModel block) {
        // The card click handlers in CardListAdapter read the superclass field
        // mHomeSceneryBlockModel when logging, so the superclass call comes first.
        super.setData(block);
        setTitle(block.getTitle());

        // A null or empty more URL hides the whole "more" area; otherwise the text is shown, and a
        // click logs the block's log data, type and extension before opening the URL.
        if (TextUtils.isEmpty(block.getMoreUrl())) {
            moreContainer.setVisibility(GONE);
        } else {
            moreContainer.setVisibility(VISIBLE);
            moreTextView.setText(block.getMoreText());
            moreContainer.setOnClickListener(new OnClickListener() {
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

        // Every call builds fresh groups and a fresh pager adapter, so no page from an earlier
        // block is reused.
        List<CardGroup> groups = buildCardGroups(block.getHomeSceneryCardModels());
        final CardPagerAdapter cardPagerAdapter = new CardPagerAdapter();
        cardPagerAdapter.setGroups(groups);
        cardPager.setAdapter(cardPagerAdapter);
        cardPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The raw position can go up to groups*100-1; getGroupIndex folds it with a
                // modulo, e.g. position 101 with 2 groups selects indicator 1.
                blockAdapter.setSelectedIndex(cardPagerAdapter.getGroupIndex(position));
                blockAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With several groups the pager starts halfway through the repeated range so it can be
        // swiped both ways; e.g. 3 groups give a count of 300 and a start of 150, and 150 % 3 = 0
        // matches selected indicator 0.
        if(groups.size() > 1) {
            cardPager.setCurrentItem(groups.size() * CardPagerAdapter.MMULTIPLE / 2, false);
            blockList.setVisibility(VISIBLE);
            blockAdapter.setItemCount(groups.size());
            blockAdapter.setSelectedIndex(0);
            blockAdapter.notifyDataSetChanged();
        } else {
            cardPager.setCurrentItem(0, false);
            blockList.setVisibility(GONE);
        }
    }

    /**
     * 将卡片列表转换成卡片组
     * 规则是 : 不超过三个的元素，单独为一组
     * 超过三个, 每三个为一组
     */
    private static List<CardGroup>  buildCardGroups(List<HomeSceneryCardModel> cards) {
        List<CardGroup> groups = new ArrayList<>();
        final int len = cards.size();
        if(len <= 3) {
            CardGroup group = new CardGroup();
            group.cards = cards;
            groups.add(group);
        } else {
            for(int i = 0 ; i < len; i++) {
                // A card goes into the last group first, as long as that group has fewer than
                // three cards.
                if(groups.size() > 0) {
                    CardGroup preGroup = groups.get(groups.size() - 1);
                    if(preGroup.cards.size() < 3) {
                        preGroup.cards.add(cards.get(i));
                        continue;
                    }
                }
                // A new group is started only when at least three cards remain to fill it.
                if (len - i < 3) {
                    break;
                }
                List<HomeSceneryCardModel>  next = new ArrayList<>();
                next.add(cards.get(i));
                CardGroup group = new CardGroup();
                group.cards = next;
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * The cards shown on one pager page.
     */
    static class CardGroup  {
        public List<HomeSceneryCardModel> cards;
    }

    /**
     * Repeats the groups MMULTIPLE times when there is more than one, so the pager can be swiped a
     * long way in either direction; each position maps back to a group by modulo.
     */
    private class CardPagerAdapter extends PagerAdapter {

        /**
         * 重复的倍数, 考虑只有少数几个卡片，需要循环展示的情况，默认乘以100
         */
        final static int MMULTIPLE = 100;
        List<CardGroup> groups = new ArrayList<>();

        /**
         * Copies the given groups into this adapter's own list; the group objects themselves are
         * shared, not copied.
         */
        void setGroups(List<CardGroup> groups) {
            this.groups.clear();
            this.groups.addAll(groups);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            if(groups.size() > 1) {
                return groups.size() * MMULTIPLE;
            } else {
                return  groups.size();
            }
        }

        /**
         * Maps a pager position onto its group, e.g. 205 with 2 groups gives 1.
         */
        int getGroupIndex(int position) {
            return position % groups.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            // Each page is built from scratch with its own list, spacing decoration and adapter
            // for the group at this position, so a decoration is never added twice to the same
            // list.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.x_home_index_scenery_block_content_b, container, false);
            RecyclerView content = view.findViewById(R.id.x_home_index_scenery_card_block_card_content_list);
            content.addItemDecoration(new ItemSpacingDecoration());
            content.setLayoutManager(new LinearLayoutManager(getContext()));
            CardListAdapter  contentAdapter = new CardListAdapter();
            int idx = getGroupIndex(pos);
            contentAdapter.setCards(groups.get(idx).cards);
            content.setAdapter(contentAdapter);
            LogUtil.d("HomeScenerySaleBlockView", "instantiateItem  postionPager " + pos);
            // The page view is both attached and returned as the page key, which isViewFromObject
            // compares by identity and destroyItem removes.
            container.addView(view, 0);
            return view;
        }

    }

    /**
     * Puts 6 dp below every card in a page except the last, so there is no gap after the final
     * card.
     */
    class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int  pos = parent.getChildAdapterPosition(view);
            if (pos == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = DeviceUtil.getPixelFromDip(0.0F);
            } else {
                outRect.bottom = DeviceUtil.getPixelFromDip(6.0F);
            }
        }
    }

    /**
     * Lists the cards of one group and never shows more than three, even when given more.
     */
    private class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardHolder> {

        List<HomeSceneryCardModel> cards = new ArrayList<>();

        /**
         * Copies the cards into the adapter's own list, so later changes to the group's list do
         * not reach this adapter.
         */
        void setCards(List<HomeSceneryCardModel> cards) {
            this.cards.clear();
            this.cards.addAll(cards);
        }

        class CardHolder extends RecyclerView.ViewHolder {

            ImageView image;
            TextView title;
            TextView subtitle;
            TextView tag;
            TextView buttonTitle;
            TextView buttonSubTitle;

            CardHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.x_home_index_scenery_block_sale_title_image);
                title = itemView.findViewById(R.id.x_home_index_scenery_block_sale_title);
                subtitle = itemView.findViewById(R.id.x_home_index_scenery_block_sale_subtitle);
                buttonTitle = itemView.findViewById(R.id.x_home_index_scenery_block_sale_price);
                buttonSubTitle = itemView.findViewById(R.id.x_home_index_scenery_block_sale_price_unit);
                tag = itemView.findViewById(R.id.x_home_index_scenery_block_sale_tag);
            }
        }

        @Override
        public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.x_home_index_scenery_block_card_item_b, parent, false);
            return new CardHolder(view);
        }

        @Override
        public void onBindViewHolder(final CardHolder cardHolder, int position)  {
            final HomeSceneryCardModel card = cards.get(position);
            // Optional texts go through setTextOrHide, while the title and price text are always
            // set.
            ViewUtils.setTextOrHide(cardHolder.subtitle, card.getSubTitle());
            ViewUtils.setTextOrHide(cardHolder.buttonSubTitle, card.getButtonSubTitle());
            ViewUtils.setTextOrHide(cardHolder.tag, card.getTag());

            cardHolder.title.setText(card.getTitle());
            cardHolder.buttonTitle.setText(card.getButtonTitle());

            // pickNonEmpty chooses between the original and the fitted image URL before loading it
            // into the card image.
            String url = ImageOptionsUtil.pickNonEmpty(card.getOriginalImage(), card.getFittedIImage());
            DisplayImageOptions options = ImageOptionsUtil.createDefaultOptions();
            CommonImageLoader.displayDrawableImage(url, cardHolder.image, options);
            // A card click opens its app URL and then logs it; the position is read with
            // getAdapterPosition at click time, so it reflects the holder's current place in the
            // list.
            cardHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripH5Manager.openUrl(v.getContext(), card.getAppUrl(), null);
                    Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                    logMap.put("tag", card.getTag());
                    logMap.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                    logMap.put("styletype", mHomeSceneryBlockModel.getType());
                    logMap.put("businessCode", card.getBusinessCode());
                    logMap.put("extension", card.getExtension());
                    logMap.put("position", cardHolder.getAdapterPosition());
                    HomeTrackUtil.logAction("c_2nd_block_click", logMap);
                }
            });
        }

        @Override
        public int getItemCount() {
            if(cards.size() <= 3) {
                return cards.size();
            } else return 3;
        }
    }

    /**
     * Indicator row: the item count and selected index are set from outside and take effect on the
     * next notifyDataSetChanged.
     */
    class BlockIndicatorAdapter extends RecyclerView.Adapter<BlockIndicatorAdapter.IndicatorHolder> {

        class IndicatorHolder extends RecyclerView.ViewHolder {

            View content;
            View marker;

            IndicatorHolder(View itemView) {
                super(itemView);
                content = itemView.findViewById(R.id.x_home_index_scenery_card_block_marker_content);
                marker = itemView.findViewById(R.id.x_home_index_scenery_card_block_marker);
            }
        }

        int selectedIndex = 0;
        int itemCount = 0;

        void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        @Override
        public IndicatorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.x_home_index_scenery_block_card_marker_item_b, parent, false);
            return new IndicatorHolder(view);
        }

        @Override
        public void onBindViewHolder(IndicatorHolder holder, int position) {
            // The selected position shows its content view and hides its marker; every other
            // position does the reverse.
            boolean selected = (selectedIndex == position);
            holder.content.setVisibility(selected ? VISIBLE : GONE);
            holder.marker.setVisibility(selected ? GONE : VISIBLE);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }
    }

}
