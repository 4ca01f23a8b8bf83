/*
 * Holds one video_android element's url, language and bitrate, with k stripped.
 */
package news.tvb.hk.news.bean;

public class VideoItem {
	public String url;
	public String bitrate;
	public String language;
}
