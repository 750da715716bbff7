// Stand-in for the location SDK's CTLocationUtil: the last located position, address and city (kept in memory
// by CTLocationManager), the mock position, and region tests on a coordinate.
//
// Where a position comes from (CTLocationManager asks currentPosition()):
//  1. the mock coordinate set with setMockCoordinate (the location-mock screen sets it when it saves);
//  2. else the mock the location-mock screen saved in the "SystemParams" preferences
//     ("androidLocationLat" / "androidLocationLong", the typed numbers);
//  3. else the system property standin.location, "lat,lon[,city name[,city id]]".
// With none of them, locating fails. Only the property can name a city (and give its id); the stand-in resolves no
// address for a bare position.
//
// Regions are approximations: mainland China (with Hong Kong and Macau) is a coarse outline polygon, Taiwan,
// Hong Kong and Macau are boxes.
package ctrip.android.location;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

public class CTLocationUtil {
    static final String LOCATION_PROPERTY = "standin.location";
    private static final String MOCK_PREFS = "SystemParams";
    private static final String MOCK_LAT_KEY = "androidLocationLat";
    private static final String MOCK_LON_KEY = "androidLocationLong";
    private static final String SYS_MOCK_KEY = "androidLocationSysMockEnable";

    private static CTCoordinate2D mockCoordinate;
    private static CTCoordinate2D cachedCoordinate;
    private static CTGeoAddress cachedGeoAddress;
    private static CTCtripCity cachedCtripCity;

    /** Mainland China with Hong Kong and Macau, as {latitude, longitude} points of a coarse outline. */
    private static final double[][] MAINLAND_OUTLINE = {
            {53.6, 123.5}, {48.4, 135.1}, {45.0, 133.1}, {42.4, 130.7}, {39.8, 124.2}, {38.6, 121.0},
            {37.5, 122.8}, {35.0, 119.8}, {31.8, 122.1}, {29.9, 122.6}, {26.9, 120.8}, {24.5, 118.6},
            {23.3, 117.0}, {22.1, 114.5}, {21.4, 111.5}, {20.2, 111.1}, {18.1, 110.2}, {18.1, 108.6},
            {21.5, 108.0}, {22.8, 106.7}, {22.5, 105.5}, {22.7, 103.6}, {21.1, 101.2}, {22.2, 99.2},
            {23.9, 97.6}, {25.8, 98.6}, {28.3, 97.3}, {27.8, 91.6}, {27.9, 88.8}, {28.2, 85.9},
            {30.3, 81.0}, {32.5, 79.3}, {35.6, 77.8}, {37.1, 74.8}, {39.4, 73.5}, {40.8, 76.6},
            {42.9, 80.2}, {45.2, 82.4}, {47.3, 83.0}, {49.2, 87.3}, {45.4, 90.9}, {42.7, 96.4},
            {42.4, 101.8}, {41.6, 105.0}, {42.5, 109.5}, {43.7, 112.0}, {46.6, 119.9}, {47.7, 118.5},
            {49.6, 117.4}, {50.4, 119.3}, {53.3, 121.2}
    };

    public static CTCoordinate2D getCachedCoordinate() {
        return cachedCoordinate;
    }

    public static CTGeoAddress getCachedGeoAddress() {
        return cachedGeoAddress;
    }

    public static CTCtripCity getCachedCtripCity() {
        return cachedCtripCity;
    }

    /** The country kind of the last located position, or null before any. */
    public static CTCountryType getCachedCountryType() {
        CTCoordinate2D coordinate = cachedCoordinate;
        return coordinate == null ? null : coordinate.countryType;
    }

    /** A position on earth other than the 0,0 of an unset coordinate. */
    public static boolean isValidLocation(CTCoordinate2D coordinate) {
        return coordinate != null && Math.abs(coordinate.latitude) <= 90 && Math.abs(coordinate.longitude) <= 180
                && !(coordinate.latitude == 0 && coordinate.longitude == 0);
    }

    /** In mainland China, Hong Kong, Macau or Taiwan. */
    public static boolean isDemosticLocation(CTCoordinate2D coordinate) {
        return coordinate != null && (inMainland(coordinate.latitude, coordinate.longitude) || isTaiwanLocation(coordinate));
    }

    public static boolean isTaiwanLocation(CTCoordinate2D coordinate) {
        return coordinate != null && inBox(coordinate, 21.8, 25.4, 119.9, 122.1);
    }

