/*
 * Process-wide singleton holding one Paho MQTT client for the broker named in the mqtt_broker
 * resource. startMQTT creates the client once, with the application's client id and in-memory
 * persistence. It then installs PushCallback, connects with default options and subscribes to four
 * topics, and it returns at once when already connected. getInstance must be called first; it
 * keeps the application context rather than the caller's.
 */
package com.renrelor.util;

import android.content.Context;
import android.util.Log;

import com.renrelor.BaseApplication;
import com.renrelor.R;
import com.renrelor.callback.PushCallback;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The job feed's connection to the MQTT broker named by the mqtt_broker setting.
 */
public class MQTTManager {
    private static final String TAG = MQTTManager.class.getSimpleName();
    /**
     * The topics PushCallback routes: the job types and clearqueue.
     */
    private static final String[] TOPICS = {Constants.jobType[0], Constants.jobType[1], Constants.jobType[2], "clearqueue"};
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static MQTTManager instance;
    private final Context context;
    private final String broker;
    private MqttClient client;

    private MQTTManager(Context context) {
        this.context = context;
        broker = context.getString(R.string.mqtt_broker);
    }

    public static synchronized MQTTManager getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means no service or activity that was passed in is
            // held past its own life.
            instance = new MQTTManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Connects and subscribes to the job topics, unless already connected.
     */
    public synchronized void startMQTT() {
        if (isConnectToServer()) {
            return;
        }
        try {
            if (client == null) {
                // The client is reused across later attempts, so it keeps the same client id;
                // MemoryPersistence keeps in-flight messages only in memory.
                client = new MqttClient(broker, BaseApplication.getClient_ID(), new MemoryPersistence());
            }
            // Each attempt installs a fresh callback, which replaces the previous one.
            client.setCallback(new PushCallback(context));
            client.connect(new MqttConnectOptions());
            client.subscribe(TOPICS);
            Log.d(TAG, "startMQTT: connected to " + broker);
        } catch (MqttException e) {
            // Failures are only logged; isConnectToServer stays false, so the next startMQTT call
            // tries again.
            Log.e(TAG, "startMQTT: " + e);
        }
    }

    public boolean isConnectToServer() {
        // Not synchronized; it reads the client field as it is at that moment.
        return client != null && client.isConnected();
    }
}
