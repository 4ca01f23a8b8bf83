package com.hk.cydara.anywhere.view;

import android.database.DataSetObserver;

/**
 * A {@link DataSetObserver} which triggers re-layout and repainting of a {@link HorizontalListView}
 * when it receives notifications of being {@link #onChanged() changed} or {@link #onInvalidated() invalidated}.
 * 
 */
final class AdapterDataObserver extends DataSetObserver {

	final HorizontalListView listView;

	AdapterDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		// Takes the list view's lock, the same lock onScroll holds while changing nextX.
		synchronized (listView) {
			listView.markDataChanged();
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		// On invalidation the list view is reset before the redraw and relayout.
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}
