package news.tvb.hk.news.bean;

public class ImageItem {
	public String url;
	public String link;
	public String title;
	public String type;
	/**
	 * Maps the image element's "default" attribute.
	 */
	public String default_tag;// holds the "default" attribute; "default" is a Java keyword
}
