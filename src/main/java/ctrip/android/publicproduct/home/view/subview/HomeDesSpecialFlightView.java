/*
 * Shows one flight offer card. setData either hides the card, when the model is null or reports
 * itself unavailable, or fills the two city texts, the price block and an optional extra line,
 * then logs an exposure trace and installs a click handler. The child views are found in
 * onFinishInflate, after init has inflated the layout into this view, so setData must run only
 * after inflation. A tap logs a click event and opens the model's URL in the H5 container when one
 * is present.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.publicproduct.home.view.model.HomeDesSpecialPriceFlightModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.publicproduct.R;

/**
 * 目的地专属特价机票
 */
public class HomeDesSpecialFlightView extends LinearLayout {

    private Context context;
    private TextView locCityView;
    private TextView desCityView;
    private TextView priceView;
    private TextView priceContainer;
    private TextView extraInfoView;

    public HomeDesSpecialFlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeDesSpecialFlightView(Context context) {
        super(context);
        init();
    }

    private void init() {
        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.home_des_special_flight_view_layout, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These are looked up here because the children exist only after init has inflated the
        // layout into this view.
        locCityView = (TextView) findViewById(R.id.home_des_special_flight_locandon_textview);
        desCityView = (TextView) findViewById(R.id.home_des_special_flight_desandon_textview);
        priceView = (TextView) findViewById(R.id.home_des_special_flight_price_textivew);
        priceContainer = (TextView) findViewById(R.id.home_des_special_flight_sup_pricetextview);
        extraInfoView = (TextView) findViewById(R.id.home_des_special_flight_subtitle_textivew);
    }

    public void setData(final HomeDesSpecialPriceFlightModel model) {
        // A hidden card returns before the trace call, so the exposure event is logged only when
        // the card is actually shown.
        if (model == null || !model.isAvilable()) {
            setVisibility(View.GONE);
            return;
        }
        HomeTrackUtil.logTrace("o_discovery_inspiration_destination_flight", null);
        this.setVisibility(View.VISIBLE);
        locCityView.setText(model.getLocCity());
        desCityView.setText(model.getDesCity());

        // With a price description, the price container is shown and the extra line depends on its
        // own text. Without one, a fixed placeholder replaces the price and both the container and
        // the extra line are hidden, so extra info never appears without a price.
        if (!TextUtils.isEmpty(model.getPriceDes())) {
            priceView.setText(model.getPriceDes());
            priceContainer.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(model.getExtInfo())) {
                extraInfoView.setVisibility(View.VISIBLE);
                extraInfoView.setText(model.getExtInfo());
            } else {
                extraInfoView.setVisibility(View.GONE);
            }
        } else {
            priceView.setText("实时计价");
            priceContainer.setVisibility(View.GONE);
            extraInfoView.setVisibility(View.GONE);
        }

        // The listener is replaced on each call and captures this call's model, so a tap always
        // uses the latest data. The click is logged even when the URL is empty, but nothing opens
        // then.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeTrackUtil.logClick("c_discovery_inspiration_destination_flight");
                if (!TextUtils.isEmpty(model.getUrl())) {
                    CtripH5Manager.openUrl(getContext(), model.getUrl(), null, false, false);
                }
            }
        });
    }
}
