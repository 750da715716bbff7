/*
 * Shows a trip-exploration page for one or more cities. It fills the page either by parsing a
 * response string stored in the fragment arguments or by requesting the server for the current
 * city. Trip and city parameters live in static fields, so newInstance, city switches and
 * responses all write one shared set that the bind methods then read. getTravelExpPageData is the
 * hub: it cancels the previous loader, and its callback drives the bind methods for the header or
 * city carousel, BU entries, products, tools, guide, member rights and food and shopping tiles.
 * The horizontal city carousel snaps and scales cards around the screen centre, and a selected
 * city is applied after a 200 ms debounce that triggers a new request, while holder scroll
 * callbacks log one-time exposure events.
 */
package ctrip.android.publicproduct.home.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.home.sender.HomeTravelExpManager;
import ctrip.android.publicproduct.home.view.discoveryguide.DiscoveryGuideManager;
import ctrip.android.publicproduct.home.view.model.HomeDesAbroadHotelCouponModel;
import ctrip.android.publicproduct.home.view.model.HomeDesBUSubTitleModel;
import ctrip.android.publicproduct.home.view.model.HomeDesGuideModel;
import ctrip.android.publicproduct.home.view.model.HomeDesProductsModel;
import ctrip.android.publicproduct.home.view.model.HomeDesUserRightsModel;
import ctrip.android.publicproduct.home.view.model.HomeDisDesModel;
import ctrip.android.publicproduct.home.view.subview.HomeDesDetailHorizontalView;
import ctrip.android.publicproduct.home.view.subview.HomeDesMemberRightsView;
import ctrip.android.publicproduct.home.view.subview.HomeDiscoverScrollView;
import ctrip.android.publicproduct.home.view.subview.HomeDiscoverToolView;
import ctrip.android.publicproduct.home.view.subview.HomeDiscoveryBuEntryView;
import ctrip.android.publicproduct.home.view.subview.HomeDiscoveryHolderView;
import ctrip.android.publicproduct.home.view.subview.HomeDiscoveryNecessaryView;
import ctrip.android.publicproduct.home.view.subview.snake.FindCircleView;
import ctrip.android.publicproduct.home.view.utils.DensityUtil;
import ctrip.android.publicproduct.home.view.utils.FastBlurUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.UiHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends CtripServiceFragment, whose inherited PageCode field is set by initPageCode according to
 * the scene.
 */
@Deprecated
public class HomeTravelExpFragment extends CtripServiceFragment {

    /**
     * Callbacks for the scene switch button: onSwitchRequested fires on the first tap until the
     * fragment is shown again, while onSwitchSuccess and onSwitchError are reported only by the
     * argument-parsing load path in getTravelExpPageData.
     */
    interface SwitchListener {
        void onSwitchRequested();
        void onSwitchError();
        void onSwitchSuccess();
    }

    public static String TAG = "HomeTravelExpFragment";

    /**
     * Chooses where getTravelExpPageData gets its data: ChangeCity asks the server for the current
     * static city, while StartPage and SelectCity both parse the response string stored in the
     * arguments.
     */
    enum ServiceType {
        StartPage, ChangeCity, SelectCity
    }

    private View mRootView;
    private CtripLoadingLayout ctripLoadingLayout;
    private FrameLayout mDestinationEntry;
    /**
     * Hosts the title bar and switch button, and its scroll listener drives all exposure logging
     * in this fragment.
     */
    private HomeDiscoveryHolderView mHolderView;
    /**
     * Reset to the top on argument-driven loads and when the next-city button is tapped.
     */
    private HomeDiscoverScrollView mScrollView;
    private HomeDiscoverToolView mToolView;
    private HomeDesMemberRightsView mMemberRightsView;
    private HomeDiscoveryBuEntryView mBuEntryView;
    private HomeDiscoveryNecessaryView mNecessaryView;
    private TextView noNextCityText;
    private LinearLayout productContainer;
    private FrameLayout guideContainer;
    private LinearLayout nextCityContainer;
    private TextView nextCityText;
    private int screenHeight;
    private static boolean isFromCache = false;
    /**
     * Holds the loader of the latest request so the next getTravelExpPageData call can ask it to
     * cancel before replacing it.
     */
    private HomeTravelExpManager dataLoader;
    /**
     * The trip and city fields from here down are static: newInstance, saveCityInfo,
     * cityChangeRunnable and each successful response overwrite one copy shared by all instances,
     * and the bind methods and click handlers read whatever values are current when they run.
     */
    private static long travelId = 0;
    private static int responseType = 0;
    private static long cityId = 0;
    private static String cityName;
    private static int countryId;
    private static int provinceId;
    private static String countryName;
    private static int sceneType = 1; // 1 -> predeparture, 2 -> ongoing

    private RecyclerView cityRecyclerView;
    private LinearLayout cityListContainer;
    private CityCardAdapter cityAdapter;
    /**
     * Taken from the isDiscBuDay flag of a StartPage result; while true the city cards leave their
     * month text empty.
     */
    private boolean isStartPageFlag = false;

