package news.tvb.hk.news.bean;

import java.util.ArrayList;

/**
 * One parsed feed page: the channel copyright and its items, newest first. page is the last
 * page loaded into this feed.
 */
public class NewsFeed {
	public String copyright;
	public ArrayList<NewsItem> items = new ArrayList<NewsItem>();
	public int page;
}
