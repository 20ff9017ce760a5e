/*
 * Opens the music player screen from the effect dialog, then dismisses the dialog.
 */
package com.bramerel.easyphotoplayer.play;

import android.content.Intent;
import android.view.View;

import com.bramerel.easyphotoplayer.PhotoPlayerMain;
import com.bramerel.easyphotoplayer.setting.MusicPlayerActivity;

class MusicPlayerOpenListener implements View.OnClickListener {

	final EffectDialog effectDialog;

	MusicPlayerOpenListener(
			EffectDialog dialog
	) {
		this.effectDialog = dialog;
	}

	@Override
	public void onClick(
			View view
	) {
		Intent intent = new Intent(effectDialog.activity, MusicPlayerActivity.class);
		effectDialog.activity.startActivity(intent);
		// The static flag is set only when the dialog belongs to PhotoPlayerMain.
		if ( effectDialog.activity instanceof PhotoPlayerMain ) {
			PhotoPlayerMain.musicPlayerOpened = true;
		}
		effectDialog.dialog.dismiss();
	}
}
