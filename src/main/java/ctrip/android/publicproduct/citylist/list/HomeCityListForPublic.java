/*
 * Builds a selectable city list on top of HomeCityListFragment. Bundle arguments set the titles,
 * the tabs and whether the "当前" entry appears. The cached device city then decides whether to
 * request location permission and start a fresh locate. Each locate outcome (success, failure or
 * permission refused) leads to updatePageData. That method rebuilds mHistoryData, mHotData,
 * mListData and mIndexData from stored history, hot-city caches or built-in arrays, and
 * CityListCache, after which the caller pushes them to mCityView. updatePageData, initHistoryData
 * and getPosByTouchIndex read the tab type on mEntity, which updateTabType derives from
 * isMainland. Tapping a row saves it to history and finishes the activity with a domestic or
 * global result code.
 */
package ctrip.android.publicproduct.citylist.list;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.citylist.PublicCityListEntity;
import ctrip.android.publicproduct.citylist.util.CityHistoryUtil;
import ctrip.android.publicproduct.citylist.util.CityListCache;
import ctrip.android.publicproduct.citylist.util.CityListUtil;
import ctrip.android.publicproduct.citylist.util.CityMappingConverter;
import ctrip.android.publicproduct.citylist.util.HotCityCache;
import ctrip.android.publicproduct.citylist.util.PublicCityModel;
import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.citylist.CityModel;
import ctrip.business.citylist.CityModelForCityList;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCityListForPublic extends HomeCityListFragment {
    /**
     * Keys read from the arguments Bundle in initBusinessData. Each boolean flag defaults to true
     * when its key is absent.
     */
    public static final String CITY_LIST_NEED_LOCATION = "CITY_LIST_NEED_LOCATION";
    public static final String CITY_LIST_NEED_HISTORY = "CITY_LIST_NEED_HISTORY";
    public static final String CITY_LIST_NEED_HOT = "CITY_LIST_NEED_HOT";
    public static final String CITY_LIST_TITLE = "CITY_LIST_TITLE";
    public static final String CITY_LIST_NEED_SEARCH = "CITY_LIST_NEED_SEARCH";
    public static final String CITY_LIST_NEED_ABORD = "CITY_LIST_NEED_ABORD";
    public static final String CITY_LIST_HOME = "CITY_LIST_HOME";
    /**
     * CITY_LIST_DISCOVRY_HOME and CITY_LIST_DISCOVRY_FILTER are compared against discoveryType.
     * They pick the hot header title and turn on the hot-city filters in initHotData.
     */
    public static final String CITY_LIST_DISCOVRY_HOME = "CITY_LIST_DISCOVRY_HOME";
    public static final String CITY_LIST_DISCOVRY_FILTER = "CITY_LIST_DISCOVRY_FILTER";
    public static final String CITY_LIST_DISCOVERY_TYPE = "CITY_LIST_DISCOVERY_TYPE";
    public static final String CITY_LIST_DISCOVERY_SELECT_CITYID = "CITY_LIST_DISCOVERY_SELECT_CITYID";
    public static final String CITY_LIST_SELECT_CITY = "CITY_LIST_SELECT_CITY";
    public static final String CITY_LIST_SELECT_GEO_CATEGORY_ID = "CITY_LIST_SELECT_GEO_CATEGORY_ID";
    public static final String CITY_LIST_HOTEL_TYPE = "CITY_LIST_HOTEL_TYPE";
    /**
     * Values for mHotelType, read from CITY_LIST_HOTEL_TYPE with HOTEL_TYPE_NORMAL as the default.
     */
    public static final int HOTEL_TYPE_NORMAL = 1;
    public static final int HOTEL_TYPE_SALE = 2;
    public static final int HOTEL_REQUEST_CODE_LOCATE = 100;
    public static final String COUNTRY_TYPE = "COUNTRY_TYPE";
    public static final String CITY_LIST_IS_MAINLAND = "CITY_LIST_IS_MAINLAND";
    /**
     * Locate status codes passed to initHistoryData to choose the current-position row.
     * CITY_LIST_LOCATING (-1) is also used as the cityID of the "当前/历史" and hot header rows.
     */
    public static final int CITY_LIST_LOCATING = -1;
    public static final int CITY_LIST_LOCALTE_FAILED = -2;
    public static final int CITY_LIST_LOCALTE_SUCCESS = 0;
    public static final int CITY_LIST_LOCALTE_NO_PERMISSION = -4;
    private boolean needLocation;
    private boolean needHistory;
    private boolean needHot;
    private boolean needSearch;
    private String title;
    private boolean needAbroad;
    /**
     * True selects the domestic (left) tab. It stays false when there is no Bundle, and it
     * defaults to true when a Bundle lacks the key.
     */
    private boolean isMainland;

    /**
     * The name and id arrays are parallel and indexed together, looping over the ids array's
     * length. Each names array must therefore be at least as long as its ids array; both pairs
     * hold 21 entries. These arrays are used only when HotCityCache returns null or an empty list.
     */
    private String[] hotDomesticCityNames = {"北京", "上海", "天津", "重庆", "哈尔滨", "青岛", "西安", "南京", "杭州", "厦门",
            "成都", "深圳", "广州", "昆明", "三亚", "长沙", "沈阳", "武汉", "郑州", "济南", "大连"};
    private int[] hotDomesticCityIds = {1, 2, 3, 4, 5, 7, 10, 12, 17, 25, 28, 30, 32, 34, 43, 206, 451, 477, 559, 144, 6};

    private String[] hotGlobalCityNames = {"香港", "首尔", "曼谷", "东京", "新加坡", "普吉岛", "吉隆坡", "大阪", "清迈", "洛杉矶",
            "莫斯科", "巴黎", "济州岛", "马尼拉", "巴厘岛", "迪拜", "悉尼", "伦敦", "纽约", "胡志明市", "哥打京那巴鲁"};
    private int[] hotGlobalCityIds = {58, 274, 359, 228, 73, 725, 315, 219, 623, 347, 366, 192, 737, 364, 723, 220, 501, 338, 633, 301, 1393};

    protected int mHotelType = HOTEL_TYPE_NORMAL;
    protected boolean mIsGlobalCity = false;

    /**
     * Controls the "当前" index label and the rows that updatePageData prepends at the head of the
     * list. It also changes the fixed-label count in getPosByTouchIndex.
     */
    private boolean showCurrentEntry = true;
    /**
     * Read only by updatePageData's failure branch, to tell a refused permission apart from an
     * ordinary locate failure.
     */
    private int locateState = CITY_LIST_LOCATING;

    /**
     * Setup runs in this order: arguments, mEntity labels and title, the cached-location check,
     * then the tab type. When the cached city has a positive id, no permission request is made and
     * isLocateFailed is cleared.
     */
    @Override
    protected void initBusinessData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mHotelType = bundle.getInt(CITY_LIST_HOTEL_TYPE, HOTEL_TYPE_NORMAL);
            mIsGlobalCity = bundle.getBoolean(COUNTRY_TYPE, false);
            discoveryType = bundle.getString(CITY_LIST_DISCOVERY_TYPE, "");
            needLocation = bundle.getBoolean(CITY_LIST_NEED_LOCATION, true);
            // Any arguments bundle hides the "当前" entry. Without a bundle, showCurrentEntry stays
            // true, and isMainland stays false, so updateTabType selects the TAB_SELECT_RIGHT tab.
            showCurrentEntry = false;
            needHistory = bundle.getBoolean(CITY_LIST_NEED_HISTORY, true);
            needHot = bundle.getBoolean(CITY_LIST_NEED_HOT, true);
            needSearch = bundle.getBoolean(CITY_LIST_NEED_SEARCH, true);
            title = bundle.getString(CITY_LIST_TITLE, "");
            needAbroad = bundle.getBoolean(CITY_LIST_NEED_ABORD, true);
            isMainland = bundle.getBoolean(CITY_LIST_IS_MAINLAND, true);
        }

        // A business type of 2 also registers a location listener. The entity copies mCurrentType
        // as its business type just below.
        if (mCurrentType == 2) {
            regLocationListener();
        }
        // An existing mEntity is kept; only a missing one is created.
        if (mEntity == null) {
            mEntity = new PublicCityListEntity();
        }

        mEntity.setmBusinessType(mCurrentType);
        // Without abroad, the switch layout is still used but gets only the left "国内" label.
        if (needAbroad) {
            mEntity.setmTopLayoutType(PublicCityListEntity.TOP_LAYOUT_SWITCH)
                    .setmLeftText("国内").setmRightText("国际/地区");
        } else {
            mEntity.setmTopLayoutType(PublicCityListEntity.TOP_LAYOUT_SWITCH)
                    .setmLeftText("国内");
        }

        // A missing or empty title falls back to "选择城市".
        if (TextUtils.isEmpty(title)) {
            mEntity.setmTitle("选择城市");
        } else {
            mEntity.setmTitle(title);
        }

        mEntity.setmSearchHint("搜索");
        // getCurrentLocation only fills currentLocation from the cache. No cache, or a cityID of 0
        // or less, triggers the permission request, and a grant then starts a fresh locate.
        getCurrentLocation();
        if (currentLocation == null || currentLocation.cityID <= 0) {
            checkLocationPermission();
        } else {
            isLocateFailed = false;
        }
        updateTabType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mCityView exists only after the superclass builds the view, so the listener is attached
        // after super.onCreateView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mCityView.setmActionListener(this);
        return view;
    }

    /**
     * Counts as granted only when the first returned permission is ACCESS_FINE_LOCATION with
     * PERMISSION_GRANTED. Any other result, including null or empty arrays, and any error callback
     * go to getLoadingLayout. getLoadingLayout rebuilds the list with the location-off row.
     */
    public void checkLocationPermission() {
        CTPermissionHelper.requestPermissionsByFragment(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                true,
                new CTPermissionHelper.CTPermissionCallback() {
                    @Override
                    public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] grantResults) {
                        if (permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0 && Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissions[0]) &&
                                grantResults[0].grantResult == PackageManager.PERMISSION_GRANTED) {
                            // Resetting to LOCATING means a later onLocationFail shows the generic
                            // failure row rather than the location-off row.
                            locateState = CITY_LIST_LOCATING;
                            startLocation();
                        } else {
                            getLoadingLayout();
                        }
                    }

                    @Override
                    public void onPermissionsError(String code, String[] permissions, CTPermissionHelper.PermissionResult[] grantResults) {
                        LogUtil.e("HomeCityListForPublic", "requestPermissionsByFragment error. " + code);
                        getLoadingLayout();
                    }
                });
    }

    /**
     * locateState is set before updatePageData(true) because that method reads it to choose the
     * location-off row. The view is then refreshed in the same sequence both locate callbacks use.
     */
    private void getLoadingLayout() {
        locateState = CITY_LIST_LOCALTE_NO_PERMISSION;
        isLocateFailed = true;
        updatePageData(true);
        mCityView.setmListData(mListData);
        mCityView.setmIndexData(mIndexData);
        mCityView.updateListLayout();
        mCityView.setmCurrentIndexs(computeIndex());
        mCityView.initIndexLayout();
    }

    @Override
    public void startLocation() {
        CTLocationManager.getInstance(CtripBaseApplication.getInstance()).startLocating(15000, new CTLocationListener() {
            @Override
            public void onLocationCtripCity(CTCtripCity ctCtripCityInfo) {
                // A null city, an empty CountryName or a missing recommended position leaves
                // currentLocation unchanged, yet the list is still rebuilt as a success. If
                // currentLocation is still null, that rebuild takes the locating branch.
                if (ctCtripCityInfo != null) {
                    CTCtripCity.RecommendPosition recommendPosition = HomeIndexUtil.getRecommendCity(ctCtripCityInfo);
                    if (StringUtil.isNotEmpty(ctCtripCityInfo.CountryName) && recommendPosition != null) {
                        currentLocation = new CityModel();
                        currentLocation.cityID = recommendPosition.geoID;
                        currentLocation.cityName = recommendPosition.geoCName;
                        currentLocation.geoCategoryID = recommendPosition.geoCategoryID;
                        // Only a country name exactly equal to "中国" counts as Domestic; any other
                        // name becomes Global.
                        currentLocation.countryEnum = ctCtripCityInfo.CountryName.equals("中国") ? CityModel.CountryEnum.Domestic : CityModel.CountryEnum.Global;
                        LogUtil.d("HomeCityListForPublic", "onLocationCtripCity currentLocation id: " + currentLocation.cityID + " geoCategoryId:" + currentLocation.geoCategoryID + " cityName:" + currentLocation.cityName);
                    }
                }
                isLocateFailed = false;
                updatePageData(false);
                mCityView.setmListData(mListData);
                mCityView.setmIndexData(mIndexData);
                mCityView.updateListLayout();
                mCityView.setmCurrentIndexs(computeIndex());
                mCityView.initIndexLayout();
                // After a successful locate, the tab type is recomputed and pushed to the tab
                // buttons; the failure callback does neither.
                updateTabType();
                mCityView.setTabButtonType(mEntity.getmTabType());
            }

            @Override
            public void onLocationFail(CTLocation.CTLocationFailType failType) {
                // locateState keeps whatever value it had before the locate, so
                // updatePageData(true) picks the failure or location-off row from it.
                isLocateFailed = true;
                updatePageData(true);
                mCityView.setmListData(mListData);
                mCityView.setmIndexData(mIndexData);
                mCityView.updateListLayout();
                mCityView.setmCurrentIndexs(computeIndex());
                mCityView.initIndexLayout();
            }

            @Override
            public void onCoordinateSuccess(CTCoordinate2D coordinate2D) {
            }

            @Override
            public void onGeoAddressSuccess(CTGeoAddress ctGeoAddress) {
                super.onGeoAddressSuccess(ctGeoAddress);
            }
        }, true);
    }

    @Override
    protected void readDataFromDB() {
        // Both list types, 2 (domestic) and 1 (global), are requested from CityListCache, and the
        // returned lists are not kept here.
        CityListCache.getInstance().getCityList(2);
        CityListCache.getInstance().getCityList(1);
    }

    @Override
    protected void updatePageData(boolean isLocateFailed) {
        // 1: global city list, 2: domestic city list
        int typeId;
        // Any tab type other than TAB_SELECT_RIGHT, including an unset one, is treated as
        // domestic.
        if (mEntity.getmTabType() == PublicCityListEntity.TAB_SELECT_RIGHT) {
            typeId = 1;
        } else {
            typeId = 2;
        }
        // currentCity is built every time but inserted only when showCurrentEntry is true.
        CityModelForCityList currentCity = CityListUtil.createCurrentCityList(true);
        // Both lists are cleared first because initHistoryData and initHotData only append.
        mHistoryData.clear();
        mHotData.clear();
        if (!isLocateFailed) {
            if (currentLocation == null) {
                mShowGpsView = true;
                initHistoryData(CITY_LIST_LOCATING);
                initHotData(typeId);
                // loadDataAsync filters mHistoryData in place. It has to run after initHistoryData
                // and before the history rows are copied into mListData.
                loadDataAsync();
                mListData.clear();
                mListData.addAll(mHistoryData);
                mListData.addAll(mHotData);
                mListData.addAll(CityListCache.getInstance().getCityList(typeId));
                mIndexData.clear();
                if (showCurrentEntry) {
                    mIndexData.add("当前");
                }
                // Labels are added only for non-empty sections. getPosByTouchIndex counts the same
                // sections to map a tapped label to a row.
                if (mHistoryData.size() > 0) {
                    mIndexData.add("历史");
                }
                if (mHotData.size() > 0) {
                    mIndexData.add("热门");
                }
                mIndexData.addAll(CityListCache.getInstance().getSectionNames(typeId));
                if (showCurrentEntry) {
                    // Inserting at index 0 twice leaves currentCity first and the locating row
                    // second. For example, [history..., hot..., cities...] becomes [currentCity,
                    // locating, history..., hot..., cities...].
                    mListData.add(0, CityListUtil.createLocatingList());
                    mListData.add(0, currentCity);
                }
            } else {
                mShowGpsView = true;
                initHistoryData(CITY_LIST_LOCALTE_SUCCESS);
                initHotData(typeId);
                loadDataAsync();
                mListData.clear();
                mListData.addAll(mHistoryData);
                mListData.addAll(mHotData);
                mListData.addAll(CityListCache.getInstance().getCityList(typeId));

                mIndexData.clear();
                if (showCurrentEntry) {
                    mIndexData.add("当前");
                }
                if (mHistoryData.size() > 0) {
                    mIndexData.add("历史");
                }
                if (mHotData.size() > 0) {
                    mIndexData.add("热门");
                }
                mIndexData.addAll(CityListCache.getInstance().getSectionNames(typeId));
                if (showCurrentEntry) {
                    // On success only currentCity is prepended; the located city appears as the
                    // history section's current-position row.
                    mListData.add(0, currentCity);
                }
            }
        } else {
            mShowGpsView = true;
            // locateState is NO_PERMISSION only after getLoadingLayout; any other value shows the
            // ordinary failure row.
            if (locateState == CITY_LIST_LOCALTE_NO_PERMISSION) {
                initHistoryData(CITY_LIST_LOCALTE_NO_PERMISSION);
            } else {
                initHistoryData(CITY_LIST_LOCALTE_FAILED);
            }
            initHotData(typeId);
            loadDataAsync();
            mListData.clear();
            mListData.addAll(mHistoryData);
            mListData.addAll(mHotData);
            mListData.addAll(CityListCache.getInstance().getCityList(typeId));

            mIndexData.clear();
            if (showCurrentEntry) {
                mIndexData.add("当前");
            }
            if (mHistoryData.size() > 0) {
                mIndexData.add("历史");
            }
            if (mHotData.size() > 0) {
                mIndexData.add("热门");
            }
            mIndexData.addAll(CityListCache.getInstance().getSectionNames(typeId));
            if (showCurrentEntry) {
                mListData.add(0, CityListUtil.createLocateFailedList());
                mListData.add(0, currentCity);
            }
        }
    }

    /**
     * Appends a "当前/历史" header, then the current-position row for locateStatus, then the mapped
     * location from mCityMappingLocation, then stored history for the active tab. count starts at
     * 1 for the current-position row and nothing more is added once it reaches 6, so at most five
     * rows follow that row. For example, an added mapped location raises count to 2, which leaves
     * room for four history entries.
     */
    public void initHistoryData(int locateStatus) {
        boolean isDomesticTab = mEntity.getmTabType() == PublicCityListEntity.TAB_SELECT_LEFT;
        ArrayList<CityModel> historyList = CityHistoryUtil.loadHistory(isDomesticTab, discoveryType);
        CityModelForCityList currentPosition = null;
        if (locateStatus == CITY_LIST_LOCALTE_SUCCESS) {
            // A successful locate with a cityID of 0 or less still shows the failure row.
            if (currentLocation.cityID > 0) {
                currentPosition = CityListUtil.wrapPositionCity(currentLocation);
            } else {
                currentPosition = CityListUtil.createLocateFailedList();
            }
        } else if (locateStatus == CITY_LIST_LOCALTE_FAILED) {
            currentPosition = CityListUtil.createLocateFailedList();
        } else if (locateStatus == CITY_LIST_LOCATING) {
            currentPosition = CityListUtil.createLocatingList();
        } else if (locateStatus == CITY_LIST_LOCALTE_NO_PERMISSION) {
            currentPosition = CityListUtil.createLocationOffList();
        }
        CityModel historyCityModel = new CityModel();
        historyCityModel.cityName = "当前/历史";
        historyCityModel.cityID = CITY_LIST_LOCATING;
        CityModelForCityList historyCityModelForCityList = new CityModelForCityList();
        historyCityModelForCityList.cityModel = historyCityModel;
        mHistoryData.add(historyCityModelForCityList);
        mHistoryData.add(currentPosition);
        int count = 1;
        CityModel location = toCityModel(mCityMappingLocation);
        if (location != null) {
            // The mapped location is skipped when it repeats the current position or when its
            // domestic/global type does not match the active tab.
            boolean sameCityAsCurrent = currentPosition != null && CityListUtil.isSameCity(currentPosition.cityModel, location);
            boolean sameTypeAsCurrentTab = locationIsDomestic(location) == isDomesticTab;
            if (!sameCityAsCurrent && sameTypeAsCurrentTab) {
                CityModelForCityList locationForCityList = new CityModelForCityList();
                locationForCityList.cityModel = location;
                mHistoryData.add(locationForCityList);
                count++;
            }
        }
        if (CollectionUtil.isNotEmpty(historyList)) {
            for (CityModel cityModel : historyList) {
                if (count >= 6) {
                    break;
                }
                // History entries equal to the current position are skipped only after a
                // successful locate. Entries equal to the mapped location are skipped in every
                // status.
                if ((locateStatus == CITY_LIST_LOCALTE_SUCCESS && currentPosition != null && CityListUtil.isSameCity(currentPosition.cityModel, cityModel)) || CityListUtil.isSameCity(location, cityModel)) {
                    continue;
                }
                CityModelForCityList cityModelForCityList = new CityModelForCityList();
                cityModelForCityList.cityModel = cityModel;
                mHistoryData.add(cityModelForCityList);
                count++;
            }
        }
    }

    /**
     * SpecialRegion and Global both count as not domestic.
     */
    private static boolean locationIsDomestic(CityModel location) {
        return location.countryEnum == CityModel.CountryEnum.Domestic;
    }

    @Nullable
    private static CityModel toCityModel(CityMappingLocation cityMappingLocation) {
        if (cityMappingLocation == null) {
            return null;
        }

        boolean isDomestic = cityMappingLocation.getIsMainLand() == 1 || cityMappingLocation.getIsHKMoTW() == 1;
        CityModel location = new CityModel();
        location.geoCategoryID = cityMappingLocation.getGeocategoryid();
        location.cityID = cityMappingLocation.getGlobalid();
        location.cityName = cityMappingLocation.getName();
        location.countryEnum = isDomestic ? CityModel.CountryEnum.Domestic : CityModel.CountryEnum.Global;
        return location;
    }


    /**
     * Appends a header row titled by discoveryType, then the hot cities. typeId 1 gives global hot
     * cities and any other value gives domestic ones. Each city is placed in a new CityModel.
     * Lists from HotCityCache take priority; the built-in arrays are used only when the cache is
     * null or empty.
     */
    public void initHotData(int typeId) {
        CityModel hotCityModel = new CityModel();
        if (CITY_LIST_DISCOVRY_HOME.equals(discoveryType)) {
            hotCityModel.cityName = "热门目的地";
        } else if (CITY_LIST_DISCOVRY_FILTER.equals(discoveryType)) {
            hotCityModel.cityName = "热门出发地";
        } else {
            hotCityModel.cityName = "热门城市";
        }
        hotCityModel.cityID = CITY_LIST_LOCATING;
        CityModelForCityList hotCityModelForCityList = new CityModelForCityList();
        hotCityModelForCityList.cityModel = hotCityModel;
        mHotData.add(hotCityModelForCityList);
        if (typeId == 1) {
            ArrayList<CityModel> globalHotCities = HotCityCache.getInstance().getGlobalHotCities();
            if (globalHotCities != null && globalHotCities.size() > 0) {
                for (int i = 0; i < globalHotCities.size(); i++) {
                    CityModel forCityModel = new CityModel();
                    forCityModel.cityName = globalHotCities.get(i).cityName;
                    forCityModel.cityID = globalHotCities.get(i).cityID;
                    forCityModel.countryEnum = globalHotCities.get(i).countryEnum;
                    forCityModel.countryName = globalHotCities.get(i).countryName;
                    CityModelForCityList cityModelForCityList = new CityModelForCityList();
                    cityModelForCityList.cityModel = forCityModel;
                    // For both discovery types, cached global cities whose countryName is "韩国" are
                    // dropped. The built-in fallback has no countryName, so it drops "首尔" and
                    // "济州岛" by city name instead.
                    if ((CITY_LIST_DISCOVRY_HOME.equals(discoveryType) || CITY_LIST_DISCOVRY_FILTER.equals(discoveryType)) && "韩国".equals(forCityModel.countryName)) {
                        continue;
                    }
                    mHotData.add(cityModelForCityList);
                }
            } else {
                for (int i = 0; i < hotGlobalCityIds.length; i++) {
                    CityModel forCityModel = new CityModel();
                    forCityModel.cityName = hotGlobalCityNames[i];
                    forCityModel.cityID = hotGlobalCityIds[i];
                    // In the fallback, "香港" is marked SpecialRegion, which processListItemClick
                    // treats as non-global.
                    if ("香港".equals(hotGlobalCityNames[i])) {
                        forCityModel.countryEnum = CityModel.CountryEnum.SpecialRegion;
                    } else {
                        forCityModel.countryEnum = CityModel.CountryEnum.Global;
                    }
                    if ((CITY_LIST_DISCOVRY_HOME.equals(discoveryType) || CITY_LIST_DISCOVRY_FILTER.equals(discoveryType)) && ("首尔".equals(forCityModel.cityName) || "济州岛".equals(forCityModel.cityName))) {
                        continue;
                    }
                    CityModelForCityList cityModelForCityList = new CityModelForCityList();
                    cityModelForCityList.cityModel = forCityModel;

                    mHotData.add(cityModelForCityList);
                }
            }
        } else {
            // Domestic cached entries copy no countryName, and no discovery filter applies to
            // them.
            ArrayList<CityModel> domesticHotCities = HotCityCache.getInstance().getDomesticHotCities();
            if (domesticHotCities != null && domesticHotCities.size() > 0) {
                for (int i = 0; i < domesticHotCities.size(); i++) {
                    CityModel forCityModel = new CityModel();
                    forCityModel.cityName = domesticHotCities.get(i).cityName;
                    forCityModel.cityID = domesticHotCities.get(i).cityID;
                    forCityModel.countryEnum = domesticHotCities.get(i).countryEnum;
                    CityModelForCityList cityModelForCityList = new CityModelForCityList();
                    cityModelForCityList.cityModel = forCityModel;
                    mHotData.add(cityModelForCityList);
                }
            } else {
                for (int i = 0; i < hotDomesticCityIds.length; i++) {
                    CityModel forCityModel = new CityModel();
                    forCityModel.cityName = hotDomesticCityNames[i];
                    forCityModel.cityID = hotDomesticCityIds[i];
                    forCityModel.countryEnum = CityModel.CountryEnum.Domestic;
                    CityModelForCityList cityModelForCityList = new CityModelForCityList();
                    cityModelForCityList.cityModel = forCityModel;
                    mHotData.add(cityModelForCityList);
                }
            }
        }
    }

    /**
     * Runs on the calling thread and filters mHistoryData in place, dropping rows that are null,
     * lack a cityModel or have an empty name. If exactly one row survives and its name is "历史选择",
     * the section is emptied, so updatePageData adds no "历史" label.
     */
    private void loadDataAsync() {
        if (mHistoryData == null || mHistoryData.isEmpty()) {
            return;
        }
        ArrayList<CityModelForCityList> validList = new ArrayList<>();
        for (CityModelForCityList historyData : mHistoryData) {
            if (historyData != null && historyData.cityModel != null && !StringUtil.emptyOrNull(historyData.cityModel.cityName)) {
                validList.add(historyData);
            }
        }
        if (validList.size() == 1) {
            CityModelForCityList data = validList.get(0);
            if (data.cityModel != null && "历史选择".equals(data.cityModel.cityName)) {
                validList.clear();
            }
        }
        mHistoryData.clear();
        mHistoryData.addAll(validList);
    }

    @Override
    protected List<Integer> computeIndex() {
        List<Integer> ret = new ArrayList<>();
        if (mCurrentCityModel != null) {
            for (int i = 0; i < mListData.size(); i++) {
                CityModel model = mListData.get(i).cityModel;
                PublicCityModel.cityModelToHotelCityModel(model);
                if (model != null && mCurrentCityModel.cityModel.cityID == model.cityID
                        && mCurrentCityModel.cityModel.districtID == model.districtID) {
                    ret.add(i);
                }
            }
        }
        return ret;
    }

    @Override
    public void getCurrentLocation() {
        CTCtripCity ctCtripCityInfo = CTLocationUtil.getCachedCtripCity();
        if (ctCtripCityInfo != null) {
            CTCtripCity.RecommendPosition recommendPosition = HomeIndexUtil.getRecommendCity(ctCtripCityInfo);
            if (StringUtil.isNotEmpty(ctCtripCityInfo.CountryName) && recommendPosition != null) {
                currentLocation = new CityModel();
                currentLocation.cityID = recommendPosition.geoID;
                currentLocation.cityName = recommendPosition.geoCName;
                currentLocation.geoCategoryID = recommendPosition.geoCategoryID;
                currentLocation.countryEnum = ctCtripCityInfo.CountryName.equals("中国") ? CityModel.CountryEnum.Domestic : CityModel.CountryEnum.Global;
                LogUtil.d("HomeCityListForPublic", "getCurrentLocation currentLocation id: " + currentLocation.cityID + " geoCategoryId:" + currentLocation.geoCategoryID + " cityName:" + currentLocation.cityName);
            }
        }
    }

    @Override
    public void processListItemClick(CityModelForCityList item, int pos) {
        // The item's own model is changed, so the SpecialRegion type also reaches the saved
        // history and the converted result.
        if ("香港".equals(item.cityModel.cityName) || "澳门".equals(item.cityModel.cityName)) {
            item.cityModel.countryEnum = CityModel.CountryEnum.SpecialRegion;
        }
        if (item.cityModel.countryEnum != CityModel.CountryEnum.Global) {
            if (item != null && item.cityModel != null && !TextUtils.isEmpty(item.cityModel.cityName)) {
                CityHistoryUtil.saveHistory(item.cityModel, true, discoveryType);
            }
            finishActivity(1, CityMappingConverter.toMappingLocation(item));
        } else {
            if (item != null && item.cityModel != null && !TextUtils.isEmpty(item.cityModel.cityName)) {
                CityHistoryUtil.saveHistory(item.cityModel, false, discoveryType);
            }
            finishActivity(0, CityMappingConverter.toMappingLocation(item));
        }

        Map<String, Object> logMap = new HashMap<>();
        logMap.put("source", "list");
        HomeTrackUtil.logAction("c_city_select_source", logMap);
    }

    public void processSearchItemClick(CityModel city) {

    }

    @Override
    public void processSearchViewClick() {
        if (getActivity() == null) {
            return;
        }
    }

    /**
     * Maps a tapped index label to a list row, and touchIndex 0 always maps to row 0. fixPos
     * counts the fixed labels: "当前" when shown, plus "热门" and "历史" when non-empty. A fixed label
     * maps to fixPos*2 - (fixPos - touchIndex)*2, which equals touchIndex*2. A later label maps to
     * fixPos*2 plus the cache offset for that section. For example, with fixPos 3, touchIndex 1
     * gives row 2, and touchIndex 4 gives 6 plus getIndexOf(type, 1).
     */
    @Override
    public int getPosByTouchIndex(int touchIndex) {
        int pos = 0;
        if (touchIndex == 0) {
            // 当前
            pos = 0;
        } else {
            int type;
            // TAB_SELECT_LEFT is read as domestic (type 2) and anything else as global (type 1).
            // updatePageData tests TAB_SELECT_RIGHT instead; the two agree only while updateTabType
            // sets nothing but TAB_SELECT_LEFT or TAB_SELECT_RIGHT.
            if (mEntity.getmTabType() == PublicCityListEntity.TAB_SELECT_LEFT) {
                type = 2;
            } else {
                type = 1;
            }
            // 当前
            int fixPos = 1;
            if (!showCurrentEntry) {
                fixPos = 0;
            }
            // 热门
            if (mHotData.size() > 0) {
                fixPos++;
            }
            // 历史
            if (mHistoryData.size() > 0) {
                fixPos++;
            }
            if (touchIndex < fixPos) {
                pos = fixPos * 2 - (fixPos - touchIndex) * 2;
            } else {
                // 其他
                pos = fixPos * 2
                        + CityListCache.getInstance()
                        .getIndexOf(type, touchIndex - fixPos);
            }
        }
        return pos;
    }

    @Override
    public String getShowTextByPos(int pos) {
        String showText = mListData.get(pos).cityModel.cityName_Combine;
        if (TextUtils.isEmpty(showText)) {
            showText = mListData.get(pos).cityModel.cityName;
        }
        return mListData.get(pos).isFromPositionLocation ? "当前城市：" + showText : showText;
    }


    /**
     * The only place the tab type is set: isMainland true selects the left (domestic) tab, and
     * false selects the right (global) tab.
     */
    private void updateTabType() {
        mEntity.setmTabType(isMainland ? PublicCityListEntity.TAB_SELECT_LEFT : PublicCityListEntity.TAB_SELECT_RIGHT);
    }
}
