/*
 * Completion listener that closes a traced playback. When the trace passes checkData, it stamps
 * the stop time, queues the shared trace on TaskQueue, and sets playComple so that a later stop
 * does not queue it again. It then calls traceclear to rearm the first-time flags.
 */
package com.renrelor.agent.android.instrumentation.media;

import com.renrelor.agent.android.TaskQueue;
import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;

import java.util.concurrent.locks.ReentrantLock;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class OnCompletionExtension {
    private static final AgentLog log = AgentLogManager.getAgentLog();
    private static final ReentrantLock actionLock = new ReentrantLock();
    private boolean clearflag = true;
    private boolean addflag = true;


    public IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            if (MediaTrace.getInstance().checkData()) {
                actionLock.lock();
                try {
                    MediaTrace.getInstance().setStopAt(System.currentTimeMillis());
                    // The trace is queued only when the stop time is after the start time; for
                    // example, a start of 1000 and a stop of 5000 passes, while equal values do
                    // not.
                    if ((MediaTrace.getInstance().getStopAt() > 0) && (MediaTrace.getInstance().getStopAt() > MediaTrace.getInstance().getStartAt())) {
                        TaskQueue.queue(MediaTrace.getInstance());
                        MediaTrace.getInstance().playComple = true;
                    }
                } finally {
                    actionLock.unlock();
                }
                // The same condition is checked in a second lock hold, so traceclear runs only
                // where the trace could have been queued.
                actionLock.lock();
                try {
                    if ((MediaTrace.getInstance().getStopAt() > 0) && (MediaTrace.getInstance().getStopAt() > MediaTrace.getInstance().getStartAt())) {
                        MediaTrace.getInstance().traceclear();
                    }
                } finally {

                    actionLock.unlock();
                }
            }
        }
    };
}
