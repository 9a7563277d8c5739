/*
 * Shows a full-screen popup for picking a BLE device: it lists devices already connected through
 * BleManager plus scanned devices whose names start with "BURN", and connects to the chosen one.
 * The init block inflates the binding and calls initView. initView builds the DeviceAdapter, seeds
 * it with connected devices and wires the buttons, and it assigns loadingDialog and deviceAdapter
 * before any click can use them. Scan and connect callbacks from BleManager both change
 * deviceAdapter.list and selectPosition, the adapter state that every handler shares. Other code
 * learns connection results through EventBus events and the onOkListener callback.
 */
package com.valsavex.cemuyi.popup

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.clj.blesample.ConnectBleEvent
import com.clj.blesample.DisConnectBleEvent
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.ice.framework.dialog.LoadingDialog
import com.ice.framework.utils.PermissionUtil
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.adapter.DeviceAdapter
import com.valsavex.cemuyi.databinding.PopupConnectBinding
import com.valsavex.cemuyi.utils.ToastUtil
import kotlin.comparisons.compareValues
import org.greenrobot.eventbus.EventBus

class ConnectPopup(private val activity:Activity) : PopupWindow(activity) {

    /**
     * Lazy, so the first access inside init inflates the layout, and every later use shares that
     * one view tree.
     */
    val binding by lazy {
        PopupConnectBinding.inflate(LayoutInflater.from(activity))
    }

