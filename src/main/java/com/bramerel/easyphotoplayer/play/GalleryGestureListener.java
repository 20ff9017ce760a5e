/*
 * Turns touches on the fling gallery into playback control. A down event marks the gallery as
 * touched, and flings and scrolls are consumed without action. A single tap toggles the shared
 * play flag, and a double tap sets it and closes the activity.
 */
package com.bramerel.easyphotoplayer.play;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener {

	final FlingGallery2 gallery;

	GalleryGestureListener(
			FlingGallery2 gallery
	) {
		this.gallery = gallery;
	}

	@Override
	public boolean onFling(
			MotionEvent e1,
			MotionEvent e2,
			float velocityX,
			float velocityY
	) {
		return true;
	}

	@Override
	public void onLongPress(
			MotionEvent e
	) {
	}

	@Override
	public boolean onScroll(
			MotionEvent e1,
			MotionEvent e2,
			float distanceX,
			float distanceY
	) {
		return true;
	}

	@Override
	public boolean onDown(
			MotionEvent e
	) {
		gallery.isTouched = true;
		return true;
	}

	@Override
	public boolean onSingleTapUp(
			MotionEvent e
	) {
		// PlayFlingHandler only starts the next fling while this flag is true, so each tap pauses
		// or resumes auto-advance; returning false leaves the tap unconsumed.
		PlayFlingActivity.isActive = !PlayFlingActivity.isActive;
		return false;
	}

	@Override
	public boolean onDoubleTap(
			MotionEvent e
	) {
		// Setting the static flag before finishing leaves it true for the next time playback runs.
		PlayFlingActivity.isActive = true;
		gallery.activity.finish();
		return true;
	}
}
