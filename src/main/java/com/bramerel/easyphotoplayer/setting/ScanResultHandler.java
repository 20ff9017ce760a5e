/*
 * Runs on the activity's main thread. Each MusicItem sent with what 0 is appended to the adapter,
 * and the list is refreshed; other codes are ignored.
 */
package com.bramerel.easyphotoplayer.setting;

import android.os.Handler;
import android.os.Message;

import com.bramerel.easyphotoplayer.MusicItem;

class ScanResultHandler extends Handler {
	final MusicPlayerActivity activity;

	ScanResultHandler(MusicPlayerActivity musicPlayerActivity) {
		this.activity = musicPlayerActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			MusicItem musicItem = (MusicItem) msg.obj;
			activity.listAdapter.addItem(musicItem);
			activity.listAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