    init {
        contentView = binding.root
        initView()
        width = WindowManager
            .LayoutParams.MATCH_PARENT
        height = WindowManager
            .LayoutParams.MATCH_PARENT
        // With these flags, a touch outside the popup can close it; the full-size content view
        // also dismisses on tap, as set up in initView.
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x55000000))
    }

    /**
     * Kotlin runs property initializers in declaration order, so this one runs after the init
     * block; that is harmless because initView only registers listeners and never reads checked at
     * construction.
     */
    var checked = true

    /**
     * Called after OK whenever a device is selected, right after a connection attempt starts or
     * when the device is already connected, without waiting for the connection result.
     */
    var onOkListener:(()->Unit)? = null
    private fun initView() {
        loadingDialog = LoadingDialog(activity, activity.window.decorView as ViewGroup)
        contentView.setOnClickListener {
            dismiss()
        }
        deviceAdapter = DeviceAdapter()
        // -1 means no selection, and OK refuses to proceed while it stays that way.
        deviceAdapter.selectPosition = -1
        val list = BleManager.getInstance().allConnectedDevice
        // Duplicates by MAC are skipped, and selectPosition ends at the index of the last
        // connected device; for example, connected A then B gives list [A, B] and selection 1.
        list.forEach {
            if (deviceAdapter.list.none { d -> d.mac == it.mac }) {
                deviceAdapter.list.add(it)
            }
            deviceAdapter.selectPosition = deviceAdapter.list.map { it.mac }.indexOf(it.mac)
        }

        deviceAdapter.notifyDataSetChanged()

        deviceAdapter.onItemClickListener = { position ->
            deviceAdapter.selectPosition = position
        }

        binding.tvSearch.isClickable = true

        binding.recycler.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recycler.adapter = deviceAdapter
        // Swallow clicks on the content so they don't reach the dismissing background
        binding.llContent.setOnClickListener {

        }

        binding.tvOk.setOnClickListener {
            if (deviceAdapter.selectPosition == -1){
                ToastUtil.show(activity,"请选择设备")
                return@setOnClickListener
            }

            // An already-connected choice goes straight to onOkListener; otherwise every other
            // link is dropped first, so at most one device stays connected through this popup.
            if (!BleManager.getInstance().isConnected(deviceAdapter.list[deviceAdapter.selectPosition])){
                BleManager.getInstance().disconnectAllDevice()
                BleManager.getInstance().connect(deviceAdapter.list[deviceAdapter.selectPosition], object :BleGattCallback(){
                    override fun onStartConnect() {
                        loadingDialog.show()
                    }

                    override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                        loadingDialog.dismiss()
                        ToastUtil.show(activity,"连接失败")
                    }

                    override fun onConnectSuccess(
                        bleDevice: BleDevice,
                        gatt: BluetoothGatt,
                        status: Int
                    ) {
                        loadingDialog.dismiss()
                        deviceAdapter.notifyDataSetChanged()
                        // ConnectBleEvent is posted only from onMtuChanged, so listeners hear of
                        // the connection only after the 512-byte MTU request succeeds. A device
                        // that refuses it is disconnected again, which onDisConnected reports.
                        BleManager.getInstance().setMtu(bleDevice,512,object :BleMtuChangedCallback(){
                            override fun onSetMTUFailure(exception: BleException) {
                                BleManager.getInstance().disconnectAllDevice()
                            }
                            override fun onMtuChanged(mtu: Int) {
                                val bluetoothGatt: BluetoothGatt = BleManager.getInstance().getBluetoothGatt(bleDevice)
                                EventBus.getDefault().post(ConnectBleEvent(bleDevice, bluetoothGatt.services[2]))
                                ToastUtil.show(activity,"连接成功")
                            }
                        })


                    }

                    override fun onDisConnected(
                        isActiveDisConnected: Boolean,
                        device: BleDevice,
                        gatt: BluetoothGatt,
                        status: Int
                    ) {
                        // Posted for both active and passive disconnects, including the one that
                        // follows an MTU failure.
                        EventBus.getDefault().post(DisConnectBleEvent())
                        loadingDialog.dismiss()
                        deviceAdapter.notifyDataSetChanged()
                        ToastUtil.show(activity,"连接断开")
                    }

                })
            }
            onOkListener?.invoke()
        }

        // Only flips the flag and swaps its icon; whatever reads checked decides what it means.
        binding.ivCheck.setOnClickListener {
            checked = !checked
            if (checked){
                binding.ivCheck.setImageResource(R.mipmap.checked)
            }else{
                binding.ivCheck.setImageResource(R.mipmap.no_check)
            }
        }


        binding.tvSearch.setOnClickListener {
            // Scanning is refused while Bluetooth is off; the location permission request runs
            // only when Bluetooth is on.
            if(!BluetoothAdapter.getDefaultAdapter().isEnabled){
                ToastUtil.show(activity,"请先打开蓝牙")
                return@setOnClickListener
            }

            PermissionUtil.requestPermissions( arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
            ),{
                // Runs only after ACCESS_FINE_LOCATION is granted; the second lambda handles a
                // refusal.
                BleManager.getInstance().scan(object :BleScanCallback(){
                    override fun onScanStarted(success: Boolean) {
                        // The search label stays unclickable until onScanFinished re-enables it,
                        // so a second scan cannot start over a running one.
                        binding.tvSearch.isClickable = false
                        binding.tvSearch.text = "搜索中"
                        // The list restarts from the connected devices, so the current link stays
                        // visible while stale scan results drop; selectPosition is left unchanged
                        // here.
                        deviceAdapter.list.clear()

                        BleManager.getInstance().allConnectedDevice.forEach {
                            if (deviceAdapter.list.none { d -> d.mac == it.mac }) {
                                deviceAdapter.list.add(it)
                            }
                        }
                        deviceAdapter.notifyDataSetChanged()
                    }

                    override fun onScanning(bleDevice: BleDevice?) {
                        val name = bleDevice?.name
                        // Devices without a name are ignored, and of the named ones only those
                        // whose names start with BURN are listed.
                        if (name == null) return
                        if (bleDevice!=null&&bleDevice.name.startsWith("BURN")){
                            if (deviceAdapter.list.none { d->d.mac == bleDevice.mac }){
                                deviceAdapter.list.add(bleDevice)
                            }
                            // Sorting by name moves rows, so the selection is recomputed from each
                            // connected device's MAC; the last connected device wins, and a
                            // connected device missing from the list yields -1.
                            deviceAdapter.list.sortWith( Comparator { o1, o2 -> compareValues(o1.name,o2.name) } )
                            BleManager.getInstance().allConnectedDevice.forEach {
                                deviceAdapter.selectPosition = deviceAdapter.list.map { it.mac }.indexOf(it.mac)
                            }
                            deviceAdapter.notifyDataSetChanged()

                        }
                    }

                    override fun onScanFinished(scanResultList: MutableList<BleDevice>?) {
                        binding.tvSearch.isClickable = true
                        binding.tvSearch.text = "点击搜索"
                    }

                })
            },{
                ToastUtil.show(activity,"当前手机扫描蓝牙需要打开定位功能")
            })

        }


    }


    /**
     * Skips showing while the activity's window has no token, for example before it is attached,
     * since showAtLocation needs an attached window.
     */
    fun show(view:View){
        if (activity.window.decorView.windowToken != null) {
            showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Assigned in initView during construction; it is public so callers can read the list and
     * selection.
     */
    lateinit var deviceAdapter:DeviceAdapter
    private lateinit var loadingDialog: LoadingDialog




}
