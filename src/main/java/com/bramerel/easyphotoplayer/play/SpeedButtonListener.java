/*
 * Click handler for the speed tab. It rebuilds the speed list from speedIndex, records tab 2 as
 * selectedMenu and shows the speed panel.
 */
package com.bramerel.easyphotoplayer.play;

import android.view.View;

class SpeedButtonListener implements View.OnClickListener
{
	final EffectDialog dialog;
	SpeedButtonListener(EffectDialog dialog)
	{
		this.dialog = dialog;
	}
   @Override
   public void onClick(View arg0) {
	this.dialog.setupSpeedList();
	this.dialog.selectedMenu = 2;
	this.dialog.showPanel(2);	     		
}
}
