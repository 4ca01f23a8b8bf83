/*
 * Callback that receives the news item a user tapped.
 */
package news.tvb.hk.news;

import news.tvb.hk.news.bean.NewsItem;

public interface OnNewsClickListener {
    void onItemClick(NewsItem newsItem);
}
