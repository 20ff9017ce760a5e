/*
 * Closes the picker on click by finishing the activity, without writing the checked paths
 * anywhere.
 */
package com.bramerel.easyphotoplayer.setting;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final MusicPlayerActivity activity;

	CancelClickListener(MusicPlayerActivity musicPlayerActivity) {
		this.activity = musicPlayerActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
