/*
 * Numeric ids saying whether a post holds both text and picture, no picture, or no text.
 */
package net.seldaren.enums;

/**
 * 
 * this enum handles what a post carries: its text, its picture or both
 *
 */
public enum RoadInfoModelType {
	BOTH		(1),
	NO_PICTURE	(2),
	NO_STATUS	(3);

	private Integer id;

	private RoadInfoModelType(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}
}
