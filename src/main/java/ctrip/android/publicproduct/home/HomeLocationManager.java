/*
 * Tracks the home page's location outcome and trip status in one process-wide instance, and turns
 * cached location data into a CityMappingLocation for a single listener. Success and error
 * handlers are gated on locationState: they act only while it is 0 or -2, move it to 1 or -1, and
 * then call resolveLocation, which builds a result from caches and reports found or failed.
 * onLocateFailed instead falls back to the home city-mapping cache and can end in state -2. Trip
 * status is a separate 0 to 3 value whose changes are pushed to keyed callbacks and logged.
 */
package ctrip.android.publicproduct.home;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.common.PairCallback;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeLocationCityCacheUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.business.citymapping.CTCityMappingUtils;
import ctrip.business.citymapping.CityMappingInfoModel;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 定位管理类
 *
 */
public final class HomeLocationManager {
    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static final HomeLocationManager instance = new HomeLocationManager();
    }

    public static HomeLocationManager getInstance() {
        return SingletonHolder.instance;
    }

    private HomeLocationManager() {
    }

    /**
     * Only one listener is kept, so a later setListener replaces the earlier one and the old one
     * gets no further events.
     */
    public interface LocationListener {
        void onLocationFound(CityMappingLocation cityMappingLocation);

        void onLocationFailed();
    }

    /**
     * 缓存的定位信息获取后通知给外层
     */
    private LocationListener listener;

    /**
     * 定位状态
     */
    @IntRange(from = -2, to = 1)
    private int locationState = 0;

    /**
     * cityMapping解析完后的定位信息
     */
    private CityMappingLocation cityMappingLocation = null;

    /**
     * Tripstatus相关回调
     */
    private Map<String, PairCallback<Integer, Integer>> callbacks = new HashMap<>();

    /**
     * 推荐城市信息
     */
    private CTCtripCity.RecommendPosition recommendPosition = null;

    /**
     * 国家信息
     */
    private String countryName = "";

    /**
     * 省份信息
     */
    private String provinceName = "";

    /**
     * 定位未完成前，是否触发到locationFound
     */
    private boolean isLocationPending = false;

    /**
     * An empty key is ignored; a key already present has its callback replaced, so each key maps
     * to at most one callback.
     */
    public void registerCallback(@NotNull String key, @NotNull PairCallback<Integer, Integer> callback) {
        if (!StringUtil.isEmpty(key)) {
            callbacks.put(key, callback);
        }
    }

    /**
     * Unknown or empty keys are a no-op.
     */
    public void unregisterCallback(@NotNull String key) {
        if (!StringUtil.isEmpty(key) && callbacks.containsKey(key)) {
            callbacks.remove(key);
        }
    }

    public CityMappingLocation getCityMappingLocation() {
        return cityMappingLocation;
    }

    /**
     * The manager never fills this field itself; it holds whatever a caller stores until reset
     * clears it.
     */
    public void setCityMappingLocation(CityMappingLocation cityMappingLocation) {
        this.cityMappingLocation = cityMappingLocation;
    }

    @IntRange(from = -2, to = 1)
    public int getLocationState() {
        return locationState;
    }

    public void setLocationState(@IntRange(from = -2, to = 1) int locationState) {
        LogUtil.d("HomeLocationManager", "setLocationState: " + locationState);
        this.locationState = locationState;
    }

    /**
     * 前置刷新定位缓存
     */
    private void refreshCachedCity() {
        // Copies country, province and the recommended position out of the current cache so that
        // buildCityMappingLocation can fall back to them if a later cache read comes back
        // incomplete.
        CTCtripCity cityModel = CTLocationUtil.getCachedCtripCity();
        if (cityModel != null) {
            //update
            HomeLocationCityCacheUtil.saveCity(cityModel);
            countryName = cityModel.CountryName;
            provinceName = cityModel.ProvinceName;
            recommendPosition = HomeIndexUtil.getRecommendCity(cityModel);
        }
    }

    /**
     * 定位成功
     */
    public void handleLocationSuccess(boolean isCacheLocation) {
        //update
        refreshCachedCity();

        // Only states 0 and -2 accept a success; once the state is 1 or -1, repeated success calls
        // do nothing, not even the cache refresh's effect on notification.
        if (locationState == 0 || locationState == -2) {
            // Results served from cache skip the success metrics but still log the trace and
            // resolve.
            if (!isCacheLocation) {
                HomeIndexUtil.logLocationSuccess();

                HomeIndexUtil.logCitySuccess(2);
            }
            //定位成功
            HomeTrackUtil.logTrace("o_hp_lbs_success", null);
            setLocationState(1);
            resolveLocation();
        }
    }

    /**
     * Runs only in states 1 or -1; states 0 and -2 return without notifying, so callers must set
     * the state before calling.
     */
    public void resolveLocation() {
        if (locationState == 0 || locationState == -2) {
            return;
        }
        final CityMappingLocation ret = buildCityMappingLocation();
        if (ret == null) {
            notifyLocationFailed();
        } else {
            notifyLocationFound(ret);
        }

    }

    /**
     * 获取定位信息
     */
    @Nullable
    private CityMappingLocation buildCityMappingLocation() {
        // Fills name, globalid and category from three sources in turn, each consulted only while
        // name is empty or globalid is still -1: the current location cache, then the position
        // saved by refreshCachedCity, then the home city cache.
        CTCtripCity cityModel = CTLocationUtil.getCachedCtripCity();
        int globalid = -1;
        int geocategoryid = -1;
        String name = "";
        String country = "";
        String province = "";
        try {
            if (cityModel != null) {
                country = cityModel.CountryName;
                province = cityModel.ProvinceName;
                CTCtripCity.RecommendPosition ci = HomeIndexUtil.getRecommendCity(cityModel);
                if (ci != null) {
                    name = ci.geoCName;
                    globalid = ci.geoID;
                    geocategoryid = ci.geoCategoryID;
                }
            }
            // 缓存有一个data没有，另一个有
            if (("".equals(name) || -1 == globalid) && recommendPosition != null) {
                name = recommendPosition.geoCName;
                globalid = recommendPosition.geoID;
                geocategoryid = recommendPosition.geoCategoryID;
                country = countryName;
                province = provinceName;
            }
            //直接定位服务没有 获取ctrip city 有没有 有则用
            if ("".equals(name) || -1 == globalid) {
                cityModel = HomeLocationCityCacheUtil.loadCity();
                if (cityModel != null) {
                    country = cityModel.CountryName;
                    province = cityModel.ProvinceName;
                    CTCtripCity.RecommendPosition ci = HomeIndexUtil.getRecommendCity(cityModel);
                    if (ci != null) {
                        name = ci.geoCName;
                        globalid = ci.geoID;
                        geocategoryid = ci.geoCategoryID;
                    }
                }
            }
        } catch (Exception e) {
            // 异常时沿用已取到的值
        }

        // A result needs both a non-empty name and a globalid other than -1; otherwise null is
        // returned and resolveLocation reports failure.
        if (!TextUtils.isEmpty(name) && globalid != -1) {
            CityMappingLocation model = new CityMappingLocation();
            model.setName(name);
            model.setGlobalid(globalid);
            model.setType(CTCityMappingUtils.BASE);
            model.setGeocategoryid(geocategoryid);
            // Example: country 中国, name 香港 gives isMainLand 0 and isHKMoTW 1; country 中国, name 上海,
            // province 上海 gives 1 and 0; any other country gives 0 and 0.
            if (!TextUtils.isEmpty(country) && country.equals("中国")) {
                if (name.equals("香港") || name.equals("澳门") || "台湾".equals(province)) {
                    model.setIsMainLand(0);
                    model.setIsHKMoTW(1);
                } else {
                    model.setIsMainLand(1);
                    model.setIsHKMoTW(0);
                }
            } else {
                model.setIsMainLand(0);
                model.setIsHKMoTW(0);
            }
            return model;
        }
        return null;
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    /**
     * 获取定位失败
     * 定位失败，使用cached locationfound
     */
    public void onLocateFailed() {
        // Fallback source is the home city-mapping cache, not the location cache used by
        // buildCityMappingLocation.
        CityMappingLocation cachedCityMappingLocation = getCachedCityMappingLocation();
        // 都拿不到时重置状态，下面按失败处理
        if (cachedCityMappingLocation == null
                && CTLocationUtil.getCachedCtripCity() == null) {
            setLocationState(0);
        }

        // When pending, the state becomes 1 without any notification.
        if (isLocationPending) {
            setLocationState(1);
        } else if (cachedCityMappingLocation != null) {
            setLocationState(1);
            notifyLocationFound(cachedCityMappingLocation);
        }
        // Reached with state 0 also when the state was already 0 and only the location cache held
        // data, since nothing above changes it in that case.
        if (locationState == 0) {
            Map<String, String> tLog = new HashMap<>();
            tLog.put("rs", "1");
            HomeTrackUtil.logTrace("o_hp_lbs_fail", tLog);
            setLocationState(-2);
            notifyLocationFailed();
        }
    }

    /**
     * 通知locationFound ！！
     */
    private void notifyLocationFound(CityMappingLocation cityMappingLocation) {
        // With no listener set, the event is dropped and is not replayed later.
        if (listener != null) {
            listener.onLocationFound(cityMappingLocation);
        }
    }

    /**
     * 通知locationFailed
     */
    public void notifyLocationFailed() {
        if (null != listener) {
            listener.onLocationFailed();
        }
    }

    /**
     * 重置定位
     */
    public void reset() {
        // Listener, callbacks and the saved country, province and recommended position survive a
        // reset; callbacks are not told that trip status went back to 0.
        tripStatus = 0;
        locationState = 0;
        cityMappingLocation = null;
    }

    /**
     * Statuses 0 and 1 count as active; 2 and 3 do not.
     */
    public boolean isTripStatusActive() {
        return tripStatus == 0 || tripStatus == 1;
    }

    public boolean isTripStatusIdle() {
        return tripStatus == 0;
    }

    /**
     * 定位失败
     */
    public void handleLocationError(CTLocation.CTLocationFailType failType, boolean isDeined) {
        // Errors are handled only in states 0 and -2, matching handleLocationSuccess, so an error
        // after a success is ignored.
        if (locationState == 0 || locationState == -2) {
            Map<String, String> tLog = new HashMap<>();
            // Denied permission is logged as rs 6 regardless of failType.
            if (isDeined) {
                tLog.put("rs", "6");
                HomeTrackUtil.logTrace("o_hp_lbs_fail", tLog);
            } else {
                // A null or unlisted failType still logs the failure trace, but with no rs entry.
                if (failType != null) {
                    if (CTLocation.CTLocationFailType.CTLocationFailTypeCoordinate.equals(failType)) {
                        tLog.put("rs", "2");
                    } else if (CTLocation.CTLocationFailType.CTLocationFailTypeTimeout.equals(failType)) {
                        tLog.put("rs", "3");
                    } else if (CTLocation.CTLocationFailType.CTLocationFailTypeGeoAddress.equals(failType)) {
                        tLog.put("rs", "4");
                    } else if (CTLocation.CTLocationFailType.CTLocationFailTypeCtripCity.equals(failType)) {
                        tLog.put("rs", "5");
                    } else if (CTLocation.CTLocationFailType.CTLocationFailTypeKeyError.equals(failType)) {
                        tLog.put("rs", "7");
                    } else if (CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled.equals(failType)) {
                        tLog.put("rs", "8");
                    }
                }
                //定位失败
                HomeTrackUtil.logTrace("o_hp_lbs_fail", tLog);
            }
            // State -1 lets resolveLocation run, so an error can still end in onLocationFound when
            // the caches hold a valid city.
            setLocationState(-1);
            resolveLocation();
        }
    }

    @IntRange(from = 0, to = 3)
    private int tripStatus = 0;

    /**
     * Every registered callback receives (old, new) even when the value is unchanged, for example
     * 1 then 1. The order across keys follows the HashMap and is not defined.
     */
    public void updateTripStatus(@IntRange(from = 0, to = 3) int tripStatus) {
        LogUtil.d("HomeLocationManager", "trip status " + tripStatus);
        int tOldStatus = this.tripStatus;
        this.tripStatus = tripStatus;
        // Callbacks must not register or unregister while they are being notified: changing the
        // HashMap during this loop makes its iterator throw ConcurrentModificationException.
        for (Map.Entry<String, PairCallback<Integer, Integer>> entry : callbacks.entrySet()) {
            entry.getValue().onPairResult(tOldStatus, this.tripStatus);
        }
        // The log is written after all callbacks have run, with old and new as boxed integers.
        Map<String, Object> tLog = new HashMap<>();
        tLog.put("type", "tripStatusChange");
        tLog.put("oldStatus", tOldStatus);
        tLog.put("newStatus", tripStatus);
        HomeIndexUtil.logHomeStatus(tLog);
    }

    @IntRange(from = 0, to = 3)
    public int getTripStatus() {
        return tripStatus;
    }

    // ========== CityMappingLocation ==========

    /**
     * 从首页cityMapping缓存中获取定位结果，在定位失败时使用
     *
     * 遍历type为BASE的项，取geoCategoryId最大的一项（相同时取先出现的），没有则返回null
     */
    @Nullable
    public static CityMappingLocation getCachedCityMappingLocation() {
        // Only entries whose type is BASE are considered. The first of them seeds the pick so the
        // comparison below always has a value.
        CityMappingLocation eTargetCityMapping = null;
        CityMappingInfoModel cityMappingInfoModel = CTCityMappingUtils.getCurrentCityMappingInfo("home");
        ArrayList<CityMappingLocation> cityMapping = null;
        if (cityMappingInfoModel != null) {
            cityMapping = (ArrayList) cityMappingInfoModel.getCityMapping();
        }
        if (!CollectionUtil.isEmpty(cityMapping)) {
            CityMappingLocation cityMappingDeclaration;
            for (int eachCityMappingIndex = 0; eachCityMappingIndex < cityMapping.size(); eachCityMappingIndex++) {
                cityMappingDeclaration = cityMapping.get(eachCityMappingIndex);
                if (CTCityMappingUtils.BASE.equals(cityMappingDeclaration.getType())) {
                    if (eTargetCityMapping == null) {
                        eTargetCityMapping = cityMappingDeclaration;
                    }
                    // The higher geocategoryid wins and ties keep the current pick. Example: BASE
                    // entries with ids 2, 3, 3 yield the second entry.
                    eTargetCityMapping = eTargetCityMapping.getGeocategoryid() >= cityMappingDeclaration.getGeocategoryid() ? eTargetCityMapping : cityMappingDeclaration;
                }
            }
        }
        return eTargetCityMapping;
    }

    /**
     * 判断CityMappingLocation是否有效
     */
    public static boolean isValidLocation(CityMappingLocation mapping) {
        // Only a non-null mapping with a non-empty name counts; globalid is not checked here.
        return mapping != null && StringUtil.isNotEmpty(mapping.getName());
    }
}
