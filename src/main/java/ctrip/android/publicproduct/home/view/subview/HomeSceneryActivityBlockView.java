/*
 * Renders a scenery home block as a titled header plus a two-column grid of cards. It also reports
 * ad impressions and clicks for cards whose business code is market. setData fills the header and
 * the optional more link, flattens each top-level card's items into one list, and hands that list
 * to SceneryAdapter. It then rebuilds extensionMap from the same list and sends the sumadpv
 * summary. A later setHasLogged(true) replays the cache as AdPV, and a card tap sends AdClick
 * through it, so ad tracking depends on setData having run first.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.bus.Bus;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.model.ExtensionModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.secondhome.flowview.view.RatioImageView;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeSceneryActivityBlockView extends HomeSceneryView {

    private static final String TAG = HomeSceneryActivityBlockView.class.getSimpleName();

    /**
     * Size types matched against getSizeType in bindCardStyle. Each one selects a cell aspect
     * ratio and whether the cell shows a background image or an icon.
     */
    public static final String SIZETYP_LARGE = "large";

    public static final String SIZETYP_MIDDLE = "middle";

    public static final String SIZETYP_SMALL = "small";

    private TextView titleView;

    private View moreContainer;

    private TextView moreText;

    private ImageView moreIcon;

    private View titleContainer;


    private RecyclerView recyclerView;

    /**
     * Replaced by a new SceneryAdapter on every setData call, so no card list carries over from
     * earlier data.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Ad tracking extensions per market card, parsed in cacheMarketExtensions and read by
     * trackAdLog. Keys are the card objects of the current data. The map is cleared on each
     * rebuild, so cards from earlier data are not reported again.
     */
    private HashMap<HomeSceneryCardModel, List<ExtensionModel>> extensionMap = new HashMap<>();

    public HomeSceneryActivityBlockView(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        // With attachToRoot true the layout is added to this view and view refers to this block,
        // so the lookups below search the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_scenery_activity_block, this, true);
        titleView = view.findViewById(R.id.block_title_view);
        moreContainer = view.findViewById(R.id.block_more_container);
        moreText = view.findViewById(R.id.block_more_text);
        moreIcon = view.findViewById(R.id.block_more_icon);
        titleContainer = view.findViewById(R.id.block_title_container);
        initCommonView(view);
        // 初始化网格布局的RecyclerView，2列平分
        recyclerView = view.findViewById(R.id.block_recycler_view);
        // Two columns means the parity of an adapter position gives its column, which bindDividers
        // relies on.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setNestedScrollingEnabled(false); // 禁止嵌套滚动
    }

    /**
     * Header views for the base class, each one the view looked up in initView from this block's
     * layout.
     */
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

    @Nullable
    @Override
    protected View getTitleContainerView() {
        return titleContainer;
    }


    @Override
    public void setData(final HomeSceneryBlockModel model) {
        // The base class receives the model before this view fills its own header and grid.
        super.setData(model);
        // 标题区
        this.setTitle(model.getTitle());
        // Without a more URL the whole more container is hidden and no listener is attached.
        // Otherwise a tap logs c_2nd_block_click with the block's log data and extension, then
        // opens the URL.
        if (StringUtil.isEmpty(model.getMoreUrl())) {
            moreContainer.setVisibility(GONE);
        } else {
            moreText.setText(model.getMoreText());
            moreContainer.setVisibility(VISIBLE);
            moreContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> data = HomeIndexUtil.generateSceneryLogMap();
                    data.put("tag", model.getMoreText());
                    data.put("blocktitle", model.getLogData());
                    data.put("styletype", model.getType());
                    data.put("extension", model.getExtension());
                    HomeTrackUtil.logAction("c_2nd_block_click", data);
                    CtripH5Manager.openUrl(view.getContext(), model.getMoreUrl(), null);
                }
            });
        }

        // 扁平化数据
        List<HomeSceneryCardModel> items = new ArrayList<>();
        // Only the nested items become grid cells; the outer cards act as groups. Two outer cards
        // with 3 and 1 items give a four-cell list in that order, and that order is also the
        // position reported in click logs.
        for (HomeSceneryCardModel card : model.getHomeSceneryCardModels()) {
            for (HomeSceneryCardModel item : card.getItems()) {
                items.add(item);
            }
        }

        adapter = new SceneryAdapter(items);
        recyclerView.setAdapter(adapter);
        // Extensions are cached from the flattened list, so only item-level cards can be tracked.
        // The sumadpv summary goes out right after the cache is filled.
        cacheMarketExtensions(items);
        trackAllAds("sumadpv");
    }
    @Override
    public void setHasLogged(boolean hasLogged) {
        super.setHasLogged(hasLogged);
        if(hasLogged){
            trackAllAds("AdPV");
        }
    }
    /**
     * Takes the card's cached extensions and sends each entry keyed UBTTrace whose name equals the
     * requested type (AdClick, AdPV or sumadpv) to sendAdLog. Cards without cached extensions are
     * skipped. Any exception is caught and logged at info level, so tracking failures do not
     * escape into binding or the click handler.
     */
    private void trackAdLog(HomeSceneryCardModel data, String type) {
        try {
            if (extensionMap.get(data) != null) {
                final List<ExtensionModel> list = extensionMap.get(data);
                for (ExtensionModel extension : list) {
                    if ("UBTTrace".equals(extension.getKey())) {
                        if (type.equals(extension.getName())) {
                            ExtensionModel.ExtensionValue extensionValue = extension.getExtensionValue();
                            sendAdLog(extensionValue, type);
                        }
                    }

                }
            }
        } catch (Exception e) {
            Log.i(TAG, "adLog erro");
        }
    }

    /**
     * Parses each market card's extension string as a JSON array of ExtensionModel, then parses
     * every entry's value string into its ExtensionValue. A parse failure on any entry drops that
     * whole card, because put runs only after the loop. A null list leaves the previous cache
     * untouched.
     */
    private void cacheMarketExtensions(List<HomeSceneryCardModel> modelList) {
        if (null == modelList) {
            return;
        }
        extensionMap.clear();
        for (final HomeSceneryCardModel model : modelList) {
            if ("market".equals(model.getBusinessCode())) {
                try {
                    List<ExtensionModel> list = JSONObject.parseArray(model.getExtension(), ExtensionModel.class);
                    for (ExtensionModel extensionModel : list) {
                        String value = extensionModel.getValue();
                        ExtensionModel.ExtensionValue extensionValue = JSONObject.parseObject(value, ExtensionModel.ExtensionValue.class);
                        extensionModel.setExtensionValue(extensionValue);
                    }
                    extensionMap.put(model, list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports every cached card with the given type. The iteration order follows the HashMap, not
     * the grid order.
     */
    private void trackAllAds(String type) {
        if (null != extensionMap) {
            for (Iterator<HomeSceneryCardModel> iterator = extensionMap.keySet()
                        .iterator(); iterator.hasNext(); ) {
                HomeSceneryCardModel key = iterator.next();
                trackAdLog(key, type);
            }
        }
    }

    /**
     * Maps the type to an ad bus call. AdClick and AdPV send the position id, ad id and source for
     * one ad. sumadpv splits getPositionIdVSAdId on '-' and sends the parts together with the
     * source. Any other type, or a null value, sends nothing.
     */
    private void sendAdLog(ExtensionModel.ExtensionValue extensionValue, String type) {
        if (null != extensionValue) {
            if ("AdClick".equals(type)) {
                Bus.callData(getContext(), "adsdk/logAdClick", "home", extensionValue.getPositionId(), extensionValue.getAdId(), extensionValue.getSrc());
            } else if ("AdPV".equals(type)) {
                Bus.callData(getContext(), "adsdk/logAdPV", "home", extensionValue.getPositionId(), extensionValue.getAdId(), extensionValue.getSrc());
            } else if ("sumadpv".equals(type)) {
                String[] split = extensionValue.getPositionIdVSAdId().split("-");
                Bus.callData(getContext(), "adsdk/logSumAdPV", "home", extensionValue.getSrc(), split);
            }
        }
    }

    /**
     * Shortens text longer than maxLength to maxLength-1 characters plus two dots. For example, an
     * 8-character title with limit 6 keeps its first 5 characters and ends up 7 characters long.
     * Text at or under the limit, or null, is returned as is.
     */
    private String truncateText(String text, int maxLength) {
        if (text != null && text.length() > maxLength) {
            return text.substring(0, maxLength - 1) + "..";
        }
        return text;
    }

    /**
     * Binds the flattened card list to the two-column grid. Every card inflates the same row
     * layout, and its look varies by size type.
     */
    private class SceneryAdapter extends RecyclerView.Adapter<SceneryAdapter.CardViewHolder> {
        private List<HomeSceneryCardModel> cards;

        public SceneryAdapter(List<HomeSceneryCardModel> cards) {
            this.cards = cards;
        }

        @Override
        public int getItemCount() {
            return cards == null ? 0 : cards.size();
        }

        @Override
        public SceneryAdapter.CardViewHolder onCreateViewHolder(final ViewGroup parent,
                final int viewType) {
            return createCard(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final SceneryAdapter.CardViewHolder cardViewHolder,
                final int position) {
            bindCard(cardViewHolder, position);
        }
        public SceneryAdapter.CardViewHolder createCard(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_home_scenery_block_row_common_a, parent, false);
            return new CardViewHolder(view);
        }

        /**
         * 绑定数据到对应卡片位置
         *
         * @param holder   卡片容器
         * @param position 卡片位置
         */
        public void bindCard(CardViewHolder holder, int position) {
            // The listener captures this card and position. A tap opens the card's app URL, logs
            // c_2nd_block_click with the block's log data and the position as a string, then
            // reports AdClick if the card is in extensionMap.
            final HomeSceneryCardModel card = cards.get(position);
            bindCardStyle(card, holder);
            bindDividers(holder, position);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CtripH5Manager.openUrl(view.getContext(), card.getAppUrl(), null);
                    Map<String, Object> data = HomeIndexUtil.generateSceneryLogMap();
                    data.put("tag", card.getTag());
                    data.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                    data.put("styletype", mHomeSceneryBlockModel.getType());
                    data.put("businessCode", card.getBusinessCode());
                    data.put("position", position + "");
                    data.put("extension", card.getExtension());
                    HomeTrackUtil.logAction("c_2nd_block_click", data);
                    trackAdLog(card, "AdClick");
                }
            });
        }

        /**
         * Large cells use ratio 1.3769231 with content at the top and a background image. Middle
         * and small cells use 2.2375 with centered content: middle shows a background, small shows
         * an optional icon instead. An unknown size type gives ratio 0 and leaves icon, background
         * and padding as the recycled holder last had them.
         */
        private void bindCardStyle(HomeSceneryCardModel model, CardViewHolder holder) {
            float ratio = 0;
            if (SIZETYP_LARGE.equals(model.getSizeType())) {
                ratio = 1.3769231f;
                holder.iconView.setVisibility(GONE);
                holder.contentLayout.setGravity(Gravity.TOP);
                holder.titleView.setPadding(0, DeviceUtil.getPixelFromDip(12), 0, 0);
                bindBackground(model, holder);
            } else if (SIZETYP_MIDDLE.equals(model.getSizeType())) {
                holder.iconView.setVisibility(GONE);
                ratio = 2.2375f;
                holder.contentLayout.setGravity(Gravity.CENTER_VERTICAL);
                bindBackground(model, holder);
            } else if (SIZETYP_SMALL.equals(model.getSizeType())) {
                holder.backgroundView.setVisibility(GONE);
                ratio = 2.2375f;
                holder.contentLayout.setGravity(Gravity.CENTER_VERTICAL);
                if (StringUtil.isEmpty(model.getIconUrl())) {
                    holder.iconView.setVisibility(GONE);
                } else {
                    holder.iconView.setVisibility(VISIBLE);
                    CommonImageLoader.displayDrawableImage(model.getIconUrl(),
                            holder.iconView, ImageOptionsUtil.createDefaultOptions());
                }
            } else {
                ratio = 0;
            }
            // Title, subtitle and tag are capped at 6, 8 and 5 characters through truncateText.
            if (StringUtil.isEmpty(model.getTitle())) {
                holder.titleView.setVisibility(GONE);
            } else {
                holder.titleView.setVisibility(VISIBLE);
                holder.titleView.setText(truncateText(model.getTitle(),6));
            }
            if (StringUtil.isEmpty(model.getSubTitle())) {
                holder.subTitleView.setVisibility(GONE);
            } else {
                holder.subTitleView.setVisibility(VISIBLE);
                holder.subTitleView.setText(truncateText(model.getSubTitle(),8));
            }
            // The tag shows only when it is present and either the cell is large or it has no
            // subtitle, so a middle cell with both a subtitle and a tag hides the tag.
            if (StringUtil.isEmpty(model.getTag())
                    || (!SIZETYP_LARGE.equals(model.getSizeType()) && StringUtil.isNotEmpty(model.getSubTitle()))) {
                holder.tagView.setVisibility(GONE);
            } else {
                holder.tagView.setVisibility(VISIBLE);
                holder.tagView.setText(truncateText(model.getTag(),5));
            }
            // requestLayout makes the new ratio take effect on a recycled holder.
            holder.ratioImageView.setRatio(ratio);
            holder.ratioImageView.requestLayout();
        }

        /**
         * Visibility is set from the URL on every bind, so a recycled holder does not keep a
         * previous card's background showing when the new card has none.
         */
        private void bindBackground(HomeSceneryCardModel model, CardViewHolder holder) {
            if (StringUtil.isNotEmpty(model.getBackgroundUrl())) {
                holder.backgroundView.setVisibility(VISIBLE);
                CommonImageLoader.displayDrawableImage(model.getBackgroundUrl(),
                        holder.backgroundView, ImageOptionsUtil.createDefaultOptions());
            } else {
                holder.backgroundView.setVisibility(GONE);
            }
        }

        private void bindDividers(CardViewHolder holder, int position) {
            // Even positions are the left column and show the vertical divider; odd positions are
            // the right column. The last two positions hide the bottom divider, so with 4 cards
            // positions 2 and 3 form the last row and have none.
            if (position % 2 != 0) {
                holder.columnDivider.setVisibility(GONE);
            } else {
                holder.columnDivider.setVisibility(VISIBLE);
            }
            if (position == cards.size() - 1 || position == cards.size() - 2) {
                holder.rowDivider.setVisibility(GONE);
            } else {
                holder.rowDivider.setVisibility(VISIBLE);
            }
        }

        /**
         * Holds the row layout's subviews, looked up once per inflated row and reused across
         * binds.
         */
        class CardViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView subTitleView;
            TextView tagView;
            ImageView iconView;
            ImageView backgroundView;
            LinearLayout contentLayout;
            View columnDivider;
            View rowDivider;
            RatioImageView ratioImageView;

            CardViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.sceneryTitleView);
                subTitleView = view.findViewById(R.id.sceneryDescView);
                tagView = view.findViewById(R.id.tvTag);
                iconView = view.findViewById(R.id.ivIcon);
                backgroundView = view.findViewById(R.id.ivBackground);
                contentLayout = view.findViewById(R.id.contentLayout);
                columnDivider = view.findViewById(R.id.cardDivider);
                rowDivider = view.findViewById(R.id.cardDivider1);
                ratioImageView = view.findViewById(R.id.ivBackgroundContainer);
            }
        }
    }
}
