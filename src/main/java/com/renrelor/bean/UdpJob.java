package com.renrelor.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * UDP job built from the same string key/value map as WebJob, with the Job keys only.
 */
public class UdpJob extends Job implements Serializable {

	public UdpJob(HashMap<String, String> kvMap) {
		testId = kvMap.get("Test ID");
		runs = intValue(kvMap.get("runs"));
		url = kvMap.get("url");
	}

	public int getRuns() {
		return runs;
	}
}
