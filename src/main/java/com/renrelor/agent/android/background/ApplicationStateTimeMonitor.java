/*
 * Lazily created shared holder of launch timing: applicationCreate stores the current wall-clock
 * time as the launch time. A launched flag and a time difference are set and read only through
 * their accessors, so the values depend on callers.
 */
package com.renrelor.agent.android.background;

public class ApplicationStateTimeMonitor {
	private static ApplicationStateTimeMonitor instance;
	private long laucherTime;
	private boolean isLauched = false;
	private long diffTime;

	public static ApplicationStateTimeMonitor getInstance() {

		if (instance == null) {
			instance = new ApplicationStateTimeMonitor();
		}

		return instance;
	}

	public void applicationCreate() {
		laucherTime = System.currentTimeMillis();
		System.out.println("laucherTime: " + laucherTime);
	}

	public long getLaucherTime() {
		return laucherTime;
	}

	public void setLaucherTime(long laucherTime) {
		this.laucherTime = laucherTime;
	}

	public boolean isLauched() {
		return isLauched;
	}

	public void setLauched(boolean isLauched) {
		this.isLauched = isLauched;
	}

	public long getDiffTime() {
		return diffTime;
	}

	public void setDiffTime(long time) {
		this.diffTime = time;
	}

}
