// Stand-in for the Tencent map SDK's MapView: a plain view holding its TencentMap (no map renderer).
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final TencentMap map;

    public MapView(Context context, TencentMapOptions options) {
        super(context);
        map = new TencentMap(this);
    }

    public TencentMap getMap() {
        return map;
    }

    // Nothing renders, so the lifecycle has nothing to start or stop.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
