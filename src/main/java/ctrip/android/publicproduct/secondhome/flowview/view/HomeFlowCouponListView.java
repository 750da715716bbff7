/*
 * Shows the products of one flow item as a vertical list of coupon rows inside a card. setData
 * stores the tab, flow item and position in fields, copies the items into the adapter and rebinds
 * every row. Each bound row hides its tag when the tag would not fit beside the title. It shows a
 * fixed label when the coupon text is empty. A row click opens the product's link and logs it with
 * the stored fields, and a block-show trace is logged only on the first click for the flow item.
 */
package ctrip.android.publicproduct.secondhome.flowview.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.publicproduct.secondhome.flowview.filter.FlowCardHelper;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.ui.flowview.data.CTFlowViewTopicTab;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFlowCouponListView extends FrameLayout {
    private RecyclerView recyclerView;
    private CouponAdapter adapter;
    private int positionIndex;
    private CTFlowViewTopicTab topicTab;
    private FlowItemModel flowItem;

    public HomeFlowCouponListView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public HomeFlowCouponListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeFlowCouponListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public HomeFlowCouponListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_flow_coupon_list_view, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.home_flow_coupon_list_view_recycler);
        recyclerView.addItemDecoration(new SpacingDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Stops the list from dispatching its scrolls as nested scrolls to an enclosing parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CouponAdapter();
        recyclerView.setAdapter(adapter);

    }

    /**
     * Must run before any row is clicked. The click handlers read topicTab, flowItem and
     * positionIndex from these fields at click time, so a click after a later setData reports the
     * newer values.
     */
    public void setData(CTFlowViewTopicTab topicTab, FlowItemModel flowItem, int positionIndex) {
        this.positionIndex = positionIndex;
        this.topicTab = topicTab;
        this.flowItem = flowItem;
        // The adapter copies the list, so later changes to the flow item's list appear only after
        // the next setData.
        adapter.setItems(flowItem.getItems());
        adapter.notifyDataSetChanged();
    }

    class SpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Applied to every row, including the last, so the list also ends with the 8 dp gap.
            outRect.bottom = DeviceUtil.getPixelFromDip(8);
        }
    }

    private class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
        /**
         * The adapter's own copy of the rows; it is only cleared and refilled, never replaced.
         */
        List<FlowItemModel.ProductItemModel> items = new ArrayList<>();

        /**
         * Clears and then copies, so the adapter never holds the caller's list object.
         */
        void setItems(List<FlowItemModel.ProductItemModel> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_flow_coupon_item_view, parent, false);
            return new CouponViewHolder(view);
        }

        public void onBindViewHolder(@NonNull CouponViewHolder holder, final int position) {
            final FlowItemModel.ProductItemModel productItemModel = items.get(position);
            holder.titleView.setText(productItemModel.title);//主标题
            ViewUtils.setTextOrHide(holder.tagView, productItemModel.tag);//副标题
            float titleLength = holder.titleView.getPaint().measureText(productItemModel.title);
            // The width check runs only when the tag was left showing by setTextOrHide.
            if (holder.tagView.getVisibility() != View.GONE) {
                float tagLength = holder.tagView.getPaint().measureText(productItemModel.tag);
                // The tag's available width is the screen width, halved on a wide fold ratio,
                // minus 33 dp, halved again, then minus the title width and another 73 dp. Example
                // at 3 px per dp on a 1080 px screen: (1080 - 99) >> 1 = 490, and with a 200 px
                // title 490 - 200 - 219 = 71, so a 100 px tag is hidden.
                int width = FoldScreenHelper.getScreenWidth();
                if (FoldScreenHelper.isWideFoldRatio()) {
                    width = width >> 1;
                }
                width = width - DeviceUtil.getPixelFromDip(33);
                width = width >> 1;
                if (tagLength > width - titleLength - DeviceUtil.getPixelFromDip(73)) {
                    holder.tagView.setVisibility(View.GONE);
                }
            }
            ViewUtils.setTextOrHide(holder.subtitleView, productItemModel.subtitle1);//副标题下方文案
            // Empty coupon text falls back to a fixed label.
            holder.priceView.setText(StringUtil.isEmpty(productItemModel.text) ? "免费领" : productItemModel.text);//优惠券文案
            // A new listener is set on each bind, since holders are reused for other positions.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripH5Manager.openUrl(v.getContext(), productItemModel.jumpurl, null);
                    HomeTrackUtil.logAction("c_newflow_click", FlowCardHelper.buildLogMap(topicTab, flowItem, productItemModel.ext, positionIndex));
                    FlowCardHelper.markMonitorClick(productItemModel.ext);

                    // 统计用户点击了第二场内的某一个楼层
                    if (!flowItem.hasLogged()) {
                        // The flag on flowItem is shared by every row of this list, so only the
                        // first row click logs the trace.
                        flowItem.setHasLogged(true);
                        HomeTrackUtil.logTrace("c_2nd_block_show", FlowCardHelper.buildLogMapWithExt(topicTab, flowItem, positionIndex));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Holds the four text views of one row, looked up once when the row view is inflated.
         */
        class CouponViewHolder extends RecyclerView.ViewHolder {
            TextView tagView;
            TextView titleView;
            TextView subtitleView;
            TextView priceView;

            CouponViewHolder(@NonNull View itemView) {
                super(itemView);
                tagView = (TextView) itemView.findViewById(R.id.home_flow_coupon_item_tag);
                titleView = (TextView) itemView.findViewById(R.id.home_flow_coupon_item_title);
                subtitleView = (TextView) itemView.findViewById(R.id.home_flow_coupon_item_subtitle);
                priceView = (TextView) itemView.findViewById(R.id.home_flow_coupon_item_price);
            }
        }
    }
}
