/*
 * Carries a comment count and the id of a post, alongside the fields inherited from CoreModel.
 */
package net.seldaren.models;

public class PagingCommentData extends CoreModel {

	private int cmtCount;
	private Integer postId;

	public int getCmtCount() {
		return cmtCount;
	}

	public void setCmtCount(int cmtCount) {
		this.cmtCount = cmtCount;
	}

	public Integer getPostId() {
		return postId;
	}

	public void setPostId(Integer postId) {
		this.postId = postId;
	}

}
