/*
 * Static entry points that stand in for calls on an ijk player: each builds the matching
 * extension, whose constructor makes the real player call and records any trace data, and then
 * lets the object go.
 */
package com.renrelor.agent.android.instrumentation.media;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MediaInstrumentation {

    public static void prepareAsync(IjkMediaPlayer ijkMediaPlayer) {
        PrepareAsyncExtension prepareAction = new PrepareAsyncExtension(ijkMediaPlayer);
    }

    public static void start(IjkMediaPlayer ijkMediaPlayer) {
        StartExtension startAction = new StartExtension(ijkMediaPlayer);
    }

    public static void pause(IjkMediaPlayer ijkMediaPlayer) {
        PauseExtension pauseAction = new PauseExtension(ijkMediaPlayer);
    }

    public static void stop(IjkMediaPlayer ijkMediaPlayer) {
        StopExtension stopAction = new StopExtension(ijkMediaPlayer);
    }
}
