/*
 * Adapter observer for HorizontialListView. A change sets dataChanged under the view's lock and
 * requests layout, so onLayout rebuilds at the current scroll. Invalidation resets the view.
 */
package com.bramerel.newpackage;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {

	final HorizontialListView listView;

	ListDataObserver(HorizontialListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		synchronized (listView) {
			listView.dataChanged = true;
		}

		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.reset();
	}

}
