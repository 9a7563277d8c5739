/*
 * Shows an elapsed-time clock, the network connection status and the cell signal level. On start
 * it posts a MeasureSettingEvent and launches a one-second ticker in lifecycleScope. It also
 * registers a network listener and a PhoneStateListener, and their callbacks write straight into
 * the binding. Both listeners are kept in fields so that onDestroy can unregister them.
 */
package com.valsavex.cemuyi.page

import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.NetworkUtils
import com.ice.framework.base.BaseActivity
import com.ice.framework.base.BaseViewModel
import com.valsavex.cemuyi.databinding.ActivityRealtimeBinding
import com.valsavex.cemuyi.event.MeasureSettingEvent
import com.valsavex.cemuyi.popup.MeasureSettingPopup
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class RealtimeActivity : BaseActivity<BaseViewModel, ActivityRealtimeBinding>() {
    override fun initViewModel(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initViewBinding(): ActivityRealtimeBinding {
        return ActivityRealtimeBinding.inflate(layoutInflater)
    }

    override fun initObserver() {
    }

    private var timeSecond = 0
    private var networkListener: NetworkUtils.OnNetworkStatusChangedListener? = null
    private var signalListener: PhoneStateListener? = null

    /**
     * Formats seconds as h:mm:ss, padding only minutes and seconds. For 3725, sec = 5, min = 62 %
     * 60 = 2 and hour = (62 - 2) / 60 = 1, which gives "1:02:05".
     */
    private fun second2Time(second: Int): String{
        val sec = second % 60
        val min = second / 60 % 60
        val hour = (second / 60 - min) / 60
        return "$hour:${if (min > 9) min else "0$min"}:${if (sec > 9) sec else "0$sec"}"
    }

    override fun initView() {
        EventBus.getDefault().post(MeasureSettingEvent())
        // Elapsed-time counter, updated once per second
        lifecycleScope.launch {
            // The first tick comes after one second, so the label first reads 0:00:01.
            // lifecycleScope cancels this endless loop when the activity is destroyed.
            delay(1000)
            while (true) {
                timeSecond++
                binding.tvCountDown.text = second2Time(timeSecond)
                delay(1000)
            }
        }
        binding.ivSetting.setOnClickListener {
            // Each tap builds a new popup shown over the root view.
            MeasureSettingPopup(this).show(binding.root)
        }

        // The current state is set here once, because the listener below reports only later
        // changes.
        if (NetworkUtils.isConnected()) {
            binding.tvInternetStatus.text = "已连接"
        } else {
            binding.tvInternetStatus.text = "未连接"
        }
        networkListener = object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onDisconnected() {
                binding.tvInternetStatus.text = "未连接"
            }

            override fun onConnected(networkType: NetworkUtils.NetworkType?) {
                binding.tvInternetStatus.text = "已连接"
            }
        }
        NetworkUtils.registerNetworkStatusChangedListener(networkListener)
        val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        signalListener = object : PhoneStateListener() {
            override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
                super.onSignalStrengthsChanged(signalStrength)
                // 4 is written first, so below API 23 the view keeps that fixed value. On API 23
                // and up, the reported level replaces it.
                binding.signalView.setSignalValue(4)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    binding.signalView.setSignalValue(signalStrength!!.level)
                }
            }
        }
        // LISTEN_SIGNAL_STRENGTHS sends signal changes to onSignalStrengthsChanged until
        // LISTEN_NONE is passed in onDestroy.
        tm.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    override fun initData() {

    }

    // Both listeners hold this screen, so they go with it.
    override fun onDestroy() {
        super.onDestroy()
        // The same field instances must be passed here as at registration, or the listeners would
        // stay attached.
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener)
        (getSystemService(TELEPHONY_SERVICE) as TelephonyManager).listen(signalListener, PhoneStateListener.LISTEN_NONE)
    }


}
