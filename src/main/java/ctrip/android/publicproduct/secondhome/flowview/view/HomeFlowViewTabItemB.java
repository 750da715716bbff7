/*
 * A tab variant that shows either a remote icon image or a shortened name, plus an optional
 * shortened sub-name, and restyles both when selected. It keeps its Tab in its own field, not the
 * base mTab, and getTab returns that field. setIndicatorEnable reads the field, so setData must
 * run before the tab is selected or deselected; HomeFlowViewTabLayout.addItem makes that call. The
 * base onMeasure treats this class as 6 tabs per screen instead of 5.
 */
package ctrip.android.publicproduct.secondhome.flowview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.publicproduct.common.ImageLoader;
import ctrip.android.publicproduct.common.util.DisplayOptionsFactory;
import ctrip.android.publicproduct.home.view.model.FlowResponseModel;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

public class HomeFlowViewTabItemB extends HomeFlowViewTabItem {
    private ImageView iconView;
    private TextView subNameView;
    private View splitView;
    /**
     * setData fills this field instead of calling super, so the base mTab stays null for this
     * class.
     */
    private FlowResponseModel.Tab tab;

    public HomeFlowViewTabItemB(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(553845163, this, true);
        this.mTitleTv = (TextView) view.findViewById(554371026);
        this.iconView = (ImageView) view.findViewById(554371027);
        this.subNameView = (TextView) view.findViewById(554371028);
        this.splitView = view.findViewById(554371029);
        // Runs during the base constructor and sets a placeholder icon that stays until setData
        // loads a picIcon.
        this.iconView.setImageResource(553779567);
    }

    public void hideSplitView() {
        this.splitView.setVisibility(8);
    }

    @Override
    public void setData(FlowResponseModel.Tab data) {
        this.tab = data;
        // A non-empty picIcon replaces the title completely. Otherwise the name is cut to 4, so
        // "ABCDEFG" becomes "ABC...".
        if (StringUtil.isNotEmpty(data.picIcon)) {
            DisplayImageOptions options = DisplayOptionsFactory.getIconOptions(null);
            ImageLoader.ImageLoadCallback.displayImage(data.picIcon, this.iconView, options);
            this.mTitleTv.setVisibility(8);
            this.iconView.setVisibility(0);
        } else {
            this.mTitleTv.setText(limitStr(data.name, 4));
            this.iconView.setVisibility(8);
            this.mTitleTv.setVisibility(0);
        }
        if (StringUtil.isNotEmpty(data.subName)) {
            this.subNameView.setText(limitStr(data.subName, 4));
            this.subNameView.setVisibility(0);
        } else {
            // INVISIBLE, not GONE, keeps the sub-name's space when it is empty.
            this.subNameView.setVisibility(4);
        }
    }

    @Override
    public FlowResponseModel.Tab getTab() {
        return this.tab;
    }

    public void setIcon(String iconUrl) {
    }

    @Override
    public void setTitle(String title) {
        // The same 4-character cut as setData, so a title set later stays consistent.
        this.mTitleTv.setText(limitStr(title, 4));
    }

    @Override
    public void setIndicatorEnable(boolean enable) {
        // Unit 1 is dp and style 1 is bold. Each view is restyled only when its text is non-empty,
        // so an icon-only tab keeps its title style.
        if (enable) {
            // this.tab must already be set by setData.
            if (StringUtil.isNotEmpty(this.tab.name)) {
                this.mTitleTv.setTypeface(Typeface.defaultFromStyle(1));
                this.mTitleTv.setTextSize(1, 16.0f);
                this.mTitleTv.setTextColor(Color.parseColor("#171616"));
            }
            if (StringUtil.isNotEmpty(this.tab.subName)) {
                this.subNameView.setTextColor(Color.parseColor("#F4DBAB"));
                this.subNameView.setTextSize(1, 9.0f);
                this.subNameView.setBackgroundResource(553779999);
                return;
            }
            return;
        }
        if (StringUtil.isNotEmpty(this.tab.name)) {
            this.mTitleTv.setTypeface(Typeface.defaultFromStyle(0));
            this.mTitleTv.setTextSize(1, 14.0f);
            this.mTitleTv.setTextColor(Color.parseColor("#666666"));
        }
        if (StringUtil.isNotEmpty(this.tab.subName)) {
            this.subNameView.setTextColor(Color.parseColor("#999999"));
            // A transparent background undoes the selected-state drawable.
            this.subNameView.setBackgroundColor(0);
            this.subNameView.setTextSize(1, 10.0f);
        }
    }
}
