// Stand-in for the AMap 3D map SDK (it needs an AMap key, AMap's servers and native rendering,
// which can't be had here). Own code written from the app's callers: the map view, a plain FrameLayout that draws no map
// and holds the AMap; the lifecycle calls drive the my-location fixes.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;


public class MapView extends FrameLayout {
    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(context);
    }

    public AMap getMap() {
        return map;
    }

    /** Nothing to restore: the map keeps no state beyond this screen. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
        map.onResume();
    }

    public void onPause() {
        map.onPause();
    }

    public void onDestroy() {
        map.onDestroy();
    }
}
