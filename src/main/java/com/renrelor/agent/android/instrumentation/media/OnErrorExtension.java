/*
 * Error listener that ends a traced playback the way completion does. If checkData passes, it
 * stamps the stop time, queues the shared trace when the stop is after the start, sets playComple,
 * and then calls traceclear. Both error codes are ignored, and it returns true whether or not a
 * trace was queued.
 */
package com.renrelor.agent.android.instrumentation.media;

import com.renrelor.agent.android.TaskQueue;
import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;

import java.util.concurrent.locks.ReentrantLock;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class OnErrorExtension {
    private static final ReentrantLock actionLock = new ReentrantLock();
    private static final AgentLog log = AgentLogManager.getAgentLog();
    public IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            if (MediaTrace.getInstance().checkData()) {
                actionLock.lock();
                try {
                    if (!MediaTrace.getInstance().getisPlayable()) {
                        MediaTrace.getInstance().isPlayable(false);
                    }
                    // The stop time is overwritten on every error that passes checkData, even if
                    // it was already set for this playback.
                    MediaTrace.getInstance().setStopAt(System.currentTimeMillis());
                    // The trace is queued only when the stop is strictly later than the start;
                    // with a start of 1000 and a stop of 1000, nothing is sent.
                    if ((MediaTrace.getInstance().getStopAt() > 0) && (MediaTrace.getInstance().getStopAt() > MediaTrace.getInstance().getStartAt())) {
                        TaskQueue.queue(MediaTrace.getInstance());
                        MediaTrace.getInstance().playComple = true;
                    }
                } finally {
                    actionLock.unlock();
                }
                actionLock.lock();
                try {
                    // This runs under the same stop-after-start condition, so the flags are
                    // rearmed only for a playback that reached the queue.
                    if ((MediaTrace.getInstance().getStopAt() > 0) && (MediaTrace.getInstance().getStopAt() > MediaTrace.getInstance().getStartAt())) {
                        MediaTrace.getInstance().traceclear();
                    }
                }
                finally {
                    actionLock.unlock();
                }
            }
            // Returning true reports the error to the player as handled.
            return true;
        }
    };


}
