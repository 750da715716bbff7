/*
 * Shows a scenery block that mixes picture cards and text cards, splitting the block's cards by
 * show type on every setData. When exactly five text cards are present, the picture cards stay in
 * the six-span grid and the text cards move into a separate five-card layout inflated from a
 * ViewStub. Otherwise every card goes into the grid in the model's order. The fields picCount and
 * textCount are written in setData and read during layout by both the span lookup and
 * PictxtSpacingDecoration, so widths and gaps follow the latest data.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.home.view.adapter.SceneryCardAdapter;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import ctrip.android.publicproduct.R;

/**
 * 景点块：pic、txt混合
 */
public class HomeSceneryPictxtBlockView extends HomeSceneryView {
    private SceneryCardAdapter adapter;
    /**
     * Read by bindCard, which passes it to SceneryCardAdapter.bindCardViews; setData assigns it
     * before the five-card layout is bound.
     */
    private HomeSceneryBlockModel blockModel;

    private TextView titleView;
    private View moreContainer;
    private TextView moreText;
    private ImageView moreIcon;
    private View titleContainer;
    private GridLayoutManager gridLayoutManager;

    /**
     * Null until the first five-text-card block inflates the stub, then kept, because the stub
     * leaves the hierarchy once inflated and cannot be inflated again.
     */
    private View fiveCardLayout;

    /**
     * Counts from the latest splitCards pass; the span lookup and the spacing decoration both read
     * them.
     */
    private int picCount = 0;
    private int textCount = 0;
    private int spacing;
    /**
     * Reused across calls; splitCards clears both lists before refilling them.
     */
    private List<HomeSceneryCardModel> picCards = new ArrayList<>();
    private List<HomeSceneryCardModel> textCards = new ArrayList<>();

