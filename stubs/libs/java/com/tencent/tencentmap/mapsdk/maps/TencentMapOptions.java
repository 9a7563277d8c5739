// Stand-in for the Tencent map SDK's TencentMapOptions: the options a MapView is built with.
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapOptions {
    private boolean offlineMapEnable;

    public boolean isOfflineMapEnable() {
        return offlineMapEnable;
    }

    public void setOfflineMapEnable(boolean enable) {
        offlineMapEnable = enable;
    }
}
