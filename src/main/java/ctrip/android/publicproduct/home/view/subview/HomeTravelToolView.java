/*
 * Shows a title and a two-column grid of six travel-tool cells. init inflates the layout and fills
 * six placeholder slots with local icons and empty titles. It hands the adapter a copy of these
 * slots. setData then overwrites slots by each entry's mBuIndex (1 to 6) and copies the list
 * again, so slots with no entry keep their placeholders. The adapter always reports six rows and
 * picks a corner or plain background by position. It loads remote images for server items. A tap
 * opens the item's appUrl and logs the 1-based position. GridSpacingDecoration spaces the cells.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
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

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeAppHpSsModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeLocalToolsModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeSecondSaleItemModelForDes;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.publicproduct.home.view.utils.fresco.ImageLoadUtils;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeTravelToolView extends LinearLayout {
    /**
     * Local fallback icons in slot order. init reads exactly six entries from this array and from
     * the two below, so each needs at least six.
     */
    private int[] iconResIds = {R.drawable.icon_discover_tool_flight, R.drawable.icon_discover_tool_ask,
            R.drawable.icon_discover_tool_local_guide, R.drawable.icon_discover_tool_translate,
            R.drawable.icon_discover_tool_taxback, R.drawable.icon_discover_tool_car};
    /**
     * Placeholder titles. The subtitles array below fills each placeholder's appUrl, not its
     * subTitle.
     */
    private String[] titles = {"", "", "", "", "", ""};
    private String[] subtitles = {"", "", "", "", "", ""};
    /**
     * Slot list shared with setData; a slot's index is mBuIndex minus one.
     */
    private List<ToolItem> items = new ArrayList<>();
    private ToolAdapter adapter;
    private TextView titleView;

    public HomeTravelToolView(Context context) {
        super(context);
        init();
    }

    public HomeTravelToolView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeTravelToolView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View inflated = LayoutInflater.from(getContext()).inflate(R.layout.home_travel_tools_layout, this, true);
        RecyclerView gridView = inflated.findViewById(R.id.grid_layout_travel_tool);
        titleView = inflated.findViewById(R.id.tv_title_tool);
        gridView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new ToolAdapter();
        gridView.setAdapter(adapter);
        // Builds the six placeholders. They keep useLocalIcon at true and subTitle at null.
        for (int i = 0; i < 6; i++) {
            ToolItem toolItem = new ToolItem();
            toolItem.title = titles[i];
            toolItem.iconResId = iconResIds[i];
            toolItem.appUrl = subtitles[i];
            items.add(toolItem);
        }
        // setItems copies into the adapter's own list, so later changes to items appear only after
        // another setItems.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // The 2 must match the span count of the GridLayoutManager above, or the column maths will
        // not match the real columns.
        gridView.addItemDecoration(new GridSpacingDecoration(2, DeviceUtil.getPixelFromDip(1f)));
        gridView.setNestedScrollingEnabled(false);
    }


    public void setData(HomeAppHpSsModel<HomeLocalToolsModel> data) {
        // The view is made visible even when the data is rejected below; in that case the current
        // slots stay as they are.
        setVisibility(View.VISIBLE);
        if (data == null || data.mBlockData == null || data.mBlockData.mItemGroup == null || data.mBlockData.mItemGroup.isEmpty()) {
            return;
        }

        String title = data.mBlockTitle;
        ViewUtils.setTextOrFallback(titleView, title, "");
        List<HomeSecondSaleItemModelForDes> itemModels = data.mBlockData.mItemGroup;

        int count = itemModels.size();

        // Each entry replaces the slot its mBuIndex names, with useLocalIcon off so the icon loads
        // from its image URLs. Entries outside 1..6 are skipped, and if two entries share an index
        // the later one wins. For example, mBuIndex 3 replaces items[2], the third cell.
        for (int i = 0; i < count; i++) {

            HomeSecondSaleItemModelForDes des = itemModels.get(i);
            ToolItem toolItem = new ToolItem();
            toolItem.title = des.mTitle;
            toolItem.subTitle = des.mSubTitle;
            toolItem.appUrl = des.mAppUrl;
            toolItem.originalImageUrl = des.mOriginalImage;
            toolItem.fittedImageUrl = des.mFittedImage;
            toolItem.useLocalIcon = false;
            if (des.mBuIndex > 6 || des.mBuIndex < 1) {
                continue;
            }
            items.set(des.mBuIndex - 1, toolItem);
        }
        // Copies the updated slots into the adapter and rebinds all six cells.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Data for one grid cell. useLocalIcon defaults to true, so placeholders show iconResId;
     * setData turns it off for server items.
     */
    private static class ToolItem {
        String title;
        String subTitle;
        int iconResId;
        boolean useLocalIcon = true;
        String fittedImageUrl;
        String originalImageUrl;
        String appUrl;
    }

    /**
     * Binds its own copy of the slot list; setItems refreshes that copy.
     */
    private class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ToolViewHolder> {

        List<ToolItem> items = new ArrayList<>();

        class ToolViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView subtitleView;
            ImageView iconView;

            ToolViewHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.iv_icon_trip_tool_item);
                titleView = (TextView) itemView.findViewById(R.id.tv_title_trip_tool_item);
                subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle_trip_tool_item);
            }
        }

        @NonNull
        @Override
        public ToolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ToolViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_layout_trip_tool_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ToolViewHolder holder, int position) {
            // The position is copied into a final local for the click listener below.
            final int index = position;
            ToolItem item = items.get(position);
            ViewUtils.setTextOrHide(holder.subtitleView, item.subTitle);
            holder.titleView.setText(item.title);
            if (item.useLocalIcon) {
                holder.iconView.setImageResource(item.iconResId);
            } else {
                ImageLoadUtils.displayImage(item.fittedImageUrl, item.originalImageUrl, holder.iconView,0,3);
            }
            int backgroundRes;
            // The backgrounds assume a grid of two columns and three rows: 0 and 1 are the top
            // corners, 4 and 5 the bottom corners, and 2 and 3 the middle row.
            if(position==0){
                backgroundRes=R.drawable.home_bg_travel_tool_left_top;
            }else if(position==1){
                backgroundRes=R.drawable.home_bg_travel_tool_right_top;
            }else if(position==4){
                backgroundRes=R.drawable.home_bg_travel_tool_left_bottom;
            }else if(position==5){
                backgroundRes=R.drawable.home_bg_travel_tool_right_bottom;
            }else{
                backgroundRes=R.drawable.home_bg_travel_tool;
            }
            holder.itemView.setBackgroundResource(backgroundRes);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For slots from setData, appUrl comes from the server; for default slots it
                    // is the placeholder string.
                    CtripH5Manager.openUrl(v.getContext(),item.appUrl,null);
                    Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
                    // The logged position is 1-based, matching mBuIndex.
                    map.put("Position",index+1);
                    HomeTrackUtil.logAction("c_scenery_tools_click", map);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Fixed at six, so the item list must hold six entries. init creates six, and setData
            // only replaces them by index.
            return 6;
        }

        /**
         * Replaces the contents, not the list reference; callers still call notifyDataSetChanged
         * afterwards.
         */
        void setItems(List<ToolItem> newItems) {
            items.clear();
            items.addAll(newItems);
        }
    }

    /**
     * Splits the spacing between columns so the gap between neighbours is even, and adds top
     * spacing to every row but the first.
     */
    class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;

        GridSpacingDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            // With spanCount 2 and spacing 1 px, column 0 gets left 0 and right 1 − 1 = 0? No:
            // right 1 − 1·1/2 = 1; column 1 gets left 1·1/2 = 0 and right 1 − 2·1/2 = 0. That
            // leaves a 1 px gap between the columns and none at the outer edges.
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Positions 0 and 1 form the first row and get no top offset.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

}
