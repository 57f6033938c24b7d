package com.renrelor.agent.android.logging;

import android.util.Log;

/**
 * The agent's log, written through android.util.Log. A message is written when the log's level is
 * at or above the message's level.
 */
public class AgentLog {
    public static final int ERROR = 1;
    public static final int INFO = 3;
    public static final int VERBOSE = 4;
    public static final int DEBUG = 5;

    private static final String TAG = "RenrelorAgent";
    private final int level;

    AgentLog(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void debug(String message) {
        if (level >= DEBUG) {
            Log.d(TAG, message);
        }
    }

    public void verbose(String message) {
        if (level >= VERBOSE) {
            Log.v(TAG, message);
        }
    }

    public void info(String message) {
        if (level >= INFO) {
            Log.i(TAG, message);
        }
    }

    public void error(String message) {
        if (level >= ERROR) {
            Log.e(TAG, message);
        }
    }
}
