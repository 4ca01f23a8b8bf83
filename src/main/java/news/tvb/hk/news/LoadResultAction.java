/*
 * Takes a fetched feed page on the main thread and merges it into the activity's per-category
 * cache. When the page belongs to the selected category, it also refreshes the list and advances
 * the page counter. The pull view is marked complete and loading is cleared for every result,
 * including null.
 */
package news.tvb.hk.news;

import com.cydara.v3.sdk.parameter.ParameterManager;

import news.tvb.hk.news.bean.NewsFeed;

import rx.functions.Action1;

final class LoadResultAction implements Action1 {
    final MainActivity activity;
    final int index;
    final int page;

    LoadResultAction(MainActivity activity, int index, int page) {
        this.activity = activity;
        this.index = index;
        this.page = page;
    }

    public final void call(Object feed) {
        NewsFeed newsFeed = (NewsFeed) feed;
        this.activity.pullToLoadView.setComplete();
        this.activity.loading = false;
        if (newsFeed != null) {
            // The first page stored for a category becomes its cache entry; later pages append
            // their items to that entry, so the cached feed grows page by page.
            if (activity.newsCache.get(index) == null) {
                activity.newsCache.put(index, newsFeed);
            } else {
                activity.newsCache.get(index).items.addAll(newsFeed.items);
            }

            // A later category switch reads this stored page number to choose which page to load
            // next.
            activity.newsCache.get(index).page = page;
            // A page of a category that is no longer selected is only cached; the list, the first
            // detail and the page counter belong to the selected one.
            if (index != this.activity.currentIndex) {
                return;
            }
            ((NewsListAdapter) activity.recyclerView.getAdapter()).setList(activity.newsCache.get(index).items);
            // Only the first loaded item becomes the current one, and only the tablet layout opens
            // its detail straight away.
            if (this.activity.currentItem == null && newsFeed.items != null && newsFeed.items.size() > 0) {
                this.activity.currentItem = newsFeed.items.get(0);
                if (ParameterManager.isTablet && !ParameterManager.enabledFlag) {
                    this.activity.showDetail();
                }
            }

            // Moves past the page just shown; for example, 0 becomes 1, so the next loadMore asks
            // for page 1.
            ++this.activity.currentPage;
        }

    }
}
