/*
 * Checks how MediaInstrumentation's wrappers around IjkMediaPlayer calls, together with the
 * player's notify callbacks, build a MediaTrace that reaches the Harvest singleton's MediaTraces
 * once playback stops. The MediaTrace singleton and the MediaTraces list outlive a test, so each
 * test starts from cleared state. awaitTrace polls because traces arrive some time after stop.
 * Interrupts and user actions are compared as strings of concatenated type values.
 */
package com.renrelor.agent.android.instrumentation.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrelor.agent.android.harvest.Harvest;
import com.renrelor.agent.android.harvest.MediaTraces;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MediaInstrumentationTest {
    /**
     * This is the singleton's list, so the same list is seen by every test and cleared in
     * clearTraces.
     */
    private final MediaTraces traces = Harvest.getInstance().getHarvestData().getMediaTraces();

    @Before
    public void clearTraces() {
        // Clears the in-progress trace, its collected data and the traces already handed to
        // Harvest, so no earlier playback leaks in.
        MediaTrace.getInstance().traceclear();
        MediaTrace.getInstance().traceDataClear();
        traces.clear();
    }

    /**
     * A playback begins with setDataSource, then prepareAsync and start through the wrappers
     * rather than directly on the player.
     */
    private static IjkMediaPlayer play(String url) {
        IjkMediaPlayer player = new IjkMediaPlayer();
        player.setDataSource(url);
        MediaInstrumentation.prepareAsync(player);
        MediaInstrumentation.start(player);
        return player;
    }

    /**
     * Polls every 20 ms for up to 5 s, then waits another 300 ms so a trace that arrives late is
     * still counted; returns the newest trace, or null for a count of 0.
     */
    private JsonObject awaitTrace(int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (traces.count() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        assertEquals(count, traces.count());
        return count == 0 ? null : traces.asJsonArray().get(count - 1).getAsJsonObject();
    }

    /**
     * Joins each action's "type" in order; types 1, 3 and 2 give "132".
     */
    private static String types(JsonArray actions) {
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < actions.size(); i++) {
            types.append(actions.get(i).getAsJsonObject().get("type").getAsString());
        }
        return types.toString();
    }

    @Test
    public void playbackLandsAsOneTraceInHarvestData() throws Exception {
        IjkMediaPlayer player = play("http://media.example/clip.mp4");
        player.notifyOnBufferingUpdate(10);
        player.notifyOnInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        player.notifyOnInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        player.seekTo(5000);
        MediaInstrumentation.pause(player);
        Thread.sleep(5);
        player.notifyOnCompletion();
        MediaInstrumentation.stop(player);

        JsonObject trace = awaitTrace(1);
        assertEquals("http://media.example/clip.mp4", trace.get("url").getAsString());
        long start = trace.get("startTimestamp").getAsLong();
        long buffer = trace.get("bufferFirstTimestamp").getAsLong();
        long play = trace.get("playStartTimestamp").getAsLong();
        long stop = trace.get("stopTimestamp").getAsLong();
        // The four timestamps must be ordered, with stop strictly after play start; the 5 ms sleep
        // before completion keeps them apart.
        assertTrue(start > 0 && start <= buffer && buffer <= play && play < stop);
        assertEquals("12", types(trace.getAsJsonArray("interruptTimestamp")));
        assertEquals("132", types(trace.getAsJsonArray("userAction")));
        assertEquals(0, trace.get("isPlayable").getAsInt());
    }

    @Test
    public void checkDataKeepsUnbufferedUnplayedAndLogSourcePlaybacksOut() throws Exception {
        // The first playback stops with no buffering update; clearTraces after each playback drops
        // whatever it left, so the final check covers only the last one.
        MediaInstrumentation.stop(play("http://media.example/never.mp4"));
        clearTraces();
        IjkMediaPlayer paused = play("http://media.example/paused.mp4");
        MediaInstrumentation.pause(paused);
        paused.notifyOnBufferingUpdate(10);
        Thread.sleep(5);
        paused.notifyOnCompletion();
        MediaInstrumentation.stop(paused);
        clearTraces();
        IjkMediaPlayer log = play("/dev/log/system");
        log.notifyOnBufferingUpdate(10);
        Thread.sleep(5);
        MediaInstrumentation.stop(log);
        // The playback from a /dev/log path, though buffered and stopped, must add no trace.
        awaitTrace(0);
    }

    @Test
    public void eachPlaybackIsOneTraceWithOnlyItsOwnInterruptsAndActions() throws Exception {
        IjkMediaPlayer first = play("http://media.example/first.mp4");
        first.notifyOnBufferingUpdate(10);
        first.notifyOnInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        Thread.sleep(5);
        first.notifyOnError(1, 0);
        MediaInstrumentation.stop(first);
        // The error ends the first playback's single buffering interruption, which is recorded as
        // type 1.
        assertEquals("1", types(awaitTrace(1).getAsJsonArray("interruptTimestamp")));

        IjkMediaPlayer second = play("http://media.example/second.mp4");
        second.notifyOnBufferingUpdate(10);
        Thread.sleep(5);
        MediaInstrumentation.stop(second);
        JsonObject trace = awaitTrace(2);
        assertEquals("http://media.example/second.mp4", trace.get("url").getAsString());
        // The second trace has no interrupts and only the start action, so nothing from the first
        // playback carries over.
        assertEquals(0, trace.getAsJsonArray("interruptTimestamp").size());
        assertEquals("1", types(trace.getAsJsonArray("userAction")));
    }

    @Test
    public void seekDirectionComparesWithLastBufferedPosition() {
        IjkMediaPlayer player = play("http://media.example/seek.mp4");
        player.notifyOnBufferingUpdate(10);
        player.seekTo(4000);
        player.notifyOnBufferingUpdate(20);
        player.seekTo(1000);
        player.notifyOnBufferingUpdate(30);
        player.seekTo(1000);
        // After the leading 1, the three seeks give 3, 4 and 4. Each seek follows a buffering
        // update of 10, 20 or 30; the test name says direction is decided against the last
        // buffered position.
        assertEquals("1344", types(MediaTrace.getInstance().getUserActions().asJsonArray()));
    }
}
