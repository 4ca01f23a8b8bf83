/*
 * Passes the item bound to a list row to the adapter's listener when the row is tapped. The item
 * is captured at bind time, and a missing listener makes the tap do nothing.
 */
package news.tvb.hk.news;

import android.view.View;

import news.tvb.hk.news.bean.NewsItem;

final class NewsItemClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;
    final NewsItem item;

    NewsItemClickListener(NewsListAdapter adapter, NewsItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(item);
        }
    }
}
