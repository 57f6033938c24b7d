/*
 * Runs as a background thread that samples the main thread's stack about once a second into a
 * shared ring of up to 128 entries. When an ANR is reported with a start and end time, the sample
 * taken in that window is chosen. The gap length sets the ANR type, and the result is added to the
 * current harvest data. Calls closer than 12 seconds to the previous report are dropped. stopTrace
 * ends the sampling loop.
 */
package com.renrelor.agent.android.anrs;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.renrelor.agent.android.harvest.Harvest;
import com.renrelor.agent.android.harvest.HarvestData;
import com.renrelor.agent.android.tracing.ActivityTrace;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 该类主要用来定时抓取定位当前程序中主线程的堆栈信息.<br/>
 * 其中 {@link #SIZE} 可以调节装载的堆栈信息的个数
 *
 */
public class StackInfoCatcher extends Thread {

    private static final String TAG = "StackInfoCatcher";
    private Context mContext;

    /**
     * 限制上报的时间间隔阈值
     */
    private static final long RESTRICTTIME = 12000L;

    /**
     * stuck状态超时时间设置
     */
    private static final long STUCKINGTIMEOUT = 3000L;

    /**
     * UI线程超时时间
     */
    private static final long UITHREADTIMEOUT = 5000L;

    /**
     * ANROTHER超时时间
     */
    private static final long ANROTHERTIMEOUT = 10000L;

    /**
     * ANR的类型，根据超时时间定义
     */
    private enum AnrType {
        /**
         * NONE is the starting value and is never assigned again by the time-based setAnrType.
         */
        NONE, STUCKING, UITHREADANR, ANROTHER
    };
    /**
     * Carries over between reports, because the time-based setAnrType leaves it unchanged for gaps
     * of 3000 ms or less.
     */
    private AnrType anrType = AnrType.NONE;

    /**
     * 一共存储堆栈信息的个数
     */
    private static final int SIZE = 128;

    /**
     * 堆栈信息集合链表
     */
    private static final CopyOnWriteArrayList<StackTraceInfo> mList = new CopyOnWriteArrayList<StackTraceInfo>();

    /**
     * 内部使用标识符
     */
    private volatile Boolean stop = false;

    /**
     * 主线程信息上一次被记录的时间
     */
    private long mLastTime = 0;

    /**
     * 上一次上报的时间
     */
    private long loggedTime = 0;

    public StackInfoCatcher(Context mContext) {
        this.mContext = mContext;
	}

    /**
     * anrTime opens the search window and crashTime closes it; both are compared with the
     * System.currentTimeMillis values stored by run.
     */
    public void generateAppliactionAnrData(long crashTime, long anrTime){
        // Rate limit: with loggedTime 100000, an anrTime of 110000 is only 10000 ms later and is
        // dropped, while 113000 passes.
        if (anrTime - loggedTime < RESTRICTTIME){
            return;
        }
        StackInfoCatcher.StackTraceInfo info = getInfoByTime(crashTime, anrTime);
        // The type is set even when no sample is found, so it can affect the next report.
        setAnrType(crashTime, anrTime);
        if (info != null) {
            // The limit is measured from this crashTime, not from the anrTime that passed the
            // check.
            loggedTime = crashTime;
            ApplicationAnrData applicationAnrData = new ApplicationAnrData();
            applicationAnrData.setType(anrType.name());
            applicationAnrData.setTimeStamp(info.mTime);
            applicationAnrData.setAnrInfo(info.mLog);
            try {
                HarvestData harvestData = Harvest.getInstance().getHarvestData();
                if (harvestData != null) {
                    // Re-reads the harvest data instead of using harvestData, so a
                    // NullPointerException here is caught below.
                    Harvest.getInstance().getHarvestData().getApplicationAnrDatas().add(applicationAnrData);
                    // The current activity trace gets the sample's time, not the crash time.
                    ActivityTrace activityTrace = Harvest.getInstance().getHarvestData().getActivityTraces()
                            .getCurrentActivity();
                    if (activityTrace != null){
                        activityTrace.setTimeStamp(info.mTime);
                    }
                }
            }catch (NullPointerException e) {
                System.out.println("nullpoint");
            }
        } else {
            Log.e(TAG, "no block line find");
        }
    }

    /**
     * 内部类，用于存储主线程堆栈信息
     *
     */
    private class StackTraceInfo {
        /**
         * Wall-clock time of the sample, in milliseconds.
         */
        private long mTime;
        /**
         * Formatted frames from stackTraceToString.
         */
        private String mLog;
    }


    @Override
    public void run() {
        StackTraceInfo msg;
        StackTraceElement[] sts;
        int index = 0;
        // stop is checked once per pass, so after stopTrace the thread can still take one more
        // sample.
        while (!stop) {
            try {
                // An interrupt only cuts this sleep short; the loop goes on sampling.
                sleep(1000);
            } catch (InterruptedException e) {
                System.out.println(e.getMessage());
            }
            mLastTime = System.currentTimeMillis();
            // The list grows until it holds SIZE entries, then the oldest slots are reused in
            // place starting from 0.
            if (mList.size() < SIZE) {
                msg = new StackTraceInfo();
                mList.add(msg);
            } else {
                msg = mList.get(index);
                // Wraps the slot index: after slot 127 it returns to 0.
                index = ((++index) >= SIZE) ? 0 : index;
            }
            msg.mTime = mLastTime;
            // Reads the main looper's thread from this background thread, so the trace shows what
            // the UI thread is doing at that moment.
            sts = Looper.getMainLooper().getThread().getStackTrace();
            msg.mLog = stackTraceToString(sts);
        }
    }

    /**
     * Writes each frame as a tab, "at", the frame, a newline and two spaces; a null or empty array
     * gives an empty string.
     */
    public String stackTraceToString(StackTraceElement[] s) {

        StringBuilder descriptionBuilder = new StringBuilder();
        if ((s != null) && (s.length > 0)) {
            for (int i = 0; i < s.length; i++) {
                descriptionBuilder.append("\t at ");
                descriptionBuilder.append(s[i].toString()).append("\n  ");
            }
        }
        return descriptionBuilder.toString();
    }


    /**
     * 调用该方法，最终会执行到上面 <h2>run()</h2> 方法中的 stop 变量，退出主线程堆栈的抓取
     *
     */
    public void stopTrace() {
        stop = true;
    }

    /**
     * 获取指定时间段内抓取的堆栈信息，时间段由 <h2>anrTime</h2> 和 <h2>crashTime</h2> 参数传入
     *
     * @param crashTime 时间段的结束时间
     * @param anrTime 时间段的开始时间
     */
    private StackTraceInfo getInfoByTime(long crashTime, long anrTime) {
        // Returns the first match in list order, which after wrapping is slot order rather than
        // time order.
        for (StackTraceInfo stackInfoCatcher : mList) {
            if (stackInfoCatcher.mTime >= anrTime && stackInfoCatcher.mTime <= crashTime){
                return stackInfoCatcher;
            }
        }
        return null;
    }

    private void setAnrType(long crashTime, long anrTime){
        long deltaTime = crashTime - anrTime;
        // Checks the longest threshold first: a gap of 6000 ms fails the 10000 check, passes the
        // 5000 check, and becomes UITHREADANR.
        if (deltaTime > ANROTHERTIMEOUT){
            anrType = AnrType.ANROTHER;
        }else if (deltaTime > UITHREADTIMEOUT){
            anrType = AnrType.UITHREADANR;
        }else if (deltaTime > STUCKINGTIMEOUT){
            anrType = AnrType.STUCKING;
        }
    }

    /**
     * Overload that sets the type directly, bypassing the timing thresholds.
     */
    public void setAnrType(AnrType anrType) {
        this.anrType = anrType;
    }
}
