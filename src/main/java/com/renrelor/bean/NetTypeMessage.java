package com.renrelor.bean;

/**
 * Event posted on the event bus with the network type after a network change.
 */
public class NetTypeMessage {
	private final String netType;

	public NetTypeMessage(String netType) {
		this.netType = netType;
	}

	public String getNetType() {
		return netType;
	}
}
