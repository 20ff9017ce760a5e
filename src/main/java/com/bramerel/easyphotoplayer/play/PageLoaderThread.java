/*
 * Builds a page's view on a worker thread and sends numbered messages to the slot's handler, which
 * changes the views on the UI thread. Message 0 removes the old view, 1 adds the new one, and 2
 * always follows.
 */
package com.bramerel.easyphotoplayer.play;

import android.os.Message;

class PageLoaderThread extends Thread {

	final PageSlot pageSlot;

	private final int position;

	PageLoaderThread(
			PageSlot pageSlot,
			int position
	) {
		this.pageSlot = pageSlot;
		this.position = position;
	}

	@Override
	public void run(
	) {
		if ( pageSlot.pendingView != null ) {
			Message msg = new Message();
			msg.what = 0;
			// The old view object is captured here before pendingView is reassigned below.
			msg.obj = pageSlot.pendingView;
			pageSlot.handler.sendMessage(msg);
		}
		if ( pageSlot.gallery.adapter != null ) {
			// Positions outside the gallery's range use the slot's bare root layout instead of
			// asking the adapter.
			if ( position < pageSlot.gallery.getFirstPosition() || position > pageSlot.gallery.getLastPosition() ) {
				pageSlot.pendingView = pageSlot.root;
			}
			else {
				pageSlot.pendingView = pageSlot.gallery.adapter.getView(position, pageSlot.pendingView, pageSlot.content);
			}
		}
		if ( pageSlot.pendingView != null ) {
			Message msg = new Message();
			msg.what = 1;
			pageSlot.handler.sendMessage(msg);
		}
		// Sent even when no view was built, so the touch blocker shown by loadPage is always
		// hidden again.
		Message msg = new Message();
		msg.what = 2;
		pageSlot.handler.sendMessage(msg);
	}
}
