/*
 * Binds one flight product into a card: the city row, a rounded icon image, the price text and an
 * optional tag. setData also installs a click listener. The listener opens the product's jump URL
 * and logs the click with the topic tab, flow item, product extension and position. It also marks
 * the click for monitoring and logs a block-show trace once per flow item.
 */
package ctrip.android.publicproduct.secondhome.flowview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.publicproduct.secondhome.flowview.filter.FlowCardHelper;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.ui.flowview.data.CTFlowViewTopicTab;
import ctrip.business.imageloader.DisplayImageOptions;

public class HomeFlowCommunicationItemView extends FrameLayout {
    private HomeFlowCommunicationCitysView citysView;
    private TextView priceView;
    private TextView tagView;
    private ImageView iconView;

    public HomeFlowCommunicationItemView(Context context) {
        super(context);
        initViews();
    }

    public HomeFlowCommunicationItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_flow_communication_item_view, this, true);
        citysView = (HomeFlowCommunicationCitysView) findViewById(R.id.home_flow_communication_item_citys);
        priceView = (TextView) findViewById(R.id.home_flow_communication_item_price);
        tagView = (TextView) findViewById(R.id.home_flow_communication_item_tag);
        iconView = (ImageView) findViewById(R.id.home_flow_communication_item_icon);
    }

    /**
     * Each call replaces the click listener, which captures these final arguments, so a click
     * reports the values from the latest bind.
     */
    public void setData(final CTFlowViewTopicTab topicTab, final FlowItemModel flowItem, final FlowItemModel.ProductItemModel productItemModel, final int positionIndex) {
        // The city row measures its text widths here, so they are ready before the row is laid
        // out.
        citysView.setData(productItemModel);
        DisplayImageOptions imageOptions = ImageOptionsUtil.createRoundedOptionsLight(null);
        CommonImageLoader.displayDrawableImage(productItemModel.icon, iconView, imageOptions);
        FlowCardHelper.bindPriceText(productItemModel.price, priceView);
        ViewUtils.setTextOrHide(tagView, productItemModel.tag);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), productItemModel.jumpurl, null);
                HomeTrackUtil.logAction("c_newflow_click", FlowCardHelper.buildLogMap(topicTab, flowItem, productItemModel.ext, positionIndex));
                FlowCardHelper.markMonitorClick(productItemModel.ext);

                // 统计用户点击了第二场内的某一个楼层
                if (!flowItem.hasLogged()) {
                    // The flag is set on flowItem before the trace is logged, so later clicks on
                    // any view bound to the same flowItem skip the trace.
                    flowItem.setHasLogged(true);
                    HomeTrackUtil.logTrace("c_2nd_block_show", FlowCardHelper.buildLogMapWithExt(topicTab, flowItem, positionIndex));
                }
            }
        });
    }
}
