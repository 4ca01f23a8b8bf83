/*
 * Integer codes for live, on-demand, package and member media kinds; the member code stands apart
 * at 88.
 */
package com.cydara.v3.sdk.bps.base;

public class MediaType {
	public static final int LIVE_CHANNEL  = 1;
	public static final int VOD_GROUP     = 2;
	public static final int VOD_SERIAL    = 3;
	public static final int LIVE_PACKAGE  = 4;
	public static final int VOD_PACKAGE   = 5;
	public static final int MIX_PACKAGE   = 6;
	public static final int MEMBER_PACKAGE= 88;
}
