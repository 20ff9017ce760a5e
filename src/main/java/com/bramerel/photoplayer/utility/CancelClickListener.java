package com.bramerel.photoplayer.utility;

import android.content.DialogInterface;

/**
 * The progress dialog's cancel button: deletion stops before the next file.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final YeeronFolderDeleteProgressBar activity;

	CancelClickListener(YeeronFolderDeleteProgressBar activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.stopRequested = 1;
	}
}
