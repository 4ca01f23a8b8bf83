/*
 * An RxJava mapping function that ignores its input. It returns the image URL of each item in the
 * owning adapter's item list, in list order, or null when that list is null.
 */
package news.tvb.hk.news;

import java.util.ArrayList;
import java.util.Iterator;

import news.tvb.hk.news.bean.NewsItem;
import rx.functions.Func1;

final class ImageUrlMapper implements Func1 {
    final NewsListAdapter owner;

    ImageUrlMapper(NewsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final Object call(Object object) {
        if (owner.items != null) {
            ArrayList<String> list = new ArrayList<>();
            Iterator i = owner.items.iterator();
            while (i.hasNext()) {
                NewsItem item = (NewsItem) i.next();
                list.add(NewsListAdapter.getImageUrl(item));
            }
            return list;
        }
        return null;
    }
}
