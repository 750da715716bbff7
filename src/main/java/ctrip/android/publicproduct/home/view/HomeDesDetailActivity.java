/*
 * Builds a destination detail page from intent extras and one network request. onCreate copies the
 * destination, POI and trip extras into fields and treats a non-empty startTime as entry from
 * destination discovery. It then binds views and calls loadData, which issues a
 * DestinationDetailSender request and, on the discovery path, starts the price trend view. The
 * request's callback first stores the returned sale city, country and timestamp, because the
 * header, product rows, guide view and other sections it binds next read those fields. While the
 * user scrolls, holderScrollListener logs each product row once when the row's middle passes above
 * the screen height. The back key cancels the latest request.
 */
package ctrip.android.publicproduct.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.home.sender.DestinationDetailSender;
import ctrip.android.publicproduct.home.view.model.HomeDesAbroadHotelCouponModel;
import ctrip.android.publicproduct.home.view.model.HomeDesColProductModel;
import ctrip.android.publicproduct.home.view.model.HomeDesGuideModel;
import ctrip.android.publicproduct.home.view.model.HomeDesPartnerModel;
import ctrip.android.publicproduct.home.view.model.HomeDesProductsModel;
import ctrip.android.publicproduct.home.view.model.HomeDesSaleModel;
import ctrip.android.publicproduct.home.view.model.HomeDesSpecialPriceFlightModel;
import ctrip.android.publicproduct.home.view.model.poi.POIInfoModel;
import ctrip.android.publicproduct.home.view.subview.HomeDesDetailHorizontalView;
import ctrip.android.publicproduct.home.view.subview.HomeDesDetailStrategyView;
import ctrip.android.publicproduct.home.view.subview.HomeDesOtherScanView;
import ctrip.android.publicproduct.home.view.subview.HomeDesSpecialFlightView;
import ctrip.android.publicproduct.home.view.subview.HomeDesTopLableView;
import ctrip.android.publicproduct.home.view.subview.HomeDiscoverLocalPartnerView;
import ctrip.android.publicproduct.home.view.subview.HomeDiscoverScrollView;
import ctrip.android.publicproduct.home.view.subview.HomeDiscoveryHolderView;
import ctrip.android.publicproduct.home.view.subview.poidetail.POIDetailModel;
import ctrip.android.publicproduct.home.view.subview.priceTrend.HomeTravelPriceTrendView;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import ctrip.android.publicproduct.R;

/**
 * 发现目的地 二级页面 具体目的地详情页
 */
public class HomeDesDetailActivity extends CtripBaseActivity {
    
    private final static String TAG = HomeDesDetailActivity.class.getSimpleName();
    
    private CtripLoadingLayout loadingLayout;
    private HomeDiscoveryHolderView holderView;
    private HomeDiscoverScrollView scrollView;
    private HomeTravelPriceTrendView priceTrendView;
    private LinearLayout productContainer;
    private RelativeLayout placeholderLayout;
    private HomeDesTopLableView topLabelView;
    private HomeDesDetailStrategyView strategyView;
    private HomeDiscoverLocalPartnerView partnerView;
    private HomeDesOtherScanView otherScanView;
    /**
     * screenWidth sizes the large header chart. visibleHeight is the line a product row's middle
     * must be above for the row to count as shown.
     */
    private int screenWidth, visibleHeight;
    // header data
    private String destCityName;
    private int saleCityId;
    private long desCityId;
    /**
     * countryId, countryName and provinceName start from the intent, and countryId is later
     * replaced by the value returned with the detail data.
     */
    private int countryId = 0;
    private String countryName = "";
    private String provinceName = "";
    // 标记整个页面加载是否完成
    private boolean hasLoaded = false;
    // 标记当前标签页是否有日志记录
    private boolean hasLogged = false;
    // 标记是不是从发现目的地过来的（针对特种兵）
    private boolean isFromFindDes;
    // 出发城市id和出发时间
    private int fromCityId;
    private String startTime;
    private boolean includeWeekend;
    private int travelDays;
    private int hotelLevel;

