/*
 * The signed-in user as sent to the web service. LoginActivity fills in the Facebook id and the
 * names. Gson writes the field names as JSON keys, so a request holds for example
 * "socialUserId":"1001", which LoginActivityTest checks for.
 */
package net.seldaren.models;

public class UserModel extends CoreModel {

	private String	socialUserId;
	private String	firstName;
	private String	lastName;
	private String	gcmRegId;

	public String getSocialUserId() {
		return socialUserId;
	}

	public void setSocialUserId(String socialUserId) {
		this.socialUserId = socialUserId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getGcmRegId() {
		return gcmRegId;
	}

	public void setGcmRegId(String gcmRegId) {
		this.gcmRegId = gcmRegId;
	}

}
