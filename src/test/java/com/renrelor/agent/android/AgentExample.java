/*
 * main passes the nested Run class to AppHost.runAndExit, and Run.run is a single Robolectric test
 * that drives each agent feature in turn. Those features are ANR capture, a user summary action,
 * OkHttp 3 and OkHttp 2 calls against a MockWebServer, a WebView page through its JavaScript
 * bridge, and an IjkMediaPlayer playback through MediaInstrumentation. Every part writes into the
 * shared Harvest singleton, except the ApplicationInformation record, which stays in a local
 * HarvestableCache. The last step joins harvest data, user data, the flushed cache and the launch
 * time into one JsonObject.
 */
package com.renrelor.agent.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.GsonBuilder;
import com.renrelor.AppHost;
import com.google.gson.JsonObject;
import com.renrelor.agent.android.anrs.StackInfoCatcher;
import com.renrelor.agent.android.background.ApplicationStateTimeMonitor;
import com.renrelor.agent.android.harvest.ApplicationInformation;
import com.renrelor.agent.android.harvest.Harvest;
import com.renrelor.agent.android.harvest.HarvestableCache;
import com.renrelor.agent.android.harvest.UserSummaryAction;
import com.renrelor.agent.android.harvest.UserSummaryActions;
import com.renrelor.agent.android.harvest.type.Harvestable;
import com.renrelor.agent.android.instrumentation.media.MediaInstrumentation;
import com.renrelor.agent.android.instrumentation.okhttp2.CallEnqueueExtension;
import com.renrelor.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.renrelor.agent.android.instrumentation.webview.RenrelorJavaScriptBridge;
import com.renrelor.agent.android.instrumentation.webview.WebViewTrace;
import com.renrelor.agent.android.tracing.ActivityTrace;
import com.squareup.okhttp.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The agent's example: the caller's part of each agent job once, under Robolectric, then the
 * harvest data printed as JSON.
 */
public class AgentExample {

    public static void main(String[] args) {
        AppHost.runAndExit(Run.class);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();

            // ANR capture: main-thread samples, then a hang of 4 s reported
            Harvest.getInstance().getHarvestData().getActivityTraces().add(new ActivityTrace("MainActivity"));
            StackInfoCatcher catcher = new StackInfoCatcher(app);
            catcher.start();
            // The pause lets the started catcher take main-thread samples before the report is
            // asked for.
            Thread.sleep(1500);
            long now = System.currentTimeMillis();
            // The second time lies 4000 ms before the first; in StackInfoCatcherTest's table a gap
            // of 3001 to 5000 ms is typed STUCKING.
            catcher.generateAppliactionAnrData(now, now - 4000);
            catcher.stopTrace();

            // User data and harvestable records
            UserSummaryActions.addUserSummaryAction(UserSummaryAction.UserSummaryActionType.LAUNCH);
            HarvestableCache cache = new HarvestableCache();
            cache.add(new ApplicationInformation("renrelor", "1.0", app.getPackageName(), 1));

            // OkHttp 3 and OkHttp 2 against a local server
            MockWebServer server = new MockWebServer();
            // MockWebServer serves responses in enqueue order, so the OkHttp 3 call gets "hello"
            // with the app-data header and the OkHttp 2 call gets the 404.
            server.enqueue(new MockResponse().setBody("hello").addHeader("X-Renrelor-App-Data", "example"));
            server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
            server.start();
            OkHttpClient client = new OkHttpClient();
            // The request goes through OkHttp3Instrumentation.build and the call through newCall,
            // which is what gets it measured; execute runs synchronously, and close releases the
            // response.
            Request request = OkHttp3Instrumentation.build(new Request.Builder().url(server.url("/okhttp3")));
            OkHttp3Instrumentation.newCall(client, request).execute().close();
            // The OkHttp 2 call runs asynchronously, so the latch holds the run until either
            // callback fires; both count down, so a failure cannot leave await blocked.
            final CountDownLatch answered = new CountDownLatch(1);
            new CallEnqueueExtension(new com.squareup.okhttp.OkHttpClient(),
                    new com.squareup.okhttp.Request.Builder().url(server.url("/okhttp2").toString()).build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                            answered.countDown();
                        }

                        @Override
                        public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                            response.body().close();
                            answered.countDown();
                        }
                    });
            answered.await();
            // The server shuts down only after the callback, so the enqueued call is never cut off
            // mid-flight.
            server.shutdown();

            // A WebView page, with the bridge called as the page's collector script calls it
            String url = "http://example.test/page.html";
            WebView webView = new WebView(app);
            // Start and finish are a few milliseconds apart, so the finish time comes after the
            // start time.
            WebViewTrace.webClientStarted(webView, url, null);
            Thread.sleep(5);
            WebViewTrace.webClientFinished(webView, url);
            // Robolectric's WebView shadow keeps added JavaScript interfaces; the bridge is
            // fetched under the name the page script uses and then called directly.
            RenrelorJavaScriptBridge bridge = (RenrelorJavaScriptBridge) shadowOf(webView).getJavascriptInterface("renreLorJs");
            long start = System.currentTimeMillis() - 300;
            // The array is the URL followed by 17 values, the only length buildTimingData accepts.
            // Entries 1 to 16 are start, start+10 … start+150, and the 17th is start itself, which
            // becomes the navigation start time.
            StringBuilder timing = new StringBuilder("[\"" + url + "\"");
            for (int i = 0; i < 17; i++) {
                timing.append(",\"").append(i == 16 ? start : start + 10 * i).append('"');
            }
            bridge.renreLorWebViewInfo(timing.append(']').toString());
            // Each resource entry is URL, initiator type, a number and "start|offset";
            // ResourceInfoTest shows "1000|12.5" read as 1012, so here the resource starts 12 ms
            // after start.
            bridge.renreLorResourceInfo("[[\"http://example.test/app.js\",\"script\",\"20.5\",\"" + start + "|12.5\"]]");
            bridge.renreLorJsErrors(url, 3, 7, System.currentTimeMillis(), "TypeError", "x is undefined", "at page.html:3:7");
            // Idling the main looper for 2 s runs work that the bridge calls posted to the main
            // thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            // A media playback
            IjkMediaPlayer player = new IjkMediaPlayer();
            player.setDataSource("http://example.test/video.mp4");
            MediaInstrumentation.prepareAsync(player);
            MediaInstrumentation.start(player);
            player.notifyOnBufferingUpdate(40);
            player.notifyOnInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
            player.notifyOnInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
            player.seekTo(5000);
            MediaInstrumentation.pause(player);
            Thread.sleep(5);
            MediaInstrumentation.stop(player);

            // The pause gives data recorded asynchronously, such as the media trace, time to reach
            // Harvest before it is read.
            Thread.sleep(500);
            JsonObject out = Harvest.getInstance().getHarvestData().asJsonObject();
            out.add("userData", Harvest.getInstance().getHarvestUserData().asJsonArray());
            // flush empties the cache. Every record goes under the same key, and JsonObject.add
            // replaces an existing key, so only the last record would remain; here there is one.
            for (Object record : cache.flush()) {
                out.add("applicationInformation", ((Harvestable) record).asJson());
            }
            out.addProperty("launchTime", ApplicationStateTimeMonitor.getInstance().getLaucherTime());
            System.out.println(new GsonBuilder().setPrettyPrinting().create().toJson(out));
        }
    }
}
