package com.bramerel.easyphotoplayer.play;

import android.view.animation.Animation;

/** This listener is fired once the page-turn scroll animation completes */
class FlingScrollEndListener implements Animation.AnimationListener {

	final FlingGallery2 gallery;

	FlingScrollEndListener(
			FlingGallery2 gallery
	) {
		this.gallery = gallery;
	}

	@Override
	public void onAnimationStart(
			Animation animation
	) {
	}

	@Override
	public void onAnimationRepeat(
			Animation animation
	) {
	}

	@Override
	public void onAnimationEnd(
			Animation animation
	) {

		// shift the previous page's content by one page width, without any animation
		PageSlot pageSlot = gallery.pages[gallery.lastIndex];
		// A negative x scroll draws the content to the right. For example, with width 480 the old
		// page moves 480 pixels right, out of view.
		pageSlot.content.scrollTo(-gallery.width, 0);
	}
}
