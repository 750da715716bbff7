/*
 * Holds a latitude, a longitude and an address text; the coordinates start at 0.0 and the address
 * starts as null.
 */
package ctrip.android.publicproduct.home.view.model;

public class GeoPoint {
    
    public double latitude;
    public double longitude;
    public String address;
    
    public GeoPoint() {
    }
}
