package com.renrelor.bean;

import java.io.Serializable;

/**
 * What every job has: its test id, url, number of runs and type (one of Constants.jobType).
 */
public class Job implements Serializable {
	protected String testId;
	protected int runs;
	protected String url;
	private String type;

	/**
	 * Lenient parse: null or non-numeric gives 0. For example "12" gives 12 and "+12" gives 12,
	 * but "12.5", " 12" (no trimming) and "3000000000" (beyond int range) all give 0.
	 */
	protected int intValue(String value) {
		int result = 0;
		if (value != null) {
			try {
				result = Integer.valueOf(value);
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}

	public String getTestId() {
		return testId;
	}

	public String getUrl() {
		return url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
