// Stand-in for the map SDK's TextureMapView (com.baidu.mapapi.map): a view holding one map. Its only child is the drawing surface,
// which shows the markers added to getMap() and takes the touches; the map keeps the status and overlays that were set.
// The stand-in shows no zoom controls, and its lifecycle calls have nothing to start or release.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final MapSurface surface;

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new MapSurface(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BaiduMap getMap() {
        return surface.map;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
