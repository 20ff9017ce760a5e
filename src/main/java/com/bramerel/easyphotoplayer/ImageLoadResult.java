package com.bramerel.easyphotoplayer;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bramerel.photoplayer.loader.LoadTask;

import java.lang.ref.WeakReference;

/**
 * A decoded bitmap on its way to the UI thread, with the view and the task it was loaded for.
 */
public class ImageLoadResult {
	public Bitmap bitmap;
	public WeakReference<ImageView> imageViewRef;
	public LoadTask loadTask;
}
