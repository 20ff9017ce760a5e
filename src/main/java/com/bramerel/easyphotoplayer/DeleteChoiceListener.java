/*
 * One listener serves both the tick boxes and the OK button of the same dialog, so the ticks it
 * records are what OK reads; checked must be as long as the dialog's name list.
 */
package com.bramerel.easyphotoplayer;

import android.content.DialogInterface;
import android.content.Intent;

import com.bramerel.photoplayer.utility.YeeronFolderDeleteProgressBar;

/**
 * The delete dialog: keeps which folders are ticked, and on OK hands them to the delete screen.
 */
class DeleteChoiceListener implements DialogInterface.OnMultiChoiceClickListener,
		DialogInterface.OnClickListener {
	final PhotoPlayerMain activity;
	private final boolean[] checked;

	DeleteChoiceListener(PhotoPlayerMain activity, int count) {
		this.activity = activity;
		this.checked = new boolean[count];
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		checked[which] = isChecked;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index i of checked matches folders and coverPaths, since the dialog's names were built
		// from folders in order; the folders collected here are what DeleteRunnable deletes.
		for (int i = 0; i < checked.length; i++) {
			if (checked[i]) {
				MediaUtils.foldersToDelete.add(activity.folders.get(i));
				activity.selectedPaths.add(activity.coverPaths.get(i));
			}
		}
		activity.startActivity(new Intent(activity, YeeronFolderDeleteProgressBar.class));
	}
}
