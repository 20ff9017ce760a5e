package com.bramerel.easyphotoplayer.play;

import android.view.animation.Animation;

/** This listener is fired once the page flip animation is complete. */
class FlingPageSwapListener implements Animation.AnimationListener {

	final FlingGallery2 gallery;

	FlingPageSwapListener(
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

	// once the animation has completed, clear the previous page and reset the new page's scroll position
	@Override
	public void onAnimationEnd(
			Animation animation
	) {
		// The old page is emptied first. Then the new page is snapped to scroll 0 before its
		// layout animation starts, so the animation plays from rest.
		PageSlot oldPage = gallery.pages[gallery.lastIndex];
		oldPage.content.removeAllViews();
		PageSlot newPage = gallery.pages[gallery.pendingIndex];
		newPage.content.scrollTo(0, 0);
		newPage.content.startLayoutAnimation();
	}
}
