/*
 * Enumerates device size classes, with UNKNOWN for unclassified devices.
 */
package com.renrelor.agent.android.api.v1;

/**
 * Device Forms
 * 
 */
public enum DeviceForm {
	UNKNOWN, SMALL, NORMAL, LARGE, XLARGE
}
