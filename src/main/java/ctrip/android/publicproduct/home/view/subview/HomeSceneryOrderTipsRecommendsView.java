/*
 * Lists a tip card's recommended entries vertically, with each row showing an icon, a title and a
 * name tag. setData keeps the card and hides the view when the card has no recommend items;
 * otherwise it copies them into the adapter and refreshes it. Each bound row sizes its name tag
 * from the name's length and loads the icon with rounded options. On tap, a row opens the item's
 * link and logs a click whose event name and fields depend on whether the card is a location card.
 */
package ctrip.android.publicproduct.home.view.subview;

import ctrip.android.publicproduct.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.model.HomeOrderTipsCardBaseModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeSceneryOrderTipsRecommendsView extends FrameLayout {

    private RecyclerView recyclerView;

    private RecommendAdapter adapter;

    /**
     * Card from the last setData call; the row click handlers read it at tap time for the biz
     * type, the tip type and the location check.
     */
    private HomeOrderTipsCardBaseModel cardModel;

    public HomeSceneryOrderTipsRecommendsView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HomeSceneryOrderTipsRecommendsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeSceneryOrderTipsRecommendsView(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_scenery_ordertips_recommends_layout,
                this,
                true);
        recyclerView = findViewById(R.id.recommend_recycler_view);
        // A LinearLayoutManager built from only a context lays rows out vertically; nested
        // scrolling is turned off below, so the list does not take part in nested scrolling with a
        // parent scroll container.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecommendAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void setData(HomeOrderTipsCardBaseModel model) {
        this.cardModel = model;
        List<HomeOrderTipsCardBaseModel.RecommendItem> recommendItems = cardModel.getRecommendItems();
        // A null or empty list hides the view and leaves the adapter's previous rows in place.
        if (CollectionUtil.isEmpty(recommendItems)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            adapter.setItems(recommendItems);
            adapter.notifyDataSetChanged();
        }
    }

    private class RecommendAdapter extends RecyclerView.Adapter<RecommendViewHolder> {

        private List<HomeOrderTipsCardBaseModel.RecommendItem> items = new ArrayList<>();

        @NonNull
        @Override
        public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createRecommendHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
            bindRecommendHolder(holder, position);
        }

        /**
         * Replaces the adapter's entries with the given ones; later edits to the caller's list are
         * not seen until the next setData.
         */
        public void setItems(List<HomeOrderTipsCardBaseModel.RecommendItem> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public RecommendViewHolder createRecommendHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecommendViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_ordertips_recommends_item_layout, parent, false));
        }

        public void bindRecommendHolder(RecommendViewHolder holder, int position) {
            final HomeOrderTipsCardBaseModel.RecommendItem item = items.get(position);
            // The cast requires the name view's parent in the row layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.nameView.getLayoutParams();
            // Names over four characters get a wrap-content width with 12dp side padding, and
            // shorter ones get a fixed 68dp box with no padding: "Museum" (6 chars) wraps, while
            // "Park" (4) gets 68dp.
            if (item.getName() != null && item.getName().length() > 4) {
                holder.nameView.setPadding(DeviceUtil.getPixelFromDip(12), 0, DeviceUtil.getPixelFromDip(12), 0);
                layoutParams.width = LayoutParams.WRAP_CONTENT;
            } else {
                // Padding is reset explicitly because a recycled holder may still carry the 12dp
                // padding from a longer name.
                holder.nameView.setPadding(0, 0, 0, 0);
                layoutParams.width = DeviceUtil.getPixelFromDip(68);
            }
            holder.nameView.setLayoutParams(layoutParams);
            ViewUtils.setTextOrHide(holder.nameView, item.getName());
            holder.titleView.setText(item.getTitle() == null ? "" : item.getTitle());
            DisplayImageOptions option = ImageOptionsUtil.createRoundedOptionsLight(null);

            CommonImageLoader.displayDrawableImage(item.getIcon(), holder.iconView, option);
            // item点击响应
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere in the row opens the item's link and then logs biztype and
                    // code; tiptype is added only for non-location cards, and the two kinds of
                    // card log under different event names.
                    CtripH5Manager.openUrl(v.getContext(), item.getLink(), null);
                    Map<String, Object> extendInfo = new HashMap<>();
                    extendInfo.put("biztype", cardModel.getBizType());
                    extendInfo.put("code", item.getActionCode());
                    if (cardModel.isLocationCard()) {
                        HomeTrackUtil.logAction("o_home_locationtips_recommend_click", extendInfo);
                    } else {
                        extendInfo.put("tiptype", cardModel.getTipType());
                        HomeTrackUtil.logAction("o_home_ordertips_recommend_click", extendInfo);
                    }
                }
            });
        }
    }


    /**
     * Holds the three views that are looked up once per inflated row; binding updates them in
     * place.
     */
    private class RecommendViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;

        private TextView titleView;
        private TextView nameView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.recommend_name);
            titleView = itemView.findViewById(R.id.recommend_title);
            iconView = itemView.findViewById(R.id.recommend_image);
        }
    }


}