    /**
     * True only for sceneType 1; any other value, not just 2, takes the ongoing branches in the
     * bind methods and tracking calls.
     */
    private boolean isPredeparture() {
        if (sceneType == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies the model's ids and names into the shared static fields that bindBuEntry,
     * bindNecessaryView, the product rows and the destination entry read; a null model leaves the
     * previous city in place.
     */
    private void saveCityInfo(HomeDisDesModel model) {
        if (model != null) {
            this.cityId = model.cityID;
            this.cityName = model.cityName;
            this.countryId = model.countryID;
            this.provinceId = model.provinceID;
            this.countryName = model.countryName;
        }
    }

    /**
     * A 1-based adapter position, because position 0 is the leading spacer card: the list index of
     * the shown city is this value minus 1, and cityList.get(currentCityIndex) is the following
     * city.
     */
    private int currentCityIndex = 1;//展示的的城市position
    /**
     * Set by bindCityList only for responses with more than one city; a single-city response
     * leaves it as it was.
     */
    private ArrayList<HomeDisDesModel> cityList; // city info


    /**
     * Counts a city as overseas when countryId is anything but 1, or when provinceId is 32, 33 or
     * 53; the destination entry picks its buType string from this result.
     */
    private boolean isOverseas() {
        return countryId != 1 || provinceId == 32 || provinceId == 33 || provinceId == 53;
    }

    public HomeTravelExpFragment() {

    }


    /**
     * Stores the trip parameters shared by all instances and creates the fragment.
     */
    public static HomeTravelExpFragment newInstance(long travelId, int responseType, long cityId, String cityName, int countryId, String countryName, int sceneType, boolean isFromCache) {
        HomeTravelExpFragment fragment = new HomeTravelExpFragment();
        // The arguments start empty, so unless a reponseObj string is later put into them,
        // onCreateView loads through a ChangeCity request.
        fragment.setArguments(new Bundle());

        // The parameters go into static fields rather than the arguments, so they also overwrite
        // the values any existing instance reads; provinceId is not among them and keeps whatever
        // value was last saved.
        HomeTravelExpFragment.travelId = travelId;
        HomeTravelExpFragment.responseType = responseType;
        HomeTravelExpFragment.cityId = cityId;
        HomeTravelExpFragment.cityName = cityName;
        HomeTravelExpFragment.countryId = countryId;
        HomeTravelExpFragment.countryName = countryName;
        HomeTravelExpFragment.sceneType = sceneType;
        HomeTravelExpFragment.isFromCache = isFromCache;
        return fragment;
    }

    /**
     * init travel fragment
     *
     * @param inflater inflater for the layout
     * @param container parent view
     * @param savedInstanceState saved state
     * @return view
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from the XML are not applied; the
        // fragment host attaches the returned view.
        mRootView = inflater.inflate(R.layout.home_travel_exp_fragment_layout, null);

        // Used by the exposure checks in holderScrollListener as the bottom edge of the visible
        // area.
        screenHeight = FoldScreenHelper.getScreenHeight();
        ctripLoadingLayout = mRootView.findViewById(R.id.discovery_loading_layout);
        mHolderView = mRootView.findViewById(R.id.discovery_title_animation_view);
        mHolderView.setOnHolderScrollListener(holderScrollListener);
        mScrollView = mRootView.findViewById(R.id.home_discover_content);
        mDestinationEntry = mRootView.findViewById(R.id.travel_url_entry);
        mMemberRightsView = mRootView.findViewById(R.id.member_rights_view);

        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        noNextCityText = mRootView.findViewById(R.id.discover_no_next_city_text);
        nextCityContainer = mRootView.findViewById(R.id.discover_next_city_container);
        nextCityText = mRootView.findViewById(R.id.discover_next_city_text);


        // Needs mRootView, so it must follow the inflate; it sets the page code before any data
        // loads.
        initPageCode();

        // The retry button of the loading layout re-requests the current static city from the
        // server.
        ctripLoadingLayout.setRefreashClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTravelExpPageData(ServiceType.ChangeCity);
            }
        });

        // Clears any progress state first; the ChangeCity path shows it again itself, while the
        // parsing path never shows it.
        ctripLoadingLayout.removeProcess();
        // A response string in the arguments is parsed locally as StartPage; without one the page
        // is requested for the static city fields.
        if (getArguments().getString("reponseObj") != null) {
            getTravelExpPageData(ServiceType.StartPage);
        } else {
            getTravelExpPageData(ServiceType.ChangeCity);
        }

        mHolderView.mSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSwitchClicked keeps repeated taps from sending more than one switch request;
                // onHiddenChanged clears it when the fragment becomes visible again. Scene values
                // other than 1 and 2 leave the scene key out of the tracking map.
                if (switchListener != null && !isSwitchClicked) {
                    isSwitchClicked = true;
                    switchListener.onSwitchRequested();
                    Map map = new HashMap();
                    map.put("entrance", "inspiration");
                    if (sceneType == 1) {
                        map.put("scene", "predeparture");
                    } else if (sceneType == 2) {
                        map.put("scene", "ongoing");
                    }
                    HomeTrackUtil.logAction("c_discovery_scene", map);
                }
            }
        });

        mDestinationEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String overseasBU = "GHTL-GTTD-GACT-IVAC";
                String localBU = "GHTL-GTTD-GACT-DVAC";
                // Reads cityId and cityName at tap time, so the URL reflects the latest switched
                // city; e.g. cityId 2 and cityName X end the URL with
                // &cityId=2&cityName=X&from=discovery.
                String url = "/rn_home_youyou/_crn_config?CRNModuleName=CtripApp&CRNType=1&buType=" + (isOverseas() ? overseasBU : localBU) + "&cityId=" + cityId + "&cityName=" + cityName + "&from=discovery";
                CtripH5Manager.openUrl(getActivity(), url, null);

                if (isPredeparture()) {
                    HomeTrackUtil.logAction("c_discovery_inspiration_destination_ddbd", null);
                } else {
                    HomeTrackUtil.logAction("c_discovery_inspiration_ongoing_ddbd", null);
                }
            }
        });

        // Logs the destination entry exposure once per view creation, not once per data load.
        if (isPredeparture()) {
            HomeTrackUtil.logTrace("o_discovery_inspiration_destination_ddbd", null);
        } else {
            HomeTrackUtil.logTrace("o_discovery_inspiration_ongoing_ddbd", null);
        }

        return mRootView;
    }

    /**
     * For the ongoing scene this also hides the divider above the next-city area.
     */
    private void initPageCode() {
        if (!isPredeparture()) {
            PageCode = "discovery_local_ongoing";
            mRootView.findViewById(R.id.discover_next_city_divider).setVisibility(View.GONE);
        } else {
            PageCode = "discovery_local_predeparture";
        }
    }

    /**
     * Loads url into imageView and, when a BitmapDrawable arrives, gives a copy blurred by
     * FastBlurUtil.blur with 2 to the holder view's title; other drawable types leave the holder
     * title unchanged.
     */
    private void loadTitleImage(String url, final ImageView imageView) {
        ImageDisplayUtil.displayWithFlag(url, imageView, true, new CommonImageLoader.DrawableLoadCallback() {
            @Override
            public void onLoadingComplete(@Nullable String imageUri, @Nullable ImageView view, @Nullable Drawable loadedDrawable) {
                if (loadedDrawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) loadedDrawable).getBitmap();
                    mHolderView.setTitleImage(FastBlurUtil.blur(bitmap, 2));
                }
            }
        });
    }

