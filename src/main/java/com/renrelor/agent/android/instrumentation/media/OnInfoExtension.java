/*
 * Info listener that turns the player's buffering start and end notices into interrupt actions on
 * the shared trace. Buffering start adds an INTERRUPT entry and buffering end adds a PLAY entry,
 * each stamped when it is created; other info codes are ignored.
 */
package com.renrelor.agent.android.instrumentation.media;

import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;

import java.util.concurrent.locks.ReentrantLock;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class OnInfoExtension {
    private static final AgentLog log = AgentLogManager.getAgentLog();
    private IMediaPlayer iMediaPlayer;
    private IMediaPlayer.OnInfoListener infoListener;
    private static final ReentrantLock actionLock = new ReentrantLock();

    public IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    loadInterrupt(InterruptAction.InterruptType.INTERRUPT);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    loadInterrupt(InterruptAction.InterruptType.PLAY);
                    break;
            }
            // Returns true for every code, whether or not it was handled.
            return true;
        }
    };

    /**
     * Public, so other code can add an interrupt entry directly; it takes this class's own lock,
     * not the trace's.
     */
    public void loadInterrupt(InterruptAction.InterruptType type) {
        actionLock.lock();
        try {
            InterruptAction interruptAction = new InterruptAction(type);
            MediaTrace.getInstance().setInterruptActions(interruptAction);
        } finally {
            actionLock.unlock();
        }
    }

}
