package com.renrelor.bean;

/**
 * Event posted on the event bus when the MQTT connection is lost or the network changes.
 */
public class PersonMessage {
	private final String message;

	public PersonMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
