package news.tvb.hk.news.parse;

import android.text.TextUtils;
import android.util.Log;

import com.base.util.TimeUtils;

import java.io.StringReader;
import java.util.List;

import news.tvb.hk.news.bean.NewsFeed;
import news.tvb.hk.news.bean.NewsImage;
import news.tvb.hk.news.bean.NewsItem;
import news.tvb.hk.news.bean.NewsVideo;
import news.utils.HttpUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class NewsDataUtil {
    /**
     * Set at class load, then overwritten at the start of each parse before it is read.
     */
    private static long startTime = System.currentTimeMillis();

    /**
     * Returns null when the body is empty or any exception is thrown.
     */
    public static NewsFeed fetchNews(String url) {
        Log.d("NewsDataUtil", "getNews  url = " + url);
        try {
            String content = HttpUtil.get(url);
            if (!TextUtils.isEmpty(content)) {
                return parseNews(content);
            }
            Log.d("NewsDataUtil", "getNews failed...");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static NewsFeed parseNews(String xml) {
        if (TextUtils.isEmpty(xml)) {
            Log.d("NewsDataUtil", "xml null");
            return null;
        }
        // Set here so the age cutoff is measured from the start of this parse.
        startTime = System.currentTimeMillis();
        StringReader reader = null;
        try {
            reader = new StringReader(xml);
            SAXReader saxReader = new SAXReader();
            // the feed is downloaded, so external entities in it are not loaded
            try {
                saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // the parser does not support these features
            }
            Document document = saxReader.read(new InputSource(reader));
            // Closed as soon as the document is read. The finally block closes it again, which has
            // no effect on an already closed Reader.
            reader.close();
            Element root = document.getRootElement();
            if (root.elements("channel") == null) {
                Log.d("NewsDataUtil", "channel node null");
                return null;
            }
            // Only the first channel is read; get(0) throws when there is none, and the parse
            // returns null.
            Element channel = (Element) root.elements("channel").get(0);
            List<Element> items = channel.elements("item");
            NewsFeed newsFeed = new NewsFeed();
            newsFeed.copyright = channel.element("copyright").getText();
            if (items == null) {
                return newsFeed;
            }
            for (Element node : items) {
                NewsItem newsChannelBean = new NewsItem();
                // These fields are read from the text of the child element of the same name,
                // and stay null when the item has no such element.
                if (node.element("id") != null) {
                    newsChannelBean.id = node.element("id").getText();
                }
                if (node.element("app_exclusive") != null) {
                    newsChannelBean.appExclusive = node.element("app_exclusive").getText();
                }
                if (node.element("topnews_datetime") != null) {
                    newsChannelBean.topnewsDatetime = node.element("topnews_datetime").getText();
                }
                if (node.element("create_datetime") != null) {
                    newsChannelBean.createDatetime = node.element("create_datetime").getText();
                }
                if (node.element("expired_datetime") != null) {
                    newsChannelBean.expiredDatetime = node.element("expired_datetime").getText();
                }
                if (node.element("publish_datetime") != null) {
                    newsChannelBean.publishDatetime = node.element("publish_datetime").getText();
                }
                if (node.element("pubDate") != null) {
                    newsChannelBean.pubDate = node.element("pubDate").getText();
                }
                // Items without a pubDate are never cut by age. The cutoff is 604800000 ms, 7 ×
                // 86,400,000. Because this uses break rather than continue, no item after the
                // first old one is read, whatever its date.
                if (!TextUtils.isEmpty(newsChannelBean.pubDate)) {
                    long itemTime = TimeUtils.parseHttpDate(newsChannelBean.pubDate);
                    // stop at the first item older than seven days
                    if (startTime - 604800000L > itemTime) {
                        break;
                    }
                }
                if (node.element("title") != null) {
                    newsChannelBean.title = node.element("title").getText();
                }
                if (node.element("category") != null) {
                    newsChannelBean.category = node.element("category").getText();
                }
                if (node.element("tags") != null) {
                    newsChannelBean.tags = node.element("tags").getText();
                }
                if (node.element("description") != null) {
                    newsChannelBean.description = node.element("description").getText();
                }
                // Each video_android child becomes one NewsVideo, taken from its url, bitrate and
                // language attributes.
                List<Element> videoAndroidNodes = node.elements("video_android");
                if (videoAndroidNodes != null) {
                    for (Element videoNode : videoAndroidNodes) {
                        NewsVideo newsVideoBean = new NewsVideo();
                        newsVideoBean.url = videoNode.attributeValue("url");
                        newsVideoBean.bitrate = videoNode.attributeValue("bitrate");
                        if (!(newsVideoBean.bitrate == null)) {
                            // For example, a bitrate of "800K" becomes "800k", then "800".
                            newsVideoBean.bitrate = newsVideoBean.bitrate.toLowerCase().replace("k", "");
                        }
                        newsVideoBean.language = videoNode.attributeValue("language");
                        newsChannelBean.videos.add(newsVideoBean);
                    }
                }
                List<Element> imageNodes = node.elements("image");
                if (imageNodes != null) {
                    for (Element imageNode : imageNodes) {
                        NewsImage imageBean = new NewsImage();
                        imageBean.url = imageNode.attributeValue("url");
                        imageBean.link = imageNode.attributeValue("link");
                        imageBean.title = imageNode.attributeValue("title");
                        imageBean.type = imageNode.attributeValue("type");
                        // The image's default attribute is stored in flag.
                        imageBean.flag = imageNode.attributeValue("default");
                        newsChannelBean.images.add(imageBean);
                    }
                }
                // An item is added only after all its fields are filled, so an item cut by the age
                // check never reaches the feed.
                newsFeed.items.add(newsChannelBean);
            }
            return newsFeed;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early returns, so the reader is always closed.
            if (reader != null) {
                reader.close();
            }
        }
    }
}
