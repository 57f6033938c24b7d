/*
 * Buffers per-page WebView payloads and emits them as a JSON array. asJsonArray casts every
 * element to JsonObject, so it expects entries from addWebView. An element of another type, such
 * as one added through add, makes the cast fail, and the catch then returns an empty array.
 */
package com.renrelor.agent.android.harvest;

import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WebViewDatas extends HarvestableArray {
    private Lock lock = new ReentrantLock();
    private final Collection webViewDatas = new ArrayList();

    /**
     * add and remove lock this object's monitor, while clear and asJsonArray use the separate
     * ReentrantLock.
     */
    public synchronized void add(WebViewData webViewData) {
        webViewDatas.add(webViewData);
    }

    public synchronized void addWebView(JsonObject webViewData) {
        webViewDatas.add(webViewData);
    }


    public synchronized void remove(WebViewData webViewTransaction) {
        webViewDatas.remove(webViewTransaction);
    }

    public void clear() {
        lock.lock();
        try {
            webViewDatas.clear();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public JsonArray asJsonArray() {
        lock.lock();
        try {
            JsonArray transactionJsonArray = new JsonArray();
            Iterator iter = webViewDatas.iterator();
            while (iter.hasNext()) {
                JsonObject it = (JsonObject) iter.next();
                transactionJsonArray.add(it);
            }
            return transactionJsonArray;
        } catch (Exception e) {
            return new JsonArray();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the live list, not a copy, so changes through it affect later serialization.
     */
    public Collection getWebViewDatas() {
        return this.webViewDatas;
    }

    public int count() {
        return webViewDatas.size();
    }
}
