/*
 * Renders a marketing block as a three-column grid of text cards with an optional "more" link.
 * setData first hides the block and shows it only when at least six cards exist. Lists of seven or
 * eight cards are cut to six so that rows stay full. It then sets the title and the more link and
 * attaches a fresh CardAdapter. The adapter binds each card's title, highlighted subtitle and tag,
 * and a click listener that logs the tap and opens the card's URL. Tags are limited through
 * tagShownCount, which the view owns and the adapter resets and increments. SpacingDecoration adds
 * gaps between rows and columns.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;

import java.util.List;
import java.util.Map;
import ctrip.android.publicproduct.R;

/**
 * This class describes a Homepage Scenery block of text View.
 * 首页Scenery营销坑位 纯文本营销坑位 view
 */

public class HomeSceneryTextBlockView extends HomeSceneryView {

    /**
     * Cap on how many cards may show a tag under one adapter.
     */
    public static final int LIMIT_TAG_COUNT = 2;

    private TextView titleView;
    private View moreContainer;
    private TextView moreTextView;
    private ImageView moreIconView;
    private View titleContainer;
    private RecyclerView cardList;

    /**
     * Reset to 0 in the CardAdapter constructor and raised in bindCardHolder, so it counts tags
     * shown in bind order since the current adapter was created.
     */
    private int tagShownCount = 0;
    /**
     * Set in setData before the adapter is built; getItemCount and bindCardHolder read it.
     */
    private List<HomeSceneryCardModel> cardModels;

