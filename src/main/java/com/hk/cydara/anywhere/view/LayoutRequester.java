package com.hk.cydara.anywhere.view;

/**
 * A {@link Runnable} to request a layout operation on a {@link HorizontalListView} instance.
 * 
 */
final class LayoutRequester implements Runnable {
	final HorizontalListView listView;

	LayoutRequester(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
}
