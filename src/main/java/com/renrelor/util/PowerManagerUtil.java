/*
 * Process-wide singleton around one partial wake lock, which keeps the CPU running while the
 * screen is off. The lock is not reference-counted, so any number of wakeUpInternet calls are
 * undone by a single releasePowerManagerLock.
 */
package com.renrelor.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds the wake lock that keeps the device, and so its network, awake.
 */
public class PowerManagerUtil {
    private static PowerManagerUtil instance;
    private final PowerManager.WakeLock wakeLock;

    private PowerManagerUtil(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "renrelor:network");
        // Without reference counting, a second acquire doesn't require a second release.
        wakeLock.setReferenceCounted(false);
    }

    public static synchronized PowerManagerUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PowerManagerUtil(context.getApplicationContext());
        }
        return instance;
    }

    public void wakeUpInternet() {
        // There is no timeout: the lock stays held until releasePowerManagerLock runs.
        wakeLock.acquire();
    }

    public void releasePowerManagerLock() {
        // The check skips the release call when nothing is held.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
