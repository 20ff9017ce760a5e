/*
 * Closes the effect dialog when the attached view is clicked, without saving any of its
 * selections.
 */
package com.bramerel.easyphotoplayer.play;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final EffectDialog effectDialog;

	DismissClickListener(
			EffectDialog dialog
	) {
		this.effectDialog = dialog;
	}

	@Override
	public void onClick(
			View view
	) {
		effectDialog.dialog.dismiss();
	}
}
