package net.seldaren.enums;

/**
 * 
 * this enum handles the type of row in the list of main activity
 *
 */
public enum RoadInfoRowType {
	VIEW_TYPE_BOTH_DELETE_LIKE		(1),
	VIEW_TYPE_IMAGE_DELETE_LIKE		(2),
	VIEW_TYPE_TEXT_DELETE_LIKE		(3),
	VIEW_TYPE_BOTH_REPORT_LIKE		(4),
	VIEW_TYPE_IMAGE_REPORT_LIKE		(5),
	VIEW_TYPE_TEXT_REPORT_LIKE		(6),
	VIEW_TYPE_BOTH_DELETE_UNLIKE	(7),
	VIEW_TYPE_IMAGE_DELETE_UNLIKE	(8),
	VIEW_TYPE_TEXT_DELETE_UNLIKE	(9),
	VIEW_TYPE_BOTH_REPORT_UNLIKE	(10),
	VIEW_TYPE_IMAGE_REPORT_UNLIKE	(11),
	VIEW_TYPE_TEXT_REPORT_UNLIKE	(12);
	

	private int id;

	private RoadInfoRowType( int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