    // last line data
    private long subAlbumId;
    private String recId;
    /**
     * It is not reassigned in this class, so every product row is created with sourceType 0.
     */
    private int sourceType = 0;
    /**
     * Timestamp returned with the detail data; it is handed to each product row and to the guide
     * view.
     */
    private long dataTimestamp;
    // chartData
    private ArrayList<POIInfoModel> poiInfos;
    private ArrayList<POIDetailModel> poiDetails;
    private String temperature;
    
    @Override
    protected void onStart() {
        PageCode = "discovery_inspiration_destination";
        super.onStart();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        if (intent != null) {
            // The sub-album id is read as an int, -1 when absent, and widened into the long field.
            subAlbumId = intent.getIntExtra("subAlbumID", -1);
            recId = intent.getStringExtra("recID");
            destCityName = intent.getStringExtra("desCityName");
            desCityId = intent.getLongExtra("desCityID", 0);
            saleCityId = intent.getIntExtra("saleCityID", 0);
            countryName = intent.getStringExtra("countryName");
            provinceName = intent.getStringExtra("provinceName");
            countryId = intent.getIntExtra("countryID", 0);
            
            poiInfos = intent.getParcelableArrayListExtra("city_poi_info");
            poiDetails = intent.getParcelableArrayListExtra("city_poi_detail");
            temperature = intent.getStringExtra("temperature");
            
            startTime = intent.getStringExtra("startTime");
            
            // A non-empty startTime marks entry from destination discovery. Only then are the trip
            // extras read, and only then do the price trend view and the chart header come into
            // play. Otherwise fromCityId, travelDays and hotelLevel stay at 0.
            isFromFindDes = !TextUtils.isEmpty(startTime);
            if (isFromFindDes) {
                fromCityId = intent.getIntExtra("fromCityId", -1);
                includeWeekend = intent.getBooleanExtra("includeWeekend", false);
                travelDays = intent.getIntExtra("travelDays", -1);
                hotelLevel = intent.getIntExtra("hotelLevel", -1);
            } else {
            	LogUtil.e(TAG, "no isFromFindDes");
            }
        }
        
        setContentView(R.layout.activity_home_destination_detail);
        
        findAndBindViews();
        loadData();

        // These sizes are read only by bindTitleAndTopLabel and by the scroll listener.
        visibleHeight = FoldScreenHelper.getScreenHeight();
        screenWidth = FoldScreenHelper.getScreenWidth();
    }
    
