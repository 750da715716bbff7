/*
 * Shows a titled row of four guide entries with a more button, or hides itself when there are too
 * few entries. setData needs a model with at least four items; it sets the title, gives the items
 * to the adapter, rebinds the more button to the model's URL, and returns whether the block is
 * shown. The adapter binds at most four items into a four-column grid. Each entry click opens that
 * entry's URL and logs its one-based position.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.home.view.model.secondblock.HomeAppHpSsModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomePersonalGuideModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeSecondSaleItemModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.publicproduct.home.view.utils.fresco.ImageLoadUtils;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import ctrip.android.publicproduct.R;

/**
 * 个性化旅途指南
 */
public class HomePersonalGuideView extends LinearLayout {

    public HomePersonalGuideView(Context context) {
        super(context);
        initView();
    }

    public HomePersonalGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomePersonalGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private GuideAdapter guideAdapter;
    private TextView titleText;
    private View moreButton;
    /**
     * Forty dip in pixels, computed once in initView and passed as the size for every icon load.
     */
    private int imageSize;

    private void initView() {
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.home_second_local_dest_guide_view, this, true);
        RecyclerView rv = itemView.findViewById(R.id.rv_personal_guide);
        // Four columns with at most four items gives exactly one row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        rv.setLayoutManager(layoutManager);
        guideAdapter = new GuideAdapter();
        rv.setAdapter(guideAdapter);
        rv.setNestedScrollingEnabled(false);
        titleText = itemView.findViewById(R.id.tv_panel_title);
        moreButton = itemView.findViewById(R.id.btn_more);
        imageSize = DeviceUtil.getPixelFromDip(40);
    }

    /**
     * The checks run in order, so a missing model, block data or item list hides the block before
     * the size is read; a list of three also hides it and returns false.
     */
    public boolean setData(final HomeAppHpSsModel<HomePersonalGuideModel> model) {
        if (model == null || model.mBlockData == null
                || model.mBlockData.mItem == null || model.mBlockData.mItem.size() < 4) {
            setVisibility(GONE);
            return false;
        }
        setVisibility(VISIBLE);
        String title = model.mBlockTitle;
        // An empty string is passed as the fallback when the block title is absent.
        ViewUtils.setTextOrFallback(titleText, title, "");
        guideAdapter.setItems(model.mBlockData.mItem);
        guideAdapter.notifyDataSetChanged();

        // The listener is replaced on each call and captures this model, so the button always
        // opens the more URL from the latest data.
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(getContext(), model.mBlockData.mMoreUrl, null);
                HomeTrackUtil.logAction("c_scenery_guide_more", HomeIndexUtil.generateSceneryLogMap());
            }
        });

        return true;
    }

    private class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideItemHolder> {
        List<HomeSecondSaleItemModel> items = new ArrayList<>();

        void setItems(List<HomeSecondSaleItemModel> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        @Override
        public GuideItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GuideItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_second_local_dest_guide_view_item, parent, false));
        }

        @Override
        public void onBindViewHolder(GuideItemHolder holder, final int position) {
            final HomeSecondSaleItemModel item = items.get(position);
            ViewUtils.setTextOrHide(holder.subtitleText, item.mSubTitle);
            holder.titleText.setText(item.mTitle);
            ImageLoadUtils.displayImage(item.mFittedImage, item.mOriginalImage,
                    holder.iconImage, imageSize, 3);
            // Uses the capped count, so with six items the divider is hidden at position 3, not 5.
            if (position == getItemCount() - 1) {
                holder.divider.setVisibility(GONE);
            } else {
                holder.divider.setVisibility(VISIBLE);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripH5Manager.openUrl(v.getContext(), item.mAppUrl, null);
                    Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                    // Logs the one-based position; the third entry logs 3.
                    map.put("Position", position + 1);
                    HomeTrackUtil.logAction("c_scenery_guide_click", map);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Shows no more than four entries even when the model has more.
            return Math.min(items.size(), 4);
        }

        class GuideItemHolder extends RecyclerView.ViewHolder {
            ImageView iconImage;
            TextView titleText;
            TextView subtitleText;
            View divider;

            GuideItemHolder(View itemView) {
                super(itemView);
                iconImage = itemView.findViewById(R.id.sd_personal_guide_item_icon);
                titleText = itemView.findViewById(R.id.tv_personal_guide_item_title);
                subtitleText = itemView.findViewById(R.id.tv_personal_guide_item_text);
                divider = itemView.findViewById(R.id.personal_guide_item_divider);
            }
        }
    }


}
