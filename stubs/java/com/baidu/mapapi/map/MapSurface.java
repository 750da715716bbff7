// Part of the map SDK stand-in (com.baidu.mapapi.map): the drawing surface inside MapView/TextureMapView. It draws a plain
// background and the markers of its BaiduMap, and turns taps, double taps, long presses and drags into map events.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class MapSurface extends View {
    private static final int BACKGROUND = Color.rgb(0xEE, 0xEB, 0xE4);
    final BaiduMap map;
    private final GestureDetector gestures;
    private boolean dragging;

    MapSurface(Context context) {
        super(context);
        // The SDK expects SDKInitializer.initialize to be called before any map view is made; in
        // this stub, the first surface built supplies the context that
        // BitmapDescriptorFactory.fromResource reads, and fromResource returns null until then.
        BitmapDescriptorFactory.init(context);
        map = new BaiduMap(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                map.tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                map.doubleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.longPress(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!dragging) {
                    dragging = true;
                    map.gestureStart();
                }
                map.gesturePan(distanceX, distanceY);
                return true;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (right - left > 0 && bottom - top > 0) {
            map.onLaidOut();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            map.gestureEnd();
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only markers are drawn here, over a flat colour; the SDK's map also renders base-map
        // tiles and other overlay kinds such as lines and polygons.
        canvas.drawColor(BACKGROUND);
        for (Marker marker : map.markersInDrawOrder()) {
            BitmapDescriptor icon = marker.getIcon();
            if (icon == null || icon.getBitmap() == null) {
                continue;
            }
            Point p = map.getProjection().toScreenLocation(marker.getPosition());
            float left = p.x - marker.anchorX * icon.getBitmap().getWidth();
            float top = p.y - marker.anchorY * icon.getBitmap().getHeight();
            canvas.drawBitmap(icon.getBitmap(), left, top, null);
        }
    }
}
