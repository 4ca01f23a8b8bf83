/*
 * Fetches one page of a category feed inside the load chain, on the IO scheduler, and builds each
 * attempt's URL from the activity's category list.
 */
package news.tvb.hk.news;

import news.tvb.hk.news.bean.NewsFeed;
import news.tvb.hk.news.parse.NewsDataUtil;

import rx.functions.Func1;

final class LoadContentFunc implements Func1 {
    final MainActivity activity;
    final int index;
    final int page;

    LoadContentFunc(MainActivity activity, int index, int page) {
        this.activity = activity;
        this.index = index;
        this.page = page;
    }

    // Tries up to five times until a feed is returned.
    public final Object call(Object input) {
        NewsFeed result = null;
        for(int retry = 0; retry < 5 && result == null; retry++) {
            String url;
            // Only the first category's first page leaves off the page suffix: index 0, page 0
            // gives the bare URL, while index 2, page 0 gives that URL plus "/0".
            if (index != 0 || page != 0) {
                url = activity.categoryUrls.get(index) + "/" + page;
            } else {
                url = activity.categoryUrls.get(index);
            }

            result = NewsDataUtil.fetchNews(url);
        }

        // Null after all attempts fail; the result step then only ends the loading state.
        return result;
    }
}
