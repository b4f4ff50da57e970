/*
 * Stand-in for the Baidu map SDK, whose renderer needs native libraries that no JVM can load:
 * the views draw nothing, and the map keeps what it is given so that the screens run and a test
 * can read what they put on it. Only the members this app calls.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** A fixed linear mapping between degrees and screen pixels. */
public class Projection {
    private static final double PIXELS_PER_DEGREE = 100000;

    public Point toScreenLocation(LatLng position) {
        return new Point((int) Math.round(position.longitude * PIXELS_PER_DEGREE),
                (int) Math.round(-position.latitude * PIXELS_PER_DEGREE));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(-point.y / PIXELS_PER_DEGREE, point.x / PIXELS_PER_DEGREE);
    }
}
