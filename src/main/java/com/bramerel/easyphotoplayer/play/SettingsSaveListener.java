package com.bramerel.easyphotoplayer.play;

import android.view.View;

/**
 * Stores the dialog's current choices under their settings keys, then closes the dialog. Changes
 * are only kept when this button is pressed.
 */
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
		effectDialog.settings.saveValue("SELECTEDMENUBUTTON", String.valueOf(effectDialog.selectedMenu));
		effectDialog.settings.saveValue("animationeffect", String.valueOf(effectDialog.effectIndex));
		effectDialog.settings.saveValue("musiceslipbottonstatus", String.valueOf(effectDialog.musicEnabled));
		effectDialog.settings.saveValue("musicename", effectDialog.musicName);
		effectDialog.settings.saveValue("speedeffect", String.valueOf(effectDialog.speedIndex));
		// The dialog closes only after every value has been written.
		effectDialog.dialog.dismiss();
	}
}
