// Stand-in for the map SDK's Overlay (com.baidu.mapapi.map): something added to a BaiduMap, removable, with its extra data.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    int zIndex;
    Bundle extraInfo;

    Overlay() {
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        if (map != null) {
            map.redraw();
        }
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
