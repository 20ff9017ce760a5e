/*
 * Finds the load task bound to an ImageView through its AsyncLoadDrawable placeholder. It returns
 * null for a null view, for any other drawable, or when the task has been collected.
 */
package com.bramerel.photoplayer.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class LoadTaskLookup {

	/**
	 * 
	 * 尝试获取一个异步任务
	 */
	public static LoadTask getLoadTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncLoadDrawable) {
				AsyncLoadDrawable asyncDrawable = (AsyncLoadDrawable) drawable;
				return asyncDrawable.getTask();
			}
		}
		return null;
	}
}
