/*
 * Two start destinations, each mapped to an int code: 0 for login, 1 for main.
 */
package net.seldaren.enums;

public enum RootingEnum {
	LOGIN_ACTIVITY	(0),
	MAIN_ACTIVITY	(1);

	int code;

	private RootingEnum(int code) {
		this.code = code;
	}

	public int getRooting() {
		return code;
	}

}
