/*
 * Shows one product category for a destination as a titled, horizontally scrolling row of cards,
 * with a header whose title, subtitle and target link depend on the catalog name. A caller passes
 * models to initView or initViewWithMargin. That call stores the city, keyword and type values,
 * sends a product-count trace, binds the header, may put a promotion product first, and then
 * builds the adapter and sizes the row. The link that setupTabs stores is opened both by the more
 * button and when a drag of the list is released. markProductsShow later walks the same products
 * list and sends one show trace per item.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.adapter.HomeDisProductAdapter;
import ctrip.android.publicproduct.home.view.model.HomeDesAbroadHotelCouponModel;
import ctrip.android.publicproduct.home.view.model.HomeDesProductsModel;
import ctrip.android.publicproduct.home.view.model.HomeDesSaleModel;
import ctrip.android.publicproduct.home.view.model.HomeDisProductModel;
import ctrip.android.publicproduct.home.view.subview.drag.DragRecyclerView;
import ctrip.android.publicproduct.home.view.utils.DensityUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 目的地View
 */
public class HomeDesDetailHorizontalView extends LinearLayout {
    private final String TAG = HomeDesDetailHorizontalView.class.getSimpleName();
    private View rootView;
    private DragRecyclerView recyclerView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView moreTextView;
    private LinearLayout moreLayout;
    private HomeDisProductAdapter adapter;
    private Context context;
    /**
     * Starts empty so that markProductsShow does nothing before initView, which replaces it with
     * the model's own list.
     */
    private ArrayList<HomeDisProductModel> products = new ArrayList<>();
    private HomeDesSaleModel saleModel;
    private HomeDesAbroadHotelCouponModel abroadHotelCouponModel;
    private String catalog;
    private String jumpUrl;
    private int saleCityId;
    private int hotelType;
    private long cityId;
    /**
     * Stays 1 until initView overwrites it. It picks the product-count trace and is passed on to
     * the adapter.
     */
    private long sourceType = 1L;
    private long districtId;
    private String keyword = "";
    /**
     * A flag kept only for callers through its setter and getter. Nothing in this class sets or
     * reads it on its own.
     */
    private boolean hasMarkLog = false;
    private final int initialCount = 3;
    private final int maxCount = 4;
    /**
     * Card width, card height and the extra height added under the image, all in pixels. The
     * constructor sets width and extra height, and initView works out the height from them.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;
    private int extraHeight = 0;

    public HomeDesDetailHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this view as the root attaches the layout's children directly to this
        // LinearLayout, so the lookups below search inside it.
        rootView = LayoutInflater.from(context).inflate(R.layout.home_des_detail_horizontal_item, this);
        recyclerView = (DragRecyclerView) rootView
                .findViewById(R.id.home_des_detail_horizontal_item_recycler_view);
        titleView = (TextView) rootView.findViewById(R.id.home_des_title_tv);
        subtitleView = (TextView) rootView.findViewById(R.id.home_des_subtitle_tv);
        moreTextView = (TextView) rootView.findViewById(R.id.jump_text_tv);
        Drawable drawableRight = getResources().getDrawable(
                R.drawable.home_gray_arrow_right);
        // setCompoundDrawables uses the drawable's existing bounds, so they must be set first.
        // Here they run from 3 dip to 9 dip across and from 0 to 10 dip down, which gives a 6 by
        // 10 dip arrow offset 3 dip from the text.
        drawableRight.setBounds(DensityUtil.dip2px(getContext(), 3.0F), 0,
                DensityUtil.dip2px(getContext(), 9.0F),
                DensityUtil.dip2px(getContext(), 10.0F));
        moreTextView.setCompoundDrawables(null, null, drawableRight, null);
        moreLayout = (LinearLayout) rootView.findViewById(R.id.home_des_detail_more_layout);
        // catalog and jumpUrl are read when the tap happens, not when the listener is made, so a
        // tap always uses the values from the latest initView.
        moreLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, Object> pushDataMap = new HashMap<String, Object>();
                pushDataMap.put("BU", catalog);
                pushDataMap.put("ab", "b");
                HomeTrackUtil.logAction("c_discovery_product_more", pushDataMap);
                CtripH5Manager.openUrl(getContext(), jumpUrl, null);
            }
        });

        // Two cards share the screen width less 76 dip of spacing. For example, a 1080 px screen
        // at 3x density loses 228 px, and (1080 - 228) / 2 gives 426 px per card.
        itemWidth = (DeviceUtil.getScreenWidth() - ResoucesUtils.getPixelFromDip(getContext(), 76.0F))
                    /2;
        // Space below the image on each card, made from two dimension resources. initView adds it
        // to the image height.
        extraHeight = context.getResources().getDimensionPixelSize(R.dimen.home_discover_default_module_margin_34)+context.getResources().getDimensionPixelSize(R.dimen.home_discover_default_module_margin_10);
        recyclerView.addItemDecoration(new SpacingItemDecoration(context, 9));
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setFocusable(false);
        // A drag that is released opens the same link as the more button. It logs a trace instead
        // of an action, and it leaves out the "ab" entry.
        recyclerView.setShowRight(true);
        recyclerView.setDragListener(new DragRecyclerView.DragListener() {

            @Override
            public void onRelease() {
                HashMap<String, Object> pushDataMap = new HashMap<String, Object>();
                pushDataMap.put("BU", catalog);
                HomeTrackUtil.logTrace("o_discovery_destination_ more", pushDataMap);
                CtripH5Manager.openUrl(getContext(), jumpUrl, null);
            }
        });
    }

    public String getCatalog() {
        return catalog;
    }

    public void setHasMarkLog(boolean hasMarkLog) {
        this.hasMarkLog = hasMarkLog;
    }

    public boolean getHasMarkLog() {
        return hasMarkLog;
    }

    /**
     * Sends one trace per product in list order. Each map holds the product's id, type, price and
     * recommend reason, plus the stored cityId and the position.
     */
    public void markProductsShow(String showTrace) {
        if (products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                HomeDisProductModel model = products.get(i);
                Map<String, Object> pushDataMap = new HashMap<String, Object>();
                pushDataMap.put("PID", model.id);
                pushDataMap.put("producttype", model.sbu);
                pushDataMap.put("Price", model.price);
                pushDataMap.put("CityID", cityId);
                // Position is 1-based and counts a promotion product that addPromotionProduct put
                // at the front, so the first regular product then reports 2.
                pushDataMap.put("Index", i + 1);
                pushDataMap.put("ab", "b");
                pushDataMap.put("reason",model.recommendReasonID);

                // Type 3 and type 4 products always use their own fixed trace names. Every other
                // type uses the name the caller passes in.
                if (model.type == 3) {
                    HomeTrackUtil.logTrace("o_discovery_inspiration_destination_homestay_show",
                            pushDataMap);
                } else if(model.type == 4 ) {
                    //秒杀Show埋点
                    HomeTrackUtil.logTrace("o_discovery_inspiration_seckilling",
                            pushDataMap);
                } else {
                    HomeTrackUtil.logTrace(showTrace, pushDataMap);
                }
            }
        }
    }

    /**
     * Returns the live list, including any prepended promotion product, so changes made by a
     * caller reach this view and its adapter.
     */
    public List<HomeDisProductModel> getProducts() {
        return products;
    }

    /**
     * Same as initViewWithMargin with the bottom margin always applied.
     */
    public void initView(HomeDesProductsModel model, HomeDesSaleModel saleModel,
                         HomeDesAbroadHotelCouponModel abroadHotelCouponModel,
                         int sourceType, String keyword, long cityId, int hotelType, int saleCityId, long districtId) {
        initViewWithMargin(model, saleModel, abroadHotelCouponModel, sourceType, keyword, cityId, hotelType,
                saleCityId, districtId, true);
    }

    public void initViewWithMargin(HomeDesProductsModel model, HomeDesSaleModel saleModel,
                                   HomeDesAbroadHotelCouponModel abroadHotelCouponModel, int sourceType, String keyword,
                                   long cityId, int hotelType, int saleCityId, long districtId, boolean shouldAddMargin) {
        // A null model only hides the view. It leaves every field from an earlier call unchanged.
        if (model == null) {
            setVisibility(View.GONE);
            LogUtil.d(TAG, "initData is null, gone!");
        } else {
            this.sourceType = sourceType;
            // Keeps a reference to the model's list rather than a copy, so a promotion product
            // inserted later also shows up in model.mDesProducts.
            products = model.mDesProducts;
            catalog = model.mCatalogName;
            this.hotelType = hotelType;
            this.saleCityId = saleCityId;
            this.districtId = districtId;
            this.keyword = keyword;
            this.cityId = cityId;
            this.saleModel = saleModel;
            this.abroadHotelCouponModel = abroadHotelCouponModel;
            if (products == null || products.size() == 0 || StringUtil.emptyOrNull(catalog)) {
                setVisibility(View.GONE);
                LogUtil.d(TAG, catalog + " has no Product, gone!");
                return;
            }
            // Everything above is stored even when the view is hidden below, so getCatalog()
            // reports the catalog of an empty module too. Valid data shows the view again, and
            // the checks below may still hide it.
            setVisibility(View.VISIBLE);
            int size = products.size();
            // The trace reports how many products came in and how many are counted as shown,
            // capped at 6. For example, 9 products give getnum 9 and shownum 6.
            int shownum = size > 6 ? 6 : size;
            HashMap<String, Object> pushDataMap = new HashMap<String, Object>();
            pushDataMap.put("getnum", size);
            pushDataMap.put("shownum", shownum);
            pushDataMap.put("producttype", catalog);
            pushDataMap.put("ab", "b");
            // Only source types 0, 1 and 2 send a count trace. Any other value sends none, but the
            // view is still set up.
            switch (sourceType) {
                case 0:
                    HomeTrackUtil.logTrace("o_discovery_destination_ product_num", pushDataMap);
                    break;
                case 1:
                    HomeTrackUtil.logTrace("o_discovery_predeparture_ product_num", pushDataMap);
                    break;
                case 2:
                    HomeTrackUtil.logTrace("o_discovery_ongoing_ product_num", pushDataMap);
                    break;

                default:

                    break;
            }
            // The header is bound before the promotion product is added. The earlier empty check
            // has already returned on a null or empty catalog, so the equals calls in setupTabs
            // have a catalog to work on.
            setupTabs();
            addPromotionProduct();
            // This counts after the promotion insert, so one product plus a promotion makes 2 and
            // the row is shown, while a single product with no promotion hides it.
            if (products.size() < 2) {
                setVisibility(View.GONE);
                LogUtil.d(TAG, catalog + " has no Product, gone!");
                return;
            }
            // The image keeps a 316:180 ratio, then gets the extra height and 16 dip added. With a
            // 426 px width, 426 * 180 / 316 is 242 px in integer division, and the extra height
            // and 16 dip are added to that.
            itemHeight = (itemWidth * 180) / 316 + extraHeight + ResoucesUtils.getPixelFromDip(context, 16.0F);


            // A new adapter is built on every call and gets the current list, city, card size and
            // source type.
            adapter = new HomeDisProductAdapter(getContext(), products, this.cityId,itemWidth,itemHeight,this.sourceType);
            recyclerView.setAdapter(adapter);

            if( itemHeight!= 0) {
                // The cast needs the recycler's parent in the inflated layout to be a
                // LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                params.height = itemHeight;
                recyclerView.setLayoutParams(params);
            }


            // This replaces this view's own layout params with full width, wrapped height and a
            // resource bottom margin. Any params the parent set before are dropped.
            if (shouldAddMargin) {
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                parms.bottomMargin = getResources().getDimensionPixelSize(
                        R.dimen.home_des_detail_horizontal_item_margin);
                this.setLayoutParams(parms);
            }
        }
    }

    /**
     * Vacation may get a sale product and Hotel may get an overseas coupon product, in each case
     * only when that model says it is available. Either one goes in at index 0, so it is the first
     * card.
     */
    private void addPromotionProduct() {
        if ("Vacation".equals(catalog) && saleModel != null && saleModel.isAvilable()) {
            HomeTrackUtil.logTrace("o_discovery_inspiration_destination_sale_show", null);
            products.add(0, saleModel.parseProDuct());
        }else if ("Hotel".equals(catalog) && abroadHotelCouponModel != null
                && abroadHotelCouponModel.isAvilable()) {
            HashMap<String, Object> pushDataMap = new HashMap<String, Object>();
            pushDataMap.put("type", abroadHotelCouponModel.getTypeTrace());
            // The coupon trace is sent only when the model is marked destination or pre-departure.
            // The coupon product is inserted in both cases, and also when it is neither.
            if (abroadHotelCouponModel.isDestination) {
                HomeTrackUtil.logTrace("o_discovery_inspiration_destination_overseacoupon", pushDataMap);
            } else if (abroadHotelCouponModel.isPredeparture) {
                HomeTrackUtil.logTrace("o_discovery_local_predeparture_overseacoupon", pushDataMap);
            }
            products.add(0, abroadHotelCouponModel.parseProDuct());
        }
    }

    /**
     * Matching is case-sensitive, and "food" is lowercase while the other names are capitalized.
     * An unknown catalog hides the view and leaves the header text and jumpUrl from the previous
     * call unchanged.
     */
    private void setupTabs() {
        if (catalog.equals("Vacation")) {
            bindHeader("旅游", "行程安排省心省力", getVacationUrl());
        } else if (catalog.equals("Hotel")) {
            bindHeader("酒店", "睡得好才能玩得好", getHotelUrl());
        } else if (catalog.equals("Spot")) {
            bindHeader("景点", "有些地方不容错过", getSpotUrl());
        } else if (catalog.equals("Play")) {
            bindHeader("玩乐", "出门在外找点乐子", getPlayUrl());
        } else if (catalog.equals("Group")) {
            bindHeader("当地参团", "跟着当地本色游", getGroupUrl());
        } else if (catalog.equals("RoadTrip")) {
            bindHeader("酒店+景点", "精选行程优惠套餐", getDriverUrl());
        } else if (catalog.equals("PlayAndSpot")) {
            bindHeader("玩乐+景点", "有些地方不容错过", getPlaySpotUrl());
        } else if (catalog.equals("food")) {
            bindHeader("美食", "行万里路尝世间餐", getFoodUrl());
        } else {
            setVisibility(View.GONE);
            LogUtil.d(TAG, catalog + " is invalid!");
        }
        LogUtil.d(TAG, "setup " + catalog);
    }

    private void bindHeader(String title, String subtitle, String url) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        jumpUrl = url;
    }

    private String getVacationUrl() {
        return "ctrip://wireless/tour_vacation_search?hide=1&curtab=126&kwd="
                + keyword + "&salecity=" + saleCityId + "&searchtype=all";
    }

    /**
     * A hotelType of 1 picks the inland hotel list. Every other value picks the overseas list, and
     * both take the stored cityId.
     */
    private String getHotelUrl() {
        String url;
        if (hotelType == 1) {
            url = "ctrip://wireless/hotel_inland_list?c3=" + cityId + "&c9=1";
        } else {
            url = "ctrip://wireless/hotel_oversea_list?c3=" + cityId + "&c9=1";
        }
        return url;
    }

    private String getSpotUrl() {
        return "/ticket/index.html#/dest/ct-" + keyword + "-" + cityId
                + "/s-tickets";
    }

    private String getPlayUrl() {
        return "/activity/index.html#/dest/ct-" + keyword + "-" + cityId
                + "?titlename=" + keyword;
    }

    /**
     * The departure city comes from the cached location when there is one. Otherwise the parameter
     * is left empty.
     */
    private String getDriverUrl() {
        return "/zhoumoyou/index.html#drive/search?depart_city_id="
                + getDepartCityID() + "&keyword=" + keyword + "&districtId="
                + districtId + "&ignoreKW=1";
    }

    private String getGroupUrl() {
        return "ctrip://wireless/tour_vacation_search?hide=1&curtab=512&kwd="
                + keyword + "&salecity=" + saleCityId + "&searchtype=tour";
    }

    private String getPlaySpotUrl() {
        return "/activity/index.html#/dest/ct-" + keyword + "-" + cityId
                + "?titlename=" + keyword;
    }

    private String getFoodUrl() {
        return "ctrip://wireless/h5?path=food&page=index.html#foods/" + districtId + ".html";
    }

    /**
     * Takes the CityID of the first entry in the cached city's CityEntities. It returns an empty
     * string when there is no cached city, the list is null or empty, or the first entry is null.
     */
    private String getDepartCityID() {
        String departCityID = "";
        CTCtripCity currentLocationCity = CTLocationUtil
                .getCachedCtripCity();
        if (null != currentLocationCity) {
            ArrayList<CTCtripCity.CityEntity> nearCityEntities = currentLocationCity.CityEntities;
            if (null != nearCityEntities && nearCityEntities.size() != 0) {
                CTCtripCity.CityEntity nearCityEntity = nearCityEntities.get(0);
                if (null != nearCityEntity) {
                    departCityID = nearCityEntity.CityID;
                }
            }

        }
        return departCityID;
    }

    /**
     * Field initializers run before the constructor body, so this null is set first and the
     * horizontal manager assigned in the constructor is kept.
     */
    LinearLayoutManager layoutManager =null;

}
