package com.bramerel.easyphotoplayer;

import android.os.Handler;
import android.os.Message;

import com.bramerel.easyphotoplayer.play.PlayFlingActivity;

import java.util.ArrayList;

/**
 * The main screen's handler. What 0 carries a thumbnail's ImageLoadResult from LoadTask, what 1
 * the folders found by FolderScanTask.
 */
class MainHandler extends Handler {
	final PhotoPlayerMain activity;

	MainHandler(PhotoPlayerMain activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			PlayFlingActivity.displayLoadedImage((ImageLoadResult) msg.obj);
			break;
		case 1:
			activity.showFolders((ArrayList<FolderInfo>) msg.obj);
			break;
		default:
			break;
		}
	}
}
