/*
 * Shows a titled block of route cards listed vertically, each with origin, destination, price,
 * tag, icon and a one-way or round-trip image, plus an optional "more" link in the header. The
 * constructor inflates the layout and sets up the RecyclerView once. setData then fills the
 * header, wires the more link, and installs a new CommCardAdapter over the model's card list. A
 * tap on the more link or on a card logs a c_2nd_block_click action built from
 * HomeIndexUtil.generateSceneryLogMap and opens a URL through CtripH5Manager.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.common.widget.DividerItemDecoration;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.StringUtil;

import java.util.List;
import java.util.Map;

public class HomeSceneryCommBlockView extends HomeSceneryView {
    private final static String TAG = HomeSceneryCommBlockView.class.getSimpleName();

    private TextView titleView;
    private View moreContainer;
    private TextView moreTextView;
    private ImageView moreIconView;
    private View titleContainer;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    public HomeSceneryCommBlockView(Context context) {
        super(context);
        initView();
    }

    /**
     * Text longer than ellipseIndex characters is cut to its first ellipseIndex - 1 characters
     * plus two dots, so the result is one character longer than the limit: with 4, "ABCDE" becomes
     * "ABC.." while "ABCD" and null come back unchanged. ellipseIndex must be at least 1, or
     * substring throws on non-empty text.
     */
    private String truncateText(String text, int ellipseIndex) {
        if (text != null && text.length() > ellipseIndex) {
            text = text.substring(0, ellipseIndex - 1) + "..";
        }
        return text;
    }

    /**
     * Must run before setData, which uses the views and the RecyclerView found here. The inflated
     * root is handed to initCommonView for the base class. The list gets a vertical
     * LinearLayoutManager, nested scrolling turned off and a light grey divider decoration.
     */
    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.home_scenery_comm_block_view, this, true);

        titleView = root.findViewById(R.id.home_scenery_block_title);

        moreContainer = root.findViewById(R.id.home_scenery_block_more_container);
        moreTextView = root.findViewById(R.id.home_scenery_block_more_text);
        moreIconView = root.findViewById(R.id.home_scenery_block_more_icon);

        titleContainer = root.findViewById(R.id.home_scenery_block_header);

        initCommonView(root);

        recyclerView = root.findViewById(R.id.home_scenery_block_reyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(Color.parseColor("#E7E7E7"), 1));
    }


    /**
     * These getters hand the header views found in initView to the base class, and they are null
     * only if the layout lacks those ids.
     */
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

    /**
     * super.setData runs before the header is filled. A more URL that StringUtil reports as empty
     * hides the whole more container. Otherwise its text is set and a listener that captures this
     * model is installed, so each later call replaces the listener for the new model. The adapter
     * is rebuilt on every call instead of being updated.
     */
    @Override
    public void setData(final HomeSceneryBlockModel model) {
        super.setData(model);
        setTitle(model.getTitle());

        if (StringUtil.isEmpty(model.getMoreUrl())) {
            moreContainer.setVisibility(GONE);
        } else {
            moreTextView.setText(model.getMoreText());
            moreContainer.setVisibility(VISIBLE);
            moreContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                    logMap.put("tag", model.getMoreText());
                    logMap.put("blocktitle", model.getLogData());
                    logMap.put("styletype", model.getType());
                    logMap.put("extension", model.getExtension());
                    HomeTrackUtil.logAction("c_2nd_block_click", logMap);
                    CtripH5Manager.openUrl(view.getContext(), model.getMoreUrl(), null);
                }
            });
        }

        adapter = new CommCardAdapter(model.getHomeSceneryCardModels());
        recyclerView.setAdapter(adapter);
    }


    /**
     * Keeps the model's list by reference without copying it, and a null list yields zero items.
     */
    private class CommCardAdapter extends RecyclerView.Adapter<CommCardAdapter.CommCardViewHolder> {
        private List<HomeSceneryCardModel> cards;

        public CommCardAdapter(List<HomeSceneryCardModel> cards) {
            this.cards = cards;
        }

        public CommCardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
            return new CommCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_scenery_linear_card_view, parent, false));
        }

        /**
         * The click listener captures the bind-time position, so the logged position is the
         * adapter index when the row was bound.
         */
        public void bindCard(CommCardViewHolder viewHolder, final int position) {
            final HomeSceneryCardModel card = cards.get(position);

            viewHolder.fromView.setText(truncateText(card.getFrom(), 4));
            viewHolder.toView.setText(truncateText(card.getTo(), 4));
            if (StringUtil.isEmpty(card.getTag())) {
                viewHolder.tagView.setVisibility(GONE);
            } else {
                viewHolder.tagView.setVisibility(VISIBLE);
                viewHolder.tagView.setText(card.getTag());
            }

            // A missing, non-numeric or out-of-range price makes parseInt throw and leaves price
            // at 0. Any value of 0 or below shows the fixed fallback label and hides the symbol
            // and suffix. For example, "128" shows 128 with both visible, while "abc" or "-5"
            // shows the label.
            int price = 0;
            try {
                price = Integer.parseInt(card.getPrice());
            } catch(Exception e) {
            }

            String priceText = "";
            if (price <= 0) {
                priceText = "实时计价";
                viewHolder.priceSymbolView.setVisibility(GONE);
                viewHolder.priceSuffixView.setVisibility(GONE);
            } else {
                priceText = "" + price;
                viewHolder.priceSymbolView.setVisibility(VISIBLE);
                viewHolder.priceSuffixView.setVisibility(VISIBLE);
            }
            viewHolder.priceView.setText(priceText);
            viewHolder.titleView.setText(card.getTitle() != null ? card.getTitle() : "");
            // Only 1 and 0 choose an image, and any other roundTrip value leaves the view with the
            // image it already had.
            if (card.getRoundTrip() == 1) {
                viewHolder.roundTripView.setImageResource(R.drawable.home_scenery_comm_block_bidirection_flight);
            } else if (card.getRoundTrip() == 0) {
                viewHolder.roundTripView.setImageResource(R.drawable.home_scenery_comm_block_oneway_flight);
            }

            CommonImageLoader.displayDrawableImage(card.getIconUrl(), viewHolder.iconView, ImageOptionsUtil.createDefaultOptions());
            // Opens the card's app URL before logging. Unlike the more link, this map adds
            // businessCode and the position as a string, and takes the block fields from
            // mHomeSceneryBlockModel at click time.
            viewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CtripH5Manager.openUrl(view.getContext(), card.getAppUrl(), null);

                    Map<String, Object> logMap = HomeIndexUtil.generateSceneryLogMap();
                    logMap.put("tag", card.getTag());
                    logMap.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                    logMap.put("styletype", mHomeSceneryBlockModel.getType());
                    logMap.put("businessCode", card.getBusinessCode());
                    logMap.put("position", position + "");
                    logMap.put("extension", card.getExtension());
                    HomeTrackUtil.logAction("c_2nd_block_click", logMap);
                }
            });
        }


        @Override
        public CommCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return this.createCardViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull CommCardViewHolder viewHolder, int position) {
            this.bindCard(viewHolder, position);
        }

        @Override
        public int getItemCount() {
            return cards == null ? 0 : cards.size();
        }

        /**
         * Looks up each row's views once per inflated row, so bindCard does no repeated
         * findViewById.
         */
        class CommCardViewHolder extends RecyclerView.ViewHolder {
            TextView fromView;
            TextView toView;
            TextView priceView;
            TextView titleView;
            TextView tagView;
            ImageView iconView;
            ImageView roundTripView;
            TextView priceSymbolView;
            TextView priceSuffixView;


            CommCardViewHolder(@NonNull View itemView) {
                super(itemView);
                fromView = itemView.findViewById(R.id.scenery_block_card_start);
                toView = itemView.findViewById(R.id.scenery_block_card_end);
                priceView = itemView.findViewById(R.id.scenery_block_card_content);
                titleView = itemView.findViewById(R.id.scenery_block_card_sub_content);
                tagView = itemView.findViewById(R.id.scenery_block_card_bottom);
                iconView = itemView.findViewById(R.id.scenery_block_card_mid);
                roundTripView = itemView.findViewById(R.id.scenery_block_card_round);
                priceSymbolView = itemView.findViewById(R.id.scenery_block_card_left);
                priceSuffixView = itemView.findViewById(R.id.scenery_block_card_right);

            }
        }
    }
}
