/*
 * Checks ResourceInfo's two readers. getUrlType lets a .css or .js file in the URL decide the
 * type, even with a query string, and otherwise keeps the reported initiator type.
 * getResourceStartTime reads "start|offset" strings.
 */
package com.renrelor.agent.android.harvest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceInfoTest {

    @Test
    public void resourceTypeAndStartTime() {
        ResourceInfo info = new ResourceInfo();
        assertEquals("css", info.getUrlType("http://h/a.css?v=1", "script"));
        assertEquals("img", info.getUrlType("http://h/b.png", "img"));
        assertEquals("js", info.getUrlType("http://h/c.js", "script"));
        assertEquals("xmlhttprequest", info.getUrlType("http://h/api", "xmlhttprequest"));

        // The offset is truncated before it is added: 1000 + 12.5 gives 1012, 1000 + 0.5 gives
        // 1000; empty or null input gives 0.
        assertEquals(1012, info.getResourceStartTime("1000|12.5"));
        assertEquals(1000, info.getResourceStartTime("1000|0.5"));
        assertEquals(0, info.getResourceStartTime(""));
        assertEquals(0, info.getResourceStartTime(null));

        // A value with no offset yields the current WebViewTransaction's navigation start (1500),
        // not the value itself; reclear in finally keeps that static transaction out of other
        // tests.
        WebViewTransaction transaction = new WebViewTransaction();
        transaction.setNavigationStartTime(1500);
        WebViewData.setWebViewTransaction(transaction);
        try {
            assertEquals(1500, info.getResourceStartTime("2000"));
        } finally {
            new WebViewData().reclear();
        }
    }
}
