package com.renrelor.agent.android;

import com.renrelor.agent.android.harvest.HarvestData;
import com.renrelor.agent.android.harvest.Harvest;
import com.renrelor.agent.android.harvest.WebViewData;
import com.renrelor.agent.android.instrumentation.media.MediaTrace;
import com.renrelor.agent.android.measurement.http.HttpTransactionMeasurement;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Keeps what the instrumentation queues and hands it on to the harvest data on a background
 * drain. The drain runs a moment after the queueing call, once the caller has finished with the
 * item (a media trace is only cleared after its traceclear).
 */
public class TaskQueue {
    private static final long DRAIN_DELAY_MS = 100;
    private static final Queue<Object> queue = new ConcurrentLinkedQueue<Object>();
    private static final ScheduledExecutorService drainer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TaskQueue");
        thread.setDaemon(true);
        return thread;
    });

    public static void queue(Object task) {
        queue.add(task);
        drainer.schedule(TaskQueue::drain, DRAIN_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private static void drain() {
        HarvestData harvestData = Harvest.getInstance().getHarvestData();
        Object task;
        while ((task = queue.poll()) != null) {
            if (task instanceof MediaTrace) {
                MediaTrace mediaTrace = (MediaTrace) task;
                harvestData.getMediaTraces().addMediaTrace(mediaTrace.asJsonObject());
                mediaTrace.traceDataClear();
            } else if (task instanceof WebViewData) {
                WebViewData webViewData = (WebViewData) task;
                harvestData.getWebViewDatas().addWebView(webViewData.jsonObject);
                webViewData.reclear();
            } else if (task instanceof HttpTransactionMeasurement) {
                harvestData.getHttpTransactions().add((HttpTransactionMeasurement) task);
            }
        }
    }
}
