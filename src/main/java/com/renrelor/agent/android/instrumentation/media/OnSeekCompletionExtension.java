/*
 * Seek-complete listener that records one user action for each finished seek. It tells the
 * direction by comparing the new position with the last one stored by the buffering listener.
 */
package com.renrelor.agent.android.instrumentation.media;

import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;

import java.util.concurrent.locks.ReentrantLock;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class OnSeekCompletionExtension {
    private static final AgentLog log = AgentLogManager.getAgentLog();
    private static final ReentrantLock actionLock = new ReentrantLock();
    public IMediaPlayer.OnSeekCompleteListener mSeekListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            // Only a strictly larger position counts as forward and gives "3". For example, with a
            // stored 5000, a new 12000 gives "3", while a new 2000, or an equal 5000, gives "4".
            if (mp.getCurrentPosition() > MediaTrace.getInstance().getCurrentPositon()) {
                loadUserAction("3");
            } else {
                loadUserAction("4");
            }
        }
    };

    public void loadUserAction(String type) {
        actionLock.lock();
        try {
            UserAction userAction = new UserAction(type);
            MediaTrace.getInstance().setUserActions(userAction);
        } finally {
            actionLock.unlock();
        }
    }
}
