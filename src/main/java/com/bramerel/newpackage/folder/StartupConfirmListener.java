/*
 * Saves a folder as the startup animation when OK is pressed in the long-press dialog. It clears
 * the stored startup items and then adds each of the folder's image paths in list order.
 */
package com.bramerel.newpackage.folder;

import android.content.DialogInterface;

import com.bramerel.easyphotoplayer.FolderInfo;
import com.bramerel.easyphotoplayer.setting.SettingDatabase;

import java.util.ArrayList;

class StartupConfirmListener implements DialogInterface.OnClickListener {
	private final FolderInfo folder;
	final ItemLongClickListener parent;

	StartupConfirmListener(ItemLongClickListener longClickListener, FolderInfo fInfo) {
		this.parent = longClickListener;
		folder = fInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SettingDatabase db = SettingDatabase.getInstance(parent.adapter.context);
		// Clearing comes first, so the old list is replaced rather than extended, and a folder
		// with no images leaves the startup list empty.
		db.clearStartupItems();
		ArrayList<String> imageSet = folder.imagePaths;
		
		for (int i = 0; i < imageSet.size(); i++) {
			db.addStartupItem(imageSet.get(i));
		}
	}
}
