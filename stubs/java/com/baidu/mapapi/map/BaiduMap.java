// Stand-in for the map SDK's BaiduMap (com.baidu.mapapi.map): the map controller of a MapView/TextureMapView. It keeps the
// status that was set (centre, zoom, zoom limits) and the overlays that were added, answers them back, and calls the
// listeners: status changes are reported after each change once the map is laid out (posted to the main thread), "loaded"
// once the view is first laid out, and taps/drags on the view as clicks and gestures. The base map itself (tiles, traffic, heat map) is not drawn.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final ArrayList<Overlay> overlays = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 12f;
    private float minZoom = 3f;
    private float maxZoom = 21f;
    private boolean loaded;

    private OnMapStatusChangeListener statusChangeListener;
    private OnMapLoadedCallback loadedCallback;
    private OnMapClickListener clickListener;
    private OnMapDoubleClickListener doubleClickListener;
    private OnMapLongClickListener longClickListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(View view) {
        this.view = view;
    }

    /** Only the normal map type exists in the stand-in. */
    public void setMapType(int type) {
    }

    /** The stand-in draws no traffic layer. */
    public void setTrafficEnabled(boolean enabled) {
    }

    /** The stand-in draws no heat map. */
    public void setBaiduHeatMapEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public MapStatus getMapStatus() {
        LatLngBounds bound = new LatLngBounds.Builder()
                .include(projection.fromScreenLocation(new android.graphics.Point(0, height())))
                .include(projection.fromScreenLocation(new android.graphics.Point(width(), 0)))
                .build();
        return new MapStatus(target, zoom, bound);
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        zoom = clampZoom(zoom);
        redraw();
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /** The change is applied at once; the stand-in draws no animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /**
     * The duration is ignored in this stub and the change lands at once, while the SDK animates it
     * over durationMs.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        apply(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    /** Removes every overlay. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        redraw();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) {
        doubleClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    /** The stand-in shows no location layer, so this listener is never called. */
    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    // ---- used by the overlays, the projection and the map view ----

    LatLng target() {
        return target;
    }

    float zoom() {
        return zoom;
    }

    int width() {
        int width = view.getWidth();
        return width > 0 ? width : view.getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        int height = view.getHeight();
        return height > 0 ? height : view.getResources().getDisplayMetrics().heightPixels;
    }

    void redraw() {
        view.invalidate();
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        redraw();
    }

    void moveToTop(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlays.add(overlay);
            redraw();
        }
    }

    /** The markers in drawing order: by z-index, then in the order they were added or raised. */
    List<Marker> markersInDrawOrder() {
        ArrayList<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        return markers;
    }

    void onLaidOut() {
        if (loaded) {
            return;
        }
        loaded = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadedCallback != null) {
                    loadedCallback.onMapLoaded();
                }
            }
        });
    }

    void gestureStart() {
        if (statusChangeListener != null) {
            MapStatus status = getMapStatus();
            statusChangeListener.onMapStatusChangeStart(status);
            statusChangeListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_GESTURE);
        }
    }

    void gesturePan(float dx, float dy) {
        android.graphics.Point center = new android.graphics.Point(Math.round(width() / 2f + dx), Math.round(height() / 2f + dy));
        target = projection.fromScreenLocation(center);
        redraw();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(getMapStatus());
        }
    }

    void gestureEnd() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    void tap(float x, float y) {
        List<Marker> markers = markersInDrawOrder();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.getIcon() == null) {
                continue;
            }
            android.graphics.Point p = projection.toScreenLocation(marker.getPosition());
            float left = p.x - marker.anchorX * marker.getIcon().getBitmap().getWidth();
            float top = p.y - marker.anchorY * marker.getIcon().getBitmap().getHeight();
            if (x >= left && x <= left + marker.getIcon().getBitmap().getWidth()
                    && y >= top && y <= top + marker.getIcon().getBitmap().getHeight()) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        // A tap that hits no marker reaches only onMapClick. onMapPoiClick is never called in this
        // stub, since it has no base-map points of interest, whereas the SDK reports taps on them
        // through that method.
        if (clickListener != null) {
            clickListener.onMapClick(projection.fromScreenLocation(new android.graphics.Point(Math.round(x), Math.round(y))));
        }
    }

    void doubleTap(float x, float y) {
        if (doubleClickListener != null) {
            doubleClickListener.onMapDoubleClick(projection.fromScreenLocation(new android.graphics.Point(Math.round(x), Math.round(y))));
        }
    }

    void longPress(float x, float y) {
        if (longClickListener != null) {
            longClickListener.onMapLongClick(projection.fromScreenLocation(new android.graphics.Point(Math.round(x), Math.round(y))));
        }
    }

    private void apply(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            zoom = clampZoom(zoomToFit(update.bounds));
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                zoom = clampZoom(update.zoom);
            }
        }
        redraw();
        // a map that has not been laid out (drawn) yet reports no status change, as the SDK's render loop
        if (!loaded) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusChangeListener != null) {
                    MapStatus status = getMapStatus();
                    statusChangeListener.onMapStatusChangeStart(status);
                    statusChangeListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                    statusChangeListener.onMapStatusChange(status);
                    statusChangeListener.onMapStatusChangeFinish(status);
                }
            }
        });
    }

    /** The largest zoom at which the box fits the view; a box of one point keeps the zoom. */
    private float zoomToFit(LatLngBounds bounds) {
        double size = Projection.worldSize(0);
        double dx = Math.abs(Projection.worldX(bounds.northeast.longitude, size) - Projection.worldX(bounds.southwest.longitude, size));
        double dy = Math.abs(Projection.worldY(bounds.northeast.latitude, size) - Projection.worldY(bounds.southwest.latitude, size));
        double fit = Double.POSITIVE_INFINITY;
        if (dx > 0) {
            fit = Math.min(fit, Math.log(width() / dx) / Math.log(2));
        }
        if (dy > 0) {
            fit = Math.min(fit, Math.log(height() / dy) / Math.log(2));
        }
        return Double.isInfinite(fit) ? zoom : (float) fit;
    }

    private float clampZoom(float value) {
        return Math.max(minZoom, Math.min(maxZoom, value));
    }
}
