package com.bramerel.easyphotoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

import com.bramerel.easyphotoplayer.play.EffectDialog;
import com.bramerel.easyphotoplayer.play.PlayFlingActivity;
import com.bramerel.easyphotoplayer.setting.SettingDatabase;
import com.bramerel.easyphotoplayer.stylesetting.Setting;
import com.bramerel.newpackage.HorizontialListView;
import com.bramerel.newpackage.ThumbnailLoader;
import com.bramerel.newpackage.folder.FolderAdapter;
import com.bramerel.photoplayer.utility.BitmapFileStore;
import com.tencent.tauth.c;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher screen: a horizontally scrolling wall of the phone's photo folders, four cells to
 * a list item. A tap on a folder plays it; the menu opens the effects dialog, the settings, the
 * share dialog and the delete screen.
 */
public class PhotoPlayerMain extends Activity {
	public static final String startupClip = "/mnt/sdcard/easyphotoplayer/.playclip" + File.separator + "water.mp3";

	/** The wall style's value; FolderAdapter picks the row layout by its last digits. */
	public static String photoWallStyle = "";
	/** Set when the effects dialog opened the music picker, so onResume shows the dialog again. */
	public static boolean musicPlayerOpened = false;
	/** Cover paths of the folders chosen for deletion; FolderAdapter draws them with a border. */
	public ArrayList<String> selectedPaths = new ArrayList<String>();
	public ThumbnailLoader loadQueue;
	public Thread loaderThread;
	public boolean playStarted = false;
	/** Created on the main thread: what 0 shows a thumbnail, what 1 fills the wall. */
	public Handler handler = new MainHandler(this);

	/** The wall's folders and, at the same index, their cover paths. */
	ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>();
	ArrayList<String> coverPaths = new ArrayList<String>();
	private HorizontialListView folderList;
	private FolderAdapter folderAdapter;
	private c shareApi = new c();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MediaUtils.activity = this;
		BitmapFileStore.initDirs();
		copyStartupClip();
		photoWallStyle = getSharedPreferences("base64", MODE_PRIVATE).getString(PrefKeys.photoWallStyle, "");
		setContentView(R.layout.main);
		folderList = (HorizontialListView) findViewById(R.id.folderlist);

		loadQueue = ThumbnailLoader.getInstance(this);
		loadQueue.start(this);
		loaderThread = new Thread(new FolderScanTask(this));
		loaderThread.start();

		// Coming back from the settings screen does not play the startup animation again.
		if (!"ok".equals(getIntent().getStringExtra("backstart"))) {
			List<String> startupItems = SettingDatabase.getInstance(this).getStartupItems();
			if (!startupItems.isEmpty()) {
				Intent intent = new Intent(this, PlayFlingActivity.class);
				intent.putStringArrayListExtra("data", new ArrayList<String>(startupItems));
				intent.putExtra("system_clip", "systemclip");
				startActivity(intent);
			}
		}
	}

	/** The startup animation plays this clip; it ships as res/raw/water.mp3. */
	private void copyStartupClip() {
		File clip = new File(startupClip);
		if (clip.exists()) {
			return;
		}
		try {
			InputStream in = getResources().openRawResource(R.raw.water);
			OutputStream out = new FileOutputStream(clip);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			BitmapFileStore.writeLog("copyStartupClip error:" + e.getMessage());
		}
	}

	/** Runs on the main thread with the folders FolderScanTask found. */
	void showFolders(ArrayList<FolderInfo> found) {
		folders = found;
		coverPaths = new ArrayList<String>();
		for (FolderInfo folder : folders) {
			coverPaths.add(folder.imagePaths.get(0));
		}
		// Three cells across and four down fill the screen, leaving room for the title bar.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		folderAdapter = new FolderAdapter(this, coverPaths, folders, dm.widthPixels / 3, dm.heightPixels / 5, 0);
		folderList.setAdapter(folderAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (musicPlayerOpened) {
			musicPlayerOpened = false;
			new EffectDialog(this).show();
		}
		// The delete screen leaves the folders it went through in deletedFolders.
		if (!MediaUtils.deletedFolders.isEmpty()) {
			for (FolderInfo deleted : MediaUtils.deletedFolders) {
				for (int i = folders.size() - 1; i >= 0; i--) {
					FolderInfo folder = folders.get(i);
					if (folder.path.equals(deleted.path)) {
						folder.imagePaths.removeAll(deleted.filePaths);
						folder.filePaths.removeAll(deleted.filePaths);
						folder.imageCount = folder.imagePaths.size();
						folder.fileCount = folder.filePaths.size();
						if (folder.imagePaths.isEmpty()) {
							folders.remove(i);
							coverPaths.remove(i);
						} else {
							coverPaths.set(i, folder.imagePaths.get(0));
						}
					}
				}
			}
			MediaUtils.deletedFolders.clear();
			selectedPaths.clear();
			if (folderAdapter != null) {
				folderAdapter.updateData(coverPaths, folders);
				folderAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 0, 0, R.string.menu_effects);
		menu.add(Menu.NONE, 1, 1, R.string.menu_settings);
		menu.add(Menu.NONE, 2, 2, R.string.menu_share);
		menu.add(Menu.NONE, 3, 3, R.string.menu_delete);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			new EffectDialog(this).show();
			return true;
		case 1:
			// Setting starts this screen again when it closes, with the new wall style.
			startActivity(new Intent(this, Setting.class));
			finish();
			return true;
		case 2:
			MediaUtils.showShareDialog(this, Setting.shareLink, shareApi);
			return true;
		case 3:
			String[] names = new String[folders.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = new File(folders.get(i).path).getName();
			}
			DeleteChoiceListener choiceListener = new DeleteChoiceListener(this, names.length);
			new AlertDialog.Builder(this).setTitle(R.string.menu_delete)
					.setMultiChoiceItems(names, null, choiceListener)
					.setPositiveButton(android.R.string.ok, choiceListener)
					.setNegativeButton(android.R.string.cancel, null).show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
