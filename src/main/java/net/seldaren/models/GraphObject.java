/*
 * Holds a latitude and longitude pair as whole long values, with no accessors.
 */
package net.seldaren.models;

public class GraphObject {

	private long	latitude;
	private long	longitude;
}
