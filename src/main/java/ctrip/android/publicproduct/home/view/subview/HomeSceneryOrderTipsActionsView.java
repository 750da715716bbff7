/*
 * Shows up to four action buttons for an order or location tip card in a row that never scrolls,
 * each cell taking an equal share of the screen width. setData reads the card's merged actions,
 * drops a leading "Detail" action and hides the whole view when nothing is left; otherwise it
 * hands the list to the private adapter. Every cell reads its width from getItemWidth, which
 * divides by the adapter's capped count, so the count must be current before cells are measured.
 * Each tap opens the action's link and logs a click with fields read from the card kept by
 * setData.
 */
package ctrip.android.publicproduct.home.view.subview;

import ctrip.android.publicproduct.R;
import android.content.Context;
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

import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.home.view.model.HomeOrderLocationTipModel;
import ctrip.android.publicproduct.home.view.model.HomeOrderTipsCardBaseModel;
import ctrip.android.publicproduct.home.view.model.HomeOrderTipsModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.util.ListUtil;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeSceneryOrderTipsActionsView extends FrameLayout {

    private RecyclerView recyclerView;

    private ActionAdapter adapter;
    /**
     * Cap on the number of cells; getItemCount and the index mapping in bindActionHolder both read
     * it, so changing it changes which actions appear and in what order.
     */
    private final int maxItemCount = 4;

    /**
     * Card from the last setData call; the click handlers read this field when tapped, so they log
     * whichever card is current at tap time rather than at bind time.
     */
    private HomeOrderTipsCardBaseModel cardModel;

    public HomeSceneryOrderTipsActionsView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HomeSceneryOrderTipsActionsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeSceneryOrderTipsActionsView(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_scenery_ordertips_actions_layout,
                this,
                true);
        recyclerView = findViewById(R.id.action_recycler_view);
        // Horizontal layout whose canScrollHorizontally returns false, so the row never scrolls;
        // the cells instead take widths that split the screen width.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ActionAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Needs setData to have run first, since it reads the shown cell count. Examples: 2 shown cells
     * give divisor 2, and 4 give divisor 4. On a 1080px screen at density 3 (20dp = 60px), divisor 2
     * gives (1080 - 60) / 2 = 510px.
     */
    public int getItemWidth() {
        int actionSize = adapter.getItemCount();
        // With 0 shown cells the divisor would be 0, so it is clamped to 1 to
        // avoid dividing by zero.
        if (actionSize <= 0) {
            actionSize = 1;
        }
        // On a wide fold ratio only half the screen width is split: a 1080px width at density 3
        // with 2 cells gives (540 - 60) / 2 = 240px.
        if (FoldScreenHelper.isWideFoldRatio()) {
            return (FoldScreenHelper.getScreenWidth() / 2 - DeviceUtil.getPixelFromDip(20)) / actionSize;
        }
        return (FoldScreenHelper.getScreenWidth() - DeviceUtil.getPixelFromDip(20)) / actionSize;
    }

    public void setData(HomeOrderTipsCardBaseModel model) {
        this.cardModel = model;
        List<HomeOrderTipsCardBaseModel.ActionItem> actions = ListUtil.cloneList(cardModel.getMergedActions());
        // Only the first entry is checked, and its code is compared ignoring case, so "detail" or
        // "DETAIL" is dropped too; a Detail action further down the list stays.
        if (!CollectionUtil.isEmpty(actions) && "Detail".equalsIgnoreCase(actions.get(0).getActionCode())) {
            actions.remove(0);
        }
        // When nothing is left the adapter is not touched, so it keeps its previous list while the
        // view is gone.
        if (CollectionUtil.isEmpty(actions)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            adapter.setItems(actions);
            // A full refresh is needed because the count, the reversed index mapping and every
            // cell width all depend on the new list size.
            adapter.notifyDataSetChanged();
        }
    }

    private class ActionAdapter extends RecyclerView.Adapter<ActionViewHolder> {

        private List<HomeOrderTipsCardBaseModel.ActionItem> items = new ArrayList<>();

        @NonNull
        @Override
        public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createActionHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {
            bindActionHolder(holder, position);
        }

        /**
         * Replaces the adapter's entries with the given ones; later edits to the caller's list are
         * not seen until the next call.
         */
        public void setItems(List<HomeOrderTipsCardBaseModel.ActionItem> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        @Override
        public int getItemCount() {
            // Returns the list size capped at maxItemCount: 3 actions give 3 cells, 7 give 4, and
            // an empty list gives 0.
            return items == null || items.size() <= 0 ? 0 : items.size() > maxItemCount ? maxItemCount : items.size();
        }

        public ActionViewHolder createActionHolder(@NonNull ViewGroup parent, int viewType) {
            return new ActionViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_ordertips_actions_item_layout, parent, false));
        }

        public void bindActionHolder(ActionViewHolder holder, int position) {
            RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams)holder.itemView
                    .getLayoutParams();
            itemLayoutParams.width = getItemWidth();
            holder.itemView.setLayoutParams(itemLayoutParams);
            // Cells show the first min(size, 4) actions in reverse order: 3 actions give
            // startIndex 1 and index 2 - position, so positions 0..2 show items 2, 1, 0; 6 actions
            // give startIndex 3 and index 3 - position, so positions 0..3 show items 3, 2, 1, 0.
            int startIndex = items.size() > maxItemCount ? items.size() - maxItemCount + 1 : 1;
            final HomeOrderTipsCardBaseModel.ActionItem item = items.get(items.size() - startIndex -
                    position);
            // Only the last shown cell hides its divider; the others set it visible again, since a
            // reused holder may have hidden it.
            if (position == getItemCount() - 1) {
                holder.divider.setVisibility(GONE);
            } else {
                holder.divider.setVisibility(VISIBLE);
            }
            holder.titleView.setText(item.getName());
            holder.titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripH5Manager.openUrl(v.getContext(), item.getLink(), null);
                    Map<String, Object> extendInfo = new HashMap<>();
                    extendInfo.put("tiptype", cardModel.getTipType());
                    extendInfo.put("biztype", cardModel.getBizType());
                    extendInfo.put("actioncode", item.getActionCode());
                    // Location cards are cast to HomeOrderLocationTipModel.LocationModel and log
                    // id and name; any other card is cast to HomeOrderTipsModel, so the card must
                    // be one of the two.
                    if (cardModel.isLocationCard()) {
                        HomeOrderLocationTipModel.LocationModel locationModel = (HomeOrderLocationTipModel.LocationModel)cardModel;
                        extendInfo.put("id", locationModel.getId());
                        extendInfo.put("name", locationModel.getTitle());
                        HomeTrackUtil.logAction("o_home_locationtips_action_click", extendInfo);

                    } else {
                        HomeOrderTipsModel orderTipsModel = (HomeOrderTipsModel)cardModel;
                        extendInfo.put("channelID",
                                orderTipsModel.getOrderFieldItem().getChannelID() == null ? "" : orderTipsModel.getOrderFieldItem().getChannelID());
                        HomeTrackUtil.logAction("o_home_ordertips_action_click", extendInfo);
                    }
                }
            });
        }
    }

    /**
     * The cell width is set when the holder is created and recomputed each time the holder is
     * bound.
     */
    private class ActionViewHolder extends RecyclerView.ViewHolder {

        private View divider;

        private TextView titleView;

        public ActionViewHolder(View itemView) {
            super(itemView);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)itemView
                    .getLayoutParams();
            layoutParams.width = getItemWidth();
            itemView.setLayoutParams(layoutParams);
            titleView = itemView.findViewById(R.id.title);
            divider = itemView.findViewById(R.id.divider);
        }
    }

}
