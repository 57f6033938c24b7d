/*
 * Tests the MQTT push path from broker message to job queue and event bus. Two tests start
 * TaskService under Robolectric, wait for MQTTManager to connect, and then publish with a separate
 * Paho client, so messages pass through a broker on the machine. The restart test also kills and
 * restarts that broker. The third test calls PushCallback.messageArrived directly. Jobs are read
 * from the JobManager singleton, and PollLink and PersonMessage events arrive through the two
 * handler methods on this class.
 */
package com.renrelor.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renrelor.R;
import com.renrelor.Task.JobManager;
import com.renrelor.bean.Job;
import com.renrelor.bean.PersonMessage;
import com.renrelor.bean.PollLink;
import com.renrelor.bean.UdpJob;
import com.renrelor.bean.WebJob;
import com.renrelor.service.TaskService;
import com.renrelor.util.MQTTManager;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

@RunWith(RobolectricTestRunner.class)
public class PushCallbackTest {
    /**
     * Events may be added from the MQTT client's callback thread while the test thread polls, so a
     * copy-on-write list lets both use it without locking.
     */
    private final List<Object> events = new CopyOnWriteArrayList<Object>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final MQTTManager mqtt = MQTTManager.getInstance(app);

    /**
     * EventBus.post, as its code shows, calls public one-argument methods declared on the
     * registered object's class, so both handlers must stay public with one parameter.
     */
    public void onPollLink(PollLink event) {
        events.add(event);
    }

    public void onPersonMessage(PersonMessage event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // JobManager outlives each test, so its queue is emptied first; tearDown unregisters so
        // this instance gets no events meant for later tests.
        JobManager.getInstance().clearQueue();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void publishedJobsAreQueuedAndClearqueueEmptiesTheQueue() throws Exception {
        startFeed();
        // The payload is newline-separated key=value pairs; waittime comes back as the string 20,
        // and getWait is expected to be 5 although the payload sets no such key.
        publish("web", "Test ID=t1\nurl=http://example.test/\nruns=3\nbwIn=500\nwaittime=20");
        assertTrue(await(() -> jobs().size() == 1, 5000));
        WebJob web = (WebJob) jobs().get(0);
        assertEquals("t1", web.getTestId());
        assertEquals("http://example.test/", web.getUrl());
        assertEquals(3, web.getRuns());
        assertEquals(500, web.getBwIn());
        assertEquals("20", web.getWaittime());
        assertEquals(5, web.getWait());
        assertEquals("web", web.getType());

        publish("udp", "Test ID=u1\nurl=udp://example.test:9000\nruns=2");
        assertTrue(await(() -> jobs().size() == 2, 5000));
        UdpJob udp = (UdpJob) jobs().get(1);
        assertEquals("u1", udp.getTestId());
        assertEquals(2, udp.getRuns());
        assertEquals("udp", udp.getType());
        assertTrue(events.isEmpty());

        // clearqueue is expected to post exactly one PollLink with isPoll true and leave
        // JobManager not busy.
        publish("clearqueue", "now");
        assertTrue(await(() -> pollLinks() == 1, 5000));
        assertFalse(JobManager.getInstance().isBusy());
    }

    @Test
    public void brokerRestartIsFollowedByReconnect() throws Exception {
        startFeed();
        // Uses ss and sed to find the process listening on port 1883 and kills the first one
        // found, which stops the broker.
        run("kill $(ss -ltnpH 'sport = :1883' | sed -n 's/.*pid=\\([0-9]*\\).*/\\1/p' | head -1)");
        assertTrue(await(() -> !listening(), 10000));
        assertTrue(await(() -> events.stream().anyMatch(e -> e instanceof PersonMessage), 5000));
        assertFalse(mqtt.isConnectToServer());
        run("mosquitto -d");
        assertTrue(await(this::listening, 10000));
        // After the port answers again, reconnection gets up to 75 seconds; the publish that
        // follows checks that messages reach the queue again, not just that the client is
        // connected.
        assertTrue(await(mqtt::isConnectToServer, 75000));

        publish("web", "Test ID=t2");
        assertTrue(await(() -> jobs().size() == 1, 5000));
    }

    @Test
    public void messageArrivedRoutesByTopic() throws Exception {
        PushCallback callback = new PushCallback(app);
        // A topic containing both udp and web yields a UdpJob; netcmd sent while jobs are queued
        // adds no job and posts no PollLink.
        callback.messageArrived("job/udp/web", message("Test ID=a"));
        callback.messageArrived("job/web", message("Test ID=b"));
        callback.messageArrived("netcmd", message("Test ID=c"));
        assertEquals(2, jobs().size());
        assertTrue(jobs().get(0) instanceof UdpJob);
        assertEquals("udp", jobs().get(0).getType());
        assertTrue(jobs().get(1) instanceof WebJob);
        assertEquals("web", jobs().get(1).getType());
        assertEquals(0, pollLinks());

        callback.messageArrived("clearqueue", message(""));
        assertEquals(0, jobs().size());
        assertEquals(1, pollLinks());
        // mqttslfcheck posts no PollLink, while the later netcmd, sent after clearqueue emptied
        // the queue, posts one.
        callback.messageArrived("mqttslfcheck", message("Test ID=d"));
        assertEquals(1, pollLinks());
        callback.messageArrived("netcmd", message("Test ID=e"));
        assertEquals(0, jobs().size());
        assertEquals(2, pollLinks());
    }

    private void startFeed() throws Exception {
        // The wait ensures the client is connected before anything is published, since a message
        // that is not retained only reaches clients connected at that moment.
        Robolectric.buildService(TaskService.class).create().startCommand(0, 1);
        assertTrue(await(mqtt::isConnectToServer, 10000));
    }

    /**
     * Each call connects a fresh client with a random id and in-memory persistence, publishes at
     * QoS 1 without retain, and disconnects.
     */
    private void publish(String topic, String payload) throws Exception {
        MqttClient client = new MqttClient(app.getString(R.string.mqtt_broker),
                MqttClient.generateClientId(), new MemoryPersistence());
        client.connect();
        client.publish(topic, payload.getBytes(), 1, false);
        client.disconnect();
        client.close();
    }

    private List<Job> jobs() {
        return new ArrayList<Job>(JobManager.getInstance().getJobs());
    }

    private int pollLinks() {
        int count = 0;
        for (Object event : events) {
            if (event instanceof PollLink && ((PollLink) event).isPoll()) {
                count++;
            }
        }
        return count;
    }

    private boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", 1883)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static MqttMessage message(String payload) {
        return new MqttMessage(payload.getBytes());
    }

    private static void run(String command) throws Exception {
        // Runs the command through sh with the test's output streams and waits for it to end; the
        // exit code is ignored.
        new ProcessBuilder("sh", "-c", command).inheritIO().start().waitFor();
    }

    private static boolean await(Callable<Boolean> condition, long millis) throws Exception {
        // Checks the condition at least once, then every 50 ms; returns false once the deadline
        // has passed with the condition still false, and lets exceptions from the condition
        // propagate.
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
        return true;
    }
}