    static CTHMTType hmtTypeOf(CTCoordinate2D coordinate) {
        if (isTaiwanLocation(coordinate)) {
            return CTHMTType.TAIWAN;
        }
        if (inBox(coordinate, 22.13, 22.57, 113.82, 114.45)) {
            return CTHMTType.HK;
        }
        if (inBox(coordinate, 22.10, 22.22, 113.52, 113.60)) {
            return CTHMTType.MACAU;
        }
        return CTHMTType.NONE;
    }

    /** The mock position for the next locating; null clears it. */
    public static void setMockCoordinate(CTCoordinate2D coordinate) {
        mockCoordinate = coordinate;
    }

    /** The location-mock screen's switch; kept in the preferences, it does not change where positions come from. */
    public static boolean getSysMockEnable() {
        return prefs().getBoolean(SYS_MOCK_KEY, false);
    }

    public static void setSysMockEnable(boolean enable) {
        prefs().edit().putBoolean(SYS_MOCK_KEY, enable).apply();
    }

    /** The position to report now with the city name given for it (may be null), or null when there is none. */
    static Position currentPosition() {
        if (mockCoordinate != null) {
            return new Position(mockCoordinate, null);
        }
        SharedPreferences prefs = prefs();
        CTCoordinate2D saved = parse(prefs.getString(MOCK_LAT_KEY, ""), prefs.getString(MOCK_LON_KEY, ""));
        if (saved != null) {
            return new Position(saved, null);
        }
        String property = System.getProperty(LOCATION_PROPERTY);
        if (StringUtil.isEmpty(property)) {
            return null;
        }
        String[] parts = property.split(",", 4);
        if (parts.length < 2) {
            return null;
        }
        CTCoordinate2D coordinate = parse(parts[0], parts[1]);
        if (coordinate == null) {
            return null;
        }
        String cityName = parts.length > 2 ? parts[2].trim() : null;
        Position position = new Position(coordinate, StringUtil.isEmpty(cityName) ? null : cityName);
        position.cityId = parts.length > 3 ? Math.max(StringUtil.toInt(parts[3]), 0) : 0;
        return position;
    }

    static void cache(CTCoordinate2D coordinate, CTGeoAddress geoAddress, CTCtripCity ctripCity) {
        if (coordinate != null) {
            cachedCoordinate = coordinate;
        }
        if (geoAddress != null) {
            cachedGeoAddress = geoAddress;
        }
        if (ctripCity != null) {
            cachedCtripCity = ctripCity;
        }
    }

    private static CTCoordinate2D parse(String lat, String lon) {
        if (StringUtil.isEmpty(lat) || StringUtil.isEmpty(lon)) {
            return null;
        }
        try {
            double latitude = Double.parseDouble(lat.trim());
            double longitude = Double.parseDouble(lon.trim());
            if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
                return null;
            }
            return new CTCoordinate2D(longitude, latitude);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static SharedPreferences prefs() {
        return FoundationContextHolder.getContext().getSharedPreferences(MOCK_PREFS, Context.MODE_PRIVATE);
    }

    private static boolean inBox(CTCoordinate2D c, double minLat, double maxLat, double minLon, double maxLon) {
        return c != null && c.latitude >= minLat && c.latitude <= maxLat && c.longitude >= minLon && c.longitude <= maxLon;
    }

    /** Even-odd ray test against the outline. */
    private static boolean inMainland(double lat, double lon) {
        boolean inside = false;
        for (int i = 0, j = MAINLAND_OUTLINE.length - 1; i < MAINLAND_OUTLINE.length; j = i++) {
            double latI = MAINLAND_OUTLINE[i][0], lonI = MAINLAND_OUTLINE[i][1];
            double latJ = MAINLAND_OUTLINE[j][0], lonJ = MAINLAND_OUTLINE[j][1];
            if ((latI > lat) != (latJ > lat) && lon < (lonJ - lonI) * (lat - latI) / (latJ - latI) + lonI) {
                inside = !inside;
            }
        }
        return inside;
    }

    static class Position {
        final CTCoordinate2D coordinate;
        final String cityName;
        /** The city id the property gives, 0 when none. */
        int cityId;

        Position(CTCoordinate2D coordinate, String cityName) {
            this.coordinate = coordinate;
            this.cityName = cityName;
        }
    }
}
