/*
 * Holds integer codes shared between login screens and their handlers: message codes for login
 * progress and language switching, and click codes for buttons and options. Codes in different
 * groups reuse the same values, so a receiver must already know which group a code comes from.
 */
package com.jalnotor.sdk.util;

public class LoginMessage {
	
	//login_event
	public final static int MSG_LOGIN=0;
	public final static int MSG_LOGINFINISH=5;
	public final static int MSG_LOGINING=4;
	public final static int MSG_FINISH=8;//finish loginer

	public final static int MSG_LANGUAGE_CHANGE=0x20;//change the language
	public final static int MSG_LANGUAGE_SIMPlE=0x21;//change to simple
	public final static int MSG_LANGUAGE_FANTI=0x22;//change to fanti
	public final static int MSG_LANGUAGE_ENGLISH=0x23;//change to english
	public final static int MSG_LANGUAGE_VIETNAM=0x24;//change to vietnam
	public final static int MSG_LANGUAGE_TH=0x25;//change to th
	//click action
	public final static int CLICK_ME_BACK=0;
	public final static int CLICK_ME_QUIT=1;
	public final static int CLICK_CONFIRM=2;
	public final static int CLICK_CANCEL=8;
	public final static int CLICK_REGISTER=6;
	public final static int CLICK_FORGET_PASSWORD=7;
	public final static int CLICK_SERVER_SETTING=0;
	public final static int CLICK_REMEMBER=1;
	public final static int CLICK_AUTOLOGIN=2;
	public final static int CLICK_LOGIN=3;
	public final static int CLICK_NOACCOUNT=4;
	public final static int CLICK_LOGIN_407 = 5;
	public final static int CLICK_USER_REGISTER = 10;
	public final static int CLICK_CHECK_ALL = 3;
	public final static int CLICK_DELETE = 4;
	public final static int CLICK_EDIT = 5;
	public final static int CLICK_CLAUSE_REGISTER = 9;
}
