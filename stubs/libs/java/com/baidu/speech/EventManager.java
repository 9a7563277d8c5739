// Stand-in for the Baidu speech SDK's EventManager: no speech engine; wake-up runs between "wp.start" and "wp.stop",
// and a word handed to hear() while it runs reaches the listeners as a "wp.data" event.
package com.baidu.speech;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManager {
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean wakeUpRunning;

    EventManager() {
    }

    public void registerListener(EventListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void send(String name, String params, byte[] data, int offset, int length) {
        if ("wp.start".equals(name)) wakeUpRunning = true;
        else if ("wp.stop".equals(name)) wakeUpRunning = false;
    }

    /** A word spoken to the microphone; heard only while wake-up runs. */
    public void hear(String word) {
        if (!wakeUpRunning) return;
        JSONObject params = new JSONObject();
        params.put("errorCode", 0);
        params.put("word", word);
        String json = params.toJSONString();
        for (EventListener l : listeners) l.onEvent("wp.data", json, null, 0, 0);
    }
}
