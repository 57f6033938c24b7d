/*
 * Checks two broadcast receivers under Robolectric. Each connectivity-change broadcast is expected
 * to post two events on the default EventBus: first the network type, then a PersonMessage.
 * TimeTickReceiver is expected to take a wake lock on a plain intent and release it when the
 * intent says so.
 */
package com.renrelor.commonBroadcastReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.renrelor.bean.NetTypeMessage;
import com.renrelor.bean.PersonMessage;
import com.renrelor.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * Public and static with public one-argument handlers, so the EventBus stub's reflection can
     * find and call them; onNet keeps only the type value.
     */
    public static class Subscriber {
        final List<Object> events = new ArrayList<>();

        public void onNet(NetTypeMessage message) {
            events.add(message.getNetType());
        }

        public void onPerson(PersonMessage message) {
            events.add(message);
        }
    }

    @Test
    public void connectivityBroadcastPostsNetworkTypeAndPersonMessage() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        try {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Idling the main looper delivers this broadcast before the network info is changed
            // for the second one.
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Unregistering in finally keeps the subscriber off the shared default bus even when a
            // step throws.
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals(4, subscriber.events.size());
        // Wi-Fi is expected to map to Constants.WIFI and mobile LTE to Constants.FOURG.
        assertEquals(Constants.WIFI, subscriber.events.get(0));
        assertTrue(subscriber.events.get(1) instanceof PersonMessage);
        assertEquals(Constants.FOURG, subscriber.events.get(2));
        assertTrue(subscriber.events.get(3) instanceof PersonMessage);
    }

    @Test
    public void timeTickTakesWakeLockUnlessToldToRelease() {
        Application app = RuntimeEnvironment.getApplication();
        TimeTickReceiver receiver = new TimeTickReceiver();
        receiver.onReceive(app, new Intent());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // The lock was fetched after the first call, so the second call must release that same
        // lock; an intent without the ISWAKEUPPOWER extra is treated as asking for the lock.
        receiver.onReceive(app, new Intent().putExtra(Constants.ISWAKEUPPOWER, false));
        assertFalse(lock.isHeld());
    }
}
