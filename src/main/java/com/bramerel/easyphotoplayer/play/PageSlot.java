package com.bramerel.easyphotoplayer.play;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** One page of FlingGallery2 */
class PageSlot {

	private FrameLayout container;

	final FlingGallery2 gallery;

	// the index of this page within the gallery
	private int position;

	FrameLayout root;

	LinearLayout content;

	View pendingView;

	Handler handler;

	/**
	 * Only content is added to the container. root stays detached and serves as the placeholder
	 * view for positions outside the adapter range.
	 */
	public PageSlot(
			FlingGallery2 flingGallery,
			int ind,
			FrameLayout container
	) {
		this.gallery = flingGallery;
		root = null;
		content = null;
		pendingView = null;
		handler = new PageSlotHandler(this);
		this.position = ind;
		this.container = container;

		// initialize layouts at full screen size, and add the content layout to the container
		root = new FrameLayout(flingGallery.context);
		root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		content = new LinearLayout(flingGallery.context);
		content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		content.setGravity(Gravity.CENTER_VERTICAL);

		container.addView(content);
	}

	public void focusContent(
	) {
		content.requestFocus();
	}

	// setup and start the loading thread
	public void loadPage(
			int pos
	) {
		// The touch overlay for the current mode is shown while loading. PageSlotHandler hides it
		// again with message 2.
		if ( PlayFlingActivity.currentMode.equals("main") ) {
			gallery.activity.setMainCanTouch(View.VISIBLE);
		}
		else {
			gallery.activity.setSecondCanTouch(View.VISIBLE);
		}
		PageLoaderThread loaderThread = new PageLoaderThread(this, pos);
		loaderThread.start();
	}

	// adjust the scroll for the current offset + the new page
	public void scrollContent(
			int newPos,
			int scrollY,
			int currentIndex
	) {
		// The x scroll is this slot's offset from computeOffset plus newPos. scrollY is used
		// unchanged as the y scroll.
		int scrollX = gallery.computeOffset(position, currentIndex) + newPos;
		this.content.scrollTo(scrollX, scrollY);
	}
}
