/*
 * An activity that totals the files in MediaUtils.foldersToDelete, shows a horizontal progress
 * dialog and starts DeleteRunnable on a new thread. deleteFolderGroup deletes one folder's files
 * and removes each from the startup items. For each file it posts a what 1 message with the
 * running count to ProgressHandler. processed and stopRequested are public ints with no
 * synchronization.
 */
package com.bramerel.photoplayer.utility;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bramerel.easyphotoplayer.FolderInfo;
import com.bramerel.easyphotoplayer.MediaUtils;
import com.bramerel.easyphotoplayer.R;
import com.bramerel.easyphotoplayer.setting.SettingDatabase;

import java.io.File;

public class YeeronFolderDeleteProgressBar extends ListActivity {

	private SettingDatabase settings;
	ProgressDialog progressDialog = null;
	/**
	 * Any value above zero makes deleteFolderGroup stop before its next file.
	 */
	public int stopRequested = 0; // 停止
	int progressMax = 100;
	int totalCount = 0;
	int unitSize = 0;
	public int processed = 0; // 进度

	Runnable deleteTask = new DeleteRunnable(this);

	public Handler progressHandler = new ProgressHandler(this);

	/**
	 * 删除文件夹
	 */
	public boolean deleteFolderGroup(FolderInfo folderInfo) {
		// Both return paths give false. Files really deleted go into a fresh FolderInfo that is
		// added to MediaUtils.deletedFolders, even after a stop. The folder is then removed only
		// if File.delete succeeds, which for a directory needs it empty.
		try {
			FolderInfo newFolderInfo = new FolderInfo();
			newFolderInfo.path = folderInfo.path;

			for (int i = 0; i < folderInfo.filePaths.size(); i++) {
				File f = new File(folderInfo.filePaths.get(i));
				if (stopRequested > 0) {
					break;
				}
				// A file that could not be deleted stays listed and in the startup items.
				if (f.isFile() && deleteFile(f)) {
					newFolderInfo.fileCount++;
					newFolderInfo.filePaths.add(folderInfo.filePaths.get(i));

					// 清除收藏
					settings.removeStartupItem(folderInfo.filePaths.get(i));
					processed++;
					Message msg = new Message();
					// arg1 carries processed, which counts across all folders because it is never
					// reset.
					msg.what = 1;
					msg.arg1 = processed;
					progressHandler.sendMessage(msg);
				}
			}
			MediaUtils.deletedFolders.add(newFolderInfo);

			File f = new File(folderInfo.path);
			f.delete();

			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 删除文件
	 */
	public boolean deleteFile(File file) {
		if (file == null)
			return false;
		try {
			return file.delete();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = SettingDatabase.getInstance(getApplicationContext());
		for (FolderInfo item : MediaUtils.foldersToDelete) {
			totalCount = totalCount + item.filePaths.size();
		}
		// Files per percent: 250 files give 2, and fewer than 100 files give 0.
		unitSize = totalCount / progressMax;

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getResources().getString(R.string.progress_delete));
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		String str = getResources().getString(android.R.string.cancel);
		progressDialog.setButton(str, new CancelClickListener(this));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// This later call overrides setCancelable(true), so the back key does not dismiss the
		// dialog.
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Start lengthy operation in a background thread
		new Thread(deleteTask).start();
	}

}