    public HomeSceneryTextBlockView(Context context) {
        super(context);
        this.initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.bc_home_index_scenery_block_text, this, true);
        this.titleView = rootView.findViewById(R.id.bc_home_index_scenery_block_text_title);
        this.moreContainer = rootView.findViewById(R.id.bc_home_index_scenery_block_text_more);
        this.moreTextView = rootView.findViewById(R.id.bc_home_index_scenery_block_text_more_text);
        this.moreIconView = rootView.findViewById(R.id.bc_home_index_scenery_block_text_more_icon);
        this.titleContainer = rootView.findViewById(R.id.bc_home_index_scenery_block_title_container);
        this.initCommonView(rootView);
        this.cardList = rootView.findViewById(R.id.bc_home_index_scenery_block_text_card_list);
        this.setupRecycler();
    }

    @Nullable
    @Override
    protected TextView getTitleView() {
        return this.titleView;
    }

    @Nullable
    @Override
    protected TextView getMoreTextView() {
        return this.moreTextView;
    }

    @Nullable
    @Override
    protected ImageView getMoreIconView() {
        return this.moreIconView;
    }

    @Nullable
    @Override
    protected View getTitleContainerView() {
        return this.titleContainer;
    }

    @Override
    public void setData(final HomeSceneryBlockModel blockModel) {
        super.setData(blockModel);
        // Hidden first so that every early return below leaves the block hidden.
        this.setVisibility(GONE);

        List<HomeSceneryCardModel> cardModelParams = blockModel.getHomeSceneryCardModels();
        // Fewer than six cards, or none, hides the whole block.
        if (!CollectionUtil.isEmpty(cardModelParams) && cardModelParams.size() >= 6) {
            //7, 8 个坑位时裁切为 6 个
            if (cardModelParams.size() > 6 && cardModelParams.size() < 9) {
                this.cardModels = cardModelParams.subList(0, 6);
            } else {
                this.cardModels = cardModelParams;
            }
        } else {
            return;
        }

        this.setVisibility(VISIBLE);
        this.setTitle(blockModel.getTitle());

        // The more link appears only when a URL is present; its tap logs the block's more text,
        // log data, type and extension, then opens the URL.
        if (TextUtils.isEmpty(blockModel.getMoreUrl())) {
            this.moreContainer.setVisibility(GONE);
        } else {
            this.moreTextView.setText(blockModel.getMoreText());
            this.moreContainer.setVisibility(VISIBLE);
            this.moreContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String , Object> map = HomeIndexUtil.generateSceneryLogMap();
                    map.put("tag", blockModel.getMoreText());
                    map.put("blocktitle", blockModel.getLogData());
                    map.put("styletype", blockModel.getType());
                    map.put("extension", blockModel.getExtension());
                    HomeTrackUtil.logAction("c_2nd_block_click", map);
                    CtripH5Manager.openUrl(view.getContext(), blockModel.getMoreUrl(), null);
                }
            });
        }
        // A new adapter each time resets tagShownCount and picks up the new cardModels.
        this.cardList.setAdapter(new CardAdapter());
    }

    private void setupRecycler() {
        // Three columns, matching the position % 3 logic in SpacingDecoration.
        final GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 3);
        this.cardList.setLayoutManager(layoutManager);
        this.cardList.setNestedScrollingEnabled(false);
        this.cardList.addItemDecoration(new SpacingDecoration(2));
    }

    class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Example with spacing 2: position 4 is in the second row and column 1, so it gets top
            // 2 and right 2; position 2 is in the first row and column 2 and gets neither.
            int position = parent.getChildAdapterPosition(view);
            if (position > 2) {
                outRect.top = spacing;
            }
            int column = position % 3;
            // Only the first two columns get a right gap, so the last column stays flush with the
            // edge.
            if (column == 0 || column == 1) {
                outRect.right = spacing;
            }
        }
    }

    private class CardAdapter extends RecyclerView.Adapter<CardHolder> {

        public CardAdapter() {
            HomeSceneryTextBlockView.this.tagShownCount = 0;
        }

        @Override
        public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return this.createCardHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(CardHolder holder, int position) {
            this.bindCardHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return HomeSceneryTextBlockView.this.cardModels.size();
        }

        public CardHolder createCardHolder(ViewGroup parent, int viewType) {
            final View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bc_home_index_scenery_block_text_card,
                    parent, false);
            return new CardHolder(cardView);
        }

        public void bindCardHolder(CardHolder holder, final int position) {
            // Cards are read by adapter position from the list chosen in setData.
            final HomeSceneryCardModel cardModel = HomeSceneryTextBlockView.this.cardModels.get(position);

            holder.titleView.setText(cardModel.getTitle());
            holder.subtitleView.setText(HomeIndexUtil.formatHighLightMessage(cardModel.getSubTitle(), "", "#FD4646"));
            // Holders are reused, so the tag is hidden first and shown again only if this card
            // qualifies.
            holder.tagView.setVisibility(GONE);
            // Example: if cards 0, 2 and 3 have tags and are bound in order, only 0 and 2 show
            // them, because the count reaches LIMIT_TAG_COUNT.
            if (HomeSceneryTextBlockView.this.tagShownCount < LIMIT_TAG_COUNT) {
                if (!TextUtils.isEmpty(cardModel.getTag())) {
                    holder.tagView.setVisibility(VISIBLE);
                    holder.tagView.setText(cardModel.getTag());
                    HomeSceneryTextBlockView.this.tagShownCount++;
                }
            }

            // The bound position is captured for the log; a card without an app URL ignores taps,
            // and nothing is logged.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(cardModel.getAppUrl())) {
                        Map<String , Object> map = HomeIndexUtil.generateSceneryLogMap();
                        map.put("tag", cardModel.getTag());
                        map.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                        map.put("styletype", mHomeSceneryBlockModel.getType());
                        map.put("businessCode", cardModel.getBusinessCode());
                        map.put("extension", cardModel.getExtension());
                        map.put("position", position);
                        HomeTrackUtil.logAction("c_2nd_block_click", map);
                        CtripH5Manager.openUrl(HomeSceneryTextBlockView.this.getContext(), cardModel.getAppUrl(), null);
                    }
                }
            });
        }
    }

    private class CardHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView subtitleView;
        public TextView tagView;

        public CardHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.bc_home_index_scenery_block_text_card_title);
            this.subtitleView = itemView.findViewById(R.id.bc_home_index_scenery_block_text_subtitle);
            this.tagView = itemView.findViewById(R.id.bc_home_index_scenery_block_tag);
        }
    }
}
