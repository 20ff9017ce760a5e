/*
 * Routes messages for the fling activity: 0 displays a loaded image, and 1 advances the gallery.
 */
package com.bramerel.easyphotoplayer.play;

import android.os.Handler;
import android.os.Message;

import com.bramerel.easyphotoplayer.ImageLoadResult;

class PlayFlingHandler extends Handler {

	final PlayFlingActivity activity;

	PlayFlingHandler(
			PlayFlingActivity activity
	) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(
			Message message
	) {
		switch (message.what) {
			case 0:
				ImageLoadResult result = (ImageLoadResult) message.obj;
				activity.displayLoadedImage(result);
				break;
			case 1:
				// While playback is paused by a single tap, the advance message is ignored.
				if ( PlayFlingActivity.isActive ) {
					activity.mainGallery.startFling();
				}
				System.out.println("---mFlingGallery2.moveNext()");
				break;
		}
	}
}
