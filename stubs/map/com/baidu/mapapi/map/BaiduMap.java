/*
 * Stand-in for the Baidu map SDK, whose renderer needs native libraries that no JVM can load:
 * the views draw nothing, and the map keeps what it is given so that the screens run and a test
 * can read what they put on it. Only the members this app calls.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<Marker> markers = new ArrayList<>();
    private InfoWindow infoWindow;
    private MapStatusUpdate mapStatus;
    private final Projection projection = new Projection();

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public synchronized Marker addOverlay(OverlayOptions options) {
        Marker marker = new Marker((MarkerOptions) options);
        markers.add(marker);
        return marker;
    }

    public synchronized void clear() {
        markers.clear();
        infoWindow = null;
    }

    public synchronized List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public synchronized void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public synchronized void hideInfoWindow() {
        infoWindow = null;
    }

    public synchronized InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public synchronized void animateMapStatus(MapStatusUpdate update, int durationMs) {
        mapStatus = update;
    }

    public synchronized MapStatusUpdate getMapStatus() {
        return mapStatus;
    }

    public Projection getProjection() {
        return projection;
    }
}
