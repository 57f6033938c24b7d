/*
 * Captures the screen size class, pixel size and package name from a Context once, in the
 * constructor. The OS fields are read from Build each time asJsonArray runs. Agent builds a fresh
 * instance per request, so the snapshot is never older than that call.
 */
package com.renrelor.agent.android.harvest;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.renrelor.agent.android.api.v1.DeviceForm;
import com.renrelor.agent.android.harvest.type.HarvestableArray;

/**
 * The device's details. Positional layout: os name, os version, manufacturer, model, device form,
 * screen width and height in pixels, app package.
 */
public class DeviceInfomationUserAction extends HarvestableArray {
    private final DeviceForm deviceForm;
    private final int widthPixels;
    private final int heightPixels;
    private final String packageName;

    public DeviceInfomationUserAction(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // screenLayout packs several flags, and masking with SCREENLAYOUT_SIZE_MASK keeps only the
        // size bits, so the switch compares the size class alone. An undefined size, or any value
        // other than the four known ones, falls to UNKNOWN.
        switch (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                deviceForm = DeviceForm.SMALL;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                deviceForm = DeviceForm.NORMAL;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                deviceForm = DeviceForm.LARGE;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                deviceForm = DeviceForm.XLARGE;
                break;
            default:
                deviceForm = DeviceForm.UNKNOWN;
        }
        // The pixel sizes follow the current orientation, so portrait and landscape readings of
        // one device have width and height swapped.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
        packageName = context.getPackageName();
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive("Android"));
        // String.valueOf turns a null Build field into the text "null" rather than letting a null
        // reach JsonPrimitive.
        array.add(new JsonPrimitive(String.valueOf(Build.VERSION.RELEASE)));
        array.add(new JsonPrimitive(String.valueOf(Build.MANUFACTURER)));
        array.add(new JsonPrimitive(String.valueOf(Build.MODEL)));
        array.add(new JsonPrimitive(deviceForm.name()));
        array.add(new JsonPrimitive(widthPixels));
        array.add(new JsonPrimitive(heightPixels));
        array.add(new JsonPrimitive(packageName));
        return array;
    }
}
