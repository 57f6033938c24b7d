/*
 * Checks what the manifest's application does on start, under Robolectric. Robolectric creates
 * that application before the test body runs, so the test reads back what it left behind: the
 * services it started and their order, the receiver it registered, the client ID it stored and the
 * launch time it recorded.
 */
package com.renrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.renrelor.agent.android.background.ApplicationStateTimeMonitor;
import com.renrelor.service.SubService;
import com.renrelor.service.TaskService;
import com.renrelor.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationStartsTaskAndWatchdogServices() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        ShadowApplication shadow = shadowOf(app);
        // getNextStartedService takes started services in the order they were started, so these
        // two lines require TaskService to start before SubService.
        assertEquals(TaskService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        assertEquals(SubService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        assertTrue(BaseApplication.isTaskStart());
        // Exactly one receiver must answer the minute-tick broadcast; a second registration would
        // fail this.
        assertEquals(1, shadow.getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).size());
        // The ID held by BaseApplication must equal the one saved in default shared preferences
        // under Constants.CLIENT_ID; the null default only matches if the ID is also null, which
        // the next line rules out.
        assertEquals(BaseApplication.getClient_ID(),
                PreferenceManager.getDefaultSharedPreferences(app).getString(Constants.CLIENT_ID, null));
        assertNotNull(BaseApplication.getClient_ID());
        assertTrue(ApplicationStateTimeMonitor.getInstance().getLaucherTime() > 0);
    }
}
