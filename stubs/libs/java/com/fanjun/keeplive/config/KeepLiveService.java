// Stand-in for KeepLive's KeepLiveService: the app's work, told when the keep-alive service runs and stops.
package com.fanjun.keeplive.config;

public interface KeepLiveService {
    void onWorking();

    void onStop();
}
