/*
 * Applies PageLoaderThread's view changes on the handler's thread, in the order 0, 1, 2.
 */
package com.bramerel.easyphotoplayer.play;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

class PageSlotHandler extends Handler {

	final PageSlot pageSlot;

	PageSlotHandler(
			PageSlot slot
	) {
		this.pageSlot = slot;
	}

	@Override
	public void handleMessage(
			Message msg
	) {
		switch (msg.what) {
			case 0:
				View old = (View) msg.obj;
				pageSlot.content.removeView(old);
				break;
			case 1:
				// Reads pendingView when the message is handled, not when it was sent.
				pageSlot.content.addView(pageSlot.pendingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				break;
			case 2:
				// Hides the touch blocker that PageSlot.loadPage made visible, picking the one for
				// the current mode.
				if ( PlayFlingActivity.currentMode.equals("main") ) {
					pageSlot.gallery.activity.setMainCanTouch(View.GONE);
				}
				else {
					pageSlot.gallery.activity.setSecondCanTouch(View.GONE);
				}
				break;
		}
	}
}
