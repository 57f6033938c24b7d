/*
 * Stops the player and, unless completion or error has already handed off this playback, ends the
 * trace itself. When checkData passes, it stamps the stop time, queues the shared trace on
 * TaskQueue if the stop is after the start, and calls traceclear. Unlike the listeners, it leaves
 * playComple false.
 */
package com.renrelor.agent.android.instrumentation.media;

import com.renrelor.agent.android.TaskQueue;
import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;

import java.util.concurrent.locks.ReentrantLock;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class StopExtension {
    private static final ReentrantLock actionLock = new ReentrantLock();
    private static final AgentLog log = AgentLogManager.getAgentLog();
    private boolean clearflag = true;
    private boolean addflag = true;
    private IjkMediaPlayer mInternalMediaPlayer;

    public StopExtension(IjkMediaPlayer iMediaPlayer) {
        mInternalMediaPlayer = iMediaPlayer;
        mInternalMediaPlayer.stop();
        // playComple is true after a completion or error has queued the trace, and stays so until
        // the next start, so a stop in that window records nothing.
        if (!MediaTrace.getInstance().playComple) {
            endPlay();
        }
    }

    public void endPlay() {
        if (MediaTrace.getInstance().checkData()) {
            actionLock.lock();
            try {
                if (!MediaTrace.getInstance().getisPlayable()) {
                    MediaTrace.getInstance().isPlayable(false);
                }

                MediaTrace.getInstance().setStopAt(System.currentTimeMillis());
                // The trace is queued only when the stop is later than the start; for example, a
                // start of 1000 and a stop of 7000 is sent.
                if ((MediaTrace.getInstance().getStopAt() > 0) && (MediaTrace.getInstance().getStopAt() > MediaTrace.getInstance().getStartAt())) {
                    TaskQueue.queue(MediaTrace.getInstance());
                }
            } finally {
                actionLock.unlock();
            }
            actionLock.lock();
            try {
                // The flags are rearmed under the same condition, so a playback that was not
                // queued keeps its first-time flags.
                if ((MediaTrace.getInstance().getStopAt() > 0) && (MediaTrace.getInstance().getStopAt() > MediaTrace.getInstance().getStartAt())) {
                    MediaTrace.getInstance().traceclear();
                }
            } finally {
                actionLock.unlock();
            }
        }
    }
}
