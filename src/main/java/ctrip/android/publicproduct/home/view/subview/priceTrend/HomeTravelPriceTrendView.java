/*
 * Shows a horizontal strip of daily trip prices between a start city and a destination, with a
 * trend line drawn over it, summary info for the selected day, and flight and hotel cards below.
 * initData stores the query and sends a total request through PriceTrendManager. Results come back
 * to dataCallback, which stores them and calls updateView; a day tap, a tab switch or a stay-days
 * change sends a new request through the same callback. updateView draws only once
 * setHomeDone(true) has been called and a response with a non-empty day list has arrived, so
 * whichever comes last triggers the render. The selected day is tracked by startDate and
 * selectedIndex, which the adapter, the scroll listener and the price display all read and write.
 */
package ctrip.android.publicproduct.home.view.subview.priceTrend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.home.sender.PriceTrendManager;
import ctrip.android.publicproduct.home.view.model.poi.WeatherInfoModel;
import ctrip.android.publicproduct.home.view.subview.HomeDesTopLableView;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.publicproduct.home.view.utils.ScreenUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import ctrip.android.publicproduct.R;

/**
 * Vertical container inflated from its own layout. It is also the click handler for the stay-days
 * controls, both retry views and the three product tabs, and onClick dispatches on view id.
 */
public class HomeTravelPriceTrendView extends LinearLayout implements View.OnClickListener {

    public static final String TAG = "PriceTrendView";
    public static final int TEXT_PRICE_BIG_SIZE = 18;
    public static final int TEXT_PRICE_SMALL_SIZE = 14;
    public static final int COLOR_HIGHER = Color.parseColor("#66A0FF");
    public static final int COLOR_LOWER = Color.parseColor("#FF7800");
    private LayoutInflater inflater;
    private Context context;

    /**
     * Last response from a total request. It stays null until the first one arrives, which keeps
     * updateView from drawing.
     */
    private PriceTrendData priceData;

    /**
     * A new manager is created by each initData call, and every request, total or product, goes
     * through it with dataCallback as the listener.
     */
    private PriceTrendManager dataSender;

    /**
     * Optional. When set, setWeather passes the temperature to it; when null, weather is not
     * shown.
     */
    private HomeDesTopLableView topLabelView;

    // 总、机票、酒店tab
    private View totalTab, flightTab, hotelTab;
    private View totalTabIndicator, flightTabIndicator, hotelTabIndicator;

    private View loadingView, retryView;
    private ImageView loadingImage;
    private View priceLayout;
    private LinearLayout productPriceLayout;


    private View productEmptyView;
    private ImageView productLoadingImage;

    private RelativeLayout trendLayout;
    private RecyclerView dayRecyclerView;
    private PriceTrendUpView trendUpView;
    private HomePriceTrendInfoLayout infoLayout;
    private TextView stayDaysText;

    private int screenWidth;
    /**
     * itemWidth is a ninth of the screen width and itemHeight is 4.5 times that, so nine day
     * columns fill the screen (see initLayout).
     */
    private int itemWidth, itemHeight;
    /**
     * Height passed to trendUpView.setLine, recomputed by getMinHeight on every list setup.
     */
    private float lineHeight;

    private PriceTrendAdapter adapter;
    private DaySelectDialog dayPickerDialog;
    private LinearLayoutManager layoutManager;
    private Animation loadingAnimation;
    private boolean firstShow = true; // 首次展示时，发埋点
    /**
     * Also decides whether updateView rebuilds the tab row and whether a failed total request
     * hides the tabs.
     */
    private boolean needsTotalReload = true; // 首次加载或修改停留天数后，刷新tab

    // for trend view
    private int currentPrice;
    /**
     * Recomputed by computePriceRange on each list setup. maxPrice starts at 0 and minPrice at the
     * first day's price.
     */
    private int maxPrice, minPrice; // max/min price of all days
    /**
     * Index of the day whose date equals startDate. It is written by computePriceRange,
     * bindDayView and the day click handler, and used to pick the initial scroll position.
     */
    private int selectedIndex;
    /**
     * First position scrolled to on setup. onScrolled compares against it to refresh the floating
     * month label when the first visible item has not changed.
     */
    private int scrollPosition;


    private String productType; // GFLT=机票,GHTL=酒店,TOTAL或空=总价
    private long destCityId; // 目的地，对应mddId
    private int fromCityId; // 出发地，对应 startid
    private String startDate; // 出发日期(yyyy-MM-dd)
    private int stayDays; // 停留天数
    private int peopleCount; // 同行人数
    private boolean filterFlag;
    /**
     * updateView returns early until this is true.
     */
    private boolean homeDone; //首页全部接口数据加载完成标志

    /**
     * Parses the yyyy-MM-dd dates from the response; formatDate converts them to the month-day
     * form below for the product cards.
     */
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM月dd日");

