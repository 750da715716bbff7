/*
 * Shows a scenery block of two route cards side by side, each with origin, destination, departure
 * date, an optional return date, a price and a tag. setData fills the header and the optional more
 * link, then passes list entries 0 and 1 to setLeftCard and setRightCard. Those two methods run
 * the same steps on separate sets of views. Each card's tap logs c_2nd_block_click with its fixed
 * position and opens its app URL. Dates pass through formatDate, which uses the two
 * SimpleDateFormat fields held by this view.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class HomeSceneryCommBBlockView extends HomeSceneryView {

    private TextView titleView;

    private View moreContainer;

    private TextView moreText;

    private ImageView moreIcon;

    private View titleContainer;


    /**
     * Left card views; the right-prefixed fields below are their counterparts for the second card.
     */
    private TextView fromText;
    private TextView toText;
    private TextView departText;
    private TextView returnText;
    private TextView returnLabel;
    private TextView priceText;
    private TextView priceLabel;
    private TextView priceSymbol;
    private TextView tagText;

    private View background;

    private View cardContainer;

    private TextView rightFrom;
    private TextView rightTo;
    private TextView rightDepart;
    private TextView rightReturn;
    private TextView rightReturnLabel;
    private TextView rightPriceLabel;
    private TextView rightPriceSymbol;
    private TextView rightPrice;
    private TextView rightTag;
    private View rightBackground;

    private View rightContainer;
    
    /**
     * Parser for incoming card dates and formatter for their display; formatDate is the only user
     * of both.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月d日", Locale.CHINA);

    public HomeSceneryCommBBlockView(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        // The layout is attached to this view, so findViewById on this reaches the same children
        // that view holds.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.row_home_scenery_block_scenery_b, this, true);
        titleView = findViewById(R.id.block_title_view);
        moreContainer = findViewById(R.id.block_more_container);
        moreText = findViewById(R.id.block_more_text);
        moreIcon = findViewById(R.id.block_more_icon);
        titleContainer = findViewById(R.id.block_title_container);
        initCommonView(view);

        fromText = findViewById(R.id.home_scenery_left_from_city);
        toText = findViewById(R.id.home_scenery_left_to_city);
        departText = findViewById(R.id.home_scenery_left_depart_date);
        returnText = findViewById(R.id.home_scenery_left_return_date);
        priceText = findViewById(R.id.home_scenery_left_price);
        tagText = findViewById(R.id.home_scenery_left_tag);
        priceLabel = findViewById(R.id.home_scenery_price_label);
        priceSymbol = findViewById(R.id.home_scenery_price_symbol);
        background = findViewById(R.id.home_scenery_comm_b_background_left);
        cardContainer = findViewById(R.id.home_scenery_left_container);
        returnLabel = findViewById(R.id.home_scenery_label_return);
        // 初始化右侧控件


        rightFrom = findViewById(R.id.home_scenery_right_from_city);
        rightTo = findViewById(R.id.home_scenery_right_to_city);
        rightDepart = findViewById(R.id.home_scenery_right_depart_date);
        rightReturn = findViewById(R.id.home_scenery_right_return_date);
        rightReturnLabel = findViewById(R.id.home_scenery_label_return_right);
        rightPriceLabel = findViewById(R.id.home_scenery_price_label_right);
        rightPrice = findViewById(R.id.home_scenery_right_price);
        rightPriceSymbol = findViewById(R.id.home_scenery_price_symbol_right);
        rightTag = findViewById(R.id.home_scenery_right_tag);
        rightBackground = findViewById(R.id.home_scenery_comm_b_background_right);
        rightContainer = findViewById(R.id.home_scenery_right_container);
    }

    @Nullable
    @Override
    protected TextView getTitleView() {
        return titleView;
    }

    @Nullable
    @Override
    protected TextView getMoreTextView() {
        return moreText;
    }

    @Nullable
    @Override
    protected ImageView getMoreIconView() {
        return moreIcon;
    }

    @Nullable
    @Override
    protected View getTitleContainerView() {
        return titleContainer;
    }


    @Override
    public void setData(final HomeSceneryBlockModel model) {
        super.setData(model);
        // 标题区
        this.setTitle(model.getTitle());
        // Without a more URL, the bottom area and the divider line get drawable backgrounds and
        // the more row is hidden. With a URL, both are painted opaque white (0xFFFFFFFF), and the
        // more row is shown and wired to log and then open the URL.
        if (TextUtils.isEmpty(model.getMoreUrl())) {
            moreContainer.setVisibility(GONE);
            findViewById(R.id.home_scenery_comm_b_bottom).setBackgroundResource(R.drawable.corner_5dp_bottom_white);
            findViewById(R.id.home_scenery_comm_b_line).setBackgroundResource(R.drawable.single_split_line_8_12_16_color_split_20_2);
        } else {
            moreText.setText(model.getMoreText());
            findViewById(R.id.home_scenery_comm_b_bottom).setBackgroundColor(0xFFFFFFFF);
            findViewById(R.id.home_scenery_comm_b_line).setBackgroundColor(0xFFFFFFFF);
            moreContainer.setVisibility(VISIBLE);
            moreContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> data = HomeIndexUtil.generateSceneryLogMap();
                    data.put("tag", model.getMoreText());
                    data.put("blocktitle", model.getLogData());
                    data.put("styletype", model.getType());
                    data.put("extension", model.getExtension());
                    HomeTrackUtil.logAction("c_2nd_block_click", data);
                    CtripH5Manager.openUrl(view.getContext(), model.getMoreUrl(), null);
                }
            });
        }

        // The list must hold at least two cards; entries beyond index 1 are ignored.
        HomeSceneryCardModel leftModel = model.getHomeSceneryCardModels().get(0);
        HomeSceneryCardModel rightModel = model.getHomeSceneryCardModels().get(1);
        setLeftCard(leftModel);
        setRightCard(rightModel);
    }

    /**
     * Fills the left card. From and to are limited to 3 and 4 characters through
     * ViewUtils.truncate, and the tag is set or hidden by ViewUtils.setTextOrHide.
     */
    private void setLeftCard(final HomeSceneryCardModel card) {
        fromText.setText(ViewUtils.truncate(card.getFrom(), 3, null));
        toText.setText(ViewUtils.truncate(card.getTo(), 4, null));
        
        // Only roundTrip 1 counts as a round trip: it switches to the round-trip background and
        // shows the return date with its label. Any other value uses the one-way background and
        // hides both.
        if (card.getRoundTrip() == 1) {
            background.setBackgroundResource(R.drawable.home_scenery_comm_b_background);
            returnText.setText(formatDate(card.getReturnDate()));
            returnText.setVisibility(VISIBLE);
            returnLabel.setVisibility(VISIBLE);
        } else {
            background.setBackgroundResource(R.drawable.home_scenery_comm_b_background_oneway);
            returnText.setVisibility(GONE);
            returnLabel.setVisibility(GONE);
        }

        departText.setText(formatDate(card.getDepartDate()));

        // A parsed price of zero or less hides the label and currency symbol and shows 实时计价
        // instead. A positive price shows the original string, not the parsed number.
        float priceValue = HomeIndexUtil.parsePrice(card.getPrice());
        if (priceValue <= 0) {
            priceLabel.setVisibility(GONE);
            priceSymbol.setVisibility(GONE);
            priceText.setText("实时计价");
        } else {
            priceLabel.setVisibility(VISIBLE);
            priceSymbol.setVisibility(VISIBLE);
            priceText.setText(card.getPrice());
        }
        ViewUtils.setTextOrHide(tagText, card.getTag());

        // Logs position as the integer 0 before opening the card URL; the right card logs 1.
        cardContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> data = HomeIndexUtil.generateSceneryLogMap();
                data.put("tag", card.getTag());
                data.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                data.put("styletype", mHomeSceneryBlockModel.getType());
                data.put("businessCode", card.getBusinessCode());
                data.put("extension", card.getExtension());
                data.put("position", 0);
                HomeTrackUtil.logAction("c_2nd_block_click", data);
                CtripH5Manager.openUrl(view.getContext(), card.getAppUrl(), null);
            }
        });
    }

    /**
     * Same steps as setLeftCard, applied to the right-hand views, so a change to one card's rules
     * must be repeated in the other.
     */
    private void setRightCard(final HomeSceneryCardModel card) {
        rightFrom.setText(ViewUtils.truncate(card.getFrom(), 3, null));
        rightTo.setText(ViewUtils.truncate(card.getTo(), 4, null));

        if (card.getRoundTrip() == 1) {
            rightBackground.setBackgroundResource(R.drawable.home_scenery_comm_b_background);
            // 显示返回日期
            rightReturn.setText(formatDate(card.getReturnDate()));
            rightReturn.setVisibility(VISIBLE);
            rightReturnLabel.setVisibility(VISIBLE);
        } else {
            rightBackground.setBackgroundResource(R.drawable.home_scenery_comm_b_background_oneway);
            rightReturn.setVisibility(GONE);
            rightReturnLabel.setVisibility(GONE);
        }

        rightDepart.setText(formatDate(card.getDepartDate()));

        // Same price rule as the left card: zero or less shows 实时计价 without label and symbol.
        float priceValue = HomeIndexUtil.parsePrice(card.getPrice());
        if (priceValue <= 0) {
            rightPriceLabel.setVisibility(GONE);
            rightPriceSymbol.setVisibility(GONE);
            rightPrice.setText("实时计价");
        } else {
            rightPriceLabel.setVisibility(VISIBLE);
            rightPriceSymbol.setVisibility(VISIBLE);
            rightPrice.setText(card.getPrice());
        }
        ViewUtils.setTextOrHide(rightTag, card.getTag());

        // Logs first, then opens the URL, matching the left card; position is the integer 1.
        rightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> data = HomeIndexUtil.generateSceneryLogMap();
                data.put("tag", card.getTag());
                data.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                data.put("styletype", mHomeSceneryBlockModel.getType());
                data.put("businessCode", card.getBusinessCode());
                data.put("extension", card.getExtension());
                data.put("position", 1);
                HomeTrackUtil.logAction("c_2nd_block_click", data);
                CtripH5Manager.openUrl(view.getContext(), card.getAppUrl(), null);
            }
        });
    }


    /**
     * 格式化日期，从 yyyy-MM-dd 转换为 M月d日
     */
    private String formatDate(String dateStr) {
        // Converts yyyy-MM-dd to month and day without leading zeros, followed by 月 and 日, so
        // month 03 and day 05 show as 3月5日. Null or empty input gives an empty string.
        if (StringUtil.isEmpty(dateStr)) {
            return "";
        }

        // If parsing throws, the input string is shown unchanged rather than an empty date.
        try {
            Date date = dateFormat.parse(dateStr);
            return monthDayFormat.format(date);
        } catch (Exception e) {
            return dateStr;
        }
    }
}
