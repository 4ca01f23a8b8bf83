/*
 * Holds one news entry read from an item element of the feed: text fields take the child elements'
 * text, and the image and video_android lists collect one entry per matching element.
 */
package news.tvb.hk.news.bean;

import java.util.ArrayList;

public class NewsItem {
	public String id;
	public String app_exclusive;
	public String create_datetime;
	public String expired_datetime;
	public String publish_datetime;
	/**
	 * The parser stores the topnews_datetime element's text here, not in topnews_datetime.
	 */
	public String top_news;
	public String topnews_datetime;
	public String pubDate;
	/**
	 * These four default to empty rather than null, so they stay empty when the element is
	 * missing.
	 */
	public String title = "";
	public String description = "";
	public String category = "";
	public String tags = "";
	
	public ArrayList<ImageItem> image = new ArrayList<ImageItem>();
	public ArrayList<VideoItem> video_android = new ArrayList<VideoItem>();
	public ArrayList<VideoItem> video = new ArrayList<VideoItem>();
	public ArrayList<VideoItem> video_smoothStream = new ArrayList<VideoItem>();
	public ArrayList<VideoItem> video_web = new ArrayList<VideoItem>();

	public String appExclusive;
	/**
	 * Set from the topnews_datetime element; a non-empty value puts the item in the banner.
	 */
	public String topnewsDatetime;
	public String createDatetime;
	public String expiredDatetime;
	public String publishDatetime;
	public ArrayList<NewsImage> images = new ArrayList<NewsImage>();
	public ArrayList<NewsVideo> videos = new ArrayList<NewsVideo>();
}
