/*
 * Shows a titled block whose cards scroll horizontally, each with an image, title, subtitle, tag
 * and sub tag, and logs card clicks and which cards have been seen. initView inflates the layout,
 * attaches one long-lived HorizontalCardAdapter and a spacing decoration, and installs touch and
 * scroll listeners. setData copies the model's cards into that adapter, refreshes it and scrolls
 * back to the start. Exposure logging goes through logVisibleCards, reached when
 * setHasLogged(true) is called and on every scroll once the list has been touched. Each card
 * object's local logged flag, once set, keeps that card from being reported again.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeSceneryHorizontalBlockBView extends HomeSceneryView {
    private final static String TAG = HomeSceneryHorizontalBlockBView.class.getSimpleName();

    private TextView titleView;
    private View moreContainer;
    private TextView moreTextView;
    private ImageView moreIconView;
    private View titleContainer;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private HorizontalCardAdapter adapter;
    private float cornerRadius;
    /**
     * Set by the first touch on the list and never cleared here, so scrolls before any touch log
     * no exposures.
     */
    private boolean touched;
    /**
     * The same list object the model returned, kept for exposure logging. The adapter holds its
     * own list of the same card references in the same order, so positions match.
     */
    private List<HomeSceneryCardModel> cards;

    public HomeSceneryHorizontalBlockBView(Context context) {
        super(context);
        initView();
    }

    /**
     * The layout manager is kept in a field because logVisibleCards queries its completely visible
     * range. cornerRadius is read here, before any bind uses it. The scroll listener logs only
     * once touched is true. The touch listener returns false, so the RecyclerView still receives
     * and handles every touch.
     */
    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.home_scenery_horizontal_block_b_view, this, true);

        recyclerView = root.findViewById(R.id.home_scenery_horizental_block_b_recyclerview);
        titleView = root.findViewById(R.id.home_scenery_block_title);
        moreContainer = root.findViewById(R.id.home_scenery_block_more_container);
        moreTextView = root.findViewById(R.id.home_scenery_block_more_text);
        moreIconView = root.findViewById(R.id.home_scenery_block_more_icon);
        titleContainer = root.findViewById(R.id.home_scenery_block_header);

        initCommonView(root);

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        adapter = new HorizontalCardAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        cornerRadius = getResources().getDimension(R.dimen.home_widget_big_item_radius);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (touched) {
                    logVisibleCards(true);
                }
            }
        });
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touched = true;
                return false;
            }
        });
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

    /**
     * With a non-empty more URL, the container is shown and its listener captures moreUrl and
     * moreText, while the other log fields are read from mHomeSceneryBlockModel at click time. An
     * empty URL hides the container and removes its listener. The adapter is reused: setCards
     * replaces its contents, notifyDataSetChanged rebinds every card, and scrollToPosition(0)
     * clears any horizontal offset left from earlier data.
     */
    @Override
    public void setData(HomeSceneryBlockModel model) {
        super.setData(model);
        setTitle(model.getTitle());

        final String moreUrl = model.getMoreUrl();
        final String moreText = model.getMoreText();
        if (StringUtil.isNotEmpty(moreUrl)) {
            moreContainer.setVisibility(VISIBLE);
            moreTextView.setText(moreText);
            moreContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                    logMap.put("tag", moreText);
                    logMap.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                    logMap.put("styletype", mHomeSceneryBlockModel.getType());
                    logMap.put("extension", mHomeSceneryBlockModel.getExtension());
                    HomeTrackUtil.logAction("c_2nd_block_click", logMap);

                    CtripH5Manager.openUrl(view.getContext(), moreUrl, null);
                }
            });
        } else {
            moreContainer.setVisibility(GONE);
            moreContainer.setOnClickListener(null);
        }

        cards = model.getHomeSceneryCardModels();
        adapter.setCards(cards);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    /**
     * Walks from the first to the last completely visible position. When no card is fully visible,
     * the layout manager returns RecyclerView.NO_POSITION (-1), which the bounds check skips. A
     * range of 1..3 on five cards visits cards 1, 2 and 3. A card is marked logged even when
     * scroll is false, but the c_2nd_block_show trace, with number = i, is sent only when scroll
     * is true.
     */
    private void logVisibleCards(boolean scroll) {
        if (!CollectionUtil.isEmpty(cards)) {
            //左侧第一个完成展示在视窗内的卡片索引
            int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            //右侧第一个完成展示在视窗内的卡片索引
            int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; ++i) {
                if (i < 0 || i >= cards.size()) {
                    continue;
                }
                final HomeSceneryCardModel card = cards.get(i);
                if (!card.isLocalhasLogged()) {
                    card.setLocalhasLogged(true);
                    if (scroll) {
                        Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                        logMap.put("tag", card.getTag());
                        logMap.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                        logMap.put("styletype", mHomeSceneryBlockModel.getType());
                        logMap.put("businessCode", card.getBusinessCode());
                        logMap.put("extension", card.getExtension());
                        logMap.put("position", mPosition);
                        logMap.put("number", i);
                        HomeTrackUtil.logTrace("c_2nd_block_show", logMap);
                    }
                }
            }
        }
    }

    /**
     * When the block is marked logged, the cards fully visible at that moment are reported, and
     * cards that come into view later are reported by the scroll listener after a touch.
     */
    @Override
    public void setHasLogged(boolean hasLogged) {
        super.setHasLogged(hasLogged);
        if (hasLogged) {
            logVisibleCards(true);
        }
    }

    /**
     * The adapter is declared with a raw type, so onBindViewHolder casts to
     * HorizontalCardViewHolder, the only holder type onCreateViewHolder creates. Its list starts
     * empty and is never null, and setCards clears it, then copies in the elements of a non-null
     * input.
     */
    private class HorizontalCardAdapter extends RecyclerView.Adapter {
        List<HomeSceneryCardModel> cards = new ArrayList<>();

        void setCards(List<HomeSceneryCardModel> aCards) {
            cards.clear();
            if (aCards != null) {
                cards.addAll(aCards);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new HorizontalCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_scenery_horizental_card_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            bindCard((HorizontalCardViewHolder) viewHolder, position);
        }

        private void bindCard(HorizontalCardViewHolder viewHolder, final int position) {
            final HomeSceneryCardModel card = cards.get(position);
            String subtitle = card.getSubTitle();
            // INVISIBLE rather than GONE, so an empty subtitle still keeps its space in the card.
            if (StringUtil.isEmpty(subtitle)) {
                viewHolder.subTitleView.setVisibility(INVISIBLE);
            } else {
                viewHolder.subTitleView.setVisibility(VISIBLE);
                viewHolder.subTitleView.setText(subtitle);
            }
            viewHolder.titleView.setText(card.getTitle() == null ? "" : card.getTitle());

            // Corners start with zero radius. When HomeIndexUtil.isSDKHigher21() is true, the
            // first card rounds one corner and the last card another, each with a matching edge
            // background; when it is false, every card gets the middle background. With a single
            // card, position 0 is checked first, so only the first-card branch runs.
            RoundParams roundParams = new RoundParams(0, 0, 0);
            if (position == 0 && HomeIndexUtil.isSDKHigher21()) {
                roundParams.setCornersRadii(cornerRadius, 0, 0, 0);
                viewHolder.itemView.setBackgroundResource(R.drawable.home_widget_item_card_left_selector);
            } else if (position == cards.size() - 1 && HomeIndexUtil.isSDKHigher21()) {
                roundParams.setCornersRadii(0, cornerRadius, 0, 0);
                viewHolder.itemView.setBackgroundResource(R.drawable.home_widget_item_card_right_selector);
            } else {
                viewHolder.itemView.setBackgroundResource(R.drawable.home_widget_item_card_mid_selector);
            }

            // ImageOptionsUtil resolves the URL from the original and fitted image fields with the
            // given size suffix, and the rounded options carry the radii chosen above.
            String url = ImageOptionsUtil.resolveSizedPath(card.getOriginalImage(), card.getFittedIImage(), "_R_10000_200");
            DisplayImageOptions options = ImageOptionsUtil.createRoundedOptionsNoHierarchy(roundParams);
            CommonImageLoader.displayDrawableImage(url, viewHolder.imageView, options);

            // The first card's tag gets the filled background and every other card's tag the
            // outlined one.
            if (position == 0) {
                viewHolder.tagView.setBackgroundResource(R.drawable.home_scenery_block_tile_tag);
            } else {
                viewHolder.tagView.setBackgroundResource(R.drawable.home_scenery_block_tile_tag_stroke);
            }

            ViewUtils.setTextOrHide(viewHolder.tagView, card.getTag());
            ViewUtils.setTextOrHide(viewHolder.subTagView, card.getSubTag());

            // Opens the card URL before logging, and here position is put into the map as its
            // bind-time int.
            viewHolder.itemView
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CtripH5Manager.openUrl(view.getContext(), card.getAppUrl(), null);

                            Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                            logMap.put("tag", card.getTag());
                            logMap.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                            logMap.put("styletype", mHomeSceneryBlockModel.getType());
                            logMap.put("businessCode", card.getBusinessCode());
                            logMap.put("extension", card.getExtension());
                            logMap.put("position", position);
                            HomeTrackUtil.logAction("c_2nd_block_click", logMap);
                        }
                    });
        }

        @Override
        public int getItemCount() {
            return cards == null ? 0 : cards.size();
        }

        /**
         * Looks up each card's views once per inflated card for bindCard.
         */
        class HorizontalCardViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView subTitleView;
            TextView titleView;
            TextView tagView;
            TextView subTagView;
            ViewGroup container;


            HorizontalCardViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.home_scenery_horizental_item_imageview);
                tagView = itemView.findViewById(R.id.home_scenery_block_tile_tag);
                subTagView = itemView.findViewById(R.id.home_scenery_block_tile_subtag);
                titleView = itemView.findViewById(R.id.home_scenery_horizental_item_title);
                subTitleView = itemView.findViewById(R.id.home_scenery_horizental_item_subtitle);
                container = itemView.findViewById(R.id.home_scenery_horizental_item_container);
            }
        }
    }

    /**
     * Both spacings are read from dimensions once, at construction. RecyclerView zeroes the rect
     * before calling getItemOffsets, so sides left unset stay 0. The first card gets edgeSpacing -
     * itemSpacing on its left and the last card the same on its right. Every other card gets a
     * right gap of 7dp in pixels, reduced by 2 * itemSpacing when that exceeds 7dp.
     */
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        int edgeSpacing;
        int itemSpacing;

        SpacingItemDecoration() {
            edgeSpacing = getResources().getDimensionPixelOffset(R.dimen.home_widget_big_edge_spacing);
            itemSpacing = getResources().getDimensionPixelOffset(R.dimen.home_widget_big_item_spacing);
        }

        @Override
        public void getItemOffsets(@NonNull Rect rect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            int lastPosition = parent.getAdapter().getItemCount() - 1;
            if (itemPosition == 0) {
                rect.left = edgeSpacing - itemSpacing;
            }
            if (itemPosition == lastPosition) {
                rect.right = edgeSpacing - itemSpacing;
            } else {
                // At 3 pixels per dp, 7dp is 21px. itemSpacing 6 gives 12, which is not above 21,
                // so right = 21. itemSpacing 12 gives 24 > 21, so right = 21 - 24 = -3, pulling
                // the next card 3px closer. A single card is both first and last, so it gets the
                // edge gap on both sides.
                if (itemSpacing * 2 > DeviceUtil.getPixelFromDip(7f)) {
                    rect.right = DeviceUtil.getPixelFromDip(7f) - itemSpacing * 2;
                } else {
                    rect.right = DeviceUtil.getPixelFromDip(7f);
                }
            }
        }
    }
}
