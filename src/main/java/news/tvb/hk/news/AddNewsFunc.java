package news.tvb.hk.news;

import android.text.TextUtils;

import java.util.List;

import news.tvb.hk.news.bean.NewsItem;

import rx.functions.Func1;

/**
 * Fills the adapter's lists from one feed page on the main thread.
 */
final class AddNewsFunc implements Func1 {
    final NewsListAdapter adapter;
    final List list;

    AddNewsFunc(NewsListAdapter adapter, List list) {
        this.adapter = adapter;
        this.list = list;
    }

    // Items with a section title go to the banner, which takes an empty row at the top.
    public final Object call(Object input) {
        for (NewsItem item : (List<NewsItem>) list) {
            if (!TextUtils.isEmpty(item.topnewsDatetime)) {
                // Only the first banner item puts one blank row at index 0.
                if (adapter.slidersItem.isEmpty())
                    adapter.items.add(0, new NewsItem());
                adapter.slidersItem.add(item);
                continue;
            }
            this.adapter.items.add(item);
        }

        return adapter.items;
    }
}
