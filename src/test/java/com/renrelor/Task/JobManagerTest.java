/*
 * Checks that JobManager.parseJob fills a WebJob from CRLF-separated key=value lines, splitting
 * each line at its first '=' and skipping a line with no separator, and that fields absent from
 * the text keep their defaults.
 */
package com.renrelor.Task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renrelor.bean.WebJob;

import org.junit.Test;

public class JobManagerTest {

    @Test
    public void parseJobReadsOneKeyValuePairPerLine() {
        WebJob job = JobManager.getInstance().parseJob(
                "Test ID=t=1\r\nno separator here\r\nurl=http://example.test/?a=b&c=d\r\nruns=3\r\nbrowser=Chrome",
                WebJob.class);
        // "Test ID=t=1" yields "t=1" and the URL keeps its "?a=b&c=d", which shows that only the
        // first '=' splits a line.
        assertEquals("t=1", job.getTestId());
        assertEquals("http://example.test/?a=b&c=d", job.getUrl());
        assertEquals(3, job.getRuns());
        assertEquals("Chrome", job.getBrowser());
        // bwIn, wait and waittime are not in the input, so these lines check the WebJob defaults:
        // 0, 5 and null.
        assertEquals(0, job.getBwIn());
        assertEquals(5, job.getWait());
        assertNull(job.getWaittime());
    }
}
