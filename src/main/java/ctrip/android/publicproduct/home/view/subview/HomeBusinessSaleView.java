/*
 * Shows a titled list of up to three merchant offers plus a more link; each tap opens a URL and
 * logs a scenery event. setData hides the block unless the model carries at least three items. It
 * then copies them into the inner adapter and rebinds the more link to the new model. The
 * RecyclerView uses a vertical LinearLayoutManager with nested scrolling turned off.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeAppHpSsModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeBusinessSaleModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeSecondSaleItemModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.publicproduct.home.view.utils.fresco.ImageLoadUtils;
import ctrip.android.view.h5.CtripH5Manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeBusinessSaleView extends LinearLayout {
    private View moreView;
    private TextView titleView;
    private ItemAdapter adapter;

    public HomeBusinessSaleView(Context context) {
        super(context);
        initView();
    }

    public HomeBusinessSaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeBusinessSaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public boolean setData(final HomeAppHpSsModel<HomeBusinessSaleModel> data) {
        // Fewer than three items hides the block, and getItemCount caps at three, so the list
        // shows exactly three rows whenever it is visible.
        if (data == null || data.mBlockData == null || data.mBlockData.mItem == null || data.mBlockData.mItem.size() < 3) {
            setVisibility(GONE);
            return false;
        }
        setVisibility(VISIBLE);
        String title = data.mBlockTitle;
        ViewUtils.setTextOrFallback(titleView, title, "商户优惠");
        // notifyDataSetChanged is needed because setItems only swaps the list contents and sends
        // no change event.
        adapter.setItems(data.mBlockData.mItem);
        adapter.notifyDataSetChanged();
        // Set again on every call, so the more link uses the latest model's URL.
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CtripH5Manager.openUrl(getContext(), data.mBlockData.mMoreUrl, null);
                Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                HomeTrackUtil.logAction("c_scenery_shop_more", map);
            }
        });
        return true;
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.home_business_sale_view, this, true);
        RecyclerView recyclerView = rootView.findViewById(R.id.home_business_sale_view_list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
        titleView = rootView.findViewById(R.id.home_business_sale_view_title);
        moreView = rootView.findViewById(R.id.home_business_sale_view_more);
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return buildHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            bindItem(holder, position);
        }

        /**
         * The adapter owns this list. setItems replaces its contents, not the reference, so later
         * changes to the caller's list do not reach it.
         */
        List<HomeSecondSaleItemModel> items = new ArrayList<>();

        /**
         * addAll throws on a null argument; setData's check keeps the argument non-null.
         */
        void setItems(List<HomeSecondSaleItemModel> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        @Override
        public int getItemCount() {
            // Caps the rows at three: five items give 3, and three items give 3.
            return items.size() <= 3 ? items.size() : 3;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView titleText;
            TextView highlightText;
            TextView subTitleText;
            TextView buttonText;
            TextView buttonSubText;
            ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.item_business_sale_image_view);
                titleText = itemView.findViewById(R.id.item_business_sale_title);
                highlightText = itemView.findViewById(R.id.item_business_sale_highlight);
                subTitleText = itemView.findViewById(R.id.item_business_sale_sub_title);
                buttonText = itemView.findViewById(R.id.item_business_sale_button_title);
                buttonSubText = itemView.findViewById(R.id.item_business_sale_button_sub_title);
            }
        }

        public ItemViewHolder buildHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_sale, parent, false));
        }

        /**
         * Each bind sets a new listener, so a recycled holder reports its current row. The
         * position is logged 1-based, so the first row reports Position 1.
         */
        public void bindItem(@NonNull ItemViewHolder holder, final int position) {
            final HomeSecondSaleItemModel item = items.get(position);
            ViewUtils.setTextOrHide(holder.subTitleText, item.mSubTitle);
            ViewUtils.setTextOrHide(holder.highlightText, item.mHighLightTitle);
            ViewUtils.setTextOrHide(holder.buttonSubText, item.mButtonSubTitle);
            holder.titleText.setText(item.mTitle);
            holder.buttonText.setText(item.mButtonTitle);
            ImageLoadUtils.displayImage(item.mFittedImage, item.mOriginalImage, holder.imageView, 0, -1);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CtripH5Manager.openUrl(view.getContext(), item.mAppUrl, null);
                    Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                    map.put("Position", position + 1);
                    HomeTrackUtil.logAction("c_scenery_shop_click", map);
                }
            });
        }
    }
}
