/*
 * Runnable posted during a fling that asks the list for another layout pass.
 */
package com.bramerel.newpackage;

class LayoutRequester implements Runnable {

	final HorizontialListView listView;

	LayoutRequester(HorizontialListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}

}