    private void findAndBindViews() {
        loadingLayout = (CtripLoadingLayout) findViewById(R.id.load_layout);
        holderView = (HomeDiscoveryHolderView) findViewById(R.id.holder_view);
        holderView.setOnHolderScrollListener(holderScrollListener);
        scrollView = (HomeDiscoverScrollView) findViewById(R.id.home_discover_content);
        priceTrendView = (HomeTravelPriceTrendView) findViewById(R.id.home_price_trend_view);

        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        
        // The error state's refresh click repeats the whole request, trend data included.
        loadingLayout.setRefreashClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void loadData() {
        loadingLayout.showProcess();

        // A new sender is created on each load and kept in dataSender, so the back key cancels the
        // most recent request.
        dataSender = new DestinationDetailSender();
        dataSender.requestDetails(subAlbumId, recId, desCityId, destCityName, countryId, countryName, dataCallback);
        if (isFromFindDes) {
            // fromcityID
            priceTrendView.initData(desCityId, fromCityId, startTime, travelDays, hotelLevel, includeWeekend);
        }
    }

    private DestinationDetailSender dataSender;
    
    private DestinationDetailSender.DestinationDetailCallback dataCallback = new DestinationDetailSender.DestinationDetailCallback() {
        @Override
        public void onResult(boolean isSuccess, int saleCityId, int countryID, long timeStamp, String imgUrl, HomeDesSaleModel saleInfo,
                ArrayList<HomeDesProductsModel> productsInfos, HomeDesAbroadHotelCouponModel abroadHotelInfo,
                HomeDesSpecialPriceFlightModel specialPriceFlightInfo, ArrayList<HomeDesGuideModel> guidesInfo,
                ArrayList<HomeDesPartnerModel> partnersInfo, ArrayList<HomeDesColProductModel> othersScanInfo) {
            if (isSuccess) {
                // The sale city and country returned with the data overwrite the intent values
                // before any binding, because bindProducts passes them to every product row.
                HomeDesDetailActivity.this.saleCityId = saleCityId;
                countryId = countryID;
                dataTimestamp = timeStamp;
                
                // The header must be bound first. On the chart path it assigns topLabelView, which
                // bindTopLabel then gives to the price trend view.
                bindTitleAndTopLabel(imgUrl);
                if (isFromFindDes) {
                    // 直接把老的topLabelView传到priceTrendView里，以便更新
                    bindTopLabel();
                } else {
                    // The special-price flight section is filled only when the page was not opened
                    // from destination discovery.
                    bindSpecialFlight(specialPriceFlightInfo);
                }
                bindProducts(productsInfos, saleInfo, abroadHotelInfo);
                bindStrategy(guidesInfo);
                bindPartners(partnersInfo);
                bindOtherScan(othersScanInfo);
                
                // The progress view is removed and the content holder shown only after every
                // section is bound.
                loadingLayout.removeProcess();
                holderView.setVisibility(View.VISIBLE);
            } else {
                // 请求失败
                ResponseModel responseModel = new ResponseModel();
                responseModel.setErrorCode(10001);
                loadingLayout.showErrorInfo(responseModel);
            }
        }
    };
    
    private void bindTitleAndTopLabel(String imgUrl) {
        // The region line shows the province for a domestic city and the country otherwise, and a
        // city named the same as its province also shows the country. So country 中国, province 四川,
        // city 成都 gives 四川, while province 北京 with city 北京 gives 中国.
        String title = "探索" + destCityName;
        String region = provinceName;
        if ("中国".equals(countryName) && !(provinceName != null && provinceName.equals(destCityName))) {
            // 国内
        } else {
            // 国外
            region = countryName;
        }
        
        ((TextView) findViewById(R.id.title)).setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                
                HomeTrackUtil.logTrace("c_discovery_inspiration_destination_back");
            }
        });
        
        // The chart header is used only on the discovery path, and only when POI data came with
        // the intent. Otherwise the plain image header is shown and the chart layout is hidden, so
        // exactly one of the two is visible.
        if (isFromFindDes && (poiInfos != null && poiInfos.size() > 0)) {
            // 来自发现目的地
            topLabelView = (HomeDesTopLableView) findViewById(R.id.chart_layout);
            /* 大图尺寸 */
            HomeViewUtil.setViewWidthByRatio(topLabelView, screenWidth, 0.49F);
            topLabelView.setVisibility(View.VISIBLE);
            topLabelView.setData(poiInfos, poiDetails, imgUrl, region, destCityName, temperature);
            
            findViewById(R.id.top_label_layout).setVisibility(View.GONE);
        } else {
            // 来自首页
            findViewById(R.id.chart_layout).setVisibility(View.GONE);
            
            placeholderLayout = (RelativeLayout) findViewById(R.id.top_label_layout);
            placeholderLayout.setVisibility(View.VISIBLE);
            ImageDisplayUtil.display(imgUrl, (ImageView)findViewById(R.id.top_image));
            ((TextView)findViewById(R.id.city_name)).setText(title);
            ((TextView)findViewById(R.id.region_name)).setText(region);
        }
    }
    
    private void bindTopLabel() {
        // Links the header chart to the price trend view and then calls setHomeDone(true).
        priceTrendView.setTopLableView(topLabelView);
        priceTrendView.setHomeDone(true);
    }
    
    private void bindSpecialFlight(HomeDesSpecialPriceFlightModel model) {
        HomeDesSpecialFlightView view = (HomeDesSpecialFlightView) findViewById(R.id.special_price_flight_view);
        view.setData(model);
    }
    
    /** 动态添加产品 */
    private void bindProducts(ArrayList<HomeDesProductsModel> productsModels, HomeDesSaleModel saleModel, HomeDesAbroadHotelCouponModel abroadHotelModel) {
        // Null or empty product data returns before clearProducts, so rows from an earlier
        // successful load stay on screen.
        if (productsModels == null || productsModels.size() == 0) {
            LogUtil.e("desDetail products is null");
            return;
        }
        
        productContainer = (LinearLayout) findViewById(R.id.products_layout);
        // 清空之前添加的view
        clearProducts();
        // 标记这是一个目的地页面的特价酒店
        if (abroadHotelModel != null) {
            // The coupon model is flagged as belonging to a destination page before every row
            // shares it.
            abroadHotelModel.isDestination = true;
        }
        
        
        // Adds one horizontal row per product group, in list order, and each row gets the same
        // sale, coupon and city values.
        for (int i = 0; i < productsModels.size(); i++) {
            HomeDesDetailHorizontalView view = new HomeDesDetailHorizontalView(this, null);
            view.initView(productsModels.get(i), saleModel, abroadHotelModel, sourceType, destCityName, desCityId, countryId, saleCityId, dataTimestamp);
            productContainer.addView(view);
        }
    }

    /** 清除之前动态添加的product */
    private void clearProducts() {
        // Removing the old rows keeps a reload from stacking a second set under the first.
        if (productContainer != null && productContainer.getChildCount() > 0) {
            productContainer.removeAllViews();
        }
    }
    
    /** 攻略&游记 */
    private void bindStrategy(ArrayList<HomeDesGuideModel> guideInfo) {
        strategyView = (HomeDesDetailStrategyView) findViewById(R.id.strategy_view);
        strategyView.initView(guideInfo, dataTimestamp);
    }
    
    /** 优质合作商 */
    private void bindPartners(ArrayList<HomeDesPartnerModel> partnerInfo) {
        partnerView = (HomeDiscoverLocalPartnerView) findViewById(R.id.partner_view);
        partnerView.setData(partnerInfo);
    }
    
    /** 看看其他 */
    private void bindOtherScan(ArrayList<HomeDesColProductModel> otherScanInfo) {
        otherScanView = (HomeDesOtherScanView) findViewById(R.id.other_scan_view);
        otherScanView.initView(otherScanInfo, destCityName);
        // When the holder reports reaching its end, the other-scan section logs its own trace.
        holderView.setLogTraceListener(new HomeDiscoveryHolderView.LogTraceListener() {
            @Override
            public void onReachEnd() {
                otherScanView.logTrace();
            }
        });
    }
    
    HomeDiscoveryHolderView.OnHolderScrollListener holderScrollListener = new HomeDiscoveryHolderView.OnHolderScrollListener() {
        @Override
        public void onHolderScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Rows are checked on every scroll event. A row counts as shown when its vertical
            // middle, in window coordinates, is above visibleHeight. With visibleHeight 1920 and a
            // 300-pixel row, a top at 1800 gives 1950 and is skipped, while a top at 1700 gives
            // 1850 and is logged.
            if (productContainer != null && productContainer.getChildCount() > 0) {
                View child;
                int[] location = new int[2];
                for (int i = 0; i < productContainer.getChildCount(); i++) {
                    child = productContainer.getChildAt(i);
                    child.getLocationInWindow(location);
                    HomeDesDetailHorizontalView rowView = ((HomeDesDetailHorizontalView) child);
                    if ((location[1] + rowView.getMeasuredHeight() / 2) < visibleHeight) {
                        // The per-row flag makes each row log its BU exposure and its products
                        // only once, however many scroll events follow.
                        if (!rowView.getHasMarkLog()) {
                            // 在上次滚动中未标记日志
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("BU", rowView.getCatalog());
                            HomeTrackUtil.logTrace("o_discovery_bu_show", map);

                            // 标记当前BU下的全部产品
                            rowView.markProductsShow("o_discovery_destination_product");
                            rowView.setHasMarkLog(true);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back cancels the current detail request and finishes the activity, and the key is
            // then passed on to the superclass.
            if (dataSender != null) {
                dataSender.cancelRequest3();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
