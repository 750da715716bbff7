// Stand-in for the framework's CtripBaiduMapUtil (ctrip.business.map): converts coordinates between WGS84 (GPS), GCJ02
// (COMMON, "Amap") and BD09 (the map SDK's), with the publicly known conversion formulas, and measures distances.
package ctrip.business.map;

import com.baidu.mapapi.model.LatLng;

public class CtripBaiduMapUtil {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double KRASOVSKY_A = 6378245.0;
    private static final double KRASOVSKY_EE = 0.00669342162296594323;
    private static final double EARTH_RADIUS = 6378137.0;

    /** BD09 to GCJ02. */
    public static CtripLatLng convertBaiduToAmap(LatLng baiduLatLng) {
        if (baiduLatLng == null) {
            return null;
        }
        double[] gcj = bd09ToGcj02(baiduLatLng.latitude, baiduLatLng.longitude);
        return new CtripLatLng(gcj[0], gcj[1], CtripLatLng.CTLatLngType.COMMON);
    }

    /** BD09 to GCJ02; the given point is read as a BD09 one. */
    public static CtripLatLng convertBaiduToAmap(CtripLatLng baiduLatLng) {
        if (baiduLatLng == null) {
            return null;
        }
        double[] gcj = bd09ToGcj02(baiduLatLng.latitude, baiduLatLng.longitude);
        return new CtripLatLng(gcj[0], gcj[1], CtripLatLng.CTLatLngType.COMMON);
    }

    /** GCJ02 to BD09. */
    public static LatLng convertAmapToBaidu(CtripLatLng amapLatLng) {
        if (amapLatLng == null) {
            return null;
        }
        double[] bd = gcj02ToBd09(amapLatLng.latitude, amapLatLng.longitude);
        return new LatLng(bd[0], bd[1]);
    }

    /** WGS84 to BD09 (through GCJ02, which only offsets points inside China). */
    public static CtripLatLng convertGPSToBaidu(CtripLatLng gpsLatLng) {
        if (gpsLatLng == null) {
            return null;
        }
        double[] gcj = wgs84ToGcj02(gpsLatLng.latitude, gpsLatLng.longitude);
        double[] bd = gcj02ToBd09(gcj[0], gcj[1]);
        return new CtripLatLng(bd[0], bd[1], CtripLatLng.CTLatLngType.BAIDU);
    }

    /** Any tagged point to BD09: BAIDU points pass, COMMON and GPS points are converted. */
    public static LatLng convertCtripLatLngToBaidu(CtripLatLng latLng) {
        if (latLng == null) {
            return null;
        }
        if (latLng.mCTLatLngType == CtripLatLng.CTLatLngType.BAIDU) {
            return new LatLng(latLng.latitude, latLng.longitude);
        }
        if (latLng.mCTLatLngType == CtripLatLng.CTLatLngType.GPS) {
            CtripLatLng bd = convertGPSToBaidu(latLng);
            return new LatLng(bd.latitude, bd.longitude);
        }
        return convertAmapToBaidu(latLng);
    }

    /** Great-circle distance in metres. */
    public static double getDistance(CtripLatLng from, CtripLatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double[] gcj02ToBd09(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    private static double[] bd09ToGcj02(double lat, double lng) {
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    private static double[] wgs84ToGcj02(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - KRASOVSKY_EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((KRASOVSKY_A * (1 - KRASOVSKY_EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (KRASOVSKY_A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
