package com.clj.blesample

import android.bluetooth.BluetoothGattService
import com.clj.fastble.data.BleDevice

/** Posted once a receiver is connected: the device and the service whose characteristics carry the link. */
class ConnectBleEvent(val bleDevice: BleDevice, val bluetoothGattService: BluetoothGattService)
