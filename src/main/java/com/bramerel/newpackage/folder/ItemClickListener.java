/*
 * Opens the player for a tapped folder cell unless the tap only re-enables scrolling. It starts
 * PlayFlingActivity with the folder's image paths and folder path, and if the host's loader thread
 * is still running it sets playStarted.
 */
package com.bramerel.newpackage.folder;

import android.content.Intent;
import android.view.View;

import com.bramerel.easyphotoplayer.FolderInfo;
import com.bramerel.easyphotoplayer.PhotoPlayerMain;
import com.bramerel.easyphotoplayer.R;
import com.bramerel.easyphotoplayer.play.PlayFlingActivity;
import com.bramerel.newpackage.HorizontialListView;

class ItemClickListener implements View.OnClickListener {
	final FolderAdapter adapter;
	
	ItemClickListener(FolderAdapter folderAdapter) {
		this.adapter = folderAdapter;
	}

	@Override
	public void onClick(View v) {		
		// When scrolling is disabled the tap is used up re-enabling it, and no activity starts.
		if (!HorizontialListView.scrollAllowed) {
			HorizontialListView.scrollAllowed=true;
		} else{
			// The tapped cell's FolderInfo, stored by FolderAdapter under tag_second.
			FolderInfo fInfo=(FolderInfo) v.getTag(R.id.tag_second);
			Intent intent = new Intent(adapter.context, PlayFlingActivity.class);
			intent.putStringArrayListExtra("data", fInfo.imagePaths);
			intent.putExtra("fold_name", fInfo.path);
			adapter.context.startActivity(intent);
			
			if(((PhotoPlayerMain)adapter.context).loaderThread.isAlive())
			{
				((PhotoPlayerMain)adapter.context).playStarted=true;
			}				
        	
		}
	}
}
