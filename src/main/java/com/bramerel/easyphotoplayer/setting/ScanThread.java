/*
 * Runs the activity's music scan on its own thread, off the UI thread.
 */
package com.bramerel.easyphotoplayer.setting;

class ScanThread extends Thread {
	final MusicPlayerActivity activity;
	
	ScanThread(MusicPlayerActivity musicPlayerActivity) {
		this.activity = musicPlayerActivity;
	}

	@Override
	public void run() {
		activity.scanMusic();
	}
}
