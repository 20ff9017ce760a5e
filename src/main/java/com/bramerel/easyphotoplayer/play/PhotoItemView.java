/*
 * Full-size view for one gallery photo, with its path taken from the static imagePaths list. If
 * BitmapUtils has a cached bitmap, it is shown at once. Otherwise the view shows an
 * AsyncLoadDrawable placeholder that holds a LoadTask, and an ImageTask goes to the activity's
 * imageLoader. displayLoadedImage later sets the bitmap only if the view still maps to that task.
 */
package com.bramerel.easyphotoplayer.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramerel.easyphotoplayer.ImageTask;
import com.bramerel.photoplayer.loader.AsyncLoadDrawable;
import com.bramerel.photoplayer.loader.LoadTask;
import com.bramerel.photoplayer.utility.BitmapUtils;

class PhotoItemView extends LinearLayout
{
	final PlayFlingActivity activity;
		public PhotoItemView(PlayFlingActivity activity, Context context,int position) {
			super(context);
			this.activity = activity;
			LoadTask loadTask = null;
			this.setOrientation(LinearLayout.VERTICAL);
			this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

			System.out.println("---position:" + position);
			System.out.println("---imagePathes.size():" + PlayFlingActivity.imagePaths.size());
			// A position past the end is clamped to the last index: with 5 paths, position 7
			// becomes 4. An empty list gives -1, and get then throws.
			if (position > PlayFlingActivity.imagePaths.size() -1)
			{
				position = PlayFlingActivity.imagePaths.size() -1;
			}
			Bitmap cacheBmp = BitmapUtils.getCachedBitmap(PlayFlingActivity.imagePaths.get(position));
	    	if (cacheBmp != null)
				{
					iv.setImageBitmap(cacheBmp);
				}
				else 
				{
					if (loadTask == null)                     
					{
						loadTask = new LoadTask(this.activity,position,null,this.activity.imagePaths.get(position),iv);
					}
					// The placeholder holds loadTask. displayLoadedImage compares it with
					// LoadTaskLookup.getLoadTask(imageView) before applying a result.
					AsyncLoadDrawable asyncDrawable = new AsyncLoadDrawable(loadTask);                      
					iv.setImageDrawable(asyncDrawable);
					ImageTask imageTask = new ImageTask();
					imageTask.position = position;
					imageTask.path = this.activity.imagePaths.get(position);
					imageTask.target = loadTask;
					activity.imageLoader.enqueue(imageTask);	
				}
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			this.addView(iv,new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.FILL_PARENT));
			
			// The tag is the path after clamping.
			this.setTag(this.activity.imagePaths.get(position));
		}
}
