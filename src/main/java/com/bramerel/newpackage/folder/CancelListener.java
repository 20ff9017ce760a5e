/*
 * Handles the negative button of the startup-animation dialog opened by a long press by cancelling
 * that dialog.
 */
package com.bramerel.newpackage.folder;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final ItemLongClickListener parent;
	
	CancelListener(ItemLongClickListener longClickListener) {
		this.parent = longClickListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
