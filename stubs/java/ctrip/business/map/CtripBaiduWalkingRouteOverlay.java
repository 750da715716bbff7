// Stand-in for the framework's CtripBaiduWalkingRouteOverlay (ctrip.business.map): draws a walking route on a map. The stand-in
// route lines carry no path (and the stand-in route search finds none), so there is nothing to draw or to zoom to.
package ctrip.business.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class CtripBaiduWalkingRouteOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap baiduMap;
    private WalkingRouteLine routeLine;

    public CtripBaiduWalkingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(WalkingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public void addToMap() {
    }

    public void zoomToSpan() {
    }

    /** The overlay adds no markers of its own, so it handles no marker tap. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
