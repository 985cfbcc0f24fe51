/*
 * Carries a post count on top of the CoreModel fields; getRoadInfoList sends it as its request.
 */
package net.seldaren.models;

public class PagingData extends CoreModel {

	private int postCount;
	
	public int getPostCount() {
		return postCount;
	}
	
	public void setPostCount(int postCount) {
		this.postCount = postCount;
	}
	
}
