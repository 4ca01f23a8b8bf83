/*
 * Makes a tapped news item the activity's current item and opens it in the detail view; the
 * adapter calls it for both list rows and banner pages.
 */
package news.tvb.hk.news;

import news.tvb.hk.news.bean.NewsItem;

final class NewsSelectListener implements OnNewsClickListener {
    final MainActivity activity;

    NewsSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(NewsItem item) {
        this.activity.currentItem = item;
        this.activity.showDetail();
    }
}
