/*
 * Shows the connect screen by inflating its view-binding layout and setting that root as content;
 * the activity keeps no other state.
 */
package com.clj.blesample

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valsavex.cemuyi.databinding.ActivityConnectBleBinding

/** The screen BluetoothUtils.start opens. */
class ConnectBleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityConnectBleBinding.inflate(layoutInflater).root)
    }
}
