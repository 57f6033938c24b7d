package com.renrelor.agent.android.harvest;

/**
 * The app's running environment.
 */
public class EnvironmentInformation {

    /**
     * The memory the app's Java heap has in use, in bytes.
     */
    public long getMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }
}
