/*
 * Shows a departure city, a trip-direction icon and an arrival city in one row, and shares the row
 * width between the two city labels. setData sets the texts and icon and records each label's
 * natural text width. Every measure pass then re-measures the two labels inside the inflated
 * container at exact widths from getCitysTextWidth. The departure label is sized first, and the
 * arrival label takes whatever remains after the gap. setTextSize changes the paint that setData
 * measures with, so calling it before setData keeps the stored widths consistent.
 */
package ctrip.android.publicproduct.secondhome.flowview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.android.publicproduct.home.view.model.FlowOnSaleSecondModel;
import ctrip.android.publicproduct.secondhome.flowview.filter.FlowCardHelper;
import ctrip.foundation.util.DeviceUtil;

public class HomeFlowCommunicationCitysView extends FrameLayout {
    private TextView fromView;
    private TextView toView;
    private SVGImageView iconView;
    private int firstTextWidth;
    private int secondTextWidth;
    private final int gapWidth = DeviceUtil.getPixelFromDip(16);  //dcity/acity和中间图片宽度
    private final int minSecondWidth = DeviceUtil.getPixelFromDip(32) + 1;
    private LinearLayout container;
    /**
     * Width of a four-character sample in fromView's font; 0 means it has not been measured yet.
     */
    private int cachedFourLength;

    public HomeFlowCommunicationCitysView(Context context) {
        super(context);
        initViews();
    }

    public HomeFlowCommunicationCitysView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeFlowCommunicationCitysView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_flow_communication_citys_view, this, true);
        container = (LinearLayout) findViewById(R.id.home_flow_communication_city_container);
        fromView = (TextView) findViewById(R.id.home_flow_communication_city_from);
        toView = (TextView) findViewById(R.id.home_flow_communication_city_to);
        iconView = (SVGImageView) findViewById(R.id.home_flow_communication_city_icon);
    }

    /**
     * Measured once, on first use, with fromView's paint as it is at that moment, then reused on
     * later calls.
     */
    private int getFourLength() {
        if (cachedFourLength == 0) {
            cachedFourLength = (int) FlowCardHelper.measureTextWidth(fromView, "这是四个") + 1;
        }
        return cachedFourLength;
    }

    public void setData(FlowItemModel.ProductItemModel productItemModel) {
        fromView.setText(productItemModel.dcity);           //起飞城市
        toView.setText(productItemModel.acity);             //到达城市
        // Only the exact string "1" selects the round-trip arrow; any other value, including null,
        // gives the one-way arrow.
        int svgID = "1".equals(productItemModel.roundtrip) ? R.string.common_svg_flight_roundtrip_mini_arrow : R.string.common_svg_flight_oneway_mini_arrow;
        iconView.setSvgSrc(svgID, getContext());
        // The cast truncates the float text width, so the +1 keeps the stored width at least as
        // wide as the text, e.g. 57.4 becomes 58.
        firstTextWidth = (int) FlowCardHelper.measureTextWidth(fromView, productItemModel.dcity) + 1;
        secondTextWidth = (int) FlowCardHelper.measureTextWidth(toView, productItemModel.acity) + 1;
    }

    /**
     * Same binding as the overload above, for the sale-card item model.
     */
    public void setData(FlowOnSaleSecondModel.ItemModel productItemModel) {
        fromView.setText(productItemModel.dcity);           //起飞城市
        toView.setText(productItemModel.acity);             //到达城市
        int svgID = "1".equals(productItemModel.roundtrip) ? R.string.common_svg_flight_roundtrip_mini_arrow : R.string.common_svg_flight_oneway_mini_arrow;
        iconView.setSvgSrc(svgID, getContext());
        firstTextWidth = (int) FlowCardHelper.measureTextWidth(fromView, productItemModel.dcity) + 1;
        secondTextWidth = (int) FlowCardHelper.measureTextWidth(toView, productItemModel.acity) + 1;
    }

    /**
     * Does not refresh the stored text widths; those are measured only in setData.
     */
    public void setTextSize(float textSize) {
        fromView.setTextSize(textSize);
        toView.setTextSize(textSize);
    }

    public void setIconColor(int color) {
        iconView.setSvgPaintColor(color);
    }

    /**
     * Casts to LinearLayout.LayoutParams, so the icon's parent must stay a LinearLayout.
     */
    public void setIconSize(int width, int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        iconView.setLayoutParams(lp);
    }

    /**
     * Three cases, each based on leftWidth = width minus gap. If both natural widths fit, the
     * departure label keeps its width and the arrival label gets the rest. If each text alone is
     * wider than leftWidth, the departure label gets the four-character width. Otherwise the
     * departure label gets leftWidth minus the arrival width, but no less than minSecondWidth.
     * Example with leftWidth 200 px: 80 and 90 give [80, 120]; 150 and 100 give [100, 100]; 250
     * and 210 give [four, 200 minus four].
     */
    private int[] getCitysTextWidth(int width) {
        int[] ret = new int[2];
        int leftWidth = width - gapWidth;
        if (leftWidth >= firstTextWidth + secondTextWidth) {
            ret[0] = firstTextWidth;
            ret[1] = leftWidth - ret[0];
        } else if (leftWidth < firstTextWidth && leftWidth < secondTextWidth) {
            ret[0] = getFourLength();
            ret[1] = leftWidth - ret[0];
        } else {
            ret[0] = Math.max(leftWidth - secondTextWidth, minSecondWidth);
            ret[1] = leftWidth - ret[0];
        }
        return ret;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, so getMeasuredHeight already holds this view's height when
        // the labels are re-measured against it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureCityTexts(widthMeasureSpec, heightMeasureSpec);
    }

    private void measureCityTexts(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getMeasuredHeight();
        int[] textWidth = getCitysTextWidth(width);
        if (textWidth != null) {

            // Only direct children of the container are visited, and only the two city labels are
            // re-measured; any other child keeps its size from super.onMeasure.
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof TextView) {
                    if (child.getId() == R.id.home_flow_communication_city_from) {
                        int widthSpec = MeasureSpec.makeMeasureSpec(textWidth[0], MeasureSpec.EXACTLY);
                        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
                        child.measure(widthSpec, heightSpec);
                    } else if (child.getId() == R.id.home_flow_communication_city_to) {
                        int widthSpec = MeasureSpec.makeMeasureSpec(textWidth[1], MeasureSpec.EXACTLY);
                        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
                        child.measure(widthSpec, heightSpec);
                    }
                }
            }
            // Reports the spec width whatever its mode, with the height measured by
            // super.onMeasure.
            setMeasuredDimension(width, height);
        }
    }
}
