/*
 * A latitude-longitude point plus text naming which map system it uses.
 */
package ctrip.android.publicproduct.home.view.model;

public class HomeNearbyCoordModel {
    public double latitude;
    public double longitude;
    public String plotType;//高德还是百度
}
