// Stand-in for KeepLive's ForegroundNotificationClickListener: called when the keep-alive notification is tapped.
package com.fanjun.keeplive.config;

import android.content.Context;
import android.content.Intent;

public interface ForegroundNotificationClickListener {
    void foregroundNotificationClick(Context context, Intent intent);
}
