/*
 * Shows a horizontally swipeable pager of order-tip cards (flight, train, hotel, bus, car,
 * ticket/activity and location cards), with a header row and a page indicator above it. setData
 * replaces the card list only when the new list serializes differently from the current one. It
 * then resets the scroll and height state and installs a fresh adapter. The adapter inflates one
 * layout per card kind, fills it through the matching bind method, and tags each page so
 * getItemHeight can find and measure it. While the user drags, onPageScrolled sets the pager
 * height between the heights of the two neighbouring pages. Selecting a page updates currentIndex,
 * refreshes the header and fires the exposure traces; setShowLog sets the trace page key and fires
 * them too.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import ctrip.android.basebusiness.utils.CtripSpannableUtil;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.sender.OrderTipsSender;
import ctrip.android.publicproduct.home.view.model.HomeOrderLocationTipModel;
import ctrip.android.publicproduct.home.view.model.HomeOrderTipsCardBaseModel;
import ctrip.android.publicproduct.home.view.model.HomeOrderTipsModel;
import ctrip.android.publicproduct.home.view.model.HomeOrderTipsOrderModel;
import ctrip.android.publicproduct.home.view.model.HomeOrderTipsResponseModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter, the header, the height logic and every trace method all read the shared cards list
 * and currentIndex. Both change only in setData and onPageSelected.
 */
public class HomeSceneryOrderTipsView extends FrameLayout {
    private LinearLayout headerLayout;
    private TextView titleText;
    private TextView moreText;
    private TextView pageCounter;
    /**
     * A pager whose height this class sets explicitly through setHight during a drag. Its pages
     * are found by the tag DynamicHeightViewPager.TAGKEY plus the page position.
     */
    private DynamicHeightViewPager cardPager;
    private HomeSceneryOrderTipsViewPageIndicator pageIndicator;
    private View moreButton;
    private ImageView moreIcon;

    /**
     * Index into cards of the selected page. setData resets it to 0 and onPageSelected updates it;
     * refreshHeader and every track method read cards.get(currentIndex).
     */
    private int currentIndex = 0;
    // 用户是否手动滑动
    private boolean userScrolling = false;
    // 最后一次滑动的偏移，用于判断滑动方向
    private int lastScrollOffset = 0;
    // 缓存每个card的高度，减少重复计算
    private Map<Integer, Integer> itemHeights = new HashMap<>();
    // 当前展示的卡片集合
    private List<HomeOrderTipsCardBaseModel> cards = new ArrayList<>();
    /**
     * Key that names the page in trace keys. trackCardShow replaces null or empty with "home".
     * When it equals "home", ignoring case, several click handlers log fixed numeric keys;
     * otherwise they build keys shaped like "o_<logPage>_...".
     */
    private String logPage;

