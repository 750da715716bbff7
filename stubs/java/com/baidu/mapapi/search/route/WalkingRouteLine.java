// Stand-in for the map SDK's WalkingRouteLine (com.baidu.mapapi.search.route): one walking route, its length (m) and time (s).
// The stand-in carries no path geometry.
package com.baidu.mapapi.search.route;

public class WalkingRouteLine {
    private final int distance;
    private final int duration;

    WalkingRouteLine(int distance, int duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
