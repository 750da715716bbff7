/*
 * Shows a titled section with a grid of guide cards and a "more" row beneath it. initView either
 * hides the section when the list is null or empty, or does three things: it stores the list,
 * wires the "more" row to a destination page for the given district, and attaches a new
 * StrategyAdapter to the grid. The adapter reads the stored guides list for its count and items
 * and builds each card from scratch. When a card is tapped, it logs the guide's type and id and
 * then opens the guide's link.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.HomeDesGuideModel;
import ctrip.android.publicproduct.home.view.utils.DensityUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeDesDetailStrategyView extends LinearLayout {

    private Context context;
    private View rootView;

    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private HomeDiscoverGridView gridView;
    private LinearLayout moreLayout;
    private TextView moreText;
    /**
     * Read by StrategyAdapter for its count and items; it is assigned only in initView, before the
     * adapter is attached.
     */
    private ArrayList<HomeDesGuideModel> guides;
    private StrategyAdapter adapter;

    public HomeDesDetailStrategyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(
                R.layout.comm_view_home_des_detail_strategy, this);
        gridView = (HomeDiscoverGridView) rootView.findViewById(R.id.gridview);
        iconView = (ImageView) rootView.findViewById(R.id.iv_icon);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        subtitleView = (TextView) rootView.findViewById(R.id.tv_subtitle);
        moreLayout = (LinearLayout) rootView.findViewById(R.id.layout_more);
        moreText = (TextView) rootView.findViewById(R.id.tv_more);

        // The drawable needs explicit bounds because setCompoundDrawables draws with the bounds it
        // is given: left 3dp, right 9dp, bottom 10dp, so the arrow is 6dp wide, 10dp tall and
        // inset 3dp from the left of its slot.
        Drawable right_end = getResources().getDrawable(
                R.drawable.home_tour_ic_right);
        right_end.setBounds(DensityUtil.dip2px(getContext(), 3f), 0, DensityUtil.dip2px(getContext(), 9f),
                DensityUtil.dip2px(getContext(), 10f));
        moreText.setCompoundDrawables(null, null, right_end, null);
    }


    public void initView(final ArrayList<HomeDesGuideModel> data_list, final long districtId) {
        // A null or empty list hides the section and leaves the grid, the click listener and the
        // adapter as they were.
        if (data_list == null || data_list.size() <= 0) {
            setVisibility(View.GONE);
            return;
        }
        moreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeTrackUtil.logClick("c_discovery_inspiration_destination_you_more");
                // districtId is captured when initView runs, so the link uses the id from the
                // latest call that had data.
                CtripH5Manager.openUrl(getContext(), "ctrip://wireless/destination/toDestMain?districtId=" + districtId, null);
            }
        });
        // Visibility is restored here because an earlier call with no data may have hidden the
        // view.
        setVisibility(View.VISIBLE);
        guides = data_list;
        // A new adapter is created on each call, and guides must be set first because the adapter
        // answers getCount from guides.size().
        adapter = new StrategyAdapter();
        gridView.setAdapter(adapter);

    }

    /**
     * Both branches set maxLines and line spacing explicitly. With no subtitle, the title gets two
     * lines at a 1.2 spacing multiplier and the subtitle is gone. With a subtitle, each gets one
     * line at normal spacing.
     */
    private void bindItemText(ItemHolder holder, HomeDesGuideModel guide) {
        if (StringUtil.emptyOrNull(guide.subTitle)) {//副标题为空
            holder.subtitleView.setVisibility(View.GONE);
            holder.titleView.setMaxLines(2);
            holder.titleView.setLineSpacing(0f, 1.2f);
        } else {
            holder.titleView.setMaxLines(1);
            holder.titleView.setLineSpacing(0f, 1f);
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(guide.subTitle);
        }

        holder.titleView.setText(guide.title);
    }

    private static class ItemHolder {
        TextView subtitleView;
        FrameLayout frame;
        ImageView imageView;
        TextView titleView;
    }

    private class StrategyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return guides.size();
        }

        @Override
        public Object getItem(int position) {
            return guides.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final HomeDesGuideModel guide = guides.get(position);
            // convertView is not consulted: every call inflates a fresh row and a fresh holder,
            // and the holder is then stored as the row's tag.
            ItemHolder holder = new ItemHolder();
            View row = LayoutInflater.from(getContext()).inflate(R.layout.comm_home_des_detail_strategy_item, parent, false);
            holder.frame = (FrameLayout) row.findViewById(R.id.item_frame);
            holder.imageView = (ImageView) row.findViewById(R.id.iv_icon);
            holder.titleView = (TextView) row.findViewById(R.id.tv_title);
            holder.subtitleView = (TextView) row.findViewById(R.id.tv_subtitle);

            // Width available for the card image is the screen width less 36dp. For example,
            // 1080px at density 3 gives 1080 − 108 = 972px, which HomeViewUtil.setViewWidthByRatio
            // applies to the frame together with the ratio.
            int imageWidth = DeviceUtil.getScreenWidth() -
                    ResoucesUtils.getPixelFromDip(getContext(), 36);
            float ratio = 0.30864197f;
            HomeViewUtil.setViewWidthByRatio(holder.frame, imageWidth, ratio);
            ImageDisplayUtil.display(guide.imageUrl, holder.imageView);
            row.setTag(holder);
            bindItemText(holder, guide);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // guide is captured per row, so each tap logs that row's type and id under the
                    // action key before opening its linkUrl.
                    HashMap map = new HashMap();
                    map.put("type", guide.type);
                    map.put("PID", guide.id);
                    HomeTrackUtil.logAction("c_discovery_inspiration_destination_you", map);
                    CtripH5Manager.openUrl(getContext(), guide.linkUrl, null);
                }
            });
            return row;
        }
    }
}
