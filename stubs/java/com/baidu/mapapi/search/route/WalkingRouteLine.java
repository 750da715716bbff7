// Stand-in for the map SDK's WalkingRouteLine (com.baidu.mapapi.search.route): one walking route, its length (m) and time (s).
// The stand-in carries no path geometry.
package com.baidu.mapapi.search.route;

public class WalkingRouteLine {
    private int distance;
    private int duration;

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
