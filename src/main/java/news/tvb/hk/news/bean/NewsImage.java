package news.tvb.hk.news.bean;

/**
 * One image element of a news item.
 */
public class NewsImage {
	public String url;
	public String link;
	public String title;
	public String type;
	/**
	 * The image element's "default" attribute; "1" marks the default image.
	 */
	public String flag;
}
