/*
 * Renders a scenery block made of a title row with an optional more link, an optional top image
 * area and a two-column grid of up to four cards, and reports clicks and exposure for them.
 * setData drives the whole flow: it fills the header, lets setImageData pick the top image layout
 * and record it in imageLayoutType, hands the card models to CardAdapter, rebuilds blockCards and
 * fires the sumadpv exposure over it. Clicks number the top images first and then the grid cells
 * offset by imageLayoutType. Market cards also emit ad traces read from their JSON extension.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.common.CommonImageLoader.DrawableInfoCallback;
import ctrip.android.publicproduct.common.CommonImageLoader.DrawableLoadCallback;
import ctrip.android.publicproduct.home.HomeNavigator;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.publicproduct.secondhome.flowview.view.RatioImageView;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.view.CtripImageInfo;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import ctrip.android.publicproduct.R;

/**
 * Supplies its header views to the base class through the four protected getters; the layout must
 * make the ad view and the three card image views RatioImageView instances, because setImageData
 * casts them.
 */
public class HomeSceneryHotActivityBlockView extends HomeSceneryView {

    private TextView titleText;
    private View moreContainer;
    private TextView moreText;
    private ImageView moreIcon;
    /**
     * Large top image, used alone for the A01 layout and as the banner above the three small
     * images otherwise.
     */
    private ImageView adImageView;
    private ImageView cardImageView1;
    private ImageView cardImageView2;
    private ImageView cardImageView3;
    /**
     * Holds the three small card images; visible only in the three-image layout.
     */
    private LinearLayout adContainer;
    private View titleContainer;
    private CardAdapter cardAdapter;

    /**
     * Number of top image slots ahead of the grid: 0 with no top image, 1 for the single banner, 4
     * for the banner plus three small images. Grid clicks add it to their adapter position, so
     * with value 4 the first grid cell logs position 4.
     */
    private int imageLayoutType = 0;
    private List<HomeSceneryCardModel> blockCards = new ArrayList<>(); // 所有卡片

