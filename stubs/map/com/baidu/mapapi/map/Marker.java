/*
 * Stand-in for the Baidu map SDK, whose renderer needs native libraries that no JVM can load:
 * the views draw nothing, and the map keeps what it is given so that the screens run and a test
 * can read what they put on it. Only the members this app calls.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    private final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public Bundle getExtraInfo() {
        return options.extraInfo;
    }
}
