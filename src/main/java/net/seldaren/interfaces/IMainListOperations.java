/*
 * Callbacks for the like, unlike, report and delete actions on a post row, given the post and its
 * list position.
 */
package net.seldaren.interfaces;

import net.seldaren.models.RoadInfoModel;

public interface IMainListOperations {

	public void likePost (RoadInfoModel roadInfoModel, int position);
	public void unlikePost (RoadInfoModel roadInfoModel, int position);
	public void reportPost(RoadInfoModel roadInfoModel, int position);
	public void deletePost(RoadInfoModel roadInfoModel, int position);

}
