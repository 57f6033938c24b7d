/*
 * Negative integer codes for harvest request failures, shared as interface constants; URL,
 * timeout, connection and server-response codes sit near -1000.
 */
package com.renrelor.agent.android.harvest.type;

/**
 * Harvester 错误信息
 * 这里采用iOS 的常量定义
 */
public interface HarvestErrorCodes {

	
	public static final int NSURLErrorUnknown = -1;
	
	public static final int NSURLErrorBadURL = -1000;
	public static final int NSURLErrorTimedOut = -1001;
	public static final int NSURLErrorBadServerResponse = -1011;
	public static final int NSURLErrorCannotConnectToHost = -1004;
	
	public static final int NSURLErrorDNSLookupFailed = -1006;
	public static final int NSURLErrorSecureConnectionFailed = -1200;
	
	/**
	 * The -13xx codes stand for Java exception types rather than network results.
	 */
	public static final int NSURLErrorIOException = -1300;
	public static final int NSURLErrorRuntimeException = -1301;

}
