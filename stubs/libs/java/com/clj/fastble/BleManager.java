// Stand-in for FastBle's com.clj.fastble.BleManager: scan, connect, MTU, notify and write over android.bluetooth
// (BluetoothLeScanner, connectGatt), each result delivered to its callback on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final long SCAN_TIME = 10000;
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Map<String, Link> links = new LinkedHashMap<>();
    private Application context;
    private Handler main;
    private boolean log;
    private int reConnectCount;
    private long reConnectInterval;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** Starts afresh: no device connected. */
    public void init(Application app) {
        context = app;
        main = new Handler(Looper.getMainLooper());
        links.clear();
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        // Both values are stored as given, whereas FastBle caps the count at 10 and raises a
        // negative interval to 0.
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        // Any number is stored here, zero or less included, whereas FastBle ignores a number that
        // is not positive.
        splitWriteNum = num;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        // The time is kept as given, whereas FastBle replaces a time of zero or less with 100 ms.
        connectOverTime = time;
        return this;
    }

    public int getOperateTimeout() {
        return operateTimeout;
    }

    public void setOperateTimeout(int timeout) {
        operateTimeout = timeout;
    }

    /** Scans for SCAN_TIME ms; each device is reported once. */
    public void scan(BleScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            callback.onScanStarted(false);
            return;
        }
        List<BleDevice> found = new ArrayList<>();
        ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BleDevice device = new BleDevice(result.getDevice(), result.getRssi());
                main.post(() -> {
                    for (BleDevice d : found) {
                        if (d.getMac().equals(device.getMac())) return;
                    }
                    found.add(device);
                    callback.onScanning(device);
                });
            }
        };
        callback.onScanStarted(true);
        scanner.startScan(scanCallback);
        main.postDelayed(() -> {
            scanner.stopScan(scanCallback);
            callback.onScanFinished(found);
        }, SCAN_TIME);
    }

    /**
     * This returns nothing and never checks whether Bluetooth is on or the callback is null;
     * FastBle's connect returns the BluetoothGatt, reports onConnectFail when Bluetooth is off,
     * and throws IllegalArgumentException for a null callback.
     */
    public void connect(BleDevice device, BleGattCallback callback) {
        Link link = new Link(device, callback);
        links.put(device.getMac(), link);
        callback.onStartConnect();
        link.connect();
    }

    /**
     * There is no range check on mtu here; FastBle fails the request through onSetMTUFailure above
     * 512 or below 23, before asking the system.
     */
    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        Link l = link(device);
        if (l == null) {
            main.post(() -> callback.onSetMTUFailure(error("device not connected")));
            return;
        }
        l.mtuCallback = callback;
        l.arm(callback, operateTimeout, () -> {
            l.mtuCallback = null;
            callback.onSetMTUFailure(error("timeout"));
        });
        if (!l.gatt.requestMtu(mtu)) {
            l.disarm(callback);
            main.post(() -> callback.onSetMTUFailure(error("gatt requestMtu fail")));
        }
    }

    /** Enables the characteristic's notifications, and writes its CCC descriptor if it has one. */
    public void notify(BleDevice device, String service, String characteristic, BleNotifyCallback callback) {
        Link l = link(device);
        BluetoothGattCharacteristic c = l == null ? null : l.find(service, characteristic);
        if (c == null || (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            main.post(() -> callback.onNotifyFailure(error("characteristic missing or without notify")));
            return;
        }
        l.notifies.put(c.getUuid(), callback);
        if (!l.gatt.setCharacteristicNotification(c, true)) {
            main.post(() -> callback.onNotifyFailure(error("gatt setCharacteristicNotification fail")));
            return;
        }
        BluetoothGattDescriptor d = c.getDescriptor(CCC);
        // A characteristic with no CCC descriptor counts as a success here, whereas FastBle
        // reports onNotifyFailure for it.
        if (d == null) {
            main.post(callback::onNotifySuccess);
            return;
        }
        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        l.arm(callback, operateTimeout, () -> callback.onNotifyFailure(error("timeout")));
        if (!l.gatt.writeDescriptor(d)) {
            l.disarm(callback);
            main.post(() -> callback.onNotifyFailure(error("gatt writeDescriptor fail")));
        }
    }

    public boolean stopNotify(BleDevice device, String service, String characteristic) {
        Link l = link(device);
        BluetoothGattCharacteristic c = l == null ? null : l.find(service, characteristic);
        if (c == null) return false;
        l.notifies.remove(c.getUuid());
        boolean ok = l.gatt.setCharacteristicNotification(c, false);
        BluetoothGattDescriptor d = c.getDescriptor(CCC);
        if (d != null) {
            d.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            l.gatt.writeDescriptor(d);
        }
        return ok;
    }

    /** Writes the data in packets of at most splitWriteNum bytes, each after the previous one is written. */
    public void write(BleDevice device, String service, String characteristic, byte[] data, BleWriteCallback callback) {
        Link l = link(device);
        BluetoothGattCharacteristic c = l == null ? null : l.find(service, characteristic);
        if (c == null || data == null || (c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            main.post(() -> callback.onWriteFailure(error("characteristic missing or not writable, or no data")));
            return;
        }
        l.disarm(l.writeCallback);
        l.packets.clear();
        for (int i = 0; i < data.length; i += splitWriteNum) {
            l.packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + splitWriteNum)));
        }
        l.total = l.packets.size();
        l.writeCallback = callback;
        l.writeCharacteristic = c;
        l.writeNext();
    }

    public boolean isConnected(BleDevice device) {
        return link(device) != null;
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> list = new ArrayList<>();
        for (Link l : links.values()) {
            if (l.connected) list.add(l.device);
        }
        return list;
    }

    public BluetoothGatt getBluetoothGatt(BleDevice device) {
        Link l = links.get(device.getMac());
        return l == null ? null : l.gatt;
    }

    public void disconnectAllDevice() {
        for (Link l : new ArrayList<>(links.values())) {
            l.active = true;
            if (l.connected) l.gatt.disconnect();
            else l.close();
        }
    }

    public void destroy() {
        disconnectAllDevice();
        for (Link l : new ArrayList<>(links.values())) l.close();
    }

    private Link link(BleDevice device) {
        Link l = links.get(device.getMac());
        return l != null && l.connected ? l : null;
    }

    private BleException error(String description) {
        if (log) Log.w("FastBle", description);
        return new BleException(description);
    }

    /** One device's connection; the system reports to it and it reports to the caller's callbacks. */
    private final class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifies = new HashMap<>();
        final Map<Object, Runnable> timeouts = new HashMap<>();
        final ArrayDeque<byte[]> packets = new ArrayDeque<>();
        BluetoothGatt gatt;
        boolean connected, active;
        int retries, total;
        BleMtuChangedCallback mtuCallback;
        BleWriteCallback writeCallback;
        BluetoothGattCharacteristic writeCharacteristic;

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void connect() {
            arm(this, connectOverTime, () -> fail("connect timeout"));
            gatt = device.getDevice().connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
        }

        void fail(String why) {
            disarm(this);
            gatt.close();
            if (retries++ < reConnectCount) {
                main.postDelayed(this::connect, reConnectInterval);
                return;
            }
            close();
            main.post(() -> callback.onConnectFail(device, error(why)));
        }

        void close() {
            for (Runnable r : timeouts.values()) main.removeCallbacks(r);
            timeouts.clear();
            gatt.close();
            links.remove(device.getMac(), this);
        }

        BluetoothGattCharacteristic find(String service, String characteristic) {
            BluetoothGattService s = gatt.getService(UUID.fromString(service));
            return s == null ? null : s.getCharacteristic(UUID.fromString(characteristic));
        }

        void arm(Object key, long delay, Runnable onTimeout) {
            Runnable r = () -> {
                timeouts.remove(key);
                onTimeout.run();
            };
            timeouts.put(key, r);
            main.postDelayed(r, delay);
        }

        /** Whether key was waiting for an answer. */
        boolean disarm(Object key) {
            Runnable r = timeouts.remove(key);
            if (r != null) main.removeCallbacks(r);
            return r != null;
        }

        void writeNext() {
            writeCharacteristic.setValue(packets.peek());
            BleWriteCallback cb = writeCallback;
            arm(cb, operateTimeout, () -> {
                packets.clear();
                cb.onWriteFailure(error("timeout"));
            });
            if (!gatt.writeCharacteristic(writeCharacteristic)) {
                disarm(cb);
                packets.clear();
                main.post(() -> cb.onWriteFailure(error("gatt writeCharacteristic fail")));
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (g != gatt) return;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (!g.discoverServices()) fail("discover services fail");
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (!connected) {
                    fail("connect fail, status " + status);
                    return;
                }
                connected = false;
                close();
                main.post(() -> callback.onDisConnected(active, device, g, status));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (g != gatt || connected) return;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail("discover services fail, status " + status);
                return;
            }
            disarm(this);
            connected = true;
            main.post(() -> callback.onConnectSuccess(device, g, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            BleMtuChangedCallback cb = mtuCallback;
            if (cb == null || !disarm(cb)) return;
            mtuCallback = null;
            main.post(() -> {
                if (status == BluetoothGatt.GATT_SUCCESS) cb.onMtuChanged(mtu);
                else cb.onSetMTUFailure(error("gatt status " + status));
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            BleNotifyCallback cb = notifies.get(d.getCharacteristic().getUuid());
            if (cb == null || !disarm(cb)) return;
            main.post(() -> {
                if (status == BluetoothGatt.GATT_SUCCESS) cb.onNotifySuccess();
                else cb.onNotifyFailure(error("gatt status " + status));
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            BleNotifyCallback cb = notifies.get(c.getUuid());
            byte[] value = c.getValue().clone();
            if (cb != null) main.post(() -> cb.onCharacteristicChanged(value));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            BleWriteCallback cb = writeCallback;
            if (c != writeCharacteristic || !disarm(cb)) return;
            byte[] packet = packets.poll();
            int current = total - packets.size(), n = total;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                packets.clear();
                main.post(() -> cb.onWriteFailure(error("gatt status " + status)));
                return;
            }
            main.post(() -> cb.onWriteSuccess(current, n, packet));
            if (!packets.isEmpty()) writeNext();
        }
    }
}
