// Stand-in for KeepLive's keep-alive services: one foreground service showing the given notification and running the app's KeepLiveService.
package com.fanjun.keeplive;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.fanjun.keeplive.config.ForegroundNotification;

public class KeepLiveForegroundService extends Service {
    private static final String CHANNEL_ID = "keep_live";
    private static final String ACTION_CLICK = "com.fanjun.keeplive.NOTIFICATION_CLICK";
    private boolean working;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ForegroundNotification n = KeepLive.foregroundNotification;
        if (n == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (intent != null && ACTION_CLICK.equals(intent.getAction())) {
            n.getListener().foregroundNotificationClick(this, intent);
            return START_STICKY;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, n.getTitle(), NotificationManager.IMPORTANCE_LOW));
        }
        PendingIntent click = PendingIntent.getService(this, 0,
                new Intent(this, KeepLiveForegroundService.class).setAction(ACTION_CLICK), PendingIntent.FLAG_IMMUTABLE);
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(n.getTitle())
                .setContentText(n.getDescription())
                .setSmallIcon(n.getIconRes())
                .setContentIntent(click)
                .setOngoing(true)
                .build());
        if (!working) {
            working = true;
            KeepLive.keepLiveService.onWorking();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (working) KeepLive.keepLiveService.onStop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
