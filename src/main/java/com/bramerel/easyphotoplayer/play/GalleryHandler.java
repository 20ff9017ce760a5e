/*
 * Handles gallery messages on the thread that created the activity. A message with what 0 passes
 * its ImageLoadResult to displayLoadedImage. A message with what 3, which SecondRefreshTimer
 * sends, calls startFling on the second gallery, but only while isActive is true.
 */
package com.bramerel.easyphotoplayer.play;

import android.os.Handler;
import android.os.Message;

import com.bramerel.easyphotoplayer.ImageLoadResult;

class GalleryHandler extends Handler {
	final PlayFlingActivity activity;
	GalleryHandler(PlayFlingActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ImageLoadResult result = (ImageLoadResult) msg.obj;
			this.activity.displayLoadedImage(result);
			break;
		case 3:
			if (PlayFlingActivity.isActive)
				this.activity.secondGallery.startFling();
			System.out.println("---mFlingGallery3.moveNext()");
			break;			
		}
	}
}
