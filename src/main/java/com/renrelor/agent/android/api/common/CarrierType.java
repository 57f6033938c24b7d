/*
 * String constants naming network carrier types, from wifi and cellular to none and unknown.
 */
package com.renrelor.agent.android.api.common;

/**
 * Carrier Types
 */
public interface CarrierType {
	public static final String WIFI = "wifi";
    public static final String CELLULAR = "cellular";
    public static final String BLUETOOTH = "bluetooth";
    public static final String ETHERNET = "ethernet";
    public static final String NONE = "none";
    public static final String UNKNOWN = "unknown";
}
