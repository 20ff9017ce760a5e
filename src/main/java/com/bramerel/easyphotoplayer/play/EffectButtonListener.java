/*
 * Click handler for the effect tab. It rebuilds the effect list from effectIndex, records tab 0 as
 * selectedMenu and shows the effect panel.
 */
package com.bramerel.easyphotoplayer.play;

import android.view.View;

class EffectButtonListener implements View.OnClickListener
{
	final EffectDialog dialog;
	EffectButtonListener(EffectDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public void onClick(View arg0) {
		this.dialog.setupEffectList();
		this.dialog.selectedMenu = 0;
		this.dialog.showPanel(0);		
	}	
}