    /**
     * Single listener for every request. Each method first stops the spinner that belongs to its
     * part of the view.
     */
    PriceTrendManager.PriceTrendListener dataCallback = new PriceTrendManager.PriceTrendListener() {
        @Override
        public void onTrendLoaded(PriceTrendData resp) {
            stopLoading();
            priceData = resp;

            // The response's getDayCount and getStartDate values are stored as the current price
            // and the product type. Both feed the day views and the info layout, and the type also
            // sets the product card order.
            currentPrice = resp.getDayCount();
            productType = resp.getStartDate();

            updateView();
        }

        @Override
        public void onDetailsLoaded(List<HotelPriceInfo> priceInfo, WeatherInfoModel weatherInfo) {
            // Product-only results update the cards and the weather without rebuilding the day
            // list.
            stopProductLoading();
            setProductPrice(priceInfo);
            setWeather(weatherInfo);
        }

        // no data return, error
        @Override
        public void onResult(boolean isTotalData) {
            // Both spinners stop whichever request failed. A total failure shows the full retry
            // state; a product failure shows only the product empty view. The trace records
            // failtype 1 or 2 to match.
            stopLoading();
            stopProductLoading();
            HashMap<String, Object> map = new HashMap<>();
            if (isTotalData) {
                showInitialError();
                // 总价获取不到数据，该页面隐藏PriceTabs
                if (needsTotalReload) {
                    setProductTabsVisible(false);
                }
            } else {
                showProductError();
            }
            map.put("failtype", isTotalData ? 1 : 2);
            HomeTrackUtil.logTrace("o_discovery_dest_guide_detail_failtype", map);
        }
    };

    public HomeTravelPriceTrendView(Context context) {
        this(context, null);
    }

