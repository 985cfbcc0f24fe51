package net.seldaren.enums;

/**
 * 
 * this enum contains the messages that come from web service
 *
 */
public enum MessagesEnum {
	
	/*
	 * web service error codes
	 */
	SUCCESSFUL(1000),
	APP_SIGNATURE_ERROR( 1001),
	TOKEN_ERROR( 1002),
	JSON_OBJECT_FORMAT_ERROR( 1003),
	DATA_FIELD_ERROR(1004),
	WRONG_EMAIL_OR_PASSWORD( 1005),
	JSON_STRING_IS_NULL( 1006),
	NOT_FOUND_DATA_ERROR( 1007),
	TOKEN_UPDATE_ERROR( 1008), 
	SERVER_ERROR(1009),
	OLD_PASSWORD_FAIL_ERROR(1010),
	IMAGE_UPLOAD_ERROR(1011),
	APP_VERSION_NULL(1012),
	APP_VERSION_INCORRECT(1013),
	DATA_IS_EMPTY(1014),
	
	/*
	 * local error codes are between 1 and 10
	 */
	EXCEPTION_ERROR			(6),
	NO_INTERNET_CONNECTION	(1),
	NO_NETWORK_CONNECTION	(2),

	
	SERVER_ERROR_1(1015);
	
	
	private Integer	code;
	
	private MessagesEnum( Integer code){
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}

}
