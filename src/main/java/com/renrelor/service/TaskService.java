/*
 * Service that, on every start command, connects to the MQTT job feed on a new background thread
 * and asks Android to restart it if it is killed.
 */
package com.renrelor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.renrelor.util.MQTTManager;

/**
 * The task service: connects the job feed when it starts.
 */
public class TaskService extends Service {
    private static final String TAG = TaskService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when Android restarts the sticky service; the flag then reads false,
        // and it is only logged.
        boolean startflag = intent != null && intent.getBooleanExtra("startflag", false);
        Log.d(TAG, "onStartCommand: startflag " + startflag);
        // Network I/O must stay off the main thread. startMQTT is synchronized and returns early
        // when connected, so repeated starts don't reconnect.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MQTTManager.getInstance(TaskService.this).startMQTT();
            }
        }).start();
        // START_STICKY has Android recreate the service after it is killed and call this again
        // with a null intent.
        return START_STICKY;
    }
}
