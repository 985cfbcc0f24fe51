/*
 * Single callback that reports a newly selected box image id.
 */
package net.seldaren.listeners.imps;

public interface OnCarIconChange {

	public void onCheckedChange( int newBoxImageId);
}
