/*
 * Starts the player, records the start in the shared trace, and then attaches the buffering, info,
 * completion, seek and error listeners. Each start adds a user action "1" and marks the playback
 * as running again. Only the first start after traceclear captures the url, start time and
 * playable flag, so resuming after a pause keeps the original start time. The url is read after
 * start has been called on the player.
 */
package com.renrelor.agent.android.instrumentation.media;

import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;
import com.renrelor.agent.android.util.Util;

import java.util.concurrent.locks.ReentrantLock;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class StartExtension {
    private static final ReentrantLock actionLock = new ReentrantLock();
    private static final AgentLog log = AgentLogManager.getAgentLog();
    private IjkMediaPlayer mInternalMediaPlayer;

    public StartExtension(IjkMediaPlayer iMediaPlayer) {
        mInternalMediaPlayer = iMediaPlayer;
        mInternalMediaPlayer.start();
        getStartAction();
        // Each listener comes from the object Util.getInstance returns for its class and is
        // skipped when that is null. They are set again on every start call.
        if (Util.getInstance(OnInfoExtension.class) != null) {
            mInternalMediaPlayer.setOnInfoListener(Util.getInstance(OnInfoExtension.class).mInfoListener);
        }
        if (Util.getInstance(OnCompletionExtension.class) != null) {
            mInternalMediaPlayer.setOnCompletionListener(Util.getInstance(OnCompletionExtension.class).mCompletionListener);
        }
        if (Util.getInstance(OnBufferingUpdateExtension.class) != null) {
            mInternalMediaPlayer.setOnBufferingUpdateListener(Util.getInstance(OnBufferingUpdateExtension.class).mBufferingUpdateListener);
        }
        if (Util.getInstance(OnSeekCompletionExtension.class) != null) {
            mInternalMediaPlayer.setOnSeekCompleteListener(Util.getInstance(OnSeekCompletionExtension.class).mSeekListener);
        }
        if (Util.getInstance(OnErrorExtension.class) != null) {
            mInternalMediaPlayer.setOnErrorListener(Util.getInstance(OnErrorExtension.class).mErrorListener);
        }
    }


    public void getStartAction() {
        actionLock.lock();
        try {
            UserAction userAction = new UserAction("1");
            MediaTrace.getInstance().setUserActions(userAction);
            // The flag is cleared here and rearmed only by traceclear at the end of a playback.
            if (MediaTrace.getInstance().firstStartAt) {
                MediaTrace.getInstance().firstStartAt = false;
                MediaTrace.getInstance().setUrl(mInternalMediaPlayer.getDataSource());
                MediaTrace.getInstance().setStartAt(System.currentTimeMillis());
                MediaTrace.getInstance().isPlayable(mInternalMediaPlayer.isPlayable());
            }
            // Clearing playComple lets StopExtension queue the trace itself if a stop arrives
            // before any completion or error.
            MediaTrace.getInstance().IsPlayEnd = false;
            MediaTrace.getInstance().playComple = false;
        }
        finally {
            actionLock.unlock();
        }
    }
}
