// Stand-in for the map SDK's RoutePlanSearch (com.baidu.mapapi.search.route): route searches. The stand-in has no route
// service; the module only creates it and sets its listener, and no search is started.
package com.baidu.mapapi.search.route;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }
}
