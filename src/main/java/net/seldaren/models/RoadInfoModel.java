/*
 * One feed row as the web service sends it. Setters exist only for userImgPath, the like flag and
 * the like count, which are what the photo link step and MainActivity change. Boxed fields stay
 * null when the service leaves them out. isliked is a primitive, so it defaults to 0.
 */
package net.seldaren.models;

/**
 * one post of the feed, as the web service sends it
 */
public class RoadInfoModel extends CoreModel {

	private Integer	id;
	private String	socialUserId;	// the owner of the post
	private String	firstName;
	private String	lastName;
	private String	userImgPath;	// set from the owner's Facebook profile picture
	private String	statusText;
	private String	imagePath;
	private String	statusDate;
	private Integer	statusTypeId;
	private Double	locationLat;
	private Double	locationLng;
	private int		isliked;		// 0 when the signed-in user has not liked the post
	/**
	 * May be null. MainActivity counts null as 0 before adding or taking away one.
	 */
	private Integer	likeCount;
	private Integer	commentCount;

	public Integer getId() {
		return id;
	}

	public String getSocialUserId() {
		return socialUserId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getUserImgPath() {
		return userImgPath;
	}

	public void setUserImgPath(String userImgPath) {
		this.userImgPath = userImgPath;
	}

	public String getStatusText() {
		return statusText;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getStatusDate() {
		return statusDate;
	}

	public Integer getStatusTypeId() {
		return statusTypeId;
	}

	public Double getLocationLat() {
		return locationLat;
	}

	public Double getLocationLng() {
		return locationLng;
	}

	public int getIsliked() {
		return isliked;
	}

	public void setIsliked(int isliked) {
		this.isliked = isliked;
	}

	public Integer getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

}
