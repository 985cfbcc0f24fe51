/*
 * Base of every web service model. Subclasses inherit the message id, token, app version and
 * signature, so each request or answer carries these next to its own fields. MainActivity compares
 * the message id with MessagesEnum codes, such as SUCCESSFUL.
 */
package net.seldaren.models;

/**
 * the fields every request and answer of the web service carries
 */
public class CoreModel implements ICoreModel {

	private Integer	messageId;		// one of the MessagesEnum codes
	private String	token;
	private String	appVersion;
	private String	appSignature;

	public Integer getMessageId() {
		return messageId;
	}

	public void setMessageId(Integer messageId) {
		this.messageId = messageId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setAppSignature(String appSignature) {
		this.appSignature = appSignature;
	}

}
