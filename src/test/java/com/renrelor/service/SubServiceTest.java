/*
 * Checks that SubService, once created, starts TaskService with startflag true when the only
 * running process reported is the one named com.renrelor:sub.
 */
package com.renrelor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SubServiceTest {

    @Test
    public void watchdogRestartsTaskServiceWhenAppProcessIsGone() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = "com.renrelor:sub";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(other));
        Robolectric.buildService(SubService.class).create();
        Intent restart = null;
        // Polls up to 100 times; getNextStartedService removes each intent it returns, so intents
        // without startflag are skipped, and the loop sleeps 50 ms only when none are queued.
        for (int i = 0; i < 100 && restart == null; i++) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) {
                Thread.sleep(50);
            } else if (next.hasExtra("startflag")) {
                restart = next;
            }
        }
        assertNotNull(restart);
        assertEquals(TaskService.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("startflag", false));
    }
}
