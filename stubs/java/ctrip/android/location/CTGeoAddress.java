// Stand-in for the location SDK's address of a located position (the fields the module reads).
package ctrip.android.location;

public class CTGeoAddress {
    public CTCoordinate2D coordinate;
    public String formattedAddress;
}
