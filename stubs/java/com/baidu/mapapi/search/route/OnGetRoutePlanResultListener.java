// Stand-in for the map SDK's OnGetRoutePlanResultListener (com.baidu.mapapi.search.route): receives route search outcomes.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetMassTransitRouteResult(MassTransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);

    void onGetBikingRouteResult(BikingRouteResult result);

    void onGetIndoorRouteResult(IndoorRouteResult result);
}
