/*
 * Holds the result of a registration request (success flags, code and error message) together with
 * the name, email, country code and group id sent with it.
 */
package com.cydara.v3.sdk.sam;

/**
 * 注册的返回实体
 */
public class RegisterBean {

	public boolean registerSuccess;
	public String countryCode;
	public int code;
	public boolean success;
	public String errmes;
	public String name;
	public String email;
	public int groupId;

	public RegisterBean(String name, String email, String countryCode, int groupId) {
		super();
		this.name = name;
		this.email = email;
		this.countryCode = countryCode;
		this.groupId = groupId;
	}

	public RegisterBean() {
		super();
	}

}
