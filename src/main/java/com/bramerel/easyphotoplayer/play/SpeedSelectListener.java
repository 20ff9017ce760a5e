/*
 * Records the tapped row as the dialog's speed choice and rechecks that row.
 */
package com.bramerel.easyphotoplayer.play;

import android.view.View;
import android.widget.AdapterView;

class SpeedSelectListener implements AdapterView.OnItemClickListener {

	final EffectDialog effectDialog;

	SpeedSelectListener(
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
		effectDialog.speedIndex = position;
		effectDialog.speedAdapter.setSelectedIndex(position);
		// Invalidating redraws every row, so only the new row stays checked.
		effectDialog.speedAdapter.notifyDataSetInvalidated();
	}
}
