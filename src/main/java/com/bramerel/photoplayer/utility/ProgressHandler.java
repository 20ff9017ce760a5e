package com.bramerel.photoplayer.utility;

import android.os.Handler;
import android.os.Message;

import com.bramerel.easyphotoplayer.MediaUtils;

/**
 * Runs on the main thread. What 1 carries the processed file count in arg1 and moves the progress
 * bar; what 2 says the deletion is over.
 */
class ProgressHandler extends Handler {
	final YeeronFolderDeleteProgressBar activity;

	ProgressHandler(YeeronFolderDeleteProgressBar activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// One step per unitSize files, or per file share of 100 when there are fewer than 100.
			int progress = activity.unitSize > 0 ? msg.arg1 / activity.unitSize
					: msg.arg1 * activity.progressMax / activity.totalCount;
			activity.progressDialog.setProgress(Math.min(progress, activity.progressMax));
			break;
		case 2:
			activity.progressDialog.dismiss();
			MediaUtils.foldersToDelete.clear();
			activity.finish();
			break;
		default:
			break;
		}
	}
}
