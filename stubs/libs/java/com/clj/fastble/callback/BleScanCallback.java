// Stand-in for FastBle's com.clj.fastble.callback.BleScanCallback.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {
    public abstract void onScanStarted(boolean success);

    /** Each device found, once. */
    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
