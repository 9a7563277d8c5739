// Stand-in for KeepLive's KeepLive: starts KeepLiveForegroundService with the app's notification and work.
package com.fanjun.keeplive;

import android.app.Application;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.fanjun.keeplive.config.ForegroundNotification;
import com.fanjun.keeplive.config.KeepLiveService;

public final class KeepLive {
    public enum RunMode { ENERGY }

    static ForegroundNotification foregroundNotification;
    static KeepLiveService keepLiveService;

    private KeepLive() {
    }

    /**
     * This stub ignores runMode, which in KeepLive picks the ENERGY or ROGUE keep-alive strategy.
     */
    public static void startWork(Application application, RunMode runMode, ForegroundNotification notification,
                                 KeepLiveService service) {
        foregroundNotification = notification;
        keepLiveService = service;
        ContextCompat.startForegroundService(application, new Intent(application, KeepLiveForegroundService.class));
    }
}
