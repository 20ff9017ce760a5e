/*
 * Click handler for the music tab. It resyncs the music panel, records tab 1 as selectedMenu and
 * shows that panel.
 */
package com.bramerel.easyphotoplayer.play;

import android.view.View;

class MusicButtonListener implements View.OnClickListener
{
	final EffectDialog dialog;
	MusicButtonListener(EffectDialog dialog)
	{
		this.dialog = dialog;
	}
   @Override
   public void onClick(View arg0) {
	this.dialog.setupMusicPanel();
	this.dialog.selectedMenu = 1;
	this.dialog.showPanel(1);	     		
  }
}
