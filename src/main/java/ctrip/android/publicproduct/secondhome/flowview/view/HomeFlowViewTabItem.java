/*
 * A FrameLayout tab that shows a title and an indicator, holds its Tab model and an extension
 * string, and sizes its own width from the total tab count. Subclasses override initView to
 * inflate their own layout, and that override runs from this constructor before the subclass
 * constructor body. setTabCount must be called before measuring for the width rule to apply.
 */
package ctrip.android.publicproduct.secondhome.flowview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ctrip.android.publicproduct.common.util.ViewModeChecker;
import ctrip.android.publicproduct.home.view.model.FlowResponseModel;
import ctrip.foundation.util.DeviceUtil;

public class HomeFlowViewTabItem extends FrameLayout {
    private View indicatorView;
    protected String mExtension;
    protected FlowResponseModel.Tab mTab;
    protected TextView mTitleTv;
    /**
     * While this is 0, onMeasure passes the parent's width spec through unchanged.
     */
    private int tabCount;
    private int tabsPerScreen;

    public HomeFlowViewTabItem(Context context) {
        super(context);
        initView(context);
    }

    public void setTabCount(int tabCount) {
        this.tabCount = tabCount;
    }

    public void setData(FlowResponseModel.Tab tab) {
        this.mTab = tab;
    }

    public FlowResponseModel.Tab getTab() {
        return this.mTab;
    }

    protected void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(553844947, this, true);
        this.mTitleTv = (TextView) view.findViewById(554369855);
        this.indicatorView = view.findViewById(554369856);
    }

    public void setTitle(String title) {
        this.mTitleTv.setText(title);
    }

    public void setExtension(String extension) {
        this.mExtension = extension;
    }

    public String getExtension() {
        return this.mExtension;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setIndicatorEnable(boolean enable) {
        // 0 and 8 are View.VISIBLE and View.GONE.
        this.indicatorView.setVisibility(enable ? 0 : 8);
        if (enable) {
            this.mTitleTv.setTextColor(Color.parseColor("#019ef3"));
        } else {
            this.mTitleTv.setTextColor(Color.parseColor("#666666"));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxNum;
        if (this.tabCount > 0) {
            // In half-screen mode the tabs share half the screen width.
            int w = ViewModeChecker.isHalfScreenMode() ? DeviceUtil.getScreenWidth() / 2 : DeviceUtil.getScreenWidth();
            int baseNum = 5;
            if (this instanceof HomeFlowViewTabItemB) {
                baseNum = 6;
            }
            this.tabsPerScreen = baseNum;
            // Few tabs share the width evenly; otherwise 4.5 tabs fit on screen
            if (this.tabCount < this.tabsPerScreen) {
                // Example: w = 1080 with 3 tabs gives 360 each; with 6 tabs and baseNum 5, the
                // width is 1080*2/9 = 240.
                maxNum = w / this.tabCount;
            } else {
                maxNum = (w * 2) / 9;
            }
            // 1073741824 is MeasureSpec.EXACTLY, so the tab takes exactly maxNum pixels whatever
            // its content.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxNum, 1073741824);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A string longer than strLength keeps strLength-1 characters plus "...", so "ABCDEF" with 4
     * becomes "ABC...". Shorter strings and null come back unchanged.
     */
    protected String limitStr(String str, int strLength) {
        if (str != null && str.length() > strLength) {
            return str.substring(0, strLength - 1) + "...";
        }
        return str;
    }
}
