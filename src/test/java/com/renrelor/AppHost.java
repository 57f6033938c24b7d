/*
 * Runs the app as a program inside a Robolectric test: main runs the Run test through JUnit and
 * exits with its result. Run first registers the package's process as running. Then, for
 * app.seconds seconds (180 by default), it keeps starting every service the app has asked for,
 * building each service class once and reusing it. Between rounds it advances the main looper 100
 * ms at a time, with a matching real sleep.
 */
package com.renrelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the app under Robolectric, its host: the manifest's application is created, the services
 * it starts are created and started (as the app's process, com.renrelor runs), and the main looper
 * runs for app.seconds seconds.
 */
public class AppHost {

    public static void main(String[] args) {
        runAndExit(Run.class);
    }

    /**
     * Runs a Robolectric test class as a program: exits 0 when it passes.
     */
    public static void runAndExit(Class<?> program) {
        // Prints the trace of the first failure and exits 1, so any later failures are not
        // printed.
        for (Failure failure : JUnitCore.runClasses(program).getFailures()) {
            System.out.println(failure.getTrace());
            System.exit(1);
        }
        System.exit(0);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
            process.processName = app.getPackageName();
            // Makes the ActivityManager list exactly one process named after the package, so a
            // name check such as DeviceUtil.isProessRunning with the package name returns true.
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
            Map<String, ServiceController<? extends Service>> services = new HashMap<>();
            int startId = 0;
            // Long.getLong reads a system property: -Dapp.seconds=30 gives 30000 ms, and the
            // default of 180 gives 180000 ms.
            long end = System.currentTimeMillis() + Long.getLong("app.seconds", 180) * 1000;
            while (System.currentTimeMillis() < end) {
                Intent intent;
                // Drains the started-service intents that the shadow application recorded; each
                // intent is returned once.
                while ((intent = shadowOf(app).getNextStartedService()) != null) {
                    ServiceController<? extends Service> service = services.get(intent.getComponent().getClassName());
                    if (service == null) {
                        // Only the first intent for a class builds the service and runs its
                        // onCreate.
                        service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create();
                        services.put(intent.getComponent().getClassName(), service);
                    }
                    // Every intent, including repeats, gets onStartCommand with flags 0 and a
                    // rising startId of 1, 2, 3 and so on.
                    service.withIntent(intent).startCommand(0, ++startId);
                }
                // Advances the main looper's clock by 100 ms and runs the tasks due by then; the
                // real sleep lets background threads, such as the MQTT thread, make progress.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
        }
    }
}
