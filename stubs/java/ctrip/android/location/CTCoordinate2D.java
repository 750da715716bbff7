// Stand-in for the location SDK's coordinate. The constructor takes longitude first. The region fields are
// computed from the position (CTLocationUtil's region boxes).
package ctrip.android.location;

public class CTCoordinate2D {
    public double latitude;
    public double longitude;
    public CTCountryType countryType;
    public CTHMTType HMTType;
    public CTCoordinateType coordinateType;

    public CTCoordinate2D(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.countryType = CTLocationUtil.isDemosticLocation(this) ? CTCountryType.Domestic : CTCountryType.OVERSEA;
        this.HMTType = CTLocationUtil.hmtTypeOf(this);
        // Positions in mainland China, Hong Kong and Macau are kept in the map offset system, others in GPS.
        this.coordinateType = countryType == CTCountryType.Domestic && HMTType != CTHMTType.TAIWAN
                ? CTCoordinateType.GCJ02 : CTCoordinateType.WGS84;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "CTCoordinate2D{latitude=" + latitude + ", longitude=" + longitude + ", countryType=" + countryType
                + ", HMTType=" + HMTType + ", coordinateType=" + coordinateType + "}";
    }
}
