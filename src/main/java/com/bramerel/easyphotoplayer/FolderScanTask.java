package com.bramerel.easyphotoplayer;

import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The main screen's loaderThread: reads the images from the MediaStore and groups them by folder,
 * then hands the folders to the handler as what 1.
 */
class FolderScanTask implements Runnable {
	final PhotoPlayerMain activity;

	FolderScanTask(PhotoPlayerMain activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LinkedHashMap<String, FolderInfo> byFolder = new LinkedHashMap<String, FolderInfo>();
		Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE }, null, null, null);
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			String mimeType = cursor.getString(1);
			// Only image/* rows count, whatever else the provider answers with.
			if (path == null || mimeType == null || !mimeType.startsWith("image/")) {
				continue;
			}
			String folderPath = new File(path).getParent();
			FolderInfo folder = byFolder.get(folderPath);
			if (folder == null) {
				folder = new FolderInfo();
				folder.path = folderPath;
				byFolder.put(folderPath, folder);
			}
			folder.imagePaths.add(path);
			folder.imageCount++;
			folder.filePaths.add(path);
			folder.fileCount++;
		}
		cursor.close();
		Message msg = new Message();
		msg.what = 1;
		msg.obj = new ArrayList<FolderInfo>(byFolder.values());
		activity.handler.sendMessage(msg);
	}
}
