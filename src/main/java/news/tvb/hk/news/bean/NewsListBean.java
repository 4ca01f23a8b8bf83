package news.tvb.hk.news.bean;

import java.util.ArrayList;

/**
 * Parsed feed channel; item holds entries in document order.
 */
public class NewsListBean {

	public int currentPage = 1;
	/**
	 * -1 means no entry chosen.
	 */
	public int index = -1;
	public String copyright;
	public String description;
	public String link;
	public String generator;
	public String pubDate;
	
	public ArrayList<NewsItem> item = new ArrayList<NewsItem>();

}
