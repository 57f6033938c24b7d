/*
 * Reports whether the running-process list from ActivityManager contains a process with exactly
 * the given name.
 */
package com.renrelor.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class DeviceUtil {

    /**
     * Whether a process of the given name is running.
     */
    public static boolean isProessRunning(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null list is treated the same as an empty one, giving false.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The match is exact and case-sensitive; processName must not be null, because
                // equals is called on it.
                if (processName.equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
