package com.it.desimusicrainapp;

/**
 * Time and progress helpers of the players' seek bars. The seek bars keep their default max of
 * 100, so progress here is a percentage.
 */
public class Utilities {

	/**
	 * Formats a duration as m:ss, or h:mm:ss from one hour on; 65000 gives "1:05".
	 */
	public String milliSecondsToTimer(long milliseconds) {
		long totalSeconds = milliseconds / 1000;
		long hours = totalSeconds / 3600;
		long minutes = (totalSeconds % 3600) / 60;
		long seconds = totalSeconds % 60;

		String secondsString = (seconds < 10 ? "0" : "") + seconds;
		if (hours > 0) {
			return hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + secondsString;
		}
		return minutes + ":" + secondsString;
	}

	/**
	 * How far current is into total, 0 to 100. An unknown (zero or negative) total gives 0.
	 */
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		if (totalDuration <= 0)
			return 0;
		long percentage = currentDuration * 100 / totalDuration;
		return (int) Math.max(0, Math.min(100, percentage));
	}

	/**
	 * The position in milliseconds that a 0-100 progress stands for in a track of totalDuration
	 * milliseconds.
	 */
	public int progressToTimer(int progress, int totalDuration) {
		return (int) ((long) progress * totalDuration / 100);
	}
}
