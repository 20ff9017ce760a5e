/*
 * Adapter that onCreate sets on the main gallery. getView ignores convertView and builds a new
 * PhotoItemView for each call, which shows a cached bitmap or queues a load.
 */
package com.bramerel.easyphotoplayer.play;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

class InitialPhotoAdapter extends ArrayAdapter<String>
{
	final PlayFlingActivity activity;
	InitialPhotoAdapter(PlayFlingActivity activity, Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		return new PhotoItemView(this.activity,this.activity.getApplicationContext(),position);
	}

}
