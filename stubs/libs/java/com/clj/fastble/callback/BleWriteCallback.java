// Stand-in for FastBle's com.clj.fastble.callback.BleWriteCallback.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {
    /** One call per packet written: its 1-based number, the packet count and the packet. */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
