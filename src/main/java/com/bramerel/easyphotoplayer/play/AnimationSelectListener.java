/*
 * Records the tapped row as the dialog's chosen animation effect and moves the option adapter's
 * highlight to that row.
 */
package com.bramerel.easyphotoplayer.play;

import android.view.View;
import android.widget.AdapterView;

class AnimationSelectListener implements AdapterView.OnItemClickListener {

	final EffectDialog effectDialog;

	AnimationSelectListener(
			EffectDialog dialog
	) {
		this.effectDialog = dialog;
	}

	@Override
	public void onItemClick(
			AdapterView<?> parent,
			View view,
			int position,
			long id
	) {
		effectDialog.effectIndex = position;
		effectDialog.menuItemAdapter.setSelectedIndex(position);
		// Invalidating makes the list redraw every row, so the previously checked radio button
		// clears and the new one turns on.
		effectDialog.menuItemAdapter.notifyDataSetInvalidated();
	}
}