    public HomeTravelPriceTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * Computes the day column size used by the adapter, the recycler, the trend overlay and
     * getMinHeight. Example: a 1080 px wide screen gives itemWidth 120 and itemHeight 120 * 45 /
     * 10 = 540, in integer arithmetic.
     */
    private void initLayout() {
        context = this.getContext();
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.home_trip_price_trend_layout, this, true);
        screenWidth = ScreenUtil.getScreenWidth(context);
        // One layout manager is reused across list setups. The scroll listener and the day click
        // handler query it to find item views.
        layoutManager = new LinearLayoutManager(context);
        itemWidth = screenWidth / 9;
        itemHeight = itemWidth * 45 / 10;
    }

    /**
     * Vertical position of the trend line inside a day column. h is the column height minus the
     * heights of the three sample characters and the fixed gaps the day view uses between them.
     * When every day has the same price, the result depends on how that price compares with
     * currentPrice: for h = 400, a higher minPrice gives 360, a lower one 120 and an equal one
     * 200, all in integer arithmetic.
     */
    private float getMinHeight() {
        int monthHeight = measureTextHeight("月");
        int nineHeight = measureTextHeight("9");
        int sixHeight = measureTextHeight("六");
        int h = itemHeight - HomePriceTrendPriceOfDayView.DELIVER_4 - monthHeight - HomePriceTrendPriceOfDayView.DELIVER_8 - nineHeight - HomePriceTrendPriceOfDayView.DELIVER_4 - sixHeight - HomePriceTrendPriceOfDayView.DELIVER_4;

        if (maxPrice != minPrice) {
            return h * 0.2f + (float) (minPrice - minPrice) / (maxPrice - minPrice) * h * 0.8f;
        } else {
            if (minPrice > currentPrice) // 高于
            {
                return h * 9 / 10;
            } else if (minPrice < currentPrice) // 低于
            {
                return h * 3 / 10;
            } else {
                return h * 5 / 10; // 持平
            }
        }
    }

    /**
     * Tight bounding-box height of the text at the day view's text size, measured with a new Paint
     * on each call.
     */
    private int measureTextHeight(String text) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(HomePriceTrendPriceOfDayView.TEXT_SIZE);
        Rect textRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        return textRect.height();
    }

    /**
     * Looks up every child view the other methods use and wires click handling, so inflation must
     * finish before initData or any callback touches them. The three product tabs start hidden;
     * only updateView's tab logic shows them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        stayDaysText = (TextView) findViewById(R.id.stay_days_text);
        totalTab = findViewById(R.id.price_tab_total);
        flightTab = findViewById(R.id.price_tab_flight);
        hotelTab = findViewById(R.id.price_tab_hotel);
        // 隐藏总、机票、酒店
        totalTab.setVisibility(View.GONE);
        flightTab.setVisibility(View.GONE);
        hotelTab.setVisibility(View.GONE);

        totalTabIndicator = findViewById(R.id.price_tab_total_indicator);
        flightTabIndicator = findViewById(R.id.price_tab_flight_indicator);
        hotelTabIndicator = findViewById(R.id.price_tab_hotel_indicator);
        loadingView = findViewById(R.id.loading_layout);
        loadingImage = (ImageView) findViewById(R.id.loading_image);
        retryView = findViewById(R.id.layout_empty_state);
        priceLayout = findViewById(R.id.layout_price_content);
        productLoadingImage = (ImageView) findViewById(R.id.product_loading_image);
        productPriceLayout = (LinearLayout) findViewById(R.id.product_price_layout);
        productEmptyView = findViewById(R.id.product_empty_view);
        trendLayout = (RelativeLayout) findViewById(R.id.trend_layout);
        dayRecyclerView = (RecyclerView) findViewById(R.id.day_recycler_view);
        trendUpView = (PriceTrendUpView) findViewById(R.id.trend_up_view);
        infoLayout = (HomePriceTrendInfoLayout) findViewById(R.id.info_layout);

        findViewById(R.id.stay_days_img).setOnClickListener(this);
        stayDaysText.setOnClickListener(this);
        productEmptyView.setOnClickListener(this);
        retryView.setOnClickListener(this);

        findViewById(R.id.price_tab_total).setOnClickListener(this);
        findViewById(R.id.price_tab_flight).setOnClickListener(this);
        findViewById(R.id.price_tab_hotel).setOnClickListener(this);

        // The recycler, the trend overlay and their container all take the full screen width and
        // one column's height, so the overlay lines up with the day cells.
        HomeViewUtil.setViewSize(dayRecyclerView, screenWidth, itemHeight);
        HomeViewUtil.setViewSize(trendUpView, screenWidth, itemHeight);
        HomeViewUtil.setViewSize(trendLayout, screenWidth, itemHeight);
    }

    /**
     * Entry point: stores the query, resets productType to the empty string (the total view) and
     * sends the first total request. If startTime is empty, it only logs and returns, so no
     * manager is created and no request is sent.
     */
    public void initData(long mddId, int startId, String startTime,
                         int stayDays, int peopleCount, boolean filterFlag) {
        if (TextUtils.isEmpty(startTime)) {
            LogUtil.e(TAG, "startTime == null");
            return;
        }
        productType = "";
        destCityId = mddId;
        fromCityId = startId;
        startDate = startTime;
        this.stayDays = stayDays;
        this.peopleCount = peopleCount;
        this.filterFlag = filterFlag;
        dataSender = new PriceTrendManager();
        getTotalData();
    }

    /**
     * 设置停留时间，重新加载总数据
     *
     * @param stayDays
     */
    private void reloadWithStayDays(int stayDays) {
        this.stayDays = stayDays;
        // 发生改变时，重新加载
        productType = "";
        // Makes the next successful render rebuild the tab row from the new response.
        needsTotalReload = true;
        getTotalData();
    }

    /**
     * 设置产品类型，总、机票、酒店
     *
     * @param type
     */
    private void setProductType(String type) {
        // Sends a total request for the chosen type. switchProductType sets the tab indicator and
        // the spinner.
        this.productType = type;
        getTotalData();
    }

    /**
     * Total and product requests share every query field and differ only in the boolean before the
     * listener: true here, false in getProductData.
     */
    private void getTotalData() {
        dataSender.loadPriceTrend(productType, destCityId, fromCityId,
                startDate, stayDays, peopleCount, filterFlag, true, dataCallback);
    }

    private void setStartDate(String startDate) {
        // Changing the date refreshes only the product cards, not the day list.
        this.startDate = startDate;
        getProductData();
    }

    private void getProductData() {
        dataSender.loadPriceTrend(productType, destCityId, fromCityId,
                startDate, stayDays, peopleCount, filterFlag, false, dataCallback);
    }

    /**
     * Calling this with true after data has arrived draws the view; with false, updateView returns
     * at once.
     */
    public void setHomeDone(boolean homeDone) {
        this.homeDone = homeDone;
        updateView();
    }

    public void setTopLableView(HomeDesTopLableView topLableView) {
        this.topLabelView = topLableView;
    }

    /**
     * A null weather model still updates the label, passing a null temperature.
     */
    private void setWeather(WeatherInfoModel item) {
        if (topLabelView != null) {
            String temp = null;
            if (item != null) {
                temp = item.getTemp();
            }
            topLabelView.setTemperature(temp);
        }
    }

    /**
     * Returns the day view inside the item at a position. findViewByPosition finds only items
     * currently laid out, and getDayView casts the item to LinearLayout and takes its first child,
     * so it depends on the item structure the adapter builds.
     */
    private HomePriceTrendPriceOfDayView getDayViewAt(int index) {
        return getDayView(layoutManager.findViewByPosition(index));
    }

    private HomePriceTrendPriceOfDayView getDayView(View parent) {
        return (HomePriceTrendPriceOfDayView) ((LinearLayout) parent).getChildAt(0);
    }

    /**
     * Months below 1 are ignored, so a day with no month set never changes the floating label.
     */
    private void showMonthLabel(int month) {
        if (month < 1) {
            return;
        }
        trendUpView.showMonth(month);
    }

    private void hideMonthLabel() {
        trendUpView.hideMonth();
    }

    /**
     * INVISIBLE rather than GONE keeps the product area's height while only the empty view shows.
     */
    private void showProductError() {
        productEmptyView.setVisibility(VISIBLE);

        productLoadingImage.setVisibility(INVISIBLE);
        productPriceLayout.setVisibility(INVISIBLE);
    }

    /**
     * Renders the current response. It returns early unless homeDone is set and the day list is
     * non-empty. Otherwise it sets up the list, the price info, the product cards and the weather,
     * in that order.
     */
    private void updateView() {
        if (!homeDone || priceData == null || priceData.getDayList() == null || priceData.getDayList().size() <= 0) {
            return;
        }
        setVisibility(VISIBLE);
        setupTrendList();
        updateDisplayPrice();
        setProductPrice(priceData.getHotelList());
        setWeather(priceData.getWeather());

        // update tab from total request
        if (needsTotalReload) {
            // Cleared so later product-type switches keep the tab row as it is; reloadWithStayDays
            // sets it again.
            needsTotalReload = false;
            // setup product tab
            setProductTab(productType);
            // The response's getEndDate value picks which tabs appear. All are hidden first;
            // "TOTAL" then shows all three, "GFLT" only the flight tab and "GHTL" only the hotel
            // tab, and any other or empty value leaves the row hidden. The indicator follows
            // productType through setProductTab.
            String tabModel = priceData.getEndDate();

            setProductTabsVisible(false);

            if (!TextUtils.isEmpty(tabModel)) {
                if (tabModel.equals("TOTAL")) {
                    setProductTabsVisible(true);
                } else if (tabModel.equals("GFLT")) {
                    flightTab.setVisibility(VISIBLE);
                } else if (tabModel.equals("GHTL")) {
                    hotelTab.setVisibility(VISIBLE);
                }
            }
        }

        // The exposure trace is sent once per view instance, with type 0 for total or empty, 1 for
        // "GFLT" and 2 for "GHTL".
        if (firstShow) {
            firstShow = false;
            int typeVal = 0;
            //type：0总 1 - 出发机票 2 - 目的地酒店
            if ("GFLT".equals(productType)) {
                typeVal = 1;
            } else if ("GHTL".equals(productType)) {
                typeVal = 2;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("fromcity", fromCityId);
            map.put("destcity", destCityId);
            map.put("type", typeVal);
            map.put("sequenceid", priceData.getCity());
            HomeTrackUtil.logTrace("o_discovery_dest_guide_detail", map);
        }
    }

    /**
     * 设置每日价格列表和趋势线
     */
    private void setupTrendList() {
        // The whole list is rebuilt on each render: the price range is recomputed, a new adapter
        // replaces the old one, and the initial scroll position and trend line are derived from
        // the new data.
        trendLayout.setVisibility(View.VISIBLE);
        computePriceRange();
        // set adapter, layoutManager
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayRecyclerView.setLayoutManager(layoutManager);
        adapter = new PriceTrendAdapter();
        // Runs after a day cell has marked itself selected. It starts the product spinner,
        // requests product data for the tapped date, logs the click and refreshes the price info.
        // Last, it deselects the previously selected cell if that cell is still on screen.
        adapter.setOnDaySelectListener(new OnDaySelectListener() {
            @Override
            public void onDaySelected(int index, int lastIndex) {
                View lastItemView = layoutManager.findViewByPosition(lastIndex);
                PriceTrendData.PriceTrendDay day = priceData.getDayList().get(index);
                startProductLoading();
                setStartDate(day.getDate());
                HashMap<String, Object> map = new HashMap<>();
                map.put("clicktype", "click");
                map.put("value", day.getDate());
                HomeTrackUtil.logAction("c_discovery_dest_guide_detail_click", map);
                startDate = day.getDate();
                updateDisplayPrice();
                // The old cell may be off screen or not built the expected way, and each of these
                // checks then leaves it alone. bindDayView deselects it when it is bound again,
                // because its date no longer equals startDate.
                if (lastItemView == null) {
                    return;
                }
                if (!(lastItemView instanceof LinearLayout)) {
                    return;
                }
                LinearLayout lastDayParent = (LinearLayout) lastItemView;
                if (lastDayParent.getChildCount() != 1) {
                    return;
                }
                if (!(lastDayParent.getChildAt(0) instanceof HomePriceTrendPriceOfDayView)) {
                    return;
                }
                HomePriceTrendPriceOfDayView lastDayView = (HomePriceTrendPriceOfDayView) lastDayParent.getChildAt(0);
                if (lastDayView != null && lastDayView.isSelect()) {
                    lastDayView.setSelect(false);
                }
            }
        });
        dayRecyclerView.setAdapter(adapter);
        // Removing first stops the same listener from being added twice when the list is set up
        // again.
        dayRecyclerView.removeOnScrollListener(scrollListener);
        dayRecyclerView.addOnScrollListener(scrollListener);
        // Example: selectedIndex 10 gives scrollPosition 6; any index up to 4 scrolls to the
        // start.
        if (selectedIndex >= 5) {
            scrollPosition = selectedIndex - 4;
        } else {
            scrollPosition = 0;
        }
        layoutManager.scrollToPosition(scrollPosition);
        // set trend
        lineHeight = getMinHeight();
        trendUpView.setItemWidth(itemWidth);
        trendUpView.setLine(lineHeight);
    }

    /**
     * One pass over the days that finds the price range, the index of startDate and the month
     * boundaries. Day 0 and the first day of each new month get forceMonthStart, and the last day
     * of the previous month gets isHoliday, which the scroll listener checks. Example: prices 300,
     * 250, 400 give minPrice 250 and maxPrice 400. If no day matches startDate, selectedIndex
     * keeps its previous value.
     */
    private void computePriceRange() {
        // maxPrice starts at 0, so it never drops below 0; minPrice is reset from day 0 inside the
        // loop.
        maxPrice = minPrice = 0;
        for (int i = 0; i < priceData.getDayList().size(); i++) {
            PriceTrendData.PriceTrendDay dayData = priceData.getDayList().get(i);
            if (i == 0) {
                minPrice = dayData.price;
                dayData.forceMonthStart = true;

            } else {
                PriceTrendData.PriceTrendDay m = priceData.getDayList().get(i - 1);

                // 捕获grid列表中的月份切换日子
                if (m.month != dayData.month) {
                    dayData.forceMonthStart = true;
                    m.isHoliday = true;
                }
            }
            // 捕获起始日期
            if (startDate.equals(dayData.getDate())) {
                selectedIndex = i;
            }
            // 记录最大/最小产品价格
            if (dayData.price > maxPrice) {
                maxPrice = dayData.price;
            }
            if (dayData.price < minPrice) {
                minPrice = dayData.price;
            }
        }
    }

    /**
     * Drives the floating month label. When a day that starts a month scrolls to the left edge,
     * its own month text is hidden and the overlay shows that month instead. It also logs a "skip"
     * action each time scrolling comes to rest.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // First visible position seen on the previous callback. It starts at 0, so a first
        // callback at position 0 takes the else-if branch.
        private int lastItemPosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("clicktype", "skip");
                    HomeTrackUtil.logAction("c_discovery_dest_guide_detail_click", map);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // left border
            int pos = layoutManager.findFirstVisibleItemPosition();
            View firstItemView = layoutManager.findViewByPosition(pos);

            // Work is done only when the first visible position changes. dx > 0 means content
            // moves toward later days and dx < 0 toward earlier ones. dx == 0 covers calls with no
            // horizontal movement, such as those RecyclerView makes after a layout; the label is
            // then set from the first visible day.
            if (lastItemPosition != pos) {
                lastItemPosition = pos;

                PriceTrendData.PriceTrendDay nextDay = priceData.getDayList().get(pos + 1);
                HomePriceTrendPriceOfDayView dayView = getDayView(firstItemView);

                boolean left = dx > 0;
                boolean right = dx < 0;

                // Moving forward, a month's first day reaching the left edge hands its month to
                // the overlay. When the next day opens a new month, the overlay is hidden so that
                // day's own label shows.
                if (left) {
                    if (dayView.isFirstOfMonth()) {
                        dayView.hideMonth();
                        showMonthLabel(dayView.getMonth());
                    }
                    // 下一个是月份首日
                    if (nextDay.isFirstOfMonth()) {
                        hideMonthLabel();
                    }
                } else if (right) {
                    if (dayView.isFirstOfMonth()) {
                        dayView.hideMonth();
                    }
                    // 下一个是月份首日
                    if (nextDay.isFirstOfMonth()) {
                        getDayViewAt(pos + 1).showMonth();
                        hideMonthLabel();
                    }

                    if (nextDay.isHoliday) {
                        showMonthLabel(dayView.getMonth());
                    }

                } else {
                    // view 重用，隐藏月份
                    dayView.hideMonth();
                    showMonthLabel(dayView.getMonth());
                }
            } else if (pos == scrollPosition) {
                HomePriceTrendPriceOfDayView dayView = getDayView(firstItemView);
                dayView.hideMonth();
                showMonthLabel(dayView.getMonth());
            }
        }
    };

    /**
     * 设置产品列表数据
     *
     * @param resp
     */
    private void setProductPrice(List<HotelPriceInfo> resp) {
        // The product area is made visible before the list is checked. A null or empty list then
        // shows the product empty view inside it and logs failtype 2.
        priceLayout.setVisibility(VISIBLE);
        if (resp == null || resp.size() <= 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("failtype", 2);
            HomeTrackUtil.logTrace("o_discovery_dest_guide_detail_failtype", map);

            showProductError();
        } else {
            productPriceLayout.setVisibility(VISIBLE);
            productEmptyView.setVisibility(INVISIBLE);
            setProductModelPrice(resp);
        }
    }

    /**
     * 设置加载在下方的产品数据
     *
     * @param productInfos
     */
    private void setProductModelPrice(List<HotelPriceInfo> productInfos) {
        // first tracks the flight card and second the hotel card, whatever order they are added
        // in. "GHTL" puts the hotel card on top; every other type puts the flight card first.
        // showtype is 1 when both cards exist, 2 when only the flight card does, and 3 otherwise,
        // so a lone hotel card and no cards both log 3.
        boolean first = true, second = true;
        // Cards from the previous date are dropped before the new ones are built.
        productPriceLayout.removeAllViews();

        View totalView = createFlightView(productInfos);
        View hotelView = createHotelView(productInfos);

        if (productType.equals("GHTL")) {
            second = addProductCard(hotelView);
            first = addProductCard(totalView);
        } else {
            first = addProductCard(totalView);
            second = addProductCard(hotelView);
        }
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("showtype", first && second ? 1 : first ? 2 : 3);
        HomeTrackUtil.logTrace("o_discovery_dest_guide_detail_bu", maps);
    }

    /**
     * Adds a 1 px grey divider above every card except the first in the layout. A null view adds
     * nothing and returns false for the showtype count.
     */
    private boolean addProductCard(View view) {
        if (view == null) {
            return false;
        }
        if (productPriceLayout.getChildCount() > 0) {
            View line = new View(context);
            HomeViewUtil.setViewSize(line, screenWidth, 1);
            line.setBackgroundColor(Color.parseColor("#D8D8D8"));
            productPriceLayout.addView(line);
        }
        productPriceLayout.addView(view);
        return true;
    }

    /**
     * 设置当前选中日期的价格数据
     */
    private void updateDisplayPrice() {
        // Price of the day whose date equals startDate, or 0 when no day matches.
        int price = 0;
        for (PriceTrendData.PriceTrendDay day : priceData.getDayList()) {
            if (startDate.equals(day.getDate())) {
                price = day.price;
                break;
            }
        }
        // set display price info
        setDisplayPriceInfo(price);
    }

    private void setDisplayPriceInfo(int price) {
        // The stay-days label is refreshed here too, so it also follows changes made through
        // reloadWithStayDays.
        stayDaysText.setText("停留" + stayDays + "天");
        infoLayout.setVisibility(VISIBLE);
        // getDayCount is passed along with the selected day's price; it is the same value stored
        // in currentPrice.
        infoLayout.setData(productType, startDate, stayDays, price, priceData.getDayCount());
    }

    /**
     * Returns the first entry, in list order, whose getHotelName matches. For "GFLT", both "GFLT"
     * and "GFLT_OW" match; other types need an exact match. A null or empty list, or an empty
     * type, returns null.
     */
    private HotelPriceInfo findProduct(List<HotelPriceInfo> resp, String type) {
        if (resp == null || resp.size() == 0) {
            return null;
        }
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        for (HotelPriceInfo p : resp) {
            if (type.equals("GFLT")) {
                if ("GFLT".equals(p.getHotelName())
                        || "GFLT_OW".equals(p.getHotelName())) {
                    return p;
                }
            } else {
                if (type.equals(p.getHotelName())) {
                    return p;
                }
            }
        }

        return null;
    }

    /**
     * 创建机票卡片
     *
     * @param infos
     * @return
     */
    private View createFlightView(List<HotelPriceInfo> infos) {
        // The flight card needs non-empty getAddress and getPhone values; otherwise null is
        // returned and no card is added.
        HotelPriceInfo info = findProduct(infos, "GFLT");
        if (info == null || TextUtils.isEmpty(info.getAddress())
                || TextUtils.isEmpty(info.getPhone())) {
            return null;
        }

        View view = inflater.inflate(R.layout.home_trip_price_trend_product_flight, null, false);

        TextView airInfoView = (TextView) view.findViewById(R.id.airInfoView);
        ImageView iconImg = (ImageView) view.findViewById(R.id.icon_img);
        TextView placesView = (TextView) view.findViewById(R.id.placesView);
        View leftLine = view.findViewById(R.id.linkTagView1);
        View rightLine = view.findViewById(R.id.linkTagView2);
        TextView dateView1 = (TextView) view.findViewById(R.id.dateView1);
        TextView dateView2 = (TextView) view.findViewById(R.id.dateView2);
        TextView priceView = (TextView) view.findViewById(R.id.priceView);
        TextView priceTypeInfoView = (TextView) view.findViewById(R.id.priceTypeInfoView);

        // A "GFLT" entry gets the departure icon, both connector lines and two dates, from getTag
        // and getUrl. A "GFLT_OW" entry hides the lines and the second date and shows only
        // getTag's date.
        if ("GFLT".equals(info.getHotelName())) {
            iconImg.setImageResource(R.drawable.u_i_plane_dep);
            leftLine.setVisibility(VISIBLE);
            rightLine.setVisibility(VISIBLE);
            dateView2.setVisibility(VISIBLE);
            dateView1.setText(formatDate(info.getTag()));
            dateView2.setText(formatDate(info.getUrl()));
        } else {
            iconImg.setImageResource(R.drawable.u_i_plane);
            leftLine.setVisibility(GONE);
            rightLine.setVisibility(GONE);
            dateView2.setVisibility(GONE);
            dateView1.setText(formatDate(info.getTag()));
        }
        airInfoView.setText(info.getAddress()); // 航空公司
        placesView.setText(info.getPhone());
        // A positive getCommentCount is shown as a "¥" price in the large size, with its type
        // label. Zero or below shows "实时计价" in the small size, without the label.
        if (info.getCommentCount() > 0) {
            priceTypeInfoView.setVisibility(VISIBLE);
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_PRICE_BIG_SIZE);
            priceView.setText("¥" + info.getCommentCount());
        } else {
            priceTypeInfoView.setVisibility(GONE);
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_PRICE_SMALL_SIZE);
            priceView.setText("实时计价");
        }

        // Each tap logs the item action with type 1; the page opens only when getBrand returned a
        // non-empty string.
        final String url = info.getBrand();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", 1);
                map.put("fromcity", fromCityId);
                map.put("destcity", destCityId);
                HomeTrackUtil.logAction("c_discovery_dest_guide_detail_item", map);
                if (!TextUtils.isEmpty(url))
                    CtripH5Manager.openUrl(context, url, null);
            }
        });
        return view;
    }


    /**
     * 创建酒店卡片
     *
     * @param infos
     * @return
     */
    private View createHotelView(List<HotelPriceInfo> infos) {
        // The hotel card needs only a non-empty getPhone value, which is shown with "酒店" appended.
        HotelPriceInfo info = findProduct(infos, "GHTL");
        if (info == null || TextUtils.isEmpty(info.getPhone())) {
            return null;
        }

        View view = inflater.inflate(R.layout.home_trip_price_trend_product_hotel, null, false);

        TextView nameView = (TextView) view.findViewById(R.id.nameView);
        TextView dateView = (TextView) view.findViewById(R.id.dateView);
        TextView priceView = (TextView) view.findViewById(R.id.priceView);
        TextView priceTypeInfoView = (TextView) view.findViewById(R.id.priceTypeInfoView);
        TextView avgPriceView = (TextView) view.findViewById(R.id.avgPriceView);

        nameView.setText(info.getPhone() + "酒店");
        if (info.getCommentCount() > 0) {
            priceView.setText("¥" + info.getCommentCount());
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_PRICE_BIG_SIZE);
            priceTypeInfoView.setVisibility(VISIBLE);
        } else {
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_PRICE_SMALL_SIZE);
            priceView.setText("实时计价");
            priceTypeInfoView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(info.getAveragePriceText())) {
            avgPriceView.setVisibility(VISIBLE);
            avgPriceView.setText(info.getAveragePriceText());
        } else {
            avgPriceView.setVisibility(GONE);
        }

        // Nights shown are getSellCount minus one: a count of 3 reads "入住2晚". The date from getTag
        // comes before it and getLevelName after.
        dateView.setText(formatDate(info.getTag()) +
                "入住" + (info.getSellCount() - 1) + "晚  "
                + info.getLevelName());

        // Same as the flight card, but logged with type 2.
        final String url = info.getBrand();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", 2);
                map.put("fromcity", fromCityId);
                map.put("destcity", destCityId);
                HomeTrackUtil.logAction("c_discovery_dest_guide_detail_item", map);
                if (!TextUtils.isEmpty(url))
                    CtripH5Manager.openUrl(context, url, null);
            }
        });
        return view;
    }


    /**
     * Turns a yyyy-MM-dd string into the month-day display form; text that fails to parse gives
     * null.
     */
    private String formatDate(String date) {
        String result = null;
        try {
            Date dateItem = isoDateFormat.parse(date);
            result = displayDateFormat.format(dateItem);
        } catch (ParseException e) {
        }
        return result;
    }

    /**
     * Full-view spinner: hides the retry view and all content. The animation is created once and
     * shared with the product spinner. Content becomes visible again only through updateView,
     * while showInitialError shows the retry view.
     */
    public void startLoading() {
        loadingView.setVisibility(VISIBLE);
        retryView.setVisibility(GONE);
        loadingImage.setVisibility(VISIBLE);
        trendLayout.setVisibility(GONE);
        infoLayout.setVisibility(GONE);
        priceLayout.setVisibility(GONE);
        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
            LinearInterpolator lin = new LinearInterpolator();
            loadingAnimation.setInterpolator(lin);
        }
        loadingImage.startAnimation(loadingAnimation);
    }

    // 结束菊花
    public void stopLoading() {
        // Leaves the trend, info and price areas hidden; a successful response reveals them
        // through updateView.
        if (loadingAnimation != null) {
            loadingImage.clearAnimation();
        }
        loadingView.setVisibility(GONE);
        retryView.setVisibility(GONE);
        loadingImage.setVisibility(GONE);
    }

    /**
     * The retry view sits inside the loading container, so the container stays visible while the
     * spinner image is hidden.
     */
    private void showInitialError() {
        loadingView.setVisibility(VISIBLE);
        retryView.setVisibility(VISIBLE);
        loadingImage.setVisibility(GONE);
        trendLayout.setVisibility(GONE);
        infoLayout.setVisibility(GONE);
        priceLayout.setVisibility(GONE);
    }

    /**
     * Hides the cards and the empty view but keeps their space, then spins the product image.
     */
    public void startProductLoading() {
        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
            LinearInterpolator lin = new LinearInterpolator();
            loadingAnimation.setInterpolator(lin);
        }
        productPriceLayout.setVisibility(INVISIBLE);
        productEmptyView.setVisibility(INVISIBLE);

        productLoadingImage.setVisibility(VISIBLE);
        productLoadingImage.startAnimation(loadingAnimation);
    }

    public void stopProductLoading() {
        // Acts only once an animation exists, which either start method creates.
        if (loadingAnimation != null) {
            productLoadingImage.clearAnimation();
            productLoadingImage.setVisibility(INVISIBLE);
        }
    }

    /**
     * Both stay-days views open the picker. The product empty view retries the product request and
     * the full retry view retries the total request, logging position 2 and 1 respectively. Each
     * tab switches the product type.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.stay_days_text) {
            showDayPicker();
        } else if (id == R.id.stay_days_img) {
            showDayPicker();
        } else if (id == R.id.product_empty_view) {
            startProductLoading();
            getProductData();
            HashMap<String, Object> map = new HashMap<>();
            map.put("position", 2);
            HomeTrackUtil.logAction("c_discovery_dest_guide_detail_retry", map);
        } else if (id == R.id.layout_empty_state) {
            startLoading();
            getTotalData();
            HashMap<String, Object> map = new HashMap<>();
            map.put("position", 1);
            HomeTrackUtil.logAction("c_discovery_dest_guide_detail_retry", map);
        } else if (id == R.id.price_tab_total) {
            switchProductType("TOTAL");
        } else if (id == R.id.price_tab_flight) {
            switchProductType("GFLT");
        } else if (id == R.id.price_tab_hotel) {
            switchProductType("GHTL");
        }

    }

    private void switchProductType(String newType) {
        LogUtil.e(TAG, "productType : " + productType
                + "\nnewProductType : " + newType);
        // Tapping the type already loaded does nothing. The initial productType is the empty
        // string, so the first tap on the total tab still reloads.
        if (!newType.equals(productType)) {
            // Sends the request, moves the indicator and shows the spinner. The tabs are visible
            // only after updateView has cleared needsTotalReload, so the row itself is not rebuilt
            // here.
            setProductType(newType);
            setProductTab(newType);
            startLoading();
            HashMap<String, Object> map = new HashMap<>();
            if ("TOTAL".equals(newType)) {
                map.put("type", 0);
            } else if ("GFLT".equals(newType)) {
                map.put("type", 1);
            } else if ("GHTL".equals(newType)) {
                map.put("type", 2);
            }
            HomeTrackUtil.logAction("c_discovery_dest_guide_detail_pricetype", map);
        }
    }

    /**
     * Any other type, including the empty string, leaves all three indicators as they were.
     */
    private void setProductTab(String newType) {
        if ("TOTAL".equals(newType)) {
            totalTabIndicator.setVisibility(VISIBLE);
            flightTabIndicator.setVisibility(INVISIBLE);
            hotelTabIndicator.setVisibility(INVISIBLE);
        } else if ("GFLT".equals(newType)) {
            totalTabIndicator.setVisibility(INVISIBLE);
            flightTabIndicator.setVisibility(VISIBLE);
            hotelTabIndicator.setVisibility(INVISIBLE);
        } else if ("GHTL".equals(newType)) {
            totalTabIndicator.setVisibility(INVISIBLE);
            flightTabIndicator.setVisibility(INVISIBLE);
            hotelTabIndicator.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows or hides the three tabs together; updateView may then show a single tab on its own.
     */
    private void setProductTabsVisible(boolean visible) {
        int visibility = View.GONE;
        if (visible) {
            visibility = View.VISIBLE;
        }

        totalTab.setVisibility(visibility);
        flightTab.setVisibility(visibility);
        hotelTab.setVisibility(visibility);
    }

    private void showDayPicker() {
        // The dialog and its listener are created once and reused, and each opening preselects the
        // current stayDays.
        if (dayPickerDialog == null) {
            dayPickerDialog = new DaySelectDialog(context);
            dayPickerDialog.setListener(new DaySelectDialog.OnDaySelectListener() {
                @Override
                public void onDaySelected(final int days) {
                    // Updates the label at once, then resets the product type and starts a total
                    // reload with the spinner.
                    stayDaysText.setText("停留" + days + "天");
                    reloadWithStayDays(days);
                    startLoading();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("days", days);
                    HomeTrackUtil.logAction("c_discovery_dest_guide_detail_changecondition", map);
                }
            });
        }
        dayPickerDialog.setSelectedDay(stayDays);
        dayPickerDialog.show();
    }

    /**
     * Adapter over priceData's day list. It reads the outer view's price range, currentPrice,
     * startDate and selectedIndex, and reports taps through OnDaySelectListener.
     */
    public class PriceTrendAdapter extends RecyclerView.Adapter<PriceTrendAdapter.DayViewHolder> {

        private LayoutInflater inflater = LayoutInflater.from(context);

        @Override
        public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createDayView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(DayViewHolder holder, int position) {

            bindDayView(holder, position);
        }

        @Override
        public int getItemCount() {
            return priceData.getDayList().size();
        }

        /**
         * Using the position as the view type means RecyclerView reuses a holder only for the same
         * position. Each day therefore keeps its own cell, and onCreateViewHolder runs once per
         * position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Holds a day view built in code, sized to one column and added to the inflated item's
         * day_price_parent container.
         */
        public class DayViewHolder extends RecyclerView.ViewHolder {

            public HomePriceTrendPriceOfDayView dayView;

            public DayViewHolder(View v) {
                super(v);

                LinearLayout parent = (LinearLayout) v.findViewById(R.id.day_price_parent);
                HomePriceTrendPriceOfDayView dayView = new HomePriceTrendPriceOfDayView(context, itemWidth, itemHeight);
                HomeViewUtil.setViewSize(dayView, itemWidth, itemHeight);
                parent.addView(dayView);
                this.dayView = dayView;

                // A tap on a cell that is already selected is ignored. Otherwise the cell selects
                // itself first; only when a listener is set are previousSelected and the outer
                // selectedIndex updated and the listener called.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!dayView.isSelect()) {
                            dayView.select();
                            if (listener == null) {
                                return;
                            }
                            previousSelected = selectedIndex;
                            selectedIndex = getPosition();
                            // fetch product data here
                            listener.onDaySelected(selectedIndex, previousSelected);
                        }
                    }
                });
            }
        }


        private OnDaySelectListener listener;
        /**
         * Index selected before the last tap, passed to the listener as lastIndex.
         */
        private int previousSelected;

        public void setOnDaySelectListener(OnDaySelectListener listener) {
            this.listener = listener;
        }


        /**
         * Inflated without a parent, so the item's size is set explicitly to one column.
         */
        public DayViewHolder createDayView(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.home_trip_price_trend_calendar_item, null);
            HomeViewUtil.setViewSize(v, itemWidth, itemHeight);

            DayViewHolder holder = new DayViewHolder(v);

            return holder;
        }

        /**
         * Selection follows startDate rather than the last tap: a rebound cell is selected exactly
         * when its date is the current start date, and selectedIndex is updated to match.
         */
        public void bindDayView(DayViewHolder holder, int position) {
            holder.dayView.setDatas(maxPrice, minPrice, currentPrice);
            if (priceData.getDayList().get(position).getDate().equals(startDate)) {
                holder.dayView.select();
                selectedIndex = position;
            } else {
                holder.dayView.setSelect(false);
            }
            holder.dayView.setItem(priceData.getDayList().get(position));

        }

    }


    /**
     * Reports the newly selected index and the one selected before it.
     */
    public interface OnDaySelectListener {
        public void onDaySelected(int selectedIndex, int previousSelected);
    }


}