    public HomeSceneryPictxtBlockView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.home_view_scenery_block_pictxt, this, true);
        titleView = view.findViewById(R.id.home_scenery_block_title_text_ID);
        moreContainer = view.findViewById(R.id.home_scenery_block_more_container_ID);
        moreText = view.findViewById(R.id.home_scenery_block_more_text_ID);
        moreIcon = view.findViewById(R.id.home_scenery_block_more_icon_ID);
        titleContainer = view.findViewById(R.id.scenery_block_title_container);
        initCommonView(view);
        RecyclerView recyclerView = view.findViewById(R.id.home_scenery_block_cards_recycler_ID);
        adapter = new SceneryCardAdapter();
        recyclerView.setAdapter(adapter);
        gridLayoutManager = new GridLayoutManager(getContext(), 6);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // The same dimension is applied as the bottom gap under every grid item.
        spacing = getResources().getDimensionPixelOffset(R.dimen.home_dimen_16);
        recyclerView.addItemDecoration(new PictxtSpacingDecoration(spacing));
    }

    @Nullable
    @Override
    protected TextView getTitleView() {
        return titleView;
    }

    @Nullable
    @Override
    protected TextView getMoreTextView() {
        return moreText;
    }

    @Nullable
    @Override
    protected ImageView getMoreIconView() {
        return moreIcon;
    }

    @Override @Nullable
    protected View getTitleContainerView() {
        return titleContainer;
    }

    @Override
    public void setData(HomeSceneryBlockModel model) {
        super.setData(model);
        this.blockModel = model;
        setTitle(model.getTitle());
        if (TextUtils.isEmpty(model.getMoreUrl())) {
            moreContainer.setVisibility(GONE);
        } else {
            moreText.setText(model.getMoreText());
            moreContainer.setVisibility(VISIBLE);
            moreContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> logData = HomeIndexUtil.generateSceneryLogMap();
                    logData.put("tag", model.getMoreText());
                    logData.put("blocktitle", model.getLogData());
                    logData.put("styletype", model.getType());
                    logData.put("extension", model.getExtension());
                    HomeTrackUtil.logAction("c_2nd_block_click", logData);
                    CtripH5Manager.openUrl(v.getContext(), model.getMoreUrl(), null);
                }
            });
        }
        // Starts as the full card list and is swapped for picCards only in the five-text-card
        // case.
        List<HomeSceneryCardModel> cardModels = model.getHomeSceneryCardModels();

        // 分成两类，pic，txt
        splitCards(model);
        textCount = textCards.size();
        picCount = picCards.size();

        // In the five-card case the grid holds only picture cards, so the lookup and the
        // decoration below see picCount pictures and no text positions.
        if (textCount == 5) { // 显示五列形式
            cardModels = picCards;
            // The inflated layout is cached because the stub itself is gone after inflate and
            // could not be found a second time.
            if (fiveCardLayout == null) {
                ViewStub viewStub = findViewById(R.id.home_scenery_block_pck_5card_ID);
                fiveCardLayout = viewStub.inflate();
            }
            if (fiveCardLayout != null) {
                fiveCardLayout.setVisibility(VISIBLE);
                bindFiveCards(fiveCardLayout, textCards);
            }
        } else {
            // Hiding rather than removing lets a later five-card block reuse the same inflated
            // layout.
            if (fiveCardLayout != null) {
                fiveCardLayout.setVisibility(GONE);
            }

        }

        final List<HomeSceneryCardModel> list = cardModels;
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Guards the empty case, where there is no card to look up.
                if (list.size() == 0) {
                    return 1;
                }
                HomeSceneryCardModel homeSceneryCardModel = list.get(position);
                // Width depends on the card's show type and on the counts from splitCards. With 2
                // pictures each takes 3 spans, and with 3 pictures each takes 2. Three text cards
                // take 2 spans each, four take 3 (two rows of two), and six take 2 (two rows of
                // three). Any other combination, for example a single picture, takes 1 span, which
                // fits six to a row.
                boolean pic = "pic".equals(homeSceneryCardModel.getShowType());
                if (picCount == 2 && pic) {
                    return 3;
                } else if (picCount == 3 && pic) {
                    return 2;
                } else if (textCount == 3 && !pic) {
                    return 2;
                } else if (textCount == 4 && !pic) {
                    return 3;
                } else if (textCount == 6 && !pic) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        // The adapter gets the same list the lookup indexes, so a position means the same card in
        // both.
        adapter.setData(model, list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sorts cards into picCards and textCards, keeping their relative order; any show type other
     * than "pic", including null, counts as text.
     */
    private void splitCards(HomeSceneryBlockModel model) {
        picCards.clear();
        textCards.clear();
        List<HomeSceneryCardModel> models = model.getHomeSceneryCardModels();
        for (HomeSceneryCardModel card : models) {
            if ("pic".equals(card.getShowType())) {
                picCards.add(card);
            } else {
                textCards.add(card);
            }
        }

    }

    /**
     * Binds the five text cards to fixed areas. Indices 0, 1 and 4 go to the area1, area2 and
     * area5 views, index 2 goes to the view with the area4 id, and index 3 goes to the area3 id.
     */
    private void bindFiveCards(View fiveCardLayout, List<HomeSceneryCardModel> textCards) {
        View areaOne = fiveCardLayout.findViewById(R.id.home_scenery_block_pck_area1_ID);
        View areaTwo = fiveCardLayout.findViewById(R.id.home_scenery_block_pck_area2_ID);
        View areaThree = fiveCardLayout.findViewById(R.id.home_scenery_block_pck_area4_ID);
        View areaFour = fiveCardLayout.findViewById(R.id.home_scenery_block_pck_area3_ID);
        View areaFive = fiveCardLayout.findViewById(R.id.home_scenery_block_pck_area5_ID);
        bindCard(areaOne, textCards, 0);
        bindCard(areaTwo, textCards, 1);
        bindCard(areaThree, textCards, 2);
        bindCard(areaFour, textCards, 3);
        bindCard(areaFive, textCards, 4);
    }

    /**
     * Expects textCards to hold more than position entries; that holds here because this runs only
     * when textCount is 5.
     */
    private void bindCard(View areaView, List<HomeSceneryCardModel> textCards, int position) {
        HomeSceneryCardModel model = textCards.get(position);
        TextView title = areaView.findViewById(R.id.home_scenery_block_pck_title_ID);
        TextView content = areaView.findViewById(R.id.home_scenery_block_pck_desc_ID);
        TextView how = areaView.findViewById(R.id.home_scenery_block_pck_how_ID);
        SceneryCardAdapter.bindCardViews(areaView, title, content, how, position, model, blockModel);
    }

    /**
     * Adds horizontal gaps between cards on the same row and a bottom gap under every item. Text
     * positions are computed as picCount plus an offset, so they line up with text cards only when
     * the picture cards come first in the list.
     */
    class PictxtSpacingDecoration extends RecyclerView.ItemDecoration {
        private int bottomSpacing = 0;
        private int largeGap = DeviceUtil.getPixelFromDip(5.34f);
        private int smallGap = DeviceUtil.getPixelFromDip(2.67f);
        private int mediumGap = DeviceUtil.getPixelFromDip(4f);

        PictxtSpacingDecoration(int spacing) {
            this.bottomSpacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int adapterPosition = parent.getChildAdapterPosition(view);
            // With two pictures, each gives 4dp on its inner side, leaving 8dp between them.
            if (picCount == 2) {
                if (adapterPosition == 0) {
                    outRect.right = mediumGap;
                }
                if (adapterPosition == 1) {
                    outRect.left = mediumGap;
                }
            }
            // The outer cards give 5.34dp on their inner side and the middle card gives 2.67dp on
            // each side. Each card therefore loses the same 5.34dp, the three widths stay equal,
            // and neighbours sit about 8dp apart.
            if (picCount == 3) {
                if (adapterPosition == 0) {
                    outRect.right = largeGap;
                }
                if (adapterPosition == 1) {
                    outRect.left = smallGap;
                    outRect.right = smallGap;
                }
                if (adapterPosition == 2) {
                    outRect.left = largeGap;
                }
            }
            // Three text cards use the same outer and middle gaps as three pictures, starting at
            // position picCount.
            if (textCount == 3) {
                if (adapterPosition == picCount) {
                    outRect.right = largeGap;
                }
                if (adapterPosition == picCount + 1) {
                    outRect.left = smallGap;
                    outRect.right = smallGap;
                }
                if (adapterPosition == picCount + 2) {
                    outRect.left = largeGap;
                }
            }
            // Four text cards form two rows of two. The first of each pair (picCount and picCount
            // + 2) gets a right gap, and the second (picCount + 1 and picCount + 3) gets a left
            // gap.
            if (textCount == 4) {
                if (adapterPosition == picCount || adapterPosition == picCount + 2) {
                    outRect.right = mediumGap;
                }
                if (adapterPosition == picCount + 1 || adapterPosition == picCount + 2 + 1) {
                    outRect.left = mediumGap;
                }
            }
            // Six text cards form two rows of three, and each row repeats the three-card gap
            // pattern, starting at picCount and picCount + 3.
            if (textCount == 6) {
                if (adapterPosition == picCount || adapterPosition == picCount + 3) {
                    outRect.right = largeGap;
                }
                if (adapterPosition == picCount + 1 || adapterPosition == picCount + 3 + 1) {
                    outRect.left = smallGap;
                    outRect.right = smallGap;
                }
                if (adapterPosition == picCount + 2 || adapterPosition == picCount + 3 + 2) {
                    outRect.left = largeGap;
                }
            }

            // Set for every item, whichever of the cases above applied.
            outRect.bottom = bottomSpacing;
        }
    }
}
