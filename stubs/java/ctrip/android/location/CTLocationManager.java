// Stand-in for the location SDK's locating manager. Each start reports, on the main thread, the position
// CTLocationUtil finds (the mock the module saved, else the system property standin.location), then the address
// and city when the property names a city (with the city id when it gives one); with no position it reports
// CTLocationFailTypeCoordinate, and with a position but no city name CTLocationFailTypeGeoAddress. Each result is
// kept as CTLocationUtil's cached values. The answer is at hand at once, so the timeout never runs out, and the
// flags about forcing a fresh fix or taking a cached one make no difference.
package ctrip.android.location;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import ctrip.business.citymapping.CTCityMappingUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class CTLocationManager {
    private static final String TAG = "CTLocationManager";
    private static final int DEFAULT_TIMEOUT_MILLIS = 15000;
    private static final CTLocationManager INSTANCE = new CTLocationManager();

    private final AtomicInteger nextToken = new AtomicInteger();
    private final Set<String> liveTokens = Collections.synchronizedSet(new HashSet<String>());

    public static CTLocationManager getInstance() {
        return INSTANCE;
    }

    public static CTLocationManager getInstance(Context context) {
        return INSTANCE;
    }

    public Object startLocating() {
        return startLocating(DEFAULT_TIMEOUT_MILLIS, true, null, false, false);
    }

    public Object startLocating(CTLocationListener listener) {
        return startLocating(DEFAULT_TIMEOUT_MILLIS, true, listener, false, false);
    }

    public Object startLocating(int timeoutMillis, CTLocationListener listener) {
        return startLocating(timeoutMillis, true, listener, false, false);
    }

    public Object startLocating(int timeoutMillis, CTLocationListener listener, boolean needCtripCity) {
        return startLocating(timeoutMillis, needCtripCity, listener, false, false);
    }

    public Object startLocating(int timeoutMillis, boolean needCtripCity, CTLocationListener listener, boolean forceLocate) {
        return startLocating(timeoutMillis, needCtripCity, listener, forceLocate, false);
    }

    /** Returns the token cancelLocating takes. */
    public Object startLocating(int timeoutMillis, final boolean needCtripCity, final CTLocationListener listener,
                                boolean forceLocate, boolean useCache) {
        final String token = "locating-" + nextToken.incrementAndGet();
        liveTokens.add(token);
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                locate(token, needCtripCity, listener);
            }
        });
        return token;
    }

    /** No more callbacks reach the listener of that start. */
    public void cancelLocating(Object token) {
        if (token != null) {
            liveTokens.remove(token.toString());
        }
    }

    private void locate(String token, boolean needCtripCity, CTLocationListener listener) {
        CTLocationUtil.Position position = CTLocationUtil.currentPosition();
        if (position == null) {
            LogUtil.d(TAG, "no position (no mock saved, no " + CTLocationUtil.LOCATION_PROPERTY + ")");
            fail(token, listener, CTLocation.CTLocationFailType.CTLocationFailTypeCoordinate);
            return;
        }
        CTCoordinate2D coordinate = position.coordinate;
        CTLocationUtil.cache(coordinate, null, null);
        LogUtil.d(TAG, "located " + coordinate);
        if (isLive(token) && listener != null) {
            listener.onCoordinateSuccess(coordinate);
        }
        if (position.cityName == null) {
            fail(token, listener, CTLocation.CTLocationFailType.CTLocationFailTypeGeoAddress);
            return;
        }
        CTGeoAddress geoAddress = new CTGeoAddress();
        geoAddress.coordinate = coordinate;
        geoAddress.formattedAddress = position.cityName;
        CTCtripCity ctripCity = cityOf(coordinate, position.cityName, position.cityId);
        CTLocationUtil.cache(null, geoAddress, ctripCity);
        if (isLive(token) && listener != null) {
            listener.onGeoAddressSuccess(geoAddress);
        }
        if (needCtripCity) {
            if (isLive(token) && listener != null) {
                listener.onLocationCtripCity(ctripCity);
            }
            if (isLive(token) && listener != null) {
                listener.onLocationGeoAddressAndCtripCity(geoAddress, ctripCity);
            }
        }
        liveTokens.remove(token);
    }

    /**
     * The city as the position and the given name tell it: the country is named for positions in China (the
     * province too for Taiwan); the city's id is the one the property gives (else empty, 0 as a number).
     */
    private static CTCtripCity cityOf(CTCoordinate2D coordinate, String cityName, int cityId) {
        CTCtripCity city = new CTCtripCity();
        if (coordinate.countryType == CTCountryType.Domestic) {
            city.CountryName = "中国";
        }
        if (coordinate.HMTType == CTHMTType.TAIWAN) {
            city.ProvinceName = "台湾";
        }
        CTCtripCity.CityEntity entity = new CTCtripCity.CityEntity();
        entity.CityID = cityId > 0 ? String.valueOf(cityId) : "";
        entity.CityName = cityName;
        city.CityEntities.add(entity);
        CTCtripCity.RecommendPosition recommend = new CTCtripCity.RecommendPosition();
        recommend.geoID = cityId;
        recommend.geoCName = cityName;
        recommend.geoCategoryID = CTCityMappingUtils.CITY;
        city.HtlCurrentCity = recommend;
        return city;
    }

    private void fail(String token, CTLocationListener listener, CTLocation.CTLocationFailType failType) {
        LogUtil.d(TAG, "locating failed: " + failType);
        if (isLive(token) && listener != null) {
            listener.onLocationFail(failType);
        }
        liveTokens.remove(token);
    }

    private boolean isLive(String token) {
        return liveTokens.contains(token);
    }
}
