package com.renrelor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Tells the active network's type as one of Constants.netType.
 */
public class NetWorkStateUtil {
    private final ConnectivityManager connectivityManager;

    private NetWorkStateUtil(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * A reader of the context's current network; it keeps no state of its own.
     */
    public static NetWorkStateUtil getInstance(Context context) {
        return new NetWorkStateUtil(context);
    }

    /**
     * wifi, g2, g3 or g4; null when no network is connected.
     */
    public String getNetworkState() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return Constants.WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return Constants.TWOG;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return Constants.FOURG;
            default:
                return Constants.THIRDG;
        }
    }
}
