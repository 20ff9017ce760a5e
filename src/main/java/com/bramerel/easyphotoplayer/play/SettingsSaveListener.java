/*
 * Writes the dialog's current choices to settings, then closes the dialog.
 */
package com.bramerel.easyphotoplayer.play;

import android.view.View;

class SettingsSaveListener implements View.OnClickListener {

	final EffectDialog effectDialog;

	SettingsSaveListener(
			EffectDialog dialog
	) {
		this.effectDialog = dialog;
	}

	@Override
	public void onClick(
			View view
	) {
		// Each value is stored as a string, so numbers and the music flag are converted with
		// String.valueOf.
		effectDialog.settings.putSetting("SELECTEDMENUBUTTON", String.valueOf(effectDialog.selectedMenu));
		effectDialog.settings.putSetting("animationeffect", String.valueOf(effectDialog.effectIndex));
		effectDialog.settings.putSetting("musiceslipbottonstatus", String.valueOf(effectDialog.musicEnabled));
		effectDialog.settings.putSetting("musicename", effectDialog.musicName);
		effectDialog.settings.putSetting("speedeffect", String.valueOf(effectDialog.speedIndex));
		effectDialog.dialog.dismiss();
	}
}
