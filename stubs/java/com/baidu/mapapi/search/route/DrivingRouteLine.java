// Stand-in for the map SDK's DrivingRouteLine (com.baidu.mapapi.search.route): one driving route, its length (m) and time (s).
// The stand-in carries no path geometry.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
    private int distance;
    private int duration;

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
