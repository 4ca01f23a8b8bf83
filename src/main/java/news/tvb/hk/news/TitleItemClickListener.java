/*
 * Switches the news list to the category tapped in the title strip. The strip marks the tapped
 * position as selected. A change of category either shows the cached items at once or clears the
 * list and requests page 0 through the same fetch-and-result chain the pull callback uses.
 */
package news.tvb.hk.news;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class TitleItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    TitleItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        Log.d("MainActivity", "mTitleGridView onItemSelected onItemClick index = " + index);


        SimpleTextAdapter adapter = (SimpleTextAdapter) this.activity.gridView.getListAdapter();
        adapter.setItemSelected(index);
        // Tapping the category that is already selected changes only the strip's selection.
        if (index != this.activity.currentIndex) {
            Log.d("MainActivity", "onItemSelected index = " + index + " mCurrIndex = " + this.activity.currentIndex);
            this.activity.currentIndex = index;
            // A cached category is shown at once; otherwise the list is emptied before fetching,
            // so the old category's rows do not stay on screen while the new one loads.
            if (this.activity.newsCache.get(activity.currentIndex) != null) {
                if (this.activity.newsCache.get(activity.currentIndex) != null && this.activity.newsCache.get(activity.currentIndex).items != null) {
                    // The next page follows the last cached one; for example, a cache holding
                    // pages 0 and 1 records page 1, so loading resumes at page 2.
                    activity.currentPage = activity.newsCache.get(activity.currentIndex).page + 1;
                    ((NewsListAdapter) activity.recyclerView.getAdapter()).setList(activity.newsCache.get(activity.currentIndex).items);
                }
            } else {
                ((NewsListAdapter) activity.recyclerView.getAdapter()).setList((ArrayList) null);
                this.activity.currentPage = 0;
                // Skips a repeat request, such as when the user leaves an uncached category for a
                // cached one and returns before its page 0 arrives. The pending result still fills
                // the list, because it then matches currentIndex.
                if (this.activity.loadedIndex != this.activity.currentIndex || this.activity.loadedPage != this.activity.currentPage) {
                    this.activity.loadedIndex = this.activity.currentIndex;
                    this.activity.loadedPage = this.activity.currentPage;
                    Observable.just(0).subscribeOn(Schedulers.io()).map(new LoadContentFunc(this.activity, this.activity.currentIndex, this.activity.currentPage)).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadResultAction(this.activity, this.activity.currentIndex, this.activity.currentPage));
                }
            }
        }

    }
}
