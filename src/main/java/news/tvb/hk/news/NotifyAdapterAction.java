/*
 * Last main-thread step of setList: once AddNewsFunc has filled the lists, it makes the adapter
 * redraw every row, and a null result is ignored.
 */
package news.tvb.hk.news;

import java.util.List;

import rx.functions.Action1;

final class NotifyAdapterAction implements Action1 {
    final NewsListAdapter adapter;

    NotifyAdapterAction(NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void call(Object result) {
        if (((List) result) != null) {
            this.adapter.notifyDataSetChanged();
        }

    }
}
