/*
 * Stores the slip button's new state in EffectDialog.musicEnabled as 1 for on and 0 for off.
 * setupMusicPanel reads it back to set the button.
 */
package com.bramerel.easyphotoplayer.play;

import com.bramerel.photoplayer.slipbutton.OnChangedListener;

class MusicSwitchListener implements OnChangedListener
{
	final EffectDialog dialog;
	MusicSwitchListener(EffectDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onChanged(boolean checkState) {
		if (checkState) {
			this.dialog.musicEnabled = 1;
		} else {
			this.dialog.musicEnabled = 0;
		}
	}

}