    /**
     * All three constructors call initViews, so the view is ready whether it is built in code or
     * inflated from XML.
     */
    public HomeSceneryOrderTipsView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public HomeSceneryOrderTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeSceneryOrderTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the layout and attaches it to this view, looks up the children, applies the theme
     * colors, and installs the scroll and touch listeners. setData depends on cardPager and
     * pageIndicator, which are set only here.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_order_tips_view_layout, this, true);
        headerLayout = findViewById(R.id.home_order_tips_header_layout);
        titleText = findViewById(R.id.home_order_tips_title);
        moreText = findViewById(R.id.home_order_tips_title);
        moreButton = findViewById(R.id.home_order_tips_more_button);
        moreText = findViewById(R.id.home_order_tips_more_text);
        moreIcon = findViewById(R.id.home_order_tips_more_icon);
        pageCounter = findViewById(R.id.home_order_tips_counter);

        cardPager = findViewById(R.id.home_order_tips_pager);
        pageIndicator = findViewById(R.id.home_order_tips_indicator);

        // The theme is read from the HomeIndexUtil singleton only once, at construction. Later
        // theme changes must go through another setTitleTheme call. The counter background bitmap
        // argument is passed as null.
        setTitleTheme(HomeIndexUtil.getInstance().mSceneryTitleColor, HomeIndexUtil.getInstance().mSceneryMoreTextColor, HomeIndexUtil.getInstance().mSceneryIndexTextBgColor, null, HomeIndexUtil.getInstance().mSceneryMoreImgBitmap);

        // 设置滑动监听
        cardPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //每次滑动渐开效果都需要用户自己手动滑动触发
                if (userScrolling) {
                    // positionOffsetPixels of 0 means the pager is resting exactly on a page, so
                    // the height is only changed while it sits between two pages.
                    if (positionOffsetPixels > 0 && (positionOffset >= 0 && positionOffset <= 1)) {
                        float distance;
                        // A growing pixel offset means the drag is moving toward position + 1. For
                        // example, with page 0 at 200 px, page 1 at 300 px and positionOffset
                        // 0.25, the height is (300 - 200) * 0.25 + 200 = 225.
                        if (lastScrollOffset < positionOffsetPixels) {
                            distance = getHeightDelta(position, position + 1) * positionOffset + getItemHeight(position);
                            cardPager.setHight(distance);
                            cardPager.requestLayout();
                        } else if (lastScrollOffset > positionOffsetPixels) {
                            distance = getHeightDelta(position + 1, position) * (1 - positionOffset) + getItemHeight(position + 1);
                            cardPager.setHight(distance);
                            cardPager.requestLayout();
                        }
                    }

                    // Saved after the height update so the next callback compares against this
                    // offset.
                    lastScrollOffset = positionOffsetPixels;
                    LogUtil.d("HomeSceneryOrderTipsView onPageScrolled", "右滑=" + (lastScrollOffset < positionOffsetPixels) + " mCurrPosition" + currentIndex + " position" + position + " positionOffsetPixels" + positionOffsetPixels + " positionOffset" + positionOffset + (" lastPositionOffsetPixels" + lastScrollOffset));

                }
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for both swipes and programmatic page changes. The header and the exposure
                // traces always follow the page that is now selected.
                currentIndex = position;
                refreshHeader();
                trackCardShow();
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // Any touch on the pager turns on the drag-height behaviour. Returning false lets the
        // pager still handle the touch itself. Only setData turns the flag off again.
        cardPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userScrolling = true;
                return false;
            }
        });
    }

    /**
     * 获取两个index之间的高度差
     */
    private int getHeightDelta(int sourceIndex, int destIndex) {
        return getItemHeight(destIndex) - getItemHeight(sourceIndex);
    }

    /**
     * 获取指定Index的card的高度
     */
    private int getItemHeight(int index) {

        int measuredHeight = 0;
        if (itemHeights.containsKey(index) && itemHeights.get(index) > 0) {
            //存在
            measuredHeight = itemHeights.get(index);
        } else {
            View view = findViewWithTag(DynamicHeightViewPager.TAGKEY + index);
            if (view == null) {
                LogUtil.d("getViewHight view ==null", "postion " + index);
                measuredHeight = 0;
            } else {
                // The width is fixed exactly to the pager width so the text wraps as it does on
                // screen. An unspecified height gives the content's natural height. Before the
                // pager has been laid out, its width is 0.
                int width = View.MeasureSpec.makeMeasureSpec(cardPager.getWidth(), View.MeasureSpec.EXACTLY);
                int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(width, height);
                measuredHeight = view.getMeasuredHeight();
                itemHeights.put(index, measuredHeight);

                LogUtil.d("getViewHight", "width " + width + " height " + height + " postion " + index + " measuredHeight " + measuredHeight);
            }
        }
        return measuredHeight;
    }

    /**
     * 入口，设置卡片数据
     */
    public void setData(HomeOrderTipsResponseModel data) {
        List<HomeOrderTipsCardBaseModel> newCards = data.getLegalCards();

        //如果收到的数据跟已经展示的一致，不进行更新
        if (!isSameCards(newCards)) {
            currentIndex = 0;
            cards.clear();
            //重置
            cardPager.reset();
            //缓存每个card的高度，减少重复计算
            itemHeights.clear();
            // 用户是否手动滑动
            userScrolling = false;
            //最后一次滑动的偏移，用于判断滑动方向
            lastScrollOffset = 0;
            // A null list leaves cards empty, so the new adapter reports 0 pages.
            if (newCards != null) {
                cards.addAll(newCards);
            }
            // A new adapter is installed instead of notifying the old one, so every page is
            // inflated again and tagged again for the new positions.
            cardPager.setAdapter(new OrderTipsPagerAdapter());
            // Jumps to the first card without animation, matching the reset of currentIndex above.
            cardPager.setCurrentItem(currentIndex, false);
            refreshHeader();
            // 设置滑动指示器
            pageIndicator.setViewPager(cardPager);

            // The indicator is hidden only when there is exactly one card. An empty list goes to
            // the visible branch.
            if (cards.size() == 1) {
                pageIndicator.setVisibility(View.GONE);
            } else {
                pageIndicator.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Rebuilds the header from the current card. Visibility is decided by getCardHeadline, while
     * the title text comes from getHeadline. With an empty card list nothing changes, so the
     * header keeps its previous state.
     */
    private void refreshHeader() {

        //隐藏右上角的计数，保留代码
        pageCounter.setVisibility(View.GONE);
        // Same as currentIndex < cards.size(); this guards the get below when the list is empty or
        // shorter than the index.
        if ((this.cards.size() - 1) >= currentIndex) {
            final HomeOrderTipsCardBaseModel card = this.cards.get(currentIndex);
            // For example, index 1 of 3 cards gives "2 / 3". The counter was hidden just above, so
            // the text only matters if the counter is shown again.
            pageCounter.setText((currentIndex + 1) + " / " + cards.size());
            if (StringUtil.emptyOrNull(card.getCardHeadline())) {
                headerLayout.setVisibility(GONE);
            } else {
                headerLayout.setVisibility(VISIBLE);
                titleText.setText(card.getHeadline());
                if (StringUtil.isNotEmpty(card.getCardHeadlineLink())) {
                    moreText.setText("更多");
                    moreButton.setVisibility(VISIBLE);
                    // A new listener is installed on every refresh. It captures this card, so the
                    // button always opens the link of the page now shown.
                    moreButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logs a fixed numeric key when logPage is "home", ignoring case.
                            // Otherwise the key is built from the page; for example, logPage
                            // "hotel" gives "o_hotel_ordertips_more".
                            HomeTrackUtil.logTrace("home".equalsIgnoreCase(logPage) ? "129626" : "o_" + logPage + "_ordertips_more", null);
                            CtripH5Manager.openUrl(v.getContext(), card.getCardHeadlineLink(), null);
                        }
                    });
                } else {
                    moreButton.setVisibility(GONE);
                    // Clears the listener so the hidden button does not keep the link of an
                    // earlier card.
                    moreButton.setOnClickListener(null);
                }
            }

        }
    }

    /**
     * Returns false for a null new list, an empty current list or a different size. Otherwise it
     * compares the fastjson serializations, so any difference in a serialized field causes a full
     * rebuild. An empty current list always rebuilds, so the first setData always binds.
     */
    private boolean isSameCards(List<HomeOrderTipsCardBaseModel> newCards) {
        if (newCards == null || cards.size() == 0 || cards.size() != newCards.size()) {
            return false;
        }
        return JSON.toJSONString(cards).equals(JSON.toJSONString(newCards));
    }

    /**
     * 标题样式，没有请置空（null）
     */
    public void setTitleTheme(int titleTextColor, int titleCountTextColor, int titleCountBgColor, Bitmap titleCountBgBitmap, Bitmap titleMoreBitmap) {
        try {
            titleText.setTextColor(titleTextColor);
            moreText.setTextColor(titleCountTextColor);
            if (HomeIndexUtil.isBitmapCanUse(titleMoreBitmap)) {
                moreIcon.setImageDrawable(new BitmapDrawable(titleMoreBitmap));
            }
            //这里是index
            ((GradientDrawable) pageCounter.getBackground()).setColor(titleCountBgColor);
        } catch (Exception ignored) {}

    }

    /**
     * 埋点key
     */
    public void setShowLog(String key) {
        this.logPage = key;
        trackCardShow();
    }

    /**
     * 机票卡片
     */
    private void bindFlightCard(View cardView, HomeOrderTipsModel cardModel) {
        final HomeOrderTipsOrderModel.Field field = cardModel.getOrderFieldItem();
        ImageView logo = cardView.findViewById(R.id.home_order_flight_logo);
        TextView flightNameAndNumber = cardView.findViewById(R.id.home_order_flight_name_text);
        TextView time = cardView.findViewById(R.id.home_order_flight_time_text);
        TextView status = cardView.findViewById(R.id.home_order_flight_status1_text);
        TextView status2 = cardView.findViewById(R.id.home_order_flight_status2_text);
        TextView shareAirwayTxt = cardView.findViewById(R.id.home_order_flight_share_airway);
        View shareAirwayLayout = cardView.findViewById(R.id.home_order_flight_share_layout);
        TextView flightStatus = cardView.findViewById(R.id.home_order_flight_ontime_status);
        TextView startCity = cardView.findViewById(R.id.home_order_flight_airport_start_city_text);
        TextView departTime = cardView.findViewById(R.id.home_order_flight_airport_start_ontime_text);
        TextView planDepartTime = cardView.findViewById(R.id.home_order_flight_airport_start_plan_ontime_text);
        TextView endCity = cardView.findViewById(R.id.home_order_flight_airport_end_city_text);
        TextView arriveTime = cardView.findViewById(R.id.home_order_flight_airport_end_ontime_text);
        TextView planArriveTime = cardView.findViewById(R.id.home_order_flight_airport_end_plan_ontime_text);
        TextView tvDepartureTiltle = cardView.findViewById(R.id.home_order_flight_departure_tiltle_tv);
        TextView tvArriveTitle = cardView.findViewById(R.id.home_order_flight_arrive_title_tv);
        LinearLayout flightPromptingLayout = cardView.findViewById(R.id.home_order_flight_promting_layout);
        LinearLayout promptingItemsLayout1 = cardView.findViewById(R.id.home_order_flight_item_promting_layout);
        LinearLayout promptingItemsLayout2 = cardView.findViewById(R.id.home_order_flight_item_promting_layout_2);
        LinearLayout promptingItemsLayout3 = cardView.findViewById(R.id.home_order_flight_item_promting_layout_3);
        TextView promptingItemsTxt1 = cardView.findViewById(R.id.home_order_flight_promting_item_title);
        TextView promptingItemsTxt2 = cardView.findViewById(R.id.home_order_flight_promting_item_title_2);
        TextView promptingItemsTxt3 = cardView.findViewById(R.id.home_order_flight_promting_item_title_3);
        TextView promptingItemsDesTxt1 = cardView.findViewById(R.id.home_order_flight_promting_item_des);
        TextView promptingItemsDesTxt2 = cardView.findViewById(R.id.home_order_flight_promting_item_des_2);
        View contentLayout = cardView.findViewById(R.id.home_order_flight_info_layout);
        TextView tvTimeDiff = cardView.findViewById(R.id.home_order_tips_flight_timediff);
        //设置航标
        if (!StringUtil.emptyOrNull(field.getAirlineIcon())) {
            final DisplayImageOptions options = ImageOptionsUtil.createCenterCropOptions(null);
            CommonImageLoader.displayDrawableImage(field.getAirlineIcon(), logo, options);
        } else {
            logo.setVisibility(View.GONE);
        }
        //判断是否显示航变
        String airlineName = nullToEmpty(field.getAirlineName());
        // A change label is present when either change-status name is non-empty.
        boolean isChange = StringUtil.isNotEmpty(field.getOrderChangeStatusName()) || StringUtil.isNotEmpty(field.getOrderAirChangedStatusName());
        // When a change label is shown, an airline name longer than 6 characters is cut to its
        // first 5 characters plus "..."; for example "ABCDEFGH" becomes "ABCDE...". Names of 6
        // characters or fewer are kept whole.
        if (airlineName.length() > 6 && isChange) {
            airlineName = airlineName.substring(0, 5) + "...";
        }
        // The airline name and flight number are joined with no separator. A null part counts as
        // empty.
        flightNameAndNumber.setText((airlineName + nullToEmpty(field.getFlightNo())));

        time.setText(formatMonthDay(cardModel.getUsageTimeDescription()));
        ViewUtils.setTextOrHide(status, field.getOrderChangeStatusName());
        ViewUtils.setTextOrHide(status2, field.getOrderAirChangedStatusName());
        ViewUtils.setTextOrHide(tvDepartureTiltle, field.getDepartureTitle());
        ViewUtils.setTextOrHide(tvArriveTitle, field.getArriveTitle());

        //计划时间
        ViewUtils.setTextOrHide(planDepartTime, field.getPlanDepartureDateTimeStr());
        ViewUtils.setTextOrHide(planArriveTime, field.getPlanArrivalDateTimeStr());

        //共享航班：共享航班名称 + 共享航班号
        String shareStr = nullToEmpty(field.getSharedAirlineName()) + nullToEmpty(field.getSharedFlightNo());
        if (StringUtil.isNotEmpty(shareStr)) {
            shareAirwayLayout.setVisibility(View.VISIBLE);
            shareAirwayTxt.setText(shareStr);
        } else {
            shareAirwayLayout.setVisibility(View.GONE);
        }
        //航变状态
        if (StringUtil.isEmpty(field.getFlightVarStatus())) {
            flightStatus.setVisibility(View.GONE);
        } else {
            flightStatus.setVisibility(View.VISIBLE);
            flightStatus.setText(field.getFlightVarStatus());
            // A null color keeps the layout's background color. An unrecognised color name falls
            // to the default branch, which uses the same color as "green".
            String color = field.getStatusColor();
            GradientDrawable gradientDrawable = (GradientDrawable) flightStatus.getBackground();
            if (color != null) {
                switch (field.getStatusColor()) {
                    case "red":
                        gradientDrawable.setColor(Color.parseColor("#F5190A"));
                        break;
                    case "yellow":
                        gradientDrawable.setColor(Color.parseColor("#FF7700"));
                        break;
                    case "green":
                        gradientDrawable.setColor(Color.parseColor("#00B87A"));
                        break;
                    default:
                        gradientDrawable.setColor(Color.parseColor("#00B87A"));
                        break;
                }
            }

        }

        //航变信息
        if (field.getFlightVarInfo() != null) {
            try {
                HomeOrderTipsOrderModel.Field.HomeOrderFlightVarInfoEntity flightVarInfoEntity = JsonUtils.parse(field.getFlightVarInfo(), HomeOrderTipsOrderModel.Field.HomeOrderFlightVarInfoEntity.class);
                if (flightVarInfoEntity != null && flightVarInfoEntity.flightVarInfoList != null && flightVarInfoEntity.flightVarInfoList.size() > 0) {
                    flightPromptingLayout.setVisibility(View.VISIBLE);
                    if (flightVarInfoEntity.flightVarInfoList.size() > 0) {
                        promptingItemsLayout1.setVisibility(View.VISIBLE);
                        HomeOrderTipsOrderModel.Field.HomeOrderFlightVarInfoModel model = flightVarInfoEntity.flightVarInfoList.get(0);
                        promptingItemsTxt1.setText(model.getTitle());
                        promptingItemsDesTxt1.setText(model.getText());
                    }
                    if (flightVarInfoEntity.flightVarInfoList.size() > 1) {
                        promptingItemsLayout2.setVisibility(View.VISIBLE);
                        HomeOrderTipsOrderModel.Field.HomeOrderFlightVarInfoModel model = flightVarInfoEntity.flightVarInfoList.get(1);
                        promptingItemsTxt2.setText(model.getTitle());
                        promptingItemsDesTxt2.setText(model.getText());
                    }
                    if (flightVarInfoEntity.flightVarInfoList.size() > 2) {
                        promptingItemsLayout3.setVisibility(View.VISIBLE);
                        HomeOrderTipsOrderModel.Field.HomeOrderFlightVarInfoModel model = flightVarInfoEntity.flightVarInfoList.get(2);
                        // The third entry is shown as one styled string: the title plus three
                        // spaces, followed by the text, with gray_9 and gray_3 passed as its two
                        // colors.
                        promptingItemsTxt3.setText(new CtripSpannableUtil(getContext()).getSpannableString(model.getTitle() + "   ", model.getText(), R.color.gray_9, R.color.gray_3));
                    }
                }
            } catch (JSONException e) {}
        }

        // Installed even when the prompting section stays hidden. It opens the field's jump URL
        // and traces with tiptype and biztype.
        flightPromptingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), field.getJumpUrl(), null);
                Map<String, Object> tempMap = new HashMap<>();
                tempMap.put("tiptype", cardModel.getTipType());
                tempMap.put("biztype", cardModel.getBizType());
                HomeTrackUtil.logTrace("home".equalsIgnoreCase(logPage) ? "113486" : "o_" + logPage + "_ordertips_live_click", tempMap);
            }
        });
        //航变状态
        ViewUtils.setTextOrHide(flightStatus, field.getFlightVarStatus());

        startCity.setText(field.getDepartureAirport());
        // Passes "--" as the fallback when the departure time is missing; the arrival time below
        // does the same.
        ViewUtils.setTextOrFallback(departTime, field.getDepartureDateTimeStr(), "--");
        endCity.setText(field.getArrivalAirport());
        ViewUtils.setTextOrFallback(arriveTime, field.getArrivalDateTimeStr(), "--");
        //设置日期

        if (TextUtils.isEmpty(field.getArrivalDateTimeStr())) {
            tvTimeDiff.setVisibility(GONE);
        } else {
            ViewUtils.setTextOrHide(tvTimeDiff, field.getDateDiff());
        }

        //底部下按钮层
        bindRecommends(cardView, cardModel);
        //点击
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), cardModel.getMyDetailLinkUrl(), null);
                Map<String, Object> tempMap = new HashMap<>();
                tempMap.put("tiptype", cardModel.getTipType());
                tempMap.put("biztype", cardModel.getBizType());
                tempMap.put("channelID", cardModel.getOrderFieldItem().getChannelID() == null ? "" : cardModel.getOrderFieldItem().getChannelID());
                HomeTrackUtil.logAction("o_" + logPage + "_ordertips_click", tempMap);
            }
        });
    }

    /**
     * 火车卡片
     */
    private void bindTrainCard(View cardView, HomeOrderTipsModel cardModel) {
        final HomeOrderTipsOrderModel.Field field = cardModel.getOrderFieldItem();
        TextView trainNo = (TextView) cardView.findViewById(R.id.home_order_train_no);
        TextView productName = (TextView) cardView.findViewById(R.id.home_order_train_product_name);
        TextView departDateTime = (TextView) cardView.findViewById(R.id.home_order_train_depart_date_time);
        TextView arriveDateTime = (TextView) cardView.findViewById(R.id.home_order_train_arrive_date_time);
        TextView departure = (TextView) cardView.findViewById(R.id.home_order_train_depart);
        TextView arrive = (TextView) cardView.findViewById(R.id.home_order_train_arrive);
        TextView productID = (TextView) cardView.findViewById(R.id.home_order_train_product_ID);
        TextView dateDiff = (TextView) cardView.findViewById(R.id.home_order_train_date_diff);
        LinearLayout liveLayout = (LinearLayout) cardView.findViewById(R.id.home_order_train_live_layout);
        RelativeLayout ticketCheckLayout = cardView.findViewById(R.id.home_order_ticket_check_layout);
        RelativeLayout trainPromptingLayout = cardView.findViewById(R.id.home_order_train_promting_layout);
        RelativeLayout itemPseudoLayout = cardView.findViewById(R.id.home_order_item_pseudo_layout);
        //出行变化
        LinearLayout flightPromptingItemsLayout = (LinearLayout) cardView.findViewById(R.id.home_order_flight_item_promting_layout_2);
        LinearLayout flightPromptingItemsLayout2 = (LinearLayout) cardView.findViewById(R.id.home_order_flight_item_promting_layout_3);
        TextView detail = cardView.findViewById(R.id.home_order_flight_promting_item_title);
        TextView promptingItemsTxt2 = cardView.findViewById(R.id.home_order_flight_promting_item_title_2);
        TextView promptingItemsTxt3 = cardView.findViewById(R.id.home_order_flight_promting_item_title_3);
        TextView promptingItemsDesTxt1 = cardView.findViewById(R.id.home_order_flight_promting_item_des);
        TextView promptingItemsDesTxt2 = cardView.findViewById(R.id.home_order_flight_promting_item_des_2);
        ImageView btn = cardView.findViewById(R.id.home_order_ticket_check_btn);
        LinearLayout floatLayout = cardView.findViewById(R.id.home_order_ticket_check_float_layout);
        ImageView icon = (ImageView) cardView.findViewById(R.id.home_order_train_logo);
        // Measures the floating layout now, with unspecified specs, so that getMeasuredHeight has
        // a value when a button click positions it before it has ever been laid out.
        floatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatLayout.getVisibility() == GONE) {
                    // Computes the top margin from the current layout positions. For example, live
                    // top 300, pseudo bottom 80, check row height 40 and float height 60 give 300
                    // + 80 - 40 - 60 = 280.
                    int top = liveLayout.getTop() + itemPseudoLayout.getBottom() - ticketCheckLayout.getHeight() - floatLayout.getMeasuredHeight();
                    ticketCheckLayout.getTop();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatLayout.getLayoutParams();
                    params.topMargin = top;
                    floatLayout.setLayoutParams(params);
                    floatLayout.setVisibility(VISIBLE);
                    // Hides the float again after 3000 ms on the main thread. Clicks are ignored
                    // while it is visible, so at most one hide is pending from each showing.
                    ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            floatLayout.setVisibility(GONE);
                        }
                    }, 3000);
                }

            }
        });

        View itemLayout = cardView.findViewById(R.id.home_order_train_info_layout);
        // The transparent drawable is used for empty, failed and loading states, so no placeholder
        // artwork appears. RGB_565 uses 2 bytes per pixel and drops alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.home_transparent_bg).showImageOnFail(R.drawable.home_transparent_bg).showImageOnLoading(R.drawable.home_transparent_bg).cacheInMemory(true).cacheOnDisk(true).setBitmapConfig(Bitmap.Config.RGB_565).setTapToRetryEnabled(false).build();
        CtripImageLoader.getInstance().displayImage(field.getTrainIcon(), icon, options);
        ViewUtils.setTextOrHide(trainNo, field.getTrainNumber());

        productName.setText(formatMonthDay(cardModel.getUsageTimeDescription()));

        departDateTime.setText(field.getDeparturDateTime());
        arriveDateTime.setText(field.getArrivalDateTime());

        departure.setText(field.getDepartureStation());
        arrive.setText(field.getArrivalStation());

        // Unlike setTextOrHide, this keeps the view's space when there is no product ID, so the
        // row layout does not shift.
        ViewUtils.setTextOrInvisible(productID, field.getProductID());

        // Sets a fixed fill color on the product ID badge. The cast requires its background to be
        // a GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable) productID.getBackground();
        gradientDrawable.setColor(Color.parseColor("#F5190A"));

        ViewUtils.setTextOrHide(dateDiff, field.getDateDiff());

        // The live section appears when there is a ticket-check text or train change info. Its
        // show trace fires at bind time, which is whenever the page is instantiated, not only when
        // it is selected.
        if (!TextUtils.isEmpty(field.getTicketCheck()) || field.getTrainVarInfo() != null) {
            Map<String, Object> tempMap = new HashMap<>();
            tempMap.put("tiptype", cardModel.getTipType());
            tempMap.put("biztype", cardModel.getBizType());
            HomeTrackUtil.logTrace("home".equalsIgnoreCase(logPage) ? "113487" : "o_" + logPage + "_ordertips_live_show", tempMap);
            liveLayout.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(field.getTicketCheck())) {
                ticketCheckLayout.setVisibility(View.VISIBLE);
                detail.setText("检票口(供参考)");
                promptingItemsDesTxt1.setText(field.getTicketCheck());
            } else {
                ticketCheckLayout.setVisibility(View.GONE);
            }
            // At most two train change entries are shown. The first uses plain title and text
            // views. The second uses the same styled title-plus-text string as the flight card.
            // Further entries are ignored, and a JSONException leaves the rows as inflated.
            if (field.getTrainVarInfo() != null) {
                trainPromptingLayout.setVisibility(View.VISIBLE);
                try {
                    HomeOrderTipsOrderModel.Field.HomeOrderTrainVarInfoEntity trainVarInfoEntity = JsonUtils.parse(field.getTrainVarInfo(), HomeOrderTipsOrderModel.Field.HomeOrderTrainVarInfoEntity.class);
                    if (trainVarInfoEntity != null && trainVarInfoEntity.trainVarInfoList != null && trainVarInfoEntity.trainVarInfoList.size() > 0) {
                        if (trainVarInfoEntity.trainVarInfoList.size() > 0) {
                            flightPromptingItemsLayout.setVisibility(View.VISIBLE);
                            HomeOrderTipsOrderModel.Field.HomeOrderFlightVarInfoModel model = trainVarInfoEntity.trainVarInfoList.get(0);
                            promptingItemsTxt2.setText(model.getTitle());
                            promptingItemsDesTxt2.setText(model.getText());
                        }
                        if (trainVarInfoEntity.trainVarInfoList.size() > 1) {
                            flightPromptingItemsLayout2.setVisibility(View.VISIBLE);
                            HomeOrderTipsOrderModel.Field.HomeOrderFlightVarInfoModel model = trainVarInfoEntity.trainVarInfoList.get(1);
                            promptingItemsTxt3.setText(new CtripSpannableUtil(getContext()).getSpannableString(model.getTitle() + "   ", model.getText(), R.color.gray_9, R.color.gray_3));
                        }
                    }
                } catch (JSONException e) {}
            } else {
                trainPromptingLayout.setVisibility(View.GONE);
                flightPromptingItemsLayout.setVisibility(View.GONE);
                flightPromptingItemsLayout2.setVisibility(View.GONE);
            }

            // The check row gets a top margin of 0 only when it is visible and the change section
            // is hidden. In every other case it gets 12 dp.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ticketCheckLayout.getLayoutParams();
            if (ticketCheckLayout.getVisibility() == VISIBLE && trainPromptingLayout.getVisibility() == View.GONE) {
                params.topMargin = DeviceInfoUtil.getPixelFromDip(0.0F);
            } else {
                params.topMargin = DeviceInfoUtil.getPixelFromDip(12.0F);
            }
            ticketCheckLayout.setLayoutParams(params);
        } else {
            liveLayout.setVisibility(GONE);
        }

        // Tapping the live section opens the order detail link, not a change-info link, and logs
        // the live-click trace.
        liveLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), cardModel.getMyDetailLinkUrl(), null);
                Map<String, Object> tempMap = new HashMap<>();
                tempMap.put("tiptype", cardModel.getTipType());
                tempMap.put("biztype", cardModel.getBizType());
                HomeTrackUtil.logTrace("home".equalsIgnoreCase(logPage) ? "113486" : "o_" + logPage + "_ordertips_live_click", tempMap);
            }
        });
        //底部下按钮层
        bindRecommends(cardView, cardModel);

        //点击
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), cardModel.getMyDetailLinkUrl(), null);
                Map<String, Object> tempMap = new HashMap<>();
                tempMap.put("tiptype", cardModel.getTipType());
                tempMap.put("biztype", cardModel.getBizType());
                tempMap.put("channelID", cardModel.getOrderFieldItem().getChannelID() == null ? "" : cardModel.getOrderFieldItem().getChannelID());
                HomeTrackUtil.logAction("o_" + logPage + "_ordertips_click", tempMap);
            }
        });
    }

    /**
     * 酒店卡片
     */
    private void bindHotelCard(View cardView, HomeOrderTipsModel cardModel) {
        HomeOrderTipsOrderModel.Field field = cardModel.getOrderFieldItem();
        TextView hotelName = cardView.findViewById(R.id.home_order_hotel_name);
        TextView hotelNameEn = cardView.findViewById(R.id.home_order_hotel_name_en);
        TextView checkInDate = cardView.findViewById(R.id.home_order_hotel_checkin_date);
        TextView checkOutDate = cardView.findViewById(R.id.home_order_hotel_checkout_date);
        TextView countNightRoom = cardView.findViewById(R.id.home_order_hotel_count_night_room);
        ImageView picture = cardView.findViewById(R.id.home_order_hotel_img);
        View itemLayout = cardView.findViewById(R.id.home_order_hotel_info_layout);
        DisplayImageOptions options = ImageOptionsUtil.createCenterCropPlainOptions(null);

        hotelName.setText(nullToEmpty(field.getHotelName()));
        ViewUtils.setTextOrHide(hotelNameEn, field.getHotelNameEN());
        checkInDate.setText(nullToEmpty(field.getCheckInDateStr()));
        checkOutDate.setText(nullToEmpty(field.getCheckOutDateStr()));
        String countNight = StringUtil.isNotEmpty(field.getNightAmount()) ? (field.getNightAmount() + "晚") : "";
        String countRoom = StringUtil.isNotEmpty(field.getRoomAmount()) ? (field.getRoomAmount() + "间") : "";
        ViewUtils.setTextOrHide(countNightRoom, (countNight + countRoom));

        //底部下按钮层
        bindRecommends(cardView, cardModel);
        //点击
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), cardModel.getMyDetailLinkUrl(), null);
                Map<String, Object> tempMap = new HashMap<>();
                tempMap.put("tiptype", cardModel.getTipType());
                tempMap.put("biztype", cardModel.getBizType());
                tempMap.put("channelID", cardModel.getOrderFieldItem().getChannelID() == null ? "" : cardModel.getOrderFieldItem().getChannelID());
                HomeTrackUtil.logAction("o_" + logPage + "_ordertips_click", tempMap);
            }
        });
        // The hotel picture uses center-crop plain options built with a null argument, and it is
        // loaded after the click listener is set.
        CommonImageLoader.displayDrawableImage(field.getPicUrl(), picture, options);
    }

    /**
     * 汽车票卡片
     */
    private void bindBusCard(View cardView, HomeOrderTipsModel cardModel) {
        HomeOrderTipsOrderModel.Field field = cardModel.getOrderFieldItem();
        View layout = cardView.findViewById(R.id.home_order_bus_info_layout);
        TextView title = cardView.findViewById(R.id.home_order_bus_title);
        TextView date = cardView.findViewById(R.id.home_order_bus_time);
        TextView time = cardView.findViewById(R.id.home_order_bus_time_from);
        TextView departureStation = cardView.findViewById(R.id.home_order_bus_departure);
        TextView arrivalStation = cardView.findViewById(R.id.home_order_bus_arrive);

        title.setText(field.getDepartureCity() + "-" + field.getArrivalCity() + "汽车票");
        date.setText(formatMonthDay(field.getDepartureFullDateTime()) + "  " + weekdayOf(field.getDepartureFullDateTime()));
        departureStation.setText(field.getDepartureStation());
        arrivalStation.setText(field.getArrivalStation());
        // The departure time is shown only when present; otherwise its view is removed from the
        // layout.
        if (StringUtil.isNotEmpty(field.getDepartureTimeStr())) {
            time.setText(field.getDepartureTimeStr());
            time.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.GONE);
        }

        //底部下按钮层
        bindRecommends(cardView, cardModel);
        //点击
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), cardModel.getMyDetailLinkUrl(), null);
                Map<String, Object> tempMap = new HashMap<>();
                tempMap.put("tiptype", cardModel.getTipType());
                tempMap.put("biztype", cardModel.getBizType());
                tempMap.put("channelID", cardModel.getOrderFieldItem().getChannelID() == null ? "" : cardModel.getOrderFieldItem().getChannelID());
                HomeTrackUtil.logAction("o_" + logPage + "_ordertips_click", tempMap);
            }
        });
    }

    /**
     * 用车卡片
     */
    private void bindCarCard(View cardView, HomeOrderTipsModel cardModel) {
        HomeOrderTipsOrderModel.Field field = cardModel.getOrderFieldItem();
        View layout = cardView.findViewById(R.id.home_order_car_info_layout);
        TextView title = cardView.findViewById(R.id.home_order_car_title);
        LinearLayout carFirstLayout = cardView.findViewById(R.id.home_order_car_layout_2);
        LinearLayout carSecondLayout = cardView.findViewById(R.id.home_order_car_layout_3);
        LinearLayout carThirdLayout = cardView.findViewById(R.id.home_order_car_layout_4);
        ImageView carFirstImage = cardView.findViewById(R.id.home_order_car_from_img);
        ImageView carSecondImage = cardView.findViewById(R.id.home_order_car_to_img);
        ImageView carThirdImage = cardView.findViewById(R.id.home_order_car_way_img);
        TextView carFirstTxt = cardView.findViewById(R.id.home_order_car_time_2);
        TextView carSecondTxt = cardView.findViewById(R.id.home_order_car_time_3);
        TextView carThirdTxt = cardView.findViewById(R.id.home_order_car_time_4);
        TextView carFourthTxt = cardView.findViewById(R.id.home_order_car_car_name);
        TextView carTimeTxt = cardView.findViewById(R.id.home_order_car_time);

        title.setText(field.getTitle());

        // Shows the date string, two spaces, and the weekday parsed from the date description,
        // which is empty if that parse fails.
        carSecondTxt.setText(field.getDateStr() + "  " + weekdayOf(field.getDateDescription()));
        carTimeTxt.setText(field.getTimeStr());
        if ("17".equalsIgnoreCase(field.getSubChannelID()) || "18".equalsIgnoreCase(field.getSubChannelID())) {
            carFirstLayout.setVisibility(View.VISIBLE);
            // Without a car number, brand plus level goes in the first row. With one, the number
            // goes first and brand plus level move to the fourth text, which is otherwise left as
            // inflated.
            if (StringUtil.emptyOrNull(field.getCarNo())) {
                carFirstTxt.setText((nullToEmpty(field.getCarBrand()) + nullToEmpty(field.getCarLevel())));
            } else {
                carFirstTxt.setText(field.getCarNo());
                carFourthTxt.setText(nullToEmpty(field.getCarBrand()) + nullToEmpty(field.getCarLevel()));
            }
            if ("17".equalsIgnoreCase(field.getSubChannelID())) {
                carThirdImage.setImageResource(R.drawable.home_order_tips_car_product_pick);
                carThirdTxt.setText(field.getToAddress());

            } else {
                carThirdImage.setImageResource(R.drawable.home_order_tips_car_product_send);
                carThirdTxt.setText(field.getFromAddress());
            }

        } else {
            carFirstLayout.setVisibility(View.GONE);
            if ("82".equalsIgnoreCase(field.getSubChannelID())) {
                carThirdImage.setImageResource(R.drawable.home_order_tips_car_product_wherever);

            } else if ("83".equalsIgnoreCase(field.getSubChannelID())) {
                carThirdImage.setImageResource(R.drawable.home_order_tips_car_product_charter);

            }
            // With a service type name the text is "name,address"; without one, only the address
            // is shown.
            if (StringUtil.isNotEmpty(field.getServiceTypeName())) {
                carThirdTxt.setText(field.getServiceTypeName() + "," + field.getAddress());
            } else {
                carThirdTxt.setText(field.getAddress());
            }
        }
        //底部下按钮层
        bindRecommends(cardView, cardModel);
        //点击
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), cardModel.getMyDetailLinkUrl(), null);
                Map<String, Object> tempMap = new HashMap<>();
                tempMap.put("tiptype", cardModel.getTipType());
                tempMap.put("biztype", cardModel.getBizType());
                tempMap.put("channelID", cardModel.getOrderFieldItem().getChannelID() == null ? "" : cardModel.getOrderFieldItem().getChannelID());
                HomeTrackUtil.logAction("o_" + logPage + "_ordertips_click", tempMap);
            }
        });

    }

    /**
     * 景点卡片
     */
    private void bindLocationCard(View cardView, HomeOrderLocationTipModel.LocationModel cardModel) {
        View contentLayout = cardView.findViewById(R.id.home_order_scenery_info_layout);
        ImageView image = cardView.findViewById(R.id.home_order_scenery_img);
        TextView title = cardView.findViewById(R.id.home_order_scenery_title);
        TextView oncetime = cardView.findViewById(R.id.home_order_scenery_oncetime);
        View layoutTime = cardView.findViewById(R.id.home_order_scenery_layout_time);
        TextView striketime = cardView.findViewById(R.id.home_order_scenery_striketime);
        TextView Nums = cardView.findViewById(R.id.home_order_scenery_nums);
        final TextView eName = cardView.findViewById(R.id.home_order_scenery_title_en);

        final DisplayImageOptions options = ImageOptionsUtil.createCenterCropPlainOptions(null);
        CommonImageLoader.displayDrawableImage(cardModel.getImgUrl(), image, options);
        title.setText(cardModel.getTitle());
        ViewUtils.setTextOrHide(eName, cardModel.getEName());

        // When a usage time exists, it shows "MM-dd使用" and, if a quantity exists, "<quantity>张",
        // and hides the one-time tag. Otherwise the time row is hidden and the single tag is shown
        // if present.
        if (StringUtil.isNotEmpty(cardModel.getUsageTimeDescription())) {
            layoutTime.setVisibility(View.VISIBLE);
            oncetime.setVisibility(View.GONE);
            striketime.setText(formatMonthDay(cardModel.getUsageTimeDescription()) + "使用");
            if (StringUtil.isNotEmpty(cardModel.getQuantity())) {
                Nums.setVisibility(View.VISIBLE);
                Nums.setText(cardModel.getQuantity() + "张");
            } else {
                Nums.setVisibility(View.GONE);
            }
        } else {
            layoutTime.setVisibility(View.GONE);
            ViewUtils.setTextOrHide(oncetime, cardModel.getSingleTag());
        }
        //底部下按钮层
        bindRecommends(cardView, cardModel);
        //点击
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), cardModel.getTitleLink(), null);
                Map<String, Object> tempMap = new HashMap<>();
                tempMap.put("biztype", cardModel.getBizType());
                tempMap.put("id", cardModel.getId());
                tempMap.put("name", cardModel.getTitle());
                HomeTrackUtil.logAction("o_" + logPage + "_locationtips_click", tempMap);
            }
        });

    }

    /**
     * 门票/活动卡片
     */
    private void bindTicketCard(View cardView, HomeOrderTipsModel cardModel) {

        HomeOrderTipsOrderModel.Field field = cardModel.getOrderFieldItem();
        String time = "";
        String address = "";
        if ("Activity".equals(cardModel.getBizType())) {
            time = field.getUsageDate();
        } else if ("Piao".equals(cardModel.getBizType())) {
            time = field.getDepartureDate();
            address = field.getAddress();
        }
        LinearLayout layout = cardView.findViewById(R.id.home_order_ticket_info_layout);
        TextView title = cardView.findViewById(R.id.home_order_ticket_title);
        TextView timeView = cardView.findViewById(R.id.home_order_ticket_time);
        TextView addressTv = cardView.findViewById(R.id.home_order_ticket_address);

        title.setText(cardModel.getOrderTitle());
        if (StringUtil.isNotEmpty(time)) {
            timeView.setText(time);
        }
        if (StringUtil.isNotEmpty(address)) {
            addressTv.setText(address);
        }

        //底部下按钮层
        bindRecommends(cardView, cardModel);
        //点击
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), cardModel.getMyDetailLinkUrl(), null);
                Map<String, Object> tempMap = new HashMap<>();
                tempMap.put("tiptype", cardModel.getTipType());
                tempMap.put("biztype", cardModel.getBizType());
                tempMap.put("channelID", cardModel.getOrderFieldItem().getChannelID() == null ? "" : cardModel.getOrderFieldItem().getChannelID());
                HomeTrackUtil.logAction("o_" + logPage + "_ordertips_click", tempMap);
            }
        });

    }

    /**
     * 所有的底部跳转按钮层的入口
     */
    private void bindRecommends(View cardView, HomeOrderTipsCardBaseModel cardModel) {
        HomeSceneryOrderTipsRecommendsView recommendsLayout = cardView.findViewById(R.id.home_order_recommends_layout);
        recommendsLayout.setData(cardModel);
        recommendsLayout.setVisibility(GONE);
        ((HomeSceneryOrderTipsActionsView) cardView.findViewById(R.id.home_order_action_layout)).setData(cardModel);
    }

    /**
     * 2022-11-11->11-11<br/>
     * 容错
     */
    private String formatMonthDay(String dateOrDateTimeStr) {
        return (null != dateOrDateTimeStr && dateOrDateTimeStr.length() >= 10) ? dateOrDateTimeStr.substring(5, 10) : "- -";
    }

    /**
     * Used so that concatenation and setText never show the text "null".
     */
    private String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * 日期获取星期
     */
    private String weekdayOf(String dateTimeOrDateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cd = Calendar.getInstance();
        try {
            cd.setTime(sdf.parse(dateTimeOrDateStr.substring(0, "yyyy-MM-dd".length())));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        String[] weekDays = {"周日","周一","周二","周三","周四","周五","周六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the index 0
        // to 6 into weekDays, with 0 being 周日.
        int w = cd.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0 || w > 6) {return "";}
        return weekDays[w];
    }

    // 曝光埋点
    private void trackCardShow() {
        if (StringUtil.emptyOrNull(logPage)) {
            logPage = "home";
        }
        Map<String, Object> tempMap;
        try {
            HomeOrderTipsCardBaseModel model = this.cards.get(currentIndex);
            tempMap = new HashMap<>();
            tempMap.put("biztype", model.getBizType());
            if (model.isLocationCard()) {
                HomeOrderLocationTipModel.LocationModel locationModel = (HomeOrderLocationTipModel.LocationModel) model;
                tempMap.put("id", locationModel.getId());
                tempMap.put("name", locationModel.getTitle());
                HomeTrackUtil.logTrace("o_" + logPage + "_locationtips_show", tempMap);
            } else {
                HomeOrderTipsModel orderTipsModel = (HomeOrderTipsModel) model;
                tempMap.put("channelID", orderTipsModel.getOrderFieldItem().getChannelID() == null ? "" : orderTipsModel.getOrderFieldItem().getChannelID());
                tempMap.put("tiptype", model.getTipType());
                HomeTrackUtil.logTrace("o_" + logPage + "_ordertips_show", tempMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackRecommendShow();
        //按钮曝光
        trackActionShow();
        //航变曝光
        trackLiveShow();
    }

    // 航变曝光
    private void trackLiveShow() {
        Map<String, Object> tempMap;
        try {
            HomeOrderTipsCardBaseModel model = this.cards.get(currentIndex);
            tempMap = new HashMap<>();
            tempMap.put("biztype", model.getBizType());
            //机票类型
            if (OrderTipsSender.isFlightType(model.getBizType())) {
                HomeOrderTipsOrderModel.Field field = ((HomeOrderTipsModel) model).getOrderFieldItem();
                HomeOrderTipsOrderModel.Field.HomeOrderFlightVarInfoEntity flightVarInfoEntity = JsonUtils.parse(field.getFlightVarInfo(), HomeOrderTipsOrderModel.Field.HomeOrderFlightVarInfoEntity.class);
                if (flightVarInfoEntity != null && flightVarInfoEntity.flightVarInfoList != null && flightVarInfoEntity.flightVarInfoList.size() > 0) {
                    tempMap.put("tiptype", model.getTipType());
                    HomeTrackUtil.logTrace("home".equalsIgnoreCase(logPage) ? "113487" : "o_" + logPage + "_ordertips_live_show", tempMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 推荐项曝光
    private void trackRecommendShow() {
        Map<String, Object> tempMap;
        try {
            HomeOrderTipsCardBaseModel model = this.cards.get(currentIndex);
            for (HomeOrderTipsCardBaseModel.RecommendItem item : model.getRecommendItems()) {
                tempMap = new HashMap<>();
                tempMap.put("biztype", model.getBizType());
                tempMap.put("code", item.getActionCode());
                if (model.isLocationCard()) {
                    HomeTrackUtil.logTrace("o_" + logPage + "_locationtips_recommend_show", tempMap);
                } else {
                    tempMap.put("tiptype", model.getTipType());
                    HomeTrackUtil.logTrace("o_" + logPage + "_ordertips_recommend_show", tempMap);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按钮曝光埋点
    private void trackActionShow() {
        Map<String, Object> tempMap;
        try {
            HomeOrderTipsCardBaseModel model = this.cards.get(currentIndex);
            for (HomeOrderTipsCardBaseModel.ActionItem item : model.getMergedActions()) {
                tempMap = new HashMap<>();
                tempMap.put("tiptype", model.getTipType());
                tempMap.put("biztype", model.getBizType());
                tempMap.put("actioncode", item.getActionCode());
                if (model.isLocationCard()) {
                    HomeOrderLocationTipModel.LocationModel locationModel = (HomeOrderLocationTipModel.LocationModel) model;
                    tempMap.put("id", locationModel.getId());
                    tempMap.put("name", locationModel.getTitle());
                    HomeTrackUtil.logTrace("o_" + logPage + "_locationtips_action_show", tempMap);
                } else {
                    HomeOrderTipsModel orderTipsModel = (HomeOrderTipsModel) model;
                    tempMap.put("channelID", orderTipsModel.getOrderFieldItem().getChannelID() == null ? "" : orderTipsModel.getOrderFieldItem().getChannelID());
                    HomeTrackUtil.logTrace("o_" + logPage + "_ordertips_action_show", tempMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the view's live cards list. setData installs a new adapter after changing the list, so
     * the count always matches the pages being built.
     */
    private class OrderTipsPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return cards == null ? 0 : cards.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's object is its own card view, so the pager matches a view to a page by
            // identity.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view only. Its height stays in itemHeights under the same position
            // and is reused if that page comes back.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Chooses the layout by card kind. Location cards are checked first, then bizType
            // through the OrderTipsSender predicates in this order: flight, hotel, train, bus,
            // car, then activity or ticket. The first match wins.
            HomeOrderTipsCardBaseModel cardModel = cards.get(position);

            View cardView = null;
            // 判断是否为景点卡片
            if (cardModel.isLocationCard()) {
                HomeOrderLocationTipModel.LocationModel locationModel = (HomeOrderLocationTipModel.LocationModel) cardModel;
                cardView = LayoutInflater.from(container.getContext()).inflate(R.layout.home_order_tips_card_scenery_layout, container, false);
                bindLocationCard(cardView, locationModel);

            } else {

                HomeOrderTipsModel orderModel = (HomeOrderTipsModel) cardModel;
                String bizType = cardModel.getBizType();
                if (OrderTipsSender.isFlightType(bizType)) {
                    cardView = LayoutInflater.from(container.getContext()).inflate(R.layout.home_order_tips_card_flight_layout, container, false);
                    bindFlightCard(cardView, orderModel);
                } else if (OrderTipsSender.isHotelType(bizType)) {
                    cardView = LayoutInflater.from(container.getContext()).inflate(R.layout.home_order_tips_card_hotel_layout, container, false);
                    bindHotelCard(cardView, orderModel);
                } else if (OrderTipsSender.isTrainType(bizType)) {
                    cardView = LayoutInflater.from(container.getContext()).inflate(R.layout.home_order_tips_card_train_layout, container, false);
                    bindTrainCard(cardView, orderModel);
                } else if (OrderTipsSender.isBusType(bizType)) {
                    cardView = LayoutInflater.from(container.getContext()).inflate(R.layout.home_order_tips_card_bus_layout, container, false);
                    bindBusCard(cardView, orderModel);
                } else if (OrderTipsSender.isCarType(bizType)) {
                    cardView = LayoutInflater.from(container.getContext()).inflate(R.layout.home_order_tips_card_car_layout, container, false);
                    bindCarCard(cardView, orderModel);
                } else if (OrderTipsSender.isActivityType(bizType) || OrderTipsSender.isPiaoType(bizType)) {
                    cardView = LayoutInflater.from(container.getContext()).inflate(R.layout.home_order_tips_card_ticket_layout, container, false);
                    bindTicketCard(cardView, orderModel);
                }
            }

            if (null == cardView) {
                // A bizType that matches none of the predicates still gets an empty placeholder
                // view, so the pager has one object for every position.
                cardView = new View(getContext());
            }
            // 阴影
            View shadowView = cardView.findViewById(R.id.home_order_tips_shadow_layout);
            if (null != shadowView) {
                shadowView.setBackgroundResource(HomeIndexUtil.getHomeSceneryCardShadowResId());
            }
            //需要给View设置Tag，测量高度时按Tag查找
            cardView.setTag(DynamicHeightViewPager.TAGKEY + position);
            // Inserts the page at child index 0 of the pager and returns the same view as the page
            // object checked by isViewFromObject.
            container.addView(cardView, 0);
            return cardView;
        }

    }

}
