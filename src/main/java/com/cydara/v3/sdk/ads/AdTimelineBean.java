/*
 * Plain holder pairing a time in seconds with a stop-playback flag and the ad content shown then.
 */
package com.cydara.v3.sdk.ads;

public class AdTimelineBean {
	// 广告时间点	秒
	public int		second;
	// 是否在此时停止播放影片，true停止，false不停止
	public boolean	play;
	// 广告展示内容
	public AdContentBean adContentBean;

	public AdTimelineBean(int second, boolean play, AdContentBean adContentBean) {
		this.second = second;
		this.play = play;
		this.adContentBean = adContentBean;
	}
}
