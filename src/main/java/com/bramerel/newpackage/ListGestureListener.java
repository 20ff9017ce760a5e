/*
 * Gesture callbacks for HorizontialListView. Touch-down and fling go to the view's handlers, while
 * a scroll adds its distance to scrollX and requests layout.
 */
package com.bramerel.newpackage;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ListGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontialListView listView;

	ListGestureListener(HorizontialListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.handleDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return listView.handleFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		if (e2.getAction() == MotionEvent.ACTION_MOVE) {


			// A move of more than 2 pixels on either axis counts as a drag until the next
			// touch-down.
			if(Math.abs(distanceX)>2||Math.abs(distanceY)>2)
				 
				HorizontialListView.scrollAllowed = false;
		}
		synchronized (listView) {

			// distanceX is positive when the finger moves left, so scrollX grows; onLayout clamps
			// the result to the valid range.
			listView.scrollX += (int) distanceX;
		}

		listView.requestLayout();
		return true;
	}

}
