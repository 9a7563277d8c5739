/*
 * Manages one BLE device connection: it enables notifications, runs an encrypted challenge
 * handshake, and then passes incoming data to listeners. The instance registers with EventBus when
 * it is built. Connect and disconnect events posted elsewhere drive its state on the main thread.
 * A connect event stores the device and service, derives a key from the MAC, and listens on
 * characteristic 0. Once notify is on, it writes an encrypted fixed value to characteristic 1.
 * Until hasAuth is set, each notification is handled as a handshake reply; after that it is
 * delivered as text. destroy must be called to stop notifications and unregister.
 */
package com.valsavex.cemuyi.utils

import android.content.Context
import android.content.Intent
import android.bluetooth.BluetoothGattService

import com.blankj.utilcode.util.ActivityUtils
import com.clj.blesample.ConnectBleActivity
import com.clj.blesample.ConnectBleEvent
import com.clj.blesample.DisConnectBleEvent
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.orhanobut.logger.Logger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BluetoothUtils {

    /**
     * Characteristic 0 of this service is the notify source and characteristic 1 is the write
     * target. It is set and cleared together with mBleDevice.
     */
    private var mBluetoothGattService: BluetoothGattService? = null
    /**
     * Derived from the connected device's MAC. It is null before any connection and after a
     * disconnect.
     */
    private var mKey: ByteArray? = null
    var mBleDevice: BleDevice? = null
    /**
     * Decides whether onCharacteristicChanged treats a notification as a handshake reply or as
     * data.
     */
    var hasAuth = false
    var connectedListener: ((BleDevice) -> Unit)? = null
    var disconnectListener: (() -> Unit)? = null
    var notifyListener: ((String) ->Unit)? = null

    init {
        // Registration in the constructor keeps the instance receiving events until destroy
        // unregisters it.
        EventBus.getDefault().register(this)
    }

    fun start(context: Context) {
        context.startActivity(Intent(context, ConnectBleActivity::class.java))
    }

    fun destroy() {
        // The non-null assertions on the service depend on it being set whenever a device is.
        mBleDevice?.let {
            BleManager.getInstance().stopNotify(
                it,
                mBluetoothGattService!!.uuid.toString(),
                mBluetoothGattService!!.characteristics[0].uuid.toString()
            )
        }
        BleManager.getInstance().disconnectAllDevice()
        BleManager.getInstance().destroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDisConnectBle(disConnectBleEvent: DisConnectBleEvent) {
        hasAuth = false
        mKey = null
        // Runs after the auth state is cleared but before the device is nulled, so the listener
        // can still read mBleDevice.
        disconnectListener?.invoke()
        mBleDevice = null
        mBluetoothGattService = null
    }

    private fun generateKey(mac: String): ByteArray {
        // For example, "AA:BB:CC:DD:EE:FF" becomes "FFEEDDCCBBAA" plus the fixed suffix, which is
        // lowercased and gives 6 + 10 = 16 bytes.
        val k = mac.split(":").reversed()
            .joinToString("") + "f0f0f0f0f0f0f0f0f0f0"
        return HexUtil.hexStringToBytes(k.lowercase())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectBle(connectBleEvent: ConnectBleEvent) {
        // Stops notifications on the previous device before the fields are replaced with the new
        // one.
        mBleDevice?.let {
            BleManager.getInstance().stopNotify(
                it,
                mBluetoothGattService!!.uuid.toString(),
                mBluetoothGattService!!.characteristics[0].uuid.toString()
            )
        }
        mBleDevice = connectBleEvent.bleDevice
        // The key must exist before notify succeeds, because both callbacks below encrypt and
        // decrypt with it.
        mKey = generateKey(mBleDevice!!.mac)
        mBluetoothGattService = connectBleEvent.bluetoothGattService
        BleManager.getInstance().notify(
            mBleDevice,
            mBluetoothGattService!!.uuid.toString(),
            mBluetoothGattService!!.characteristics[0].uuid.toString(),
            object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    Logger.d("打开notify成功")
                    Logger.d(
                        HexUtil.encodeHexStr(
                            EncryptUtils.encrypt(
                                HexUtil.hexStringToBytes("0102030405060708"),
                                mKey
                            )
                        )
                    )
                    // Opens the handshake: the encrypted fixed value is written, and the device is
                    // expected to answer on the notify characteristic.
                    BleManager.getInstance().write(
                        mBleDevice,
                        mBluetoothGattService!!.uuid.toString(),
                        mBluetoothGattService!!.characteristics[1].uuid.toString(),
                        EncryptUtils.encrypt(
                            HexUtil.hexStringToBytes("0102030405060708"),
                            mKey
                        ),
                        object : BleWriteCallback() {
                            override fun onWriteSuccess(
                                current: Int,
                                total: Int,
                                justWrite: ByteArray?
                            ) {
                                Logger.d("onWriteSuccess")
                            }

                            override fun onWriteFailure(exception: BleException) {
                                Logger.d(exception.description)
                            }
                        }
                    )
                }

                override fun onNotifyFailure(exception: BleException) {
                    Logger.d("打开notify失败" + exception.description)
                }

                override fun onCharacteristicChanged(data: ByteArray) {
                    if (!hasAuth) {
                        // A reply that does not decrypt counts as a failed authentication.
                        val reply = EncryptUtils.decrypt(data, mKey)?.let { HexUtil.encodeHexStr(it) } ?: ""
                        // A valid reply starts with the hex that was sent. The rest of the reply
                        // is the device's challenge, which is sent back encrypted.
                        if (reply.startsWith("0102030405060708")) {
                            val challenge = reply.replace("0102030405060708", "")
                            BleManager.getInstance().write(
                                mBleDevice,
                                mBluetoothGattService!!.uuid.toString(),
                                mBluetoothGattService!!.characteristics[1].uuid.toString(),
                                EncryptUtils.encrypt(
                                    HexUtil.hexStringToBytes(challenge),
                                    mKey
                                ),
                                object : BleWriteCallback() {
                                    override fun onWriteSuccess(
                                        current: Int,
                                        total: Int,
                                        justWrite: ByteArray?
                                    ) {
                                        Logger.d("onWriteSuccess")
                                        // hasAuth becomes true only after the echo write succeeds.
                                        // If the write fails, the next notification is again
                                        // handled as a handshake reply.
                                        connectedListener?.invoke(connectBleEvent.bleDevice)
                                        hasAuth = true
                                    }

                                    override fun onWriteFailure(exception: BleException) {
                                        Logger.d(exception.description)

                                    }
                                }
                            )
                        } else {
                            // No state changes here, so a later notification gets the same check
                            // again.
                            ToastUtil.show(ActivityUtils.getTopActivity(), "认证失败")
                        }
                    } else {
                        // After authentication, the data is not decrypted and is decoded directly
                        // as UTF-8 text.
                        notifyListener?.invoke(data.toString(Charsets.UTF_8))
                    }
                }
            }
        )
    }
}
