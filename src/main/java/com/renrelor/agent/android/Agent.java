/*
 * Gives the agent static access to the app's Context and to device and network facts read through
 * it. Until setContext runs, the readers return null or the UNKNOWN tag instead of failing.
 */
package com.renrelor.agent.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renrelor.agent.android.api.common.CarrierType;
import com.renrelor.agent.android.harvest.DeviceInfomationUserAction;
import com.renrelor.agent.android.harvest.EnvironmentInformation;

/**
 * The agent's hold on the app: its Context, handed over at the app's start.
 */
public class Agent {
    private static Context context;
    private static final EnvironmentInformation environmentInformation = new EnvironmentInformation();

    public static void setContext(Context appContext) {
        // Only the application context is kept, so an Activity passed in is not held by this
        // static field after that Activity is gone.
        context = appContext.getApplicationContext();
    }

    /**
     * The device's details, or null before the agent has a context.
     */
    public static DeviceInfomationUserAction getDeviceInfomationUserAction() {
        // A new object is built on each call, so it reflects the screen at that moment; after a
        // rotation, for example, width and height are swapped.
        return context == null ? null : new DeviceInfomationUserAction(context);
    }

    /**
     * The type of the active network, as one of the CarrierType tags.
     */
    public static String getActiveNetworkWanType() {
        if (context == null) {
            return CarrierType.UNKNOWN;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing active network and one not yet connected both map to NONE. UNKNOWN is kept for
        // a missing context or for a type outside the four below, such as a VPN.
        if (info == null || !info.isConnected()) {
            return CarrierType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return CarrierType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return CarrierType.CELLULAR;
            case ConnectivityManager.TYPE_BLUETOOTH:
                return CarrierType.BLUETOOTH;
            case ConnectivityManager.TYPE_ETHERNET:
                return CarrierType.ETHERNET;
            default:
                return CarrierType.UNKNOWN;
        }
    }

    public static EnvironmentInformation getEnvironmentInformation() {
        return environmentInformation;
    }
}
