package com.bramerel.easyphotoplayer.play;

import android.view.animation.Animation;

/** This listener is fired once the page flip animation is complete. */
class FlingPageSwapListener implements Animation.AnimationListener {

	final FlingGallery2 flPhotoContent;

	FlingPageSwapListener(
			FlingGallery2 gallery
	) {
		this.flPhotoContent = gallery;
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
		PageSlot pageSlot0 = flPhotoContent.pages[flPhotoContent.lastIndex];
		pageSlot0.content.removeAllViews();
		PageSlot pageSlot1 = flPhotoContent.pages[flPhotoContent.pendingIndex];
		pageSlot1.content.scrollTo(0, 0);
		pageSlot1.content.startLayoutAnimation();
	}
}
