/*
 * Lifecycle stages of a rich-media item, including a failed deployment state.
 */
package com.pushwoosh.inapp;

public enum RichMediaStatus {
	DOWNLOADING, DOWNLOADED, DEPLOYED, LOADING, DISPLAYED, DEPLOY_FAILED;
}
