/*
 * Checks that addUserSummaryAction writes into the HarvestUserData held by the Harvest singleton,
 * and that asJsonArray lays that data out as five elements. The elements are device info, a
 * timestamp, page activities, summary actions and detailed user actions. reset runs first because
 * the assertions count entries.
 */
package com.renrelor.agent.android.harvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSummaryActionsTest {

    @Test
    public void summaryActionLandsInHarvestUserDataWithDeviceInfoPagesAndActions() {
        HarvestUserData userData = Harvest.getInstance().getHarvestUserData();
        userData.reset();
        userData.getPageActivityinfomations().add(new PageActivityinfomation("MainActivity", 1000L));
        userData.getUserMeticulousActions().add(new UserMeticulousAction("click", 2000L));
        long before = System.currentTimeMillis();
        UserSummaryActions.addUserSummaryAction(UserSummaryAction.UserSummaryActionType.LAUNCH);

        JsonArray json = userData.asJsonArray();
        // Checks positions in the device array: element 0 is the platform, 4 is "NORMAL" and 7 is
        // the package name.
        assertEquals(5, json.size());
        JsonArray device = json.get(0).getAsJsonArray();
        assertEquals("Android", device.get(0).getAsString());
        assertEquals("NORMAL", device.get(4).getAsString());
        assertEquals("com.renrelor", device.get(7).getAsString());
        assertTrue(json.get(1).getAsLong() >= before);
        assertEquals("MainActivity", json.get(2).getAsJsonArray().get(0).getAsJsonArray().get(0).getAsString());
        JsonArray summary = json.get(3).getAsJsonArray();
        assertEquals(1, summary.size());
        assertEquals("LAUNCH", summary.get(0).getAsJsonArray().get(0).getAsString());
        long stamped = summary.get(0).getAsJsonArray().get(1).getAsLong();
        // The summary stamp lies between the start of the test and the array's own timestamp, so
        // that timestamp is taken no earlier than the action.
        assertTrue(stamped >= before && stamped <= json.get(1).getAsLong());
        // Detailed actions serialise as JSON objects with a "name", while page activities and
        // summary actions are nested arrays.
        JsonObject action = json.get(4).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("click", action.get("name").getAsString());
    }
}
