// Stand-in for the framework's CtripMarker (ctrip.business.map): wraps a map SDK Marker; positions are given back in GCJ02.
package ctrip.business.map;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;

public class CtripMarker {
    private final Marker marker;

    public CtripMarker(Marker marker) {
        this.marker = marker;
    }

    public Bundle getExtraInfo() {
        return marker.getExtraInfo();
    }

    public CtripLatLng getPosition() {
        return CtripBaiduMapUtil.convertBaiduToAmap(marker.getPosition());
    }

    public void setIcon(int resId) {
        marker.setIcon(BitmapDescriptorFactory.fromResource(resId));
    }

    public void setIcon(View view) {
        marker.setIcon(BitmapDescriptorFactory.fromView(view));
    }

    public void setZIndex(int zIndex) {
        marker.setZIndex(zIndex);
    }

    public void setToTop() {
        marker.setToTop();
    }

    public void removeMarker() {
        marker.remove();
    }
}
