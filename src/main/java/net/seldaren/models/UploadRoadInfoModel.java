/*
 * Describes a new road-info post to send to the server: where it was made, its text, an optional
 * image name, its time and status type, plus an integer named isImgAndStatusText.
 * NetworkOperations.uploadUserPost serializes it to JSON and sends it as a form field, after
 * SPProvider has filled in its CoreModel fields.
 */
package net.seldaren.models;

import java.util.Date;

public class UploadRoadInfoModel extends CoreModel {

	/**
	 * Latitude and longitude are boxed Doubles, so either can be null when no location was set.
	 */
	private Double	locationLat;
	private Double	locationLng;
	private String	statusText;		// it handles the text of status from user
	private String	imgName;
	private Date	statusDate;
	private Integer	statusTypeId;
	private Integer	isImgAndStatusText;
	
	public Double getLocationLat() {
		return locationLat;
	}

	public void setLocationLat(Double locationLat) {
		this.locationLat = locationLat;
	}

	public Double getLocationLng() {
		return locationLng;
	}

	public void setLocationLng(Double locationLng) {
		this.locationLng = locationLng;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public Date getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(Date statusDate) {
		this.statusDate = statusDate;
	}

	public Integer getStatusTypeId() {
		return statusTypeId;
	}

	public void setStatusTypeId(Integer statusTypeId) {
		this.statusTypeId = statusTypeId;
	}

	public Integer getIsImgAndStatusText() {
		return isImgAndStatusText;
	}

	public void setIsImgAndStatusText(Integer isImgAndStatusText) {
		this.isImgAndStatusText = isImgAndStatusText;
	}

	/**
	 * Lists every field for logging; a null field prints as null.
	 */
	@Override
	public String toString() {
		return "UploadRoadInfoModel [locationLat=" + locationLat
				+ ", locationLng=" + locationLng + ", statusText=" + statusText
				+ ", imgName=" + imgName + ", statusDate=" + statusDate
				+ ", statusTypeId=" + statusTypeId + ", isImgAndStatusText="
				+ isImgAndStatusText + "]";
	}


}
