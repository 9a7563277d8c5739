// Stand-in for the Tencent location SDK's TencentLocationRequest: how often and from which provider fixes are wanted.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private int requestLevel;
    private boolean allowGPS = true;
    private long interval = 10000;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public int getRequestLevel() {
        return requestLevel;
    }

    /** The level picks the address detail of a fix; this stand-in gives coordinates only. */
    public void setRequestLevel(int level) {
        requestLevel = level;
    }

    public boolean isAllowGPS() {
        return allowGPS;
    }

    public void setAllowGPS(boolean allow) {
        allowGPS = allow;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long millis) {
        interval = millis;
    }

    /** Android keeps delivering to a registered listener while the app is in the background, so nothing changes here. */
    public void setBackGroundMode(boolean enable) {
    }
}
