package news.tvb.hk.news.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.base.util.TimeUtil;

import java.io.StringReader;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import news.tvb.hk.news.bean.ImageItem;
import news.tvb.hk.news.bean.NewsItem;
import news.tvb.hk.news.bean.NewsListBean;
import news.tvb.hk.news.bean.VideoItem;
import news.utils.Util;
import news.utils.HttpUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class NewsDataUtil {
	private static final String TAG = "NewsDataUtil";
	private static long currentTimeUtc = System.currentTimeMillis();
	
	/**新闻专用解析 */
	public static NewsListBean getNews(String url) {
		Log.d(TAG, "getNews  url = " + url);

		// Stays null when the response is empty, the request throws, or parsing fails, so callers
		// must handle null.
		NewsListBean bean = null;
		try {
			String response = HttpUtil.get(url);
			if (!TextUtils.isEmpty(response)) {
				bean = parseNewsXml(response);
			} else {
				Log.d(TAG, "getNews failed...");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return bean;
	}
	
	private static NewsListBean parseNewsXml(String xml) {
		if (TextUtils.isEmpty(xml)) {
			Log.d(TAG, "xml null");
			return null;
		}
		
		// Seven days in milliseconds, 604,800,000, which still fits in int arithmetic.
		final long aWeek = 7 * 24 * 60 * 60 * 1000;
		long linuxTime = System.currentTimeMillis();
		// Records the parse time in the shared static field; the same instant is used as the age
		// cutoff below.
		currentTimeUtc = linuxTime;		
		
		NewsListBean newsListBean = null;
		StringReader sXml = null;
		try {
			sXml = new StringReader(xml);		
			
			InputSource is = new InputSource(sXml);
			SAXReader reader = new SAXReader();
			// never fetch external entities referenced by the downloaded document
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document doc = reader.read(is);
			sXml.close();
			sXml = null;

			Element root = doc.getRootElement();
			// Only the first channel element is read; with no channel, get(0) throws and the catch
			// returns null.
			Element channel = root.elements("channel") != null ? (Element) root.elements("channel").get(0) : null;
			if (channel == null) {
				Log.d(TAG, "channel node null");
				return null;
			}
			
			List<Element> items = channel.elements("item");
			newsListBean = new NewsListBean();
			newsListBean.copyright = channel.element("copyright")
					.getText();
			
			if (items == null) {
				return newsListBean;
			} else {
				for (Element item : items) {
					NewsItem newsitem = new NewsItem();
					
					// The presence check and the value both use the child element of the
					// same name.
					if (item.element("id") != null) {
						newsitem.id = item.element("id").getText();
					}
					
					if (item.element("app_exclusive") != null) {
						newsitem.app_exclusive = item.element("app_exclusive").getText();
					}
					
					if (item.element("topnews_datetime") != null) {
						newsitem.top_news = item.element("topnews_datetime").getText();
					}
					
					if (item.element("create_datetime") != null) {
						newsitem.create_datetime = item.element("create_datetime").getText();
					}
					
					if (item.element("expired_datetime") != null) {
						newsitem.expired_datetime = item.element("expired_datetime").getText();
					}
					
					if (item.element("publish_datetime") != null) {
						newsitem.publish_datetime = item.element("publish_datetime").getText();
					}
					
					if (item.element("pubDate") != null) {
						newsitem.pubDate = item.element("pubDate").getText();
					}				
					
					// An item without pubDate is always kept. Otherwise, with a parse time T and a
					// pubDate of T minus eight days, T minus seven days is later than the pubDate,
					// so the loop ends. That item and every item after it are dropped, even newer
					// ones.
					if (!TextUtils.isEmpty(newsitem.pubDate)) {
						long pubDateLong = TimeUtil.getUtcTime(newsitem.pubDate);
						if (linuxTime - aWeek > pubDateLong) {
							break;//older than a week, stop reading further items
						}
					}						

					if (item.element("title") != null) {
						newsitem.title = item.element("title").getText();
					}
					
					if (item.element("category") != null) {
						newsitem.category = item.element("category").getText();
					}
					
					if (item.element("tags") != null) {
						newsitem.tags = item.element("tags").getText();
					}

					if (item.element("description") != null) {
						newsitem.description = item.element("description")
								.getText();
					}

					List<Element> video_androidList = item
							.elements("video_android");
					if (video_androidList != null) {

						for (Element video_android : video_androidList) {
							VideoItem vi = new VideoItem();
							vi.url = video_android.attributeValue("url");
							vi.bitrate = video_android.attributeValue("bitrate");
							// For example, a bitrate of "800K" is lowercased to "800k", and
							// removing k leaves "800".
							if(!Util.isEmpty(vi.bitrate))
								vi.bitrate = vi.bitrate.toLowerCase().replace("k", "");
							vi.language = video_android.attributeValue("language");
							newsitem.video_android.add(vi);
						}
					}
	
					// The default attribute goes into default_tag; any missing attribute leaves
					// its field null.
					List<Element> imageList = item.elements("image");
					if (imageList != null) {
						for (Element image : imageList) {
							ImageItem imageItem = new ImageItem();
							imageItem.url = image.attributeValue("url");
							imageItem.link = image.attributeValue("link");
							imageItem.title = image.attributeValue("title");
							imageItem.type = image.attributeValue("type");
							imageItem.default_tag = image.attributeValue("default");
							newsitem.image.add(imageItem);
						}
					}
					newsListBean.item.add(newsitem);
				}
			}	
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any exception discards items already parsed rather than returning a partial list.
			newsListBean = null;
		} finally {
			// The reader is closed and set to null right after a successful read, so this only
			// runs when read threw first.
			if (sXml != null) {
				sXml.close();
				sXml = null;
			}
		}
		return newsListBean;
	}
	
	/**
	 * Expects str to begin with a yyyy-MM-dd date; any later text is ignored because of the
	 * ParsePosition. Date.toString splits by spaces into weekday, month, day, time, zone and year.
	 * The result joins the day, the upper-cased month abbreviation and the last two digits of the
	 * year.
	 */
	public static String dateToStamp(String str) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		ParsePosition pos = new ParsePosition(0);
		Date strtodate = formatter.parse(str, pos);
		String j = strtodate.toString();
		String[] k = j.split(" ");
		return k[2] + k[1].toUpperCase() + k[5].substring(2, 4);
	}
}
