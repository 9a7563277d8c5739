// Stand-in for Tencent Bugly's CrashReport: nothing is sent anywhere, so init only logs that reporting is off.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {
    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reports for " + appId + " stay on this device");
    }
}
