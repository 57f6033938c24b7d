/*
 * Checks exceptionToErrorCode's mapping from Java exceptions to HarvestErrorCodes. Five of the
 * cases are IOException subclasses that get their own codes, including SSLHandshakeException.
 * EOFException has no code of its own and gets the general IO code, so a specific type must take
 * precedence over its IOException parent.
 */
package com.renrelor.agent.android.instrumentation;

import static com.renrelor.agent.android.instrumentation.TransactionStateUtil.exceptionToErrorCode;
import static org.junit.Assert.assertEquals;

import com.renrelor.agent.android.harvest.type.HarvestErrorCodes;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.junit.Test;

public class TransactionStateUtilTest {

    @Test
    public void exceptionsMapToHarvestErrorCodes() {
        assertEquals(HarvestErrorCodes.NSURLErrorDNSLookupFailed, exceptionToErrorCode(new UnknownHostException()));
        assertEquals(HarvestErrorCodes.NSURLErrorTimedOut, exceptionToErrorCode(new SocketTimeoutException()));
        assertEquals(HarvestErrorCodes.NSURLErrorCannotConnectToHost, exceptionToErrorCode(new ConnectException()));
        assertEquals(HarvestErrorCodes.NSURLErrorBadURL, exceptionToErrorCode(new MalformedURLException()));
        assertEquals(HarvestErrorCodes.NSURLErrorSecureConnectionFailed, exceptionToErrorCode(new SSLHandshakeException("x")));
        // EOFException stands for any IOException without a specific code.
        assertEquals(HarvestErrorCodes.NSURLErrorIOException, exceptionToErrorCode(new EOFException()));
        // Any RuntimeException, here IllegalStateException, gets the runtime code.
        assertEquals(HarvestErrorCodes.NSURLErrorRuntimeException, exceptionToErrorCode(new IllegalStateException()));
        // A checked exception outside IOException falls through to the unknown code.
        assertEquals(HarvestErrorCodes.NSURLErrorUnknown, exceptionToErrorCode(new Exception()));
    }
}
