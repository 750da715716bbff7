/*
 * Shows a ranking block: a header with an optional "more" link above a vertical list of at most
 * three ranked cards. setData fills the header as the other scenery blocks do and passes the cards
 * to RankAdapter. RankAdapter trims them to three and binds each to a RankViewHolder with a
 * rounded image, a bold title and two or three colored rank lines. Tapping a card opens its app
 * URL and logs a click that carries both card and block fields. BottomSpaceDecoration separates
 * the cards with 8dp and adds nothing after the last one.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import ctrip.android.publicproduct.R;

/**
 * 榜单：列表
 */

public class HomeSceneryRankBlockView extends HomeSceneryView {
    private RankAdapter adapter;

    private TextView titleView;
    private View moreContainer;
    private TextView moreText;
    private ImageView moreIcon;
    private View titleContainer;

    public HomeSceneryRankBlockView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.home_view_scenery_block_rank, this, true);
        titleView = view.findViewById(R.id.home_scenery_block_title_text_ID);
        moreContainer = view.findViewById(R.id.home_scenery_block_more_container_ID);
        moreText = view.findViewById(R.id.home_scenery_block_more_text_ID);
        moreIcon = view.findViewById(R.id.home_scenery_block_more_icon_ID);
        titleContainer = view.findViewById(R.id.scenery_block_title_container);
        initCommonView(view);
        RecyclerView recyclerView = view.findViewById(R.id.home_scenery_block_cards_recycler_ID);
        adapter = new RankAdapter();
        // LinearLayoutManager defaults to vertical, so the cards stack from top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new BottomSpaceDecoration());
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData(final HomeSceneryBlockModel model) {
        super.setData(model);
        setTitle(model.getTitle());
        // An empty or null more URL hides the header link. Otherwise the link shows the model's
        // more text and, when tapped, logs a block click and then opens the more URL.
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
        // The adapter keeps at most three cards, and notifyDataSetChanged rebinds every row.
        adapter.setCards(model.getHomeSceneryCardModels());
        adapter.notifyDataSetChanged();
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

    /**
     * Holds its own list, so changes made to the model's list after setCards do not reach the rows
     * until setData runs again.
     */
    private class RankAdapter extends RecyclerView.Adapter<RankViewHolder> {
        List<HomeSceneryCardModel> cards = new ArrayList<>();

        @Override
        public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RankViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        void setCards(List<HomeSceneryCardModel> cards) {
            this.cards.clear();
            if (cards != null) {
                // Longer lists keep only their first three entries; five cards, for example,
                // become positions 0 to 2. A null list leaves the adapter empty.
                if (cards.size() > 3) {
                    this.cards.addAll(cards.subList(0, 3));
                } else {
                    this.cards.addAll(cards);
                }
            }
        }

        public RankViewHolder createItemHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.home_view_scenery_rank_item, parent, false);
            return new RankViewHolder(itemView);
        }

        public void bindItem(final RankViewHolder holder, int position) {
            final HomeSceneryCardModel model = cards.get(position);
            holder.titleText.setText(model.getTitle());
            holder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            RoundParams roundParams = new RoundParams(DeviceUtil.getPixelFromDip(6), 0, Color.TRANSPARENT);
            // Rounded display options are built anew for every bound row.
            DisplayImageOptions options = ImageOptionsUtil.createRoundedOptionsLight(roundParams);
            CommonImageLoader.displayDrawableImage(model.getFittedIImage(), holder.image, options);

            // With exactly two rank details, the third line is made INVISIBLE, which keeps its
            // layout space. Any other size reads entries 0 to 2, so the list must then hold at
            // least three entries.
            if (model.getRankDetails().size() == 2) {
                SpannableString spannableString = buildRankText(model.getRankDetails().get(0), 0);
                holder.rankFirst.setText(spannableString);
                spannableString = buildRankText(model.getRankDetails().get(1), 1);
                holder.rankSecond.setText(spannableString);
                holder.rankThird.setVisibility(View.INVISIBLE);
            } else {
                SpannableString spannableString = buildRankText(model.getRankDetails().get(0), 0);
                holder.rankFirst.setText(spannableString);
                spannableString = buildRankText(model.getRankDetails().get(1), 1);
                holder.rankSecond.setText(spannableString);
                spannableString = buildRankText(model.getRankDetails().get(2), 2);
                holder.rankThird.setText(spannableString);
                // Reset to visible because holders are reused, and one last bound to a two-detail
                // card would otherwise keep its third line hidden.
                holder.rankThird.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL opens before the click is logged. Block-level fields come from
                    // mHomeSceneryBlockModel, while tag, business code and extension come from the
                    // card.
                    CtripH5Manager.openUrl(v.getContext(), model.getAppUrl(), null);
                    Map<String, Object> logData = HomeIndexUtil.generateSceneryLogMap();
                    logData.put("tag", model.getTag());
                    logData.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                    logData.put("styletype", mHomeSceneryBlockModel.getType());
                    logData.put("businessCode", model.getBusinessCode());
                    logData.put("extension", model.getExtension());
                    // Read at click time, so it reports the holder's current 0-based position
                    // rather than the position at bind time.
                    logData.put("position", holder.getAdapterPosition());
                    HomeTrackUtil.logAction("c_2nd_block_click", logData);
                }
            });
        }

        /**
         * Builds "n  detail": the 1-based index, two spaces, then the detail. Example: index = 0 and
         * detail "abc" give "1  abc", with the index color on [0, 1) and the score color on [3,
         * 6).
         */
        private SpannableString buildRankText(String detail, int index) {
            String preTxt = (index + 1) + "  ";
            String scoreTxt = preTxt + detail;
            SpannableString spannableString = new SpannableString(preTxt + detail);

            // First place (index 0) gets one color, and second and third places share another.
            int indexColor = index == 0 ? getResources().getColor(R.color.home_color_FF7700): getResources().getColor(R.color.home_color_FEA35B);

            ForegroundColorSpan fgIndex = new ForegroundColorSpan(indexColor);
            // A one-character span is enough because index is at most 2, so the index is always a
            // single digit.
            spannableString.setSpan(fgIndex, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan fgScore = new ForegroundColorSpan(getResources().getColor(R.color.home_color_FFC27C));
            spannableString.setSpan(fgScore, 3, scoreTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            return spannableString;
        }
    }

    /**
     * Looks up the five child views once per inflated row, so binding does not search the item
     * layout again.
     */
    static class RankViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView image;
        TextView rankFirst;
        TextView rankSecond;
        TextView rankThird;

        RankViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.home_scenery_rank_title_ID);
            image = itemView.findViewById(R.id.home_scenery_rank_image_ID);
            rankFirst = itemView.findViewById(R.id.home_scenery_rank_1_ID);
            rankSecond = itemView.findViewById(R.id.home_scenery_rank_2_ID);
            rankThird = itemView.findViewById(R.id.home_scenery_rank_3_ID);
        }
    }

    /**
     * With three cards, positions 0 and 1 get 8dp below them and position 2 gets 0, so the list
     * ends with no trailing gap.
     */
    class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            if (pos == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = DeviceUtil.getPixelFromDip(0);
            } else {
                outRect.bottom = DeviceUtil.getPixelFromDip(8);
            }
        }
    }
}
