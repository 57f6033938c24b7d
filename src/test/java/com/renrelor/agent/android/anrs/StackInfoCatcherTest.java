/*
 * Checks StackInfoCatcher's ANR reports as they land in the Harvest singleton's ANR list. The
 * tests cover the type chosen from the gap between the two times passed to
 * generateAppliactionAnrData, the sampled stack and its timestamp, and the stamp on the current
 * activity trace. They also cover a 12 s window in which a later report is skipped.
 * reportOnceSampled retries because a report may not appear until the catcher is ready to produce
 * one.
 */
package com.renrelor.agent.android.anrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.renrelor.agent.android.harvest.Harvest;
import com.renrelor.agent.android.tracing.ActivityTrace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StackInfoCatcherTest {

    private static List<ApplicationAnrData> anrs() {
        return Harvest.getInstance().getHarvestData().getApplicationAnrDatas().getApplicationAnrDatas();
    }

    /**
     * Calls every 100 ms with the same gap until the list grows or 5 s pass, then asserts that
     * exactly one report was added; it returns the first time argument of the call that produced
     * it.
     */
    private static long reportOnceSampled(StackInfoCatcher catcher, long delta) throws InterruptedException {
        int before = anrs().size();
        long deadline = System.currentTimeMillis() + 5000;
        long crash;
        do {
            Thread.sleep(100);
            crash = System.currentTimeMillis();
            catcher.generateAppliactionAnrData(crash, crash - delta);
        } while (anrs().size() == before && crash < deadline);
        assertEquals(before + 1, anrs().size());
        return crash;
    }

    private static JsonObject last() {
        return anrs().get(anrs().size() - 1).asJsonObject();
    }

    @Test
    public void anrReportCarriesSampledMainThreadStackAndStampsCurrentActivity() throws Exception {
        ActivityTrace trace = new ActivityTrace("MainActivity");
        Harvest.getInstance().getHarvestData().getActivityTraces().add(trace);
        StackInfoCatcher catcher = new StackInfoCatcher(RuntimeEnvironment.getApplication());
        catcher.start();
        try {
            long crash = reportOnceSampled(catcher, 4000);
            JsonObject anr = last();
            assertEquals("STUCKING", anr.get("type").getAsString());
            long sampled = anr.get("timeStamp").getAsLong();
            // The timestamp is that of a sample, lying between the start of the hang (crash -
            // 4000) and the crash.
            assertTrue(sampled >= crash - 4000 && sampled <= crash);
            // The sampled stack must contain this test class, since the test body runs on the main
            // thread being sampled.
            assertTrue(anr.get("anrInfo").getAsString().contains(getClass().getName()));
            // The report's timestamp is also written as the second element of the current activity
            // trace's JSON array.
            assertEquals(sampled, trace.asJsonArray().get(1).getAsLong());
        } finally {
            catcher.stopTrace();
        }
    }

    @Test
    public void typeFollowsDeltaAndReportsWithinTwelveSecondsAreSkipped() throws Exception {
        StackInfoCatcher catcher = new StackInfoCatcher(RuntimeEnvironment.getApplication());
        catcher.start();
        try {
            // A gap of 10001 ms is typed ANROTHER; its crash time, logged, anchors the skip window
            // checked at the end.
            long logged = reportOnceSampled(catcher, 10001);
            assertEquals("ANROTHER", last().get("type").getAsString());
            // These pairs pin the boundaries: up to 3000 ms is NONE, 3001 to 5000 is STUCKING,
            // 5001 to 10000 is UITHREADANR, and above that is ANROTHER. Each case uses a new
            // catcher, which is not held back by the first catcher's window.
            long[] deltas = {3000, 3001, 5000, 5001, 10000};
            String[] types = {"NONE", "STUCKING", "STUCKING", "UITHREADANR", "UITHREADANR"};
            for (int i = 0; i < deltas.length; i++) {
                reportOnceSampled(new StackInfoCatcher(RuntimeEnvironment.getApplication()), deltas[i]);
                assertEquals(types[i], last().get("type").getAsString());
            }
            // Waiting until 14 s after logged puts both second arguments below in the past, about
            // 2 s before now.
            while (System.currentTimeMillis() < logged + 14000) {
                Thread.sleep(200);
            }
            int before = anrs().size();
            // A hang start 11999 ms after the last logged crash falls inside the window and is
            // skipped; at 12000 ms the next call reports.
            catcher.generateAppliactionAnrData(System.currentTimeMillis(), logged + 11999);
            assertEquals(before, anrs().size());
            catcher.generateAppliactionAnrData(System.currentTimeMillis(), logged + 12000);
            assertEquals(before + 1, anrs().size());
        } finally {
            catcher.stopTrace();
        }
    }
}
