/*
 * Sets up process-wide state as the process starts, before any activity or service: a client id
 * that survives relaunches, the agent's context, the database helper, a minute-tick receiver and
 * two services. The client id and the task-start result sit in static fields, so other code reads
 * them through the static getters.
 */
package com.renrelor;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renrelor.agent.android.Agent;
import com.renrelor.agent.android.background.ApplicationStateTimeMonitor;
import com.renrelor.commonBroadcastReceiver.TimeTickReceiver;
import com.renrelor.service.SubService;
import com.renrelor.service.TaskService;
import com.renrelor.util.Constants;
import com.renrelor.util.DBManager;

import java.util.UUID;

/**
 * The app's start: the client id, the traffic store, the agent and the time tick, then the task
 * service and its watchdog.
 */
public class BaseApplication extends Application {
    private static String client_ID;
    private static boolean taskStart;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationStateTimeMonitor.getInstance().applicationCreate();
        Agent.setContext(this);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The id is read back from default preferences. Only when none is stored is a random UUID
        // made and saved. apply() writes it in the background while the field already holds it.
        client_ID = preferences.getString(Constants.CLIENT_ID, null);
        if (client_ID == null) {
            client_ID = UUID.randomUUID().toString();
            preferences.edit().putString(Constants.CLIENT_ID, client_ID).apply();
        }
        DBManager.getInstance().init(this);
        // ACTION_TIME_TICK reaches only receivers registered in code, not in the manifest, so it
        // is registered here. It fires once a minute.
        registerReceiver(new TimeTickReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));
        // startService returns the service's ComponentName, or null when no such service is found,
        // so taskStart records whether the request reached TaskService.
        taskStart = startService(new Intent(this, TaskService.class)) != null;
        startService(new Intent(this, SubService.class));
    }

    public static String getClient_ID() {
        return client_ID;
    }

    public static boolean isTaskStart() {
        return taskStart;
    }
}
