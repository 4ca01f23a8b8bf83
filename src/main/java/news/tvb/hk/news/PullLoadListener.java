/*
 * Connects the pull-to-load view to the activity's feed loading. Both loadMore and refresh start
 * the same chain: LoadContentFunc fetches on the IO scheduler and LoadResultAction applies the
 * result on the main thread. A request goes out only when its category index and page differ from
 * the last one sent, as recorded in loadedIndex and loadedPage.
 */
package news.tvb.hk.news;

import com.evnefen.widget.PullCallback;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class PullLoadListener implements PullCallback {
    final MainActivity activity;

    PullLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isLoading() {
        // Always false; repeated calls are held back by the loadedIndex and loadedPage comparison
        // instead.
        return false;
    }

    @Override
    public final boolean hasLoadedAllItems() {
        return false;
    }

    // Loads the next page of the current category.
    @Override
    public final void loadMore() {
        // Example: after page 0 of category 1 loads, currentPage becomes 1, so (1,1) differs from
        // the recorded (1,0) and page 1 is requested. A call made before that result arrives still
        // sees (1,0) and sends nothing.
        if (this.activity.loadedIndex != this.activity.currentIndex || this.activity.loadedPage != this.activity.currentPage) {
            this.activity.loadedIndex = this.activity.currentIndex;
            this.activity.loadedPage = this.activity.currentPage;
            Observable.just(0).subscribeOn(Schedulers.io()).map(new LoadContentFunc(this.activity, this.activity.currentIndex, this.activity.currentPage)).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadResultAction(this.activity, this.activity.currentIndex, this.activity.currentPage));
        }

    }

    // Shows the cached feed of the current category, or loads its first page.
    @Override
    public final void refresh() {
        // A cached category is shown again without fetching, and the pull view is marked complete
        // at once.
        if (this.activity.newsCache.get(activity.currentIndex) != null) {
            if (this.activity.newsCache.get(activity.currentIndex) != null && this.activity.newsCache.get(activity.currentIndex).items != null) {
                ((NewsListAdapter) activity.recyclerView.getAdapter()).setList(activity.newsCache.get(activity.currentIndex).items);
            }

            this.activity.pullToLoadView.setComplete();
        } else {
            // An uncached category starts from page 0; if page 0 of this category was already the
            // last request, nothing new is sent.
            this.activity.currentPage = 0;
            if (this.activity.loadedIndex != this.activity.currentIndex || this.activity.loadedPage != this.activity.currentPage) {
                this.activity.loadedIndex = this.activity.currentIndex;
                this.activity.loadedPage = this.activity.currentPage;
                Observable.just(0).subscribeOn(Schedulers.io()).map(new LoadContentFunc(this.activity, this.activity.currentIndex, this.activity.currentPage)).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadResultAction(this.activity, this.activity.currentIndex, this.activity.currentPage));
            }
        }

    }
}