    /**
     * Runs 200 ms after switchCityIndex: it reads the city at currentCityIndex - 1, copies it into
     * the static city fields and the header, then requests that city's data. The fields must be
     * updated first because the ChangeCity request reads them.
     */
    private Runnable cityChangeRunnable = new Runnable() {
        @Override public void run() {
            HomeDisDesModel model = cityList.get(currentCityIndex - 1);
            if (model != null) {
                cityId = model.cityID;
                cityName = model.cityName;
                countryId = model.countryID;
                provinceId = model.provinceID;
                countryName = model.countryName;

                ((TextView)mRootView.findViewById(R.id.discovery_city_header_city_name)).setText(model.cityName);
                ImageView titleImage = mRootView.findViewById(R.id.discovery_city_header_image);
                loadTitleImage(model.imageUrl, titleImage);
            }
            // Requested even when the model is null, in which case the previous city's fields are
            // sent.
            getTravelExpPageData(ServiceType.ChangeCity);

        }
    };

    /**
     * Runs on every holder scroll and compares window coordinates with screenHeight to log
     * exposure at most once per product row, per next-city binding and per member rights view.
     */
    HomeDiscoveryHolderView.OnHolderScrollListener holderScrollListener = new HomeDiscoveryHolderView.OnHolderScrollListener() {
        @Override
        public void onHolderScroll(int l, int t, int oldl, int oldt) {
            if(productContainer != null && productContainer.getChildCount() >0){
                for(int i=0; i< productContainer.getChildCount(); i++){
                    // The cast holds because bindProductList adds only HomeDesDetailHorizontalView
                    // children to productContainer.
                    HomeDesDetailHorizontalView pdView = (HomeDesDetailHorizontalView)productContainer.getChildAt(i);
                    int[] loc = new int[2] ;
                    pdView.getLocationInWindow(loc);

                    // A row counts as shown once its vertical midpoint is above screenHeight, e.g.
                    // top 1500 and height 400 give 1700, which passes on a 1920-pixel screen;
                    // hasMarkLog stops repeats.
                    if((loc[1] + pdView.getMeasuredHeight()/2 < screenHeight) && (!pdView.getHasMarkLog())){
                        // The extra album events fire only when the first product has type 7 under
                        // food or type 8 under Group, while the BU show event below fires for
                        // every catalog.
                        if("food".equals(pdView.getCatalog())){
                            if(pdView.getProducts().size() != 0
                                    && pdView.getProducts().get(0).type == 7){
                                //判断美食
                                if(isPredeparture()){
                                    HomeTrackUtil.logTrace("o_discovery_predeparture_foodalbum", null);
                                }else{
                                    HomeTrackUtil.logTrace("o_discovery_ongoing_foodalbum", null);
                                }
                            }
                        }else if("Group".equals(pdView.getCatalog())){
                            if(pdView.getProducts().size() != 0
                                    && pdView.getProducts().get(0).type == 8){
                                //Group
                                HomeTrackUtil.logTrace("o_discovery_predeparture_ddxd", null);
                            }
                        }
                        Map map = new HashMap();
                        map.put("BU", pdView.getCatalog());
                        HomeTrackUtil.logTrace("o_discovery_bu_show", map);

                        if(isPredeparture()){
                            pdView.markProductsShow("o_discovery_predeparture_product");
                        }else{
                            pdView.markProductsShow("o_discovery_ongoing_product");
                        }
                        // Marking after logging keeps each row to one set of events; a rebind
                        // creates new rows, which log again.
                        pdView.setHasMarkLog(true);
                    }
                }
            }

            // Exposure state lives in the container's tag: updateNextCityButton sets it to false
            // on each bind, and a null or non-Boolean tag counts as already logged, so nothing
            // fires before the first bind.
            if (nextCityContainer != null) {
                int[] tmpLoc = new int[2];
                boolean hasLogged = true;
                nextCityContainer.getLocationInWindow(tmpLoc);
                int top = tmpLoc[1];
                int bottom = top + nextCityContainer.getMeasuredHeight();

                try {
                    if (nextCityContainer.getTag() != null) {
                        hasLogged = (boolean) nextCityContainer.getTag();
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }

                // Unlike the product check, the whole container must be above screenHeight,
                // measured at its bottom edge.
                if (bottom < screenHeight && !hasLogged) {
                    nextCityContainer.setTag(true);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("page", getScenePage());
                    HomeTrackUtil.logTrace("o_discovery_local_predeparture_nextdes_show", map);
                }
            }

            // log member rights view exposure
            if(mMemberRightsView != null && !mMemberRightsView.isMarkLogged()) {
                // Member rights exposure also needs the full view above screenHeight;
                // setMarkLogged keeps it to a single event for this view.
                int[] loc = new int[2];
                mMemberRightsView.getLocationInWindow(loc);
                if(loc[1] + mMemberRightsView.getMeasuredHeight() < screenHeight) {
                    mMemberRightsView.setMarkLogged();
                    if(isPredeparture()) {
                        HomeTrackUtil.logTrace("o_discovery_local_predeparture_members", null);
                    } else {
                        HomeTrackUtil.logTrace("o_discovery_local_ongoing_members", null);
                    }

                }
            }
        }
    };

    private boolean isSwitchClicked = false;

    /**
     * Debounces city changes: a new position replaces any pending cityChangeRunnable and
     * reschedules it 200 ms out, so a drag that passes several cards ends in one request. A
     * repeated position does nothing, not even tracking.
     */
    private void switchCityIndex(int position) {
        if (currentCityIndex != position) {
            currentCityIndex = position;
            UiHandler.removeCallback(cityChangeRunnable);
            UiHandler.postDelayed(cityChangeRunnable, 200);

            if (isPredeparture()) {
                HomeTrackUtil.logAction("c_discovery_local_predeparture_changedestination");
            } else {
                HomeTrackUtil.logAction("c_discovery_local_ongoing_changedestination");
            }
        }
    }

    /**
     * request data and render view
     *
     * @param type request type
     */
    public void getTravelExpPageData(ServiceType type) {
        //获取数据
        if (dataLoader != null) {
            // Asks the previous loader to cancel before a new one replaces it.
            dataLoader.cancelRequest2();
        }
        // StartPage and SelectCity rebuild the page from the argument string, and only this path
        // resets the scroll and binds the city header or carousel.
        if (!isCityChangeRequest(type)) {

            // Returns to the top and makes the title bar transparent so the new content starts
            // unscrolled.
            if (mScrollView.getScrollY() != 0) {
                mScrollView.scrollTo(0, 0);
                mHolderView.setTitleBarAlpha(0);
            }

            String reponseStr = getArguments().getString("reponseObj");
            dataLoader = new HomeTravelExpManager();
            // On success the callback binds every section. The city section shows a carousel for
            // several cities or a single header for one, and either way saves the static city
            // fields before the bind calls that read them.
            dataLoader.parseData(reponseStr, new HomeTravelExpManager.TravelExpCallback() {
                @Override
                public void onResult(boolean isSuccess, int infoResponseType, long infoTravelId, ArrayList<HomeDisDesModel> cities, ArrayList<HomeDesProductsModel> products, HomeDesAbroadHotelCouponModel hotel, ArrayList<String> catalogs, ArrayList<HomeDesGuideModel> guide, String shoppingTitle, String necessaryTitle, String url, boolean isDiscBuDay, HomeDesBUSubTitleModel busubtitle, List<HomeDesUserRightsModel> userRightsModels) {
                    if (isSuccess) {
                        // isStartPageFlag is taken only from StartPage results.
                        if (HomeTravelExpFragment.ServiceType.StartPage == type) {
                            isStartPageFlag = isDiscBuDay;
                        }

                        // The trip id and response type from this result overwrite the static ones
                        // before the product, tool and BU binds read them.
                        travelId = infoTravelId;
                        responseType = infoResponseType;

                        if (!isCityChangeRequest(type)) {
                            // With no cities the header and the static city fields keep their
                            // previous values.
                            if (cities != null && cities.size() > 0) {
                                if (hasMultipleCities(cities)) {
                                    bindCityList(cities);
                                } else {
                                    HomeDisDesModel single = cities.get(0);
                                    bindCityHeader(single);
                                    saveCityInfo(single);
                                }
                            } else {
                                new ResponseModel().setErrorCode(10001);
                            }
                        } else {
                            ctripLoadingLayout.removeProcess();
                        }
                        // These binds read the static city, trip and scene fields, so they must
                        // run after saveCityInfo or bindCityList.
                        bindBuEntry(busubtitle, url);
                        bindNecessaryView(url, necessaryTitle);
                        bindProductList(products, hotel);
                        bindToolView(catalogs, url);
                        bindGuide(guide);
                        // Uses cityList and currentCityIndex, which bindCityList has just reset to
                        // the first city when several were returned.
                        updateNextCityButton();

                        bindMemberRights(userRightsModels);

                        bindFoodAndShopping(shoppingTitle, necessaryTitle, url);
                        // Only this parsing path reports success to switchListener and replays the
                        // switch animation; the ChangeCity path does neither.
                        if (switchListener != null) {
                            switchListener.onSwitchSuccess();
                        }
                        mHolderView.setVisibility(View.VISIBLE);

                        startSwitchAnim();
                    } else {
                        // On failure nothing is rebound, so the previous content stays on screen.
                        if (switchListener != null) {
                            switchListener.onSwitchError();
                        }
                    }
                }
            });
        } else {
            // Shows progress and requests data for the static city fields, which
            // cityChangeRunnable or saveCityInfo have already set.
            ctripLoadingLayout.showProcess();
            dataLoader = new HomeTravelExpManager();
            dataLoader.requestTravelExplore(cityId, cityName, countryId, countryName, sceneType, new HomeTravelExpManager.TravelExpCallback() {
                @Override
                public void onResult(boolean isSuccess, int infoResponseType, long infoTravelId, ArrayList<HomeDisDesModel> cities, ArrayList<HomeDesProductsModel> products, HomeDesAbroadHotelCouponModel hotelModels, ArrayList<String> catalogs, ArrayList<HomeDesGuideModel> guide, String shoppingTitle, String necessaryTitle, String url, boolean isDiscBuDay, HomeDesBUSubTitleModel subTitleModel, List<HomeDesUserRightsModel> userRightsModels) {

                    if (isSuccess) {
                        //成功
                        if (HomeTravelExpFragment.ServiceType.StartPage == type) {
                            isStartPageFlag = isDiscBuDay;
                        }
                        travelId = infoTravelId;
                        responseType = infoResponseType;

                        // For a ChangeCity request this test is true, so the returned cities are
                        // not bound, the carousel and currentCityIndex stay as they are, and only
                        // the progress overlay is removed.
                        if (!isCityChangeRequest(type)) {
                            if (cities != null && cities.size() > 0) {
                                //有城市.
                                if (hasMultipleCities(cities)) {
                                    bindCityList(cities);
                                } else {
                                    HomeDisDesModel single = cities.get(0);
                                    bindCityHeader(single);
                                    saveCityInfo(single);
                                }

                            } else {
                                new ResponseModel().setErrorCode(10001);
                            }
                        } else {
                            ctripLoadingLayout.removeProcess();
                        }
                        bindBuEntry(subTitleModel, url);
                        bindNecessaryView(url, necessaryTitle);
                        bindProductList(products, hotelModels);
                        bindToolView(catalogs, url);
                        bindGuide(guide);
                        updateNextCityButton();

                        bindMemberRights(userRightsModels);

                        bindFoodAndShopping(shoppingTitle, necessaryTitle, url);
                        mHolderView.setVisibility(View.VISIBLE);
                    } else {
                        //失败
                        ResponseModel responseModel = new ResponseModel();
                        responseModel.setErrorCode(10001);

                        // Shows the loading layout's error state, whose refresh click re-requests
                        // the current city.
                        if (isCityChangeRequest(type)) {
                            ctripLoadingLayout.showErrorInfo(responseModel);
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses only the first rights entry, and hides the view when the list is empty or that entry
     * has no products; a click logs by scene and opens the entry's URL.
     */
    private void bindMemberRights(List<HomeDesUserRightsModel> userRightsModels) {
        if(mMemberRightsView != null) {
            if(userRightsModels.size() < 1) {
                mMemberRightsView.setVisibility(View.GONE);
            } else {
                final HomeDesUserRightsModel userRights = userRightsModels.get(0);
                if(userRights.getHomeDisProductModels().size() < 1) {
                    mMemberRightsView.setVisibility(View.GONE);
                } else {
                    mMemberRightsView.setVisibility(View.VISIBLE);
                    mMemberRightsView.setData(userRights);
                    mMemberRightsView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if(isPredeparture()) {
                                HomeTrackUtil.logAction("c_discovery_local_predeparture_members");
                            } else {
                                HomeTrackUtil.logAction("c_discovery_local_ongoing_members");
                            }
                            CtripH5Manager.openUrl(getContext(), userRights.getUrl(), null);
                        }
                    });
                }
            }
        }
    }

    /**
     * True for ChangeCity and also for a null type, since only StartPage and SelectCity are
     * excluded.
     */
    private boolean isCityChangeRequest(ServiceType type) {
        return (type != HomeTravelExpFragment.ServiceType.StartPage && type != HomeTravelExpFragment.ServiceType.SelectCity);
    }

    /**
     * Turns a multi-city response into the horizontal card carousel: it selects the first city,
     * shows its name and blurred image in the header, sizes the RecyclerView, saves the city into
     * the static fields and wires click, snap and scale handling. Each call builds a new layout
     * manager, adapter and listeners.
     */
    private void bindCityList(ArrayList<HomeDisDesModel> cities) {
        this.cityList = cities;
        if (cityList == null || cityList.size() == 0) {
            return;
        }

        // Position 1 is the first city after the leading spacer.
        currentCityIndex = 1;
        HomeDisDesModel city = cityList.get(currentCityIndex - 1);
        setCityName(city.cityName);
        ImageView titleImage = mRootView.findViewById(R.id.discovery_city_header_image);
        loadTitleImage(city.imageUrl, titleImage);

        cityRecyclerView = (RecyclerView) mRootView.findViewById(R.id.discovery_city_card_container);
        cityListContainer = mRootView.findViewById(R.id.discovery_city_list_view);
        cityListContainer.setVisibility(View.VISIBLE);
        cityRecyclerView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cityRecyclerView.getLayoutParams();
        layoutParams.width = FoldScreenHelper.getScreenWidth();
        // The height follows the width at 338 to 720, e.g. a 1080-pixel screen gives 1080 * 338 /
        // 720 = 507 pixels.
        layoutParams.height = FoldScreenHelper.getScreenWidth() * 338 / 720;
        cityRecyclerView.setLayoutParams(layoutParams);
        saveCityInfo(city);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cityRecyclerView.setLayoutManager(layoutManager);
        cityAdapter = new CityCardAdapter(getContext(), cityList);

        // Taps route through switchCityIndex; the adapter's click handler has already started
        // scrolling that card toward the centre.
        ItemClickListener listener = new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, HomeDisDesModel model) {
                if (currentCityIndex != position) {
                    switchCityIndex(position);
                }
            }
        };

        // Snaps only after a user drag: a fling keeps isDragging true through settling, and the
        // snap's own smoothScrollBy never enters the dragging state, so it cannot trigger another
        // snap.
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            boolean isDragging = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (isDragging) {
                            isDragging = false;
                            // snap to the nearest city
                            snapToNearestCity();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isDragging = true;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Rescales cards on every scroll frame so the card nearest the centre grows
                // smoothly.
                updateCardScale();
            }
        };

        cityAdapter.setItemClickListener(listener);
        // setOnScrollListener replaces the previous scroll listener instead of adding another.
        cityRecyclerView.setOnScrollListener(onScrollListener);
        cityRecyclerView.setAdapter(cityAdapter);


    }

    /**
     * Scrolls by the signed distance from the nearest card's centre to the screen centre;
     * computeCenterOffset also selects that card's city as a side effect.
     */
    private void snapToNearestCity() {
        int offset = computeCenterOffset(cityRecyclerView);
        cityRecyclerView.smoothScrollBy(offset, 0);
    }

    /**
     * Scans the attached children for the one whose horizontal centre is closest to the screen
     * centre and returns that centre minus the screen centre. Example: a 1080-pixel screen has
     * centre 540; a child at x 300 with width 400 has centre 500 and offset -40, which beats a
     * child with offset 160.
     */
    private int computeCenterOffset(ViewGroup parent) {
        int childCount = parent.getChildCount();
        int min = Integer.MAX_VALUE;

        int centerPosX = FoldScreenHelper.getScreenWidth() / 2;
        int centerViewIdx = -1;

        int[] pos = new int[2];

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            int childWidth = child.getWidth();
            child.getLocationOnScreen(pos);

            int dstX = pos[0] + childWidth / 2;
            int offset = dstX - centerPosX;

            // Starting min at Integer.MAX_VALUE lets the first child's offset replace it, and the
            // strict comparison keeps the earlier child on ties.
            if (Math.abs(min) > Math.abs(offset)) {
                min = offset;

                centerViewIdx = i;
            }
        }

        // Selects the centred card's adapter position before the scroll settles; switchCityIndex
        // ignores it when that card is already current.
        switchCityIndex(cityRecyclerView.getChildAdapterPosition(parent.getChildAt(centerViewIdx)));

        return min;
    }

    /**
     * Enlarges the city name and advances the sky animation for cards within 100 dp of the screen
     * centre, falling off linearly with distance; cards further out reset to scale 1 and offset 0.
     */
    private void updateCardScale() {
        int childCount = cityRecyclerView.getChildCount();
        int centerPosX = FoldScreenHelper.getScreenWidth() / 2;
        int maxRadius = DeviceInfoUtil.getPixelFromDip(100); // radius of expansion
        int[] pos = new int[2];


        for (int i = 0; i < childCount; i++) {
            // Spacer items are plain Views rather than ViewGroups, so they are skipped; the id
            // checks below skip any card whose name is not child 2 and sky not child 1.
            if (!(cityRecyclerView.getChildAt(i) instanceof ViewGroup)) continue;
            ViewGroup orgView = (ViewGroup) cityRecyclerView.getChildAt(i);

            if (!(orgView.getChildAt(2).getId() == R.id.discovery_city_card_name)) continue;
            if (!(orgView.getChildAt(1).getId() == R.id.discovery_city_card_sky)) continue;


            int childWidth = orgView.getWidth();
            orgView.getLocationOnScreen(pos);

            int dstX = pos[0] + childWidth / 2;
            int radius2Center = Math.abs(dstX - centerPosX);

            // Example: with maxRadius 300 pixels, a card 150 pixels from centre gets name scale
            // 1.5 - 0.5 * 150 / 300 = 1.25 and sky offset 0.5, while at the centre the values are
            // 1.5 and 1. The name pivots at its bottom centre, so it grows upward.
            if (radius2Center < maxRadius) {

                // scale city name
                (orgView.getChildAt(2)).setScaleX(1.5f - 0.5f * radius2Center / maxRadius);
                (orgView.getChildAt(2)).setScaleY(1.5f - 0.5f * radius2Center / maxRadius);
                (orgView.getChildAt(2)).setPivotX((orgView.getChildAt(2)).getWidth() / 2);
                (orgView.getChildAt(2)).setPivotY((orgView.getChildAt(2)).getHeight());

                // scale sky
                FindCircleView city = (FindCircleView) orgView.getChildAt(1);
                // The offset runs from 1 at the centre down to 0 at maxRadius, meeting the value
                // set for cards outside the radius.
                city.setAnimationOffset(1 - (float) radius2Center / maxRadius);
            } else {
                // scale city name
                (orgView.getChildAt(2)).setScaleX(1);
                (orgView.getChildAt(2)).setScaleY(1);
                (orgView.getChildAt(2)).setPivotX((orgView.getChildAt(2)).getWidth() / 2);
                (orgView.getChildAt(2)).setPivotY((orgView.getChildAt(2)).getHeight());

                FindCircleView city = (FindCircleView) orgView.getChildAt(1);
                city.setAnimationOffset(0);
            }

        }
    }

    /**
     * Adapts the city list with one spacer item at each end, so adapter position p shows
     * cities.get(p - 1) and the first and last cards can scroll toward the screen centre.
     */
    public class CityCardAdapter extends RecyclerView.Adapter<CityCardAdapter.CityViewHolder> {

        private ArrayList<HomeDisDesModel> cities;
        private LayoutInflater inflater;
        private Context context;
        /**
         * Read from the size_18 dimension; it sets the spacer width and serves as the per-card
         * scroll step for card taps and the next-city button.
         */
        private int cardMargin;
        private ItemClickListener itemClickListener;

        public void setItemClickListener(ItemClickListener listener) {
            itemClickListener = listener;
        }

        public CityCardAdapter(Context context, ArrayList<HomeDisDesModel> cities) {
            this.inflater = LayoutInflater.from(context);
            // Keeps the same list object as cityList.
            this.cities = cities;
            this.context = context;
            cardMargin = context.getResources().getDimensionPixelOffset(R.dimen.size_18);
        }

        /**
         * Type 0 for city cards at positions 1 to cities.size() and type 1 for the spacers at 0
         * and cities.size() + 1; e.g. with 3 cities, positions 0 and 4 are spacers.
         */
        @Override
        public int getItemViewType(int position) {
            return ((position > 0) && (position < cities.size() + 1)) ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // cities list count + 2 margin views
            return cities.size() + 2;
        }

        /**
         * Cards inflate the card layout and cache their name and month views, while spacers are
         * bare Views with no cached text views.
         */
        @Override
        public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CityViewHolder viewHolder = null;

            if (viewType == 0) {
                View view = inflater.inflate(R.layout.home_des_city_card_item_view, parent, false);
                viewHolder = new CityViewHolder(view);
                viewHolder.cityNameText = view.findViewById(R.id.discovery_city_card_name);
                viewHolder.monthText = view.findViewById(R.id.discovery_city_card_month);
            } else if (viewType == 1) {
                View view = new View(context);
                DisplayMetrics dm = context.getResources().getDisplayMetrics();

                // Half of the screen width minus cardMargin, rounded up: 1080 and 54 give 1026 / 2
                // = 513, and 1080 and 55 give 512 + 1 = 513.
                int spacerWidth = (dm.widthPixels - cardMargin) / 2 + (dm.widthPixels - cardMargin) % 2;
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(spacerWidth, 2);
                view.setLayoutParams(params);
                viewHolder = new CityViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CityViewHolder holder, int position) {
            // Spacers bind nothing. Months are blanked in the ongoing scene and after a StartPage
            // load whose isDiscBuDay flag was set.
            if (holder.getItemViewType() == 0) {
                final HomeDisDesModel model = cities.get(position - 1);
                if (model != null) {
                    if (isStartPageFlag || sceneType == 2) {


                        holder.monthText.setText("");
                    } else {
                        holder.monthText.setText(model.month);
                    }
                    holder.cityNameText.setText(model.cityName);

                    // The click handler is attached only if a listener was set before binding;
                    // bindCityList sets it before calling setAdapter.
                    if (itemClickListener != null) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Uses the bind-time position captured by the handler; the
                                // carousel moves by the card difference times cardMargin, e.g.
                                // tapping position 3 while at 1 scrolls 2 * cardMargin forward.
                                if ((position > 0) && (position < cities.size() + 1)) {
                                    cityRecyclerView.smoothScrollBy((position - currentCityIndex) * cardMargin, 0);
                                    itemClickListener.onItemClick(holder.itemView, position, model);
                                }
                            }
                        });
                    }
                }
            }
        }

        /**
         * cityNameText and monthText stay null for spacer holders.
         */
        public class CityViewHolder extends RecyclerView.ViewHolder {
            TextView cityNameText;
            TextView monthText;

            public CityViewHolder(View itemView) {
                super(itemView);
            }

        }
    }

    /**
     * position is the 1-based adapter position, the same scale as currentCityIndex.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position, HomeDisDesModel model);
    }

    /**
     * Writes only the header name; bindCityHeader sets the compact title name separately.
     */
    private void setCityName(String name) {
        TextView cityNameView = mRootView.findViewById(R.id.discovery_city_header_city_name);
        cityNameView.setText(name);

    }

    /**
     * Decides between the carousel for several cities and the single-city header.
     */
    private boolean hasMultipleCities(ArrayList<HomeDisDesModel> cities) {
        return cities.size() > 1;
    }

    /**
     * Single-city layout: the header name and an unblurred image, plus the title container with
     * the city name and, only in the predeparture scene, a non-empty month. A null city changes
     * nothing.
     */
    private void bindCityHeader(HomeDisDesModel city) {
        if (city == null) {
            return;
        }
        setCityName(city.cityName);
        ImageView titleImage = mRootView.findViewById(R.id.discovery_city_header_image);
        ImageDisplayUtil.display(city.imageUrl, titleImage);

        mRootView.findViewById(R.id.city_title_container).setVisibility(View.VISIBLE);
        ((TextView) mRootView.findViewById(R.id.discovery_title_city_name)).setText(city.cityName);
        if (isPredeparture() && !StringUtil.emptyOrNull(city.month)) {
            mRootView.findViewById(R.id.discovery_title_city_month).setVisibility(View.VISIBLE);
            ((TextView) mRootView.findViewById(R.id.discovery_title_city_month)).setText(city.month);
        } else {
            mRootView.findViewById(R.id.discovery_title_city_month).setVisibility(View.GONE);
        }
    }

    /**
     * BU entries appear only in the ongoing scene and are initialised with the current static city
     * and trip values, so the isPredeparture() passed here is always false.
     */
    private void bindBuEntry(HomeDesBUSubTitleModel busubtitle, String url) {
        mBuEntryView = mRootView.findViewById(R.id.bu_entries_container);
        if (isPredeparture()) {
            mBuEntryView.setVisibility(View.GONE);
        } else {
            mBuEntryView.setVisibility(View.VISIBLE);
            mBuEntryView.initData(busubtitle, cityId, cityName, countryId, isPredeparture(), travelId, url);
        }
    }

    /**
     * Shown only in the predeparture scene; the caller's response URL arrives as type and
     * necessaryTitle as tips.
     */
    private void bindNecessaryView(String type, String tips) {
        mNecessaryView = mRootView.findViewById(R.id.discovery_necessary_view);
        if (isPredeparture()) {
            mNecessaryView.setVisibility(View.VISIBLE);
            mNecessaryView.initData(countryId, provinceId, cityName, type, tips);
        } else {
            mNecessaryView.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the product rows: each model becomes one HomeDesDetailHorizontalView sharing the
     * same hotel model and the current static city and trip values, and a null or empty list only
     * clears the old rows.
     */
    private void bindProductList(ArrayList<HomeDesProductsModel> productsModels, HomeDesAbroadHotelCouponModel hotel) {
        if (productsModels == null || productsModels.size() == 0) {
            //清理原有数据
            clearProductList();
            return;
        }
        // Looked up only when there are products, so after a first load with none productContainer
        // stays null and clearProductList skips it.
        productContainer = (LinearLayout) mRootView.findViewById(R.id.discovery_product_list);

        //清理原有数据
        clearProductList();
        if (hotel != null) {
            // The hotel model is marked predeparture whatever the current scene is.
            hotel.isPredeparture = true;
        }

        for (int i = 0; i < productsModels.size(); i++) {
            HomeDesDetailHorizontalView horizontalProductView = new HomeDesDetailHorizontalView(getContext(), null);
            horizontalProductView.initViewWithMargin(productsModels.get(i), null, hotel, sceneType, cityName, cityId, countryId, responseType, travelId, true);
            productContainer.addView(horizontalProductView);
        }
    }

    /**
     * Removing the old rows also drops their hasMarkLog flags, so the new rows log exposure again.
     */
    private void clearProductList() {
        if (productContainer != null && productContainer.getChildCount() > 0) {
            productContainer.removeAllViews();
        }
    }

    /**
     * Acts only in the predeparture scene, laying out two equal tiles with titles, optional
     * subtitles and click targets. The first argument becomes the food tile's subtitle and the
     * second the shopping tile's, and each subtitle hides when null or empty.
     */
    private void bindFoodAndShopping(String foodTitle, String shoppingTitle, String shoppingUrl) {
        if (isPredeparture()) {
            final View foodView = mRootView.findViewById(R.id.discovery_food_view);
            View shoppingView = mRootView.findViewById(R.id.discovery_shopping_view);
            // Each tile gets half of the screen width minus 45 dp, e.g. 1080 pixels at density 3
            // gives (1080 - 135) / 2 = 472.
            int width = (FoldScreenHelper.getScreenWidth() - DensityUtil.dip2px(getContext(), 45f)) / 2;
            HomeViewUtil.setViewWidthByRatio(foodView, width, 0.5714286f);
            HomeViewUtil.setViewWidthByRatio(shoppingView, width, 0.5714286f);

            foodView.setBackgroundResource(R.drawable.home_discovery_food_icon);
            ((TextView) foodView.findViewById(R.id.discovery_food_shopping_title)).setText("美食");
            if (StringUtil.emptyOrNull(foodTitle)) {
                foodView.findViewById(R.id.discovery_food_shopping_subtitle).setVisibility(View.GONE);
            } else {
                foodView.findViewById(R.id.discovery_food_shopping_subtitle).setVisibility(View.VISIBLE);
                ((TextView) foodView.findViewById(R.id.discovery_food_shopping_subtitle)).setText(foodTitle);
            }

            foodView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Embeds travelId as read at tap time, e.g. travelId 42 gives
                    // /food/index.html#restaurant/42-1.html.
                    String url = "/food/index.html#restaurant/" + travelId + "-" + "1" +
                            ".html";
                    CtripH5Manager.openUrl(getContext(), url, null);

                    HomeTrackUtil.logAction("c_discovery_local_predeparture_food");
                }
            });

            shoppingView.setBackgroundResource(R.drawable.home_discovery_shopping_icon);
            ((TextView) shoppingView.findViewById(R.id.discovery_food_shopping_title)).setText("购物");
            if (StringUtil.emptyOrNull(shoppingTitle)) {
                shoppingView.findViewById(R.id.discovery_food_shopping_subtitle).setVisibility(View.GONE);
            } else {
                shoppingView.findViewById(R.id.discovery_food_shopping_subtitle).setVisibility(View.VISIBLE);
                ((TextView) shoppingView.findViewById(R.id.discovery_food_shopping_subtitle)).setText(shoppingTitle);
            }

            shoppingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the URL passed in as shoppingUrl; the tracking map sends countryId
                    // under the BU key.
                    CtripH5Manager.openUrl(getContext(), shoppingUrl, null);

                    Map<String, Object> map = new HashMap<>();
                    map.put("BU", countryId);
                    HomeTrackUtil.logAction("c_discovery_local_predeparture_shopping", map);
                }
            });
        }
    }


    /**
     * Shows the tool icons and their divider only for two or more catalogs; the second argument,
     * the response URL at both call sites, is handed on to initData.
     */
    private void bindToolView(ArrayList<String> catalogs, String shoppingTitle) {
        mToolView = mRootView.findViewById(R.id.discorvery_tool_icons_view);

        final View toolDivider = mRootView.findViewById(R.id.discovery_tool_view_divider);

        if (catalogs != null && catalogs.size() > 1) {
            toolDivider.setVisibility(View.VISIBLE);
            mToolView.setVisibility(View.VISIBLE);
            mToolView.initData(catalogs, cityId, cityName, countryId, isPredeparture(), travelId, shoppingTitle);
        } else {
            toolDivider.setVisibility(View.GONE);
            mToolView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first guide entry is shown, and a null first entry or an empty list hides the
     * container. The container is sized from the screen width minus 36 dp and a ratio, and a tap
     * opens linkUrl and logs by scene.
     */
    private void bindGuide(ArrayList<HomeDesGuideModel> guide) {
        guideContainer = (FrameLayout) mRootView.findViewById(R.id.discovery_guide_view_container);
        if (guide != null && guide.size() > 0) {
            guideContainer.setVisibility(View.VISIBLE);
            final HomeDesGuideModel guideModel = guide.get(0);
            if (guideModel == null) {
                guideContainer.setVisibility(View.GONE);
                return;
            }

            TextView titleView = guideContainer.findViewById(R.id.discovery_guide_container_title);
            titleView.setText(guideModel.title);
            TextView contentView = guideContainer.findViewById(R.id.discovery_guide_container_content);
            contentView.setText(guideModel.subTitle);
            final ImageView imageView = guideContainer.findViewById(R.id.discovery_guide_container_img);

            int width = DeviceUtil.getScreenWidth() - ResoucesUtils.getPixelFromDip(getContext(), 36);
            HomeViewUtil.setViewWidthByRatio(guideContainer, width, 0.30864197f);
            ImageDisplayUtil.display(guideModel.imageUrl, imageView);
            guideContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripH5Manager.openUrl(getContext(), guideModel.linkUrl, null);

                    if (sceneType == 1) {
                        HomeTrackUtil.logAction("c_discovery_local_predeparture_pocket");
                    } else if (sceneType == 2) {
                        HomeTrackUtil.logAction("c_discovery_local_ongoing_pocket");
                    }
                }
            });
        } else {
            guideContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Because currentCityIndex is 1-based, cityList.get(currentCityIndex) is the city after the
     * current one; e.g. with 3 cities, index 1 offers the second city, while index 3 fails the
     * bound check and shows the no-next-city text. A missing or single-city list takes the same
     * fallback.
     */
    private void updateNextCityButton() {
        if(cityList != null && cityList.size() > 1 && currentCityIndex < cityList.size()) {
            nextCityText.setText("查看下一段行程：" + cityList.get(currentCityIndex).cityName);
            nextCityContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("page", getScenePage());
                    HomeTrackUtil.logAction("c_discovery_local_predeparture_nextdes", map);

                    // Scrolls the carousel one card step forward and selects the next position;
                    // the page request follows after the 200 ms debounce, and the page itself
                    // jumps back to the top.
                    int dist = getResources().getDimensionPixelSize(R.dimen.size_18);
                    cityRecyclerView.smoothScrollBy(dist, 0);
                    switchCityIndex(currentCityIndex + 1);

                    // pull back to top
                    mScrollView.scrollTo(0, 0);
                }
            });

            nextCityContainer.setVisibility(View.VISIBLE);
            noNextCityText.setVisibility(View.GONE);
        } else {
            nextCityContainer.setVisibility(View.GONE);
            noNextCityText.setVisibility(View.VISIBLE);
        }
        // Resets the exposure flag so holderScrollListener logs the next-city exposure again for
        // this binding.
        nextCityContainer.setTag(false);
    }

    private SwitchListener switchListener;

    public void setSwitchListener(SwitchListener listener) {
        this.switchListener = listener;
    }

    /**
     * Keeps the discovery guide's visibility in step with this fragment and, when it becomes
     * visible, replays the switch animation and re-enables the switch tap.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DiscoveryGuideManager.getInstance(getActivity()).setGuideVisible(!hidden);

        if (!hidden) {
            startSwitchAnim();
            isSwitchClicked = false;
        }
    }

    /**
     * Plays the shadow animation only when the holder exists and its switch button is visible.
     */
    public void startSwitchAnim() {
        if (mHolderView != null && mHolderView.mSwitchBtn.getVisibility() == View.VISIBLE)
            mHolderView.shadowShowAnimFromLeft();
    }

    /**
     * Maps scene 1 and 2 to their names and any other value to its number as text, e.g. 3 gives
     * "3".
     */
    private String getScenePage() {
        return sceneType == 1 ? "predeparture" : (sceneType == 2 ? "ongoing" : "" + sceneType);
    }
}
