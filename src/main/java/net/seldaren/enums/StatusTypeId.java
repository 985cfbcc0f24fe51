/*
 * Fifteen road-info status types, each pairing a numeric id with the name of an Android string
 * resource that holds its label.
 */
package net.seldaren.enums;

import android.content.Context;

/**
 * 
 * this enum handles the road info types that are used in app
 *
 */
public enum StatusTypeId {
	CAR_ACTION_1 (1, "car_action_1"),
	CAR_ACTION_2 (2, "car_action_2"),
	CAR_ACTION_3 (3, "car_action_3"),
	CAR_ACTION_4 (4, "car_action_4"),
	CAR_ACTION_5 (5, "car_action_5"),
	CAR_ACTION_6 (6, "car_action_6"),
	CAR_ACTION_7 (7, "car_action_7"),
	CAR_ACTION_8 (8, "car_action_8"),
	CAR_ACTION_9 (9, "car_action_9"),
	CAR_ACTION_10(10, "car_action_10"),
	CAR_ACTION_11(11, "car_action_11"),
	CAR_ACTION_12(12, "car_action_12"),
	CAR_ACTION_13(13, "car_action_13"),
	CAR_ACTION_14(14, "car_action_14"),
	CAR_ACTION_15(15, "car_action_15");
	
	private Integer id;
	private String value;

	private StatusTypeId(int id) {
		this.id = id;
	}

	private StatusTypeId(int id, String value) {
		this.id = id;
		this.value = value;
	}
	
	public Integer getId() {
		return id;
	}

	public String getValue() {
		return value;
	}
	
	/**
	 * Returns the same number as getId, not an Android resource id.
	 */
	public int getResource() {
		return this.id;
	}

	/**
	 * Looks up a string resource named by value in the app package at run time, so CAR_ACTION_3
	 * resolves to R.string.car_action_3; Android returns 0 when no such resource exists.
	 */
	public int resource(Context context) {
		return context.getResources().getIdentifier(this.getValue(), "string",
				context.getPackageName());
	}
}
