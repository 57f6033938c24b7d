package com.renrelor.bean;

/**
 * Event posted on the event bus when the job queue is idle: poll for work.
 */
public class PollLink {
	private final boolean poll;

	public PollLink(boolean poll) {
		this.poll = poll;
	}

	public boolean isPoll() {
		return poll;
	}
}
