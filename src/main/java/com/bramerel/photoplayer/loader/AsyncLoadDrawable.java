/*
 * A transparent placeholder drawable that holds a weak reference to a LoadTask, so that
 * LoadTaskLookup can find the task bound to an ImageView.
 */
package com.bramerel.photoplayer.loader;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

public class AsyncLoadDrawable extends ColorDrawable{

	private WeakReference<LoadTask> taskRef;
	public AsyncLoadDrawable(LoadTask task) {
		super(Color.TRANSPARENT);
		taskRef = new WeakReference<LoadTask>(task);
	}
	public LoadTask getTask(){
		return taskRef.get();
	}
}
