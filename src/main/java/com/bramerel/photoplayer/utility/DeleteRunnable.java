package com.bramerel.photoplayer.utility;

import com.bramerel.easyphotoplayer.FolderInfo;
import com.bramerel.easyphotoplayer.MediaUtils;

/**
 * Runs on the delete screen's background thread: deletes every pending folder, then sends what 2
 * to tell the handler it is done.
 */
class DeleteRunnable implements Runnable {
	final YeeronFolderDeleteProgressBar activity;

	DeleteRunnable(YeeronFolderDeleteProgressBar activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (FolderInfo folderInfo : MediaUtils.foldersToDelete) {
			activity.deleteFolderGroup(folderInfo);
		}
		activity.progressHandler.sendEmptyMessage(2);
	}
}
