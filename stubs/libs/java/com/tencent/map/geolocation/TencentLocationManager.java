// Stand-in for the Tencent location SDK's TencentLocationManager: hands requests on to android.location.LocationManager.
package com.tencent.map.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    private static TencentLocationManager instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        // One per application (a host may run several applications in turn in one process)
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new TencentLocationManager(context.getApplicationContext());
        return instance;
    }

    /** Fixes come from the GPS provider (the network provider when GPS is not allowed), each as ERROR_OK on the main looper. */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        removeUpdates(listener);
        LocationListener forward = location ->
                listener.onLocationChanged(new TencentLocation(location), TencentLocation.ERROR_OK, "OK");
        listeners.put(listener, forward);
        String provider = request.isAllowGPS() ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, forward, Looper.getMainLooper());
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) locationManager.removeUpdates(forward);
    }
}
