/*
 * Decodes one image on its own thread and sends the result to the UI. ImageLoader.loadImage raises
 * the busy count before starting the thread, and the finally block lowers it so the next queued
 * load can proceed.
 */
package com.bramerel.easyphotoplayer.play;

import android.graphics.Bitmap;
import android.os.Message;

import com.bramerel.easyphotoplayer.ImageLoadResult;
import com.bramerel.easyphotoplayer.ImageTask;
import com.bramerel.easyphotoplayer.MediaUtils;
import com.bramerel.photoplayer.utility.BitmapUtils;

class ImageLoadThread extends Thread {

	final ImageLoader loader;

	private final ImageTask task;

	ImageLoadThread(
			ImageLoader loader,
			ImageTask task
	) {
		this.loader = loader;
		this.task = task;
	}

	@Override
	public void run(
	) {
		Bitmap bitmap = null;
		try {
			// Only a successful scaled load is cached.
			bitmap = MediaUtils.loadScaledBitmap(loader.context, task.path);

			if ( bitmap != null ) {
				BitmapUtils.putCachedBitmap(task.path, bitmap);
			}
			else {
				// Falls back to ever coarser sampling (2, then 4, then 8) until a bitmap decodes;
				// if all fail, bitmap stays null and is still delivered.
				bitmap = MediaUtils.loadSampledBitmap(loader.context, task.path, 2);
				if ( bitmap == null ) {
					bitmap = MediaUtils.loadSampledBitmap(loader.context, task.path, 4);
				}
				if ( bitmap == null ) {
					bitmap = MediaUtils.loadSampledBitmap(loader.context, task.path, 8);
				}
			}

			task.target.setBitmap(bitmap);
			ImageLoadResult result = new ImageLoadResult();
			result.imageViewRef = task.target.getImageRef();
			result.loadTask = task.target;
			result.bitmap = bitmap;

			Message msg = new Message();
			msg.what = 0;
			msg.obj = result;

			PlayFlingActivity pfActivity = (PlayFlingActivity) loader.context;
			// Message 0 goes to the handler of the active mode, where PlayFlingHandler passes it
			// to displayLoadedImage.
			if ( PlayFlingActivity.currentMode.equals("main") ) {
				pfActivity.mainHandler.sendMessage(msg);
			}
			else {
				pfActivity.secondHandler.sendMessage(msg);
			}
		}
		catch (Exception ex) {
			task.target.setBitmap(null);
			task.target.setImageView(null);
		}
		finally {
			loader.adjustBusyCount(-1);
		}
	}
}
