/*
 * Holds the state of one image load: the target view, index, bitmap and source path. It reports
 * the result to the main activity. A loader sets the bitmap and then calls setLoaded, which posts
 * a message with what 0 to PhotoPlayerMain's handler. That message carries an ImageLoadResult
 * built from the weak view reference, this task and the bitmap.
 */
package com.bramerel.photoplayer.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

import com.bramerel.easyphotoplayer.ImageLoadResult;
import com.bramerel.easyphotoplayer.PhotoPlayerMain;

import java.lang.ref.WeakReference;

public class LoadTask {

	public ImageView imageView;
	public int index;
	public Bitmap bitmap;
	public String path;
	private boolean loaded = false;
	private Context context;
	private final WeakReference<ImageView> imageRef;

	public LoadTask(final Context context, final int index,
			final Bitmap bitmap, final String path, final ImageView imageView) {
		this.context = context;
		this.index = index;
		this.bitmap = bitmap;
		this.path = path;
		this.imageView = imageView;
		loaded = false;
		imageRef = new WeakReference<ImageView>(imageView);
	}

	/**
	 * The context is cast to PhotoPlayerMain, so the task must be built with that activity as its
	 * context or this throws ClassCastException.
	 */
	private void sendResult() {
		ImageLoadResult r = new ImageLoadResult();
		r.imageViewRef = this.imageRef;
		r.loadTask = this;
		r.bitmap = this.bitmap;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = r;
		((PhotoPlayerMain) context).handler.sendMessage(msg);
	}

	public WeakReference<ImageView> getImageRef() {
		return imageRef;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setImageView(ImageView i) {
		this.imageView = i;
	}

	/**
	 * Every call posts a result message, whether b is true or false.
	 */
	public synchronized void setLoaded(final boolean b) {
		this.loaded = b;
		this.sendResult();
	}
}