    public HomeSceneryHotActivityBlockView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true the layout is added to this view and the returned view is this
        // view, so the lookups below search the whole block.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.scenery_hotactivity_block, this, true);
        titleText = view.findViewById(R.id.textview_title_text);
        moreContainer = view.findViewById(R.id.container_more_container);
        moreText = view.findViewById(R.id.textview_more_text);
        moreIcon = view.findViewById(R.id.img_more_icon);
        titleContainer = view.findViewById(R.id.container_title);
        initCommonView(view);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview_card_list);
        // Two columns, so cells 0 and 1 form the first row and cells 2 and 3 the second, which
        // ItemOffsetDecoration relies on.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Keeps the grid out of nested scrolling so the enclosing scroll container handles the
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);
        cardAdapter = new CardAdapter();
        recyclerView.setAdapter(cardAdapter);
        // One dip gap between columns and between rows.
        recyclerView.addItemDecoration(new ItemOffsetDecoration(DeviceUtil.getPixelFromDip(1)));

        adImageView = view.findViewById(R.id.img_ad_image);
        cardImageView1 = view.findViewById(R.id.img_card_image1);
        cardImageView2 = view.findViewById(R.id.img_card_image2);
        cardImageView3 = view.findViewById(R.id.img_card_image3);
        adContainer = view.findViewById(R.id.container_ad_card);
    }

    /**
     * Order matters: setImageData sets imageLayoutType before any grid click can read it, and
     * refreshCardList must rebuild blockCards before trackCardsEvent reads it, or the sumadpv
     * exposure would go to the previous model's cards.
     */
    @Override
    public void setData(final HomeSceneryBlockModel blockModel) {
        super.setData(blockModel);
        setTitle(blockModel.getTitle());

        // The more link is shown only when a URL exists; its click logs the action first and then
        // opens the URL.
        if (TextUtils.isEmpty(blockModel.getMoreUrl())) {
            moreContainer.setVisibility(GONE);
        } else {
            moreText.setText(blockModel.getMoreText());
            moreContainer.setVisibility(VISIBLE);
            moreContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                    logMap.put("tag", blockModel.getMoreText());
                    logMap.put("blocktitle", blockModel.getLogData());
                    logMap.put("styletype", blockModel.getType());
                    logMap.put("extension", blockModel.getExtension());
                    HomeTrackUtil.logAction("c_2nd_block_click", logMap);
                    HomeNavigator.openUrlThrottled(v.getContext(), blockModel.getMoreUrl());
                }
            });
        }

        // Reads the hot activity card from the inherited mHomeSceneryBlockModel field rather than
        // from the parameter.
        setImageData(mHomeSceneryBlockModel.getHomeSceneryHotActivityModel());
        // The adapter copies the list into its own, so the grid only sees the model's cards as
        // they were at this call.
        cardAdapter.setItems(blockModel.getHomeSceneryCardModels());
        // Full refresh because the whole item list was replaced.
        cardAdapter.notifyDataSetChanged();
        refreshCardList();
        // Exposure for every card in blockCards; trackCardEvent skips any card whose business code
        // is not market.
        trackCardsEvent("sumadpv");
    }

    @Nullable
    @Override
    protected TextView getTitleView() {
        return titleText;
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

    @Nullable
    @Override
    protected View getTitleContainerView() {
        return titleContainer;
    }

    /**
     * Chooses one of three top layouts from the hot activity card: none (null card, or a non-A01
     * card with fewer than three items), the single A01 banner, or the banner with three small
     * images from the first three items. Each branch sets visibility, ratios, images and click
     * handlers and records its slot count in imageLayoutType.
     */
    private void setImageData(final HomeSceneryCardModel hotActivityModel) {
        if (hotActivityModel == null) {
            ViewUtils.setVisibilityIfChanged(adImageView, GONE);
            ViewUtils.setVisibilityIfChanged(adContainer, GONE);
            imageLayoutType = 0;
        } else {
            if ("A01".equals(hotActivityModel.getLayout())) {
                imageLayoutType = 1;
                ViewUtils.setVisibilityIfChanged(adContainer, GONE);
                ViewUtils.setVisibilityIfChanged(adImageView, VISIBLE);
                ((RatioImageView) adImageView).setRatio(3.205357f);
                adImageView.requestLayout();
                loadImage(hotActivityModel, adImageView);
                adImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation comes before logging here, and the banner is always logged as
                        // position 0.
                        HomeNavigator.openUrlThrottled(v.getContext(), hotActivityModel.getAppUrl());
                        Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                        logMap.put("tag", hotActivityModel.getTag());
                        logMap.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                        logMap.put("styletype", mHomeSceneryBlockModel.getType());
                        logMap.put("businessCode", hotActivityModel.getBusinessCode());
                        logMap.put("extension", hotActivityModel.getExtension());
                        logMap.put("position", 0);
                        HomeTrackUtil.logAction("c_2nd_block_click", logMap);
                        trackCardEvent(hotActivityModel, "AdClick");
                    }
                });
            } else {
                // Three items are needed to fill the three small images; with fewer, the whole top
                // area is hidden even though the card exists.
                if (hotActivityModel.getItems().size() < 3) {
                    ViewUtils.setVisibilityIfChanged(adImageView, GONE);
                    ViewUtils.setVisibilityIfChanged(adContainer, GONE);
                    imageLayoutType = 0;
                } else {
                    ViewUtils.setVisibilityIfChanged(adImageView, VISIBLE);
                    ViewUtils.setVisibilityIfChanged(adContainer, VISIBLE);
                    // Only the first three items are used; any further items are not shown here.
                    final HomeSceneryCardModel model1 = hotActivityModel.getItems().get(0);
                    final HomeSceneryCardModel model2 = hotActivityModel.getItems().get(1);
                    final HomeSceneryCardModel model3 = hotActivityModel.getItems().get(2);
                    ((RatioImageView) adImageView).setRatio(359 / 200.0f);
                    adImageView.requestLayout();
                    // The small images are requested only from the banner's completion callback,
                    // so they start loading after the banner load completes.
                    loadImageWithCallback(hotActivityModel, adImageView, new DrawableLoadCallback() {
                        @Override
                        public void onLoadingComplete(@Nullable String imageUri, @Nullable ImageView imageView, @Nullable Drawable drawable) {
                            loadCornerImage(model1, cardImageView1);
                            loadCornerImage(model2, cardImageView2);
                            loadCornerImage(model3, cardImageView3);
                        }
                    });
                    adImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeNavigator.openUrlThrottled(v.getContext(), hotActivityModel.getAppUrl());
                            Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                            logMap.put("tag", hotActivityModel.getTag());
                            logMap.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                            logMap.put("styletype", mHomeSceneryBlockModel.getType());
                            logMap.put("businessCode", hotActivityModel.getBusinessCode());
                            logMap.put("extension", hotActivityModel.getExtension());
                            logMap.put("position", 0);
                            HomeTrackUtil.logAction("c_2nd_block_click", logMap);
                            trackCardEvent(hotActivityModel, "AdClick");
                        }
                    });
                    // Banner at position 0 and the small images at 1 to 3, so grid cells start at
                    // position 4.
                    imageLayoutType = 4;
                    ((RatioImageView) cardImageView1).setRatio(1.3598485f);
                    ((RatioImageView) cardImageView2).setRatio(1.3598485f);
                    ((RatioImageView) cardImageView3).setRatio(1.3598485f);
                    // All three small images share one ratio, and requestLayout applies it.
                    cardImageView1.requestLayout();
                    cardImageView2.requestLayout();
                    cardImageView3.requestLayout();

                    // Each small image logs its own item, with positions 1, 2 and 3 following the
                    // item order.
                    cardImageView1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeNavigator.openUrlThrottled(v.getContext(), model1.getAppUrl());
                            Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                            logMap.put("tag", model1.getTag());
                            logMap.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                            logMap.put("styletype", mHomeSceneryBlockModel.getType());
                            logMap.put("businessCode", model1.getBusinessCode());
                            logMap.put("extension", model1.getExtension());
                            logMap.put("position", 1);
                            HomeTrackUtil.logAction("c_2nd_block_click", logMap);
                            trackCardEvent(model1, "AdClick");
                        }
                    });
                    cardImageView2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeNavigator.openUrlThrottled(v.getContext(), model2.getAppUrl());
                            Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                            logMap.put("tag", model2.getTag());
                            logMap.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                            logMap.put("styletype", mHomeSceneryBlockModel.getType());
                            logMap.put("businessCode", model2.getBusinessCode());
                            logMap.put("extension", model2.getExtension());
                            logMap.put("position", 2);
                            HomeTrackUtil.logAction("c_2nd_block_click", logMap);
                            trackCardEvent(model2, "AdClick");
                        }
                    });
                    cardImageView3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeNavigator.openUrlThrottled(v.getContext(), model3.getAppUrl());
                            Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                            logMap.put("tag", model3.getTag());
                            logMap.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                            logMap.put("styletype", mHomeSceneryBlockModel.getType());
                            logMap.put("businessCode", model3.getBusinessCode());
                            logMap.put("extension", model3.getExtension());
                            logMap.put("position", 3);
                            HomeTrackUtil.logAction("c_2nd_block_click", logMap);
                            trackCardEvent(model3, "AdClick");
                        }
                    });
                }
            }
        }
    }

    /**
     * A non-empty GIF URL takes precedence over the fitted static image; default display options
     * are used.
     */
    private void loadImage(final HomeSceneryCardModel model, ImageView imageView) {
        DisplayImageOptions options = ImageOptionsUtil.createDefaultOptions();
        if (StringUtil.isNotEmpty(model.getGif())) {
            CommonImageLoader.displayImage2(model.getGif(), imageView, options);
        } else {
            CommonImageLoader.displayDrawableImage(model.getFittedIImage(), imageView, options);
        }
    }

    /**
     * Same GIF-or-static choice as loadImage, but with color drawable options built from null
     * instead of the default options.
     */
    private void loadCornerImage(final HomeSceneryCardModel model, ImageView imageView) {
        DisplayImageOptions options = ImageOptionsUtil.createColorDrawableOptions(null);
        if (StringUtil.isNotEmpty(model.getGif())) {
            CommonImageLoader.displayImage2(model.getGif(), imageView, options);
        } else {
            CommonImageLoader.displayDrawableImage(model.getFittedIImage(), imageView, options);
        }
    }

    /**
     * Adapts both loader paths to one DrawableLoadCallback: the GIF path receives an extra
     * CtripImageInfo that is dropped, the static path passes the callback straight through.
     */
    private void loadImageWithCallback(final HomeSceneryCardModel model, ImageView imageView, final DrawableLoadCallback callback) {
        DisplayImageOptions options = ImageOptionsUtil.createDefaultOptions();
        if (StringUtil.isNotEmpty(model.getGif())) {
            CommonImageLoader.displayImageWithInfo(model.getGif(), imageView, options, new DrawableInfoCallback() {
                @Override
                public void onLoadingComplete(@Nullable String imageUri, @Nullable ImageView view, @Nullable Drawable loadedDrawable, @Nullable CtripImageInfo info) {
                    callback.onLoadingComplete(imageUri, view, loadedDrawable);
                }
            });
        } else {
            CommonImageLoader.displayImageWithListener(model.getFittedIImage(), imageView, options, callback);
        }
    }


    /**
     * When marked as logged, sends the AdPV trace for the cards gathered by the last
     * refreshCardList; passing false only updates the base state.
     */
    @Override
    public void setHasLogged(boolean logged) {
        super.setHasLogged(logged);
        if (logged) {
            trackCardsEvent("AdPV");
        }
    }

    /**
     * Rebuilds the flat list used for exposure tracking: the hot activity card, then its items
     * only when the layout is A06 with at least three of them, then every grid card model,
     * including any beyond the four the grid shows. Example: an A06 card with 3 items and 5 grid
     * cards gives 1 + 3 + 5 = 9 entries.
     */
    private void refreshCardList() {
        // Cleared first so repeated setData calls do not accumulate earlier cards.
        blockCards.clear();
        HomeSceneryCardModel topCardModel = mHomeSceneryBlockModel.getHomeSceneryHotActivityModel();
        if (topCardModel != null) {
            blockCards.add(topCardModel);
            if (topCardModel.getItems() != null && topCardModel.getItems().size() >= 3) {
                if ("A06".equals(topCardModel.getLayout())) {
                    blockCards.addAll(topCardModel.getItems());
                }
            }
        }
        // A null grid list is skipped, leaving only the top cards in blockCards.
        if (mHomeSceneryBlockModel.getHomeSceneryCardModels() != null) {
            blockCards.addAll(mHomeSceneryBlockModel.getHomeSceneryCardModels());
        }
    }

    private void trackCardsEvent(String operation) {
        for (HomeSceneryCardModel cardModel : blockCards) {
            trackCardEvent(cardModel, operation);
        }
    }

    /**
     * Only cards with business code market are traced. Their extension is parsed as a JSON array
     * of objects; every object whose key field equals the code tied to the operation has its value
     * field sent through logTrace under that code, wrapped as data. A parse failure, null result
     * or empty array returns quietly, and an unknown operation logs nothing.
     */
    private void trackCardEvent(HomeSceneryCardModel cardModel, String operation) {
        if ("market".equals(cardModel.getBusinessCode())) {
            JSONArray trackArray = null;
            try {
                trackArray = JSONObject.parseArray(cardModel.getExtension());
            } catch (Exception e) {
            }
            if (trackArray == null || trackArray.size() == 0) {
                return;
            }
            for (int i = 0; i < trackArray.size(); i++) {
                JSONObject entry = trackArray.getJSONObject(i);
                // Each operation matches exactly one key; several matching entries in the array
                // each produce their own trace.
                if ("AdClick".equals(operation)) {
                    if (entry.containsKey("key") && "102840".equals(entry.getString("key"))) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("data", entry.get("value"));
                        HomeTrackUtil.logTrace("102840", data);
                    }
                } else if ("AdPV".equals(operation)) {
                    if (entry.containsKey("key") && "102842".equals(entry.getString("key"))) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("data", entry.get("value"));
                        HomeTrackUtil.logTrace("102842", data);
                    }
                } else if ("sumadpv".equals(operation)) {
                    if (entry.containsKey("key") && "102839".equals(entry.getString("key"))) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("data", entry.get("value"));
                        HomeTrackUtil.logTrace("102839", data);
                    }
                }
            }
        }
    }

    /**
     * Shows grid cards from the front of its own copy of the list, always in a full shape of zero,
     * two or four cells.
     */
    private class CardAdapter extends RecyclerView.Adapter<CardViewHolder> {

        private List<HomeSceneryCardModel> items = new ArrayList<>();

        @NonNull
        @Override
        public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        /**
         * Rounds the size down to full rows: fewer than 2 gives 0, 2 or 3 gives 2, 4 or more gives
         * 4. Example: 3 cards show as one row of 2 and the third is never bound.
         */
        @Override
        public int getItemCount() {
            int size = items.size();
            if (size < 4) {
                if (size < 2) {
                    return 0;
                } else {
                    return 2;
                }
            } else {
                return 4;
            }
        }

        /**
         * Replaces the contents rather than the list reference; the caller must notify the adapter
         * afterwards, as setData does.
         */
        public void setItems(List<HomeSceneryCardModel> list) {
            items.clear();
            items.addAll(list);
        }

        public CardViewHolder createHolder(ViewGroup parent, int viewType) {
            return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card_item, parent, false));
        }

        public void bindHolder(CardViewHolder holder, int position) {
            // Position stays below getItemCount, so at most the first four items are ever bound.
            final HomeSceneryCardModel card = items.get(position);

            // 背景
            if (StringUtil.isEmpty(card.getBackgroundUrl())) {
                ViewUtils.setVisibilityIfChanged(holder.imageView, GONE);
            } else {
                ViewUtils.setVisibilityIfChanged(holder.imageView, VISIBLE);
                DisplayImageOptions options = ImageOptionsUtil.createDefaultOptions();
                CommonImageLoader.displayDrawableImage(card.getBackgroundUrl(), holder.imageView, options);
            }
            holder.titleView.setText(card.getTitle());
            ViewUtils.setTextOrHide(holder.subTitleView, card.getSubTitle());
            ViewUtils.setTextOrHide(holder.tagView, card.getTag());
            // The listener reads holder.getAdapterPosition() and imageLayoutType at click time, so
            // a later change of top layout also shifts the logged position; with the single banner
            // (1), grid cell 2 logs position 3.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeNavigator.openUrlThrottled(v.getContext(), card.getAppUrl());
                    Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                    logMap.put("tag", card.getTag());
                    logMap.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                    logMap.put("styletype", mHomeSceneryBlockModel.getType());
                    logMap.put("businessCode", card.getBusinessCode());
                    logMap.put("extension", card.getExtension());
                    logMap.put("position", holder.getAdapterPosition() + imageLayoutType);
                    HomeTrackUtil.logAction("c_2nd_block_click", logMap);
                    trackCardEvent(card, "AdClick");
                }
            });

        }
    }

    /**
     * Adds the gap only between cells: positions 1 and 3, the right column, get left spacing and
     * positions 2 and 3, the second row, get top spacing, so no outer edge is padded.
     */
    private class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        ItemOffsetDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // A view being removed can report NO_POSITION (-1), which falls into the no-offset
            // case.
            int position = parent.getChildAdapterPosition(view);
            if (position == 1 || position == 3) {
                outRect.left = spacing;
            } else {
                outRect.left = 0;
            }
            if (position > 1) {
                outRect.top = spacing;
            }
        }
    }

    /**
     * Caches the four child views of layout_card_item so bindHolder avoids repeated lookups.
     */
    private class CardViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView subTitleView;
        private TextView tagView;

        public CardViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview_background);
            titleView = itemView.findViewById(R.id.textview_title);
            subTitleView = itemView.findViewById(R.id.textview_subtitle);
            tagView = itemView.findViewById(R.id.textview_tag);
        }
    }
}
