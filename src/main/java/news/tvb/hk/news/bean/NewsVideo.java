package news.tvb.hk.news.bean;

/**
 * One video_android element of a news item; bitrate is lowercase with every "k" removed.
 */
public class NewsVideo {
	public String url;
	public String bitrate;
	public String language;
}
