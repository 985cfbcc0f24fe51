/*
 * Log tags for web service requests (INPUT) and answers (OUTPUT). The tests read the INPUT logs to
 * find the last request.
 */
package net.seldaren.enums;

/**
 * 
 * this enum handles the log tags of the web service requests and answers
 *
 */
public enum LogsEnum {
	INPUT	("INPUT"),
	OUTPUT	("OUTPUT");

	private String logName;

	private LogsEnum(String logName) {
		this.logName = logName;
	}

	public String getLogName() {
		return logName;
	}
}
