/*
 * Stand-in for the Baidu map SDK, whose renderer needs native libraries that no JVM can load:
 * the views draw nothing, and the map keeps what it is given so that the screens run and a test
 * can read what they put on it. Only the members this app calls.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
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
