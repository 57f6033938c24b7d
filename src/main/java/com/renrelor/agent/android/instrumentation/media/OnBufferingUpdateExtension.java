/*
 * Buffering-update listener that fills in the shared trace's timing fields. The first update of a
 * playback stamps the first-buffer time, the first update seen while the player is playing stamps
 * the first-play time, and every update stores the current position for the seek listener.
 * StartExtension installs it, and the percent argument is not read.
 */
package com.renrelor.agent.android.instrumentation.media;

import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;

import java.util.concurrent.locks.ReentrantLock;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class OnBufferingUpdateExtension {
    private static final ReentrantLock actionLock = new ReentrantLock();
    private static final AgentLog log = AgentLogManager.getAgentLog();

    public IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            actionLock.lock();
            try {
                if (MediaTrace.getInstance().firstBuffer) {
                    MediaTrace.getInstance().firstBuffer = false;
                    MediaTrace.getInstance().setFirstBufferAt(System.currentTimeMillis());
                }
                // Both flags are rearmed by traceclear, so each playback gets exactly one of each
                // stamp.
                if (mp.isPlaying() && MediaTrace.getInstance().firstPlay) {
                    MediaTrace.getInstance().firstPlay = false;
                    MediaTrace.getInstance().setFirstPlayAt(System.currentTimeMillis());
                }
                MediaTrace.getInstance().setCurrentPositon(mp.getCurrentPosition());
            } finally {
                actionLock.unlock();
            }
        }
    };
    }
