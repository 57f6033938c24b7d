/*
 * Holds the settings of one web test job, filled from a string-to-string key map whose keys are
 * the constants below, plus "Test ID" and "url". The constructor copies the text values as they
 * are and turns the numeric ones into ints through the inherited intValue. testId, url and runs
 * live in the parent Job class. After construction, plain getters and setters expose each value,
 * and the object can be serialized.
 */
package com.renrelor.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Numeric options are stored as ints, so a 0/1 switch such as noscript or fvonly is read as an int
 * and not a boolean.
 */
public class WebJob extends Job implements Serializable {
	/**
	 * Map keys used by the constructor; each must match the key text in the incoming job exactly,
	 * including case.
	 */
	private static final String PINGCMD = "pingCmd";
	private static final String TRACECMD = "traceCmd";
	private static final String NSLOOKUPCMD = "nslookupCmd";
	private static final String FILEDOWNLOAD = "fileDownload";
	private static final String CAPTUREVIDEO = "captureVideo";
	private static final String BROWSER = "browser";

	private static final String BWIN = "bwIn";
	private static final String BWOUT = "bwOut";
	private static final String LATENCY = "latency";
	private static final String PLR = "plr";
	private static final String WEB10 = "web10";
	private static final String NOSCRIPT = "noscript";
	private static final String IGNORESSL = "ignoreSSL";
	private static final String ORIENTATION = "orientation";
	private static final String FVONLY = "fvonly";
	private static final String CPULIMIT = "cpulimit";
	private static final String DEVICETYPE = "deviceType";
	private static final String RUNS = "runs";
	private static final String WAIT = "wait";
	private static final String WAITTIME = "waittime";
	private static final String CACHED = "cached";
	/**
	 * Starts as "30", but the constructor always overwrites it, so this value holds only if
	 * waittime is set again later.
	 */
	private String waittime="30";

	private String pingCmd;
	private String traceCmd;
	private String nslookupCmd;
	private int fileDownload;
	private int captureVideo;
	private String browser;

	private int bwIn;
	private int bwOut;
	private int cached;
	private int latency;
	private int plr;
	private int web10;
	private int noscript;
	private int ignoreSSL;
	private String orientation;
	private int fvonly;
	private int cpulimit;
	private int deviceType;
	private int wait;
	/**
	 * Values that are not numbers go through intValue, whose result for a missing key is whatever
	 * that inherited method returns.
	 */
	public WebJob(HashMap<String, String> kvMap) {
		// The test ID key contains a space and is spelled out here, not taken from a constant.
		testId = kvMap.get("Test ID");
		pingCmd = kvMap.get(PINGCMD);
		traceCmd = kvMap.get(TRACECMD);
		nslookupCmd = kvMap.get(NSLOOKUPCMD);
		fileDownload = intValue(kvMap.get(FILEDOWNLOAD));
		captureVideo = intValue(kvMap.get(CAPTUREVIDEO));
		browser = kvMap.get(BROWSER);
		runs = intValue(kvMap.get(RUNS));
		bwIn = intValue(kvMap.get(BWIN));
		bwOut = intValue(kvMap.get(BWOUT));
		cached = intValue(kvMap.get(CACHED));
		latency = intValue(kvMap.get(LATENCY));
		plr = intValue(kvMap.get(PLR));
		web10 = intValue(kvMap.get(WEB10));
		noscript = intValue(kvMap.get(NOSCRIPT));
		ignoreSSL = intValue(kvMap.get(IGNORESSL));
		orientation = kvMap.get(ORIENTATION);
		fvonly = intValue(kvMap.get(FVONLY));
		cpulimit = intValue(kvMap.get(CPULIMIT));
		deviceType = intValue(kvMap.get(DEVICETYPE));
		url = kvMap.get("url");
		wait = intValue(kvMap.get(WAIT));
		// A wait of 0, whether given or produced for a missing key, becomes 5, so getWait never
		// returns 0 right after construction.
		if(wait==0){
			setWait(5);
		}
		// HashMap.get returns null for an absent key, so a map without "waittime" leaves this
		// field null and not "30".
		waittime = kvMap.get(WAITTIME);

	}

	public String getPingCmd() {
		return pingCmd;
	}

	public void setPingCmd(String pingCmd) {
		this.pingCmd = pingCmd;
	}

	public String getTraceCmd() {
		return traceCmd;
	}

	public void setTraceCmd(String traceCmd) {
		this.traceCmd = traceCmd;
	}

	public String getNslookupCmd() {
		return nslookupCmd;
	}

	public void setNslookupCmd(String nslookupCmd) {
		this.nslookupCmd = nslookupCmd;
	}

	public int getFileDownload() {
		return fileDownload;
	}

	public void setFileDownload(int fileDownload) {
		this.fileDownload = fileDownload;
	}

	public int getCaptureVideo() {
		return captureVideo;
	}

	public void setCaptureVideo(int captureVideo) {
		this.captureVideo = captureVideo;
	}

	public String getBrowser() {
		return browser;
	}

	public void setBrowser(String browser) {
		this.browser = browser;
	}

	public int getRuns() {
		return runs;
	}

	public void setRuns(int runs) {
		this.runs = runs;
	}

	public int getBwIn() {
		return bwIn;
	}

	public void setBwIn(int bwIn) {
		this.bwIn = bwIn;
	}

	public int getBwOut() {
		return bwOut;
	}

	public void setBwOut(int bwOut) {
		this.bwOut = bwOut;
	}

	public int getLatency() {
		return latency;
	}

	public void setLatency(int latency) {
		this.latency = latency;
	}

	public int getPlr() {
		return plr;
	}

	public void setPlr(int plr) {
		this.plr = plr;
	}

	public int getWeb10() {
		return web10;
	}

	public void setWeb10(int web10) {
		this.web10 = web10;
	}

	public int getNoscript() {
		return noscript;
	}

	public void setNoscript(int noscript) {
		this.noscript = noscript;
	}

	public int getIgnoreSSL() {
		return ignoreSSL;
	}

	public void setIgnoreSSL(int ignoreSSL) {
		this.ignoreSSL = ignoreSSL;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public int getFvonly() {
		return fvonly;
	}

	public void setFvonly(int fvonly) {
		this.fvonly = fvonly;
	}

	public int getCpulimit() {
		return cpulimit;
	}

	public void setCpulimit(int cpulimit) {
		this.cpulimit = cpulimit;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getWait() {
		return wait;
	}

	public void setWait(int wait) {
		this.wait = wait;
	}


	public String getWaittime() {
		return waittime;
	}

	public void setWaittime(String waittime) {
		this.waittime = waittime;
	}


	public int getCached() {
		return cached;
	}

	public void setCached(int cached) {
		this.cached = cached;
	}
}
