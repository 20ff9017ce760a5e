package com.bramerel.easyphotoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.bramerel.easyphotoplayer.play.MusicPlayerService;
import com.bramerel.newpackage.ThumbnailLoader;
import com.bramerel.photoplayer.utility.BitmapFileStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The host's part that a device does: media files, the decoder's answers, the service binder. */
public class Host {
	/** Hands bindService the real binder of the music service (Robolectric creates no service). */
	public static void bindMusicService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, MusicPlayerService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class),
				Robolectric.buildService(MusicPlayerService.class, intent).create().get().onBind(intent));
	}

	/** Puts a file into the media store under relativePath (e.g. "DCIM/Trip/"); returns its _data path. */
	public static String addMedia(File file, String relativePath, String mimeType) throws Exception {
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		Uri table = mimeType.startsWith("image/") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
				: MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
		values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
		Uri uri = cr.insert(table, values);
		try (OutputStream out = cr.openOutputStream(uri)) {
			Files.copy(file.toPath(), out);
		}
		try (Cursor c = cr.query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null)) {
			c.moveToFirst();
			return c.getString(0);
		}
	}

	/** Writes a plain one-colour PNG photo into dir. */
	public static File png(File dir, String name, int width, int height, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** A photo in the media store's folder DCIM/folder; returns its path. */
	public static String addPhoto(File dir, String folder, String name) throws Exception {
		return addMedia(png(dir, name, 60, 40, Color.RED), "DCIM/" + folder + "/", "image/png");
	}

	/** Tells the media player how long the file at path plays, as a device's decoder would. */
	public static void describeAudio(String path, int durationMs) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	/** Starts the main screen and waits until the wall is filled. */
	public static PhotoPlayerMain launchMain(Intent intent) throws Exception {
		return launchMain(Robolectric.buildActivity(PhotoPlayerMain.class, intent));
	}

	public static PhotoPlayerMain launchMain(ActivityController<PhotoPlayerMain> controller) throws Exception {
		PhotoPlayerMain main = controller.setup().get();
		main.loaderThread.join();
		idleUntil(() -> !main.handler.hasMessages(1) && (main.folders.isEmpty() || wallRow(main) != null));
		return main;
	}

	/** The wall's first list item. */
	public static ViewGroup wallRow(PhotoPlayerMain main) {
		return (ViewGroup) ((ViewGroup) main.findViewById(R.id.folderlist)).getChildAt(0);
	}

	/** Runs the main looper until the condition holds, for at most 20 s. */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets delayed main-looper work of the next ms run. */
	public static void idleFor(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** The app's singletons outlive a test in Robolectric's sandbox: start each test afresh. */
	public static void reset(File cacheDir) throws Exception {
		// Robolectric's native graphics sets itself up, and looks up the Java classes that a file
		// decode needs, on first use, which is not safe from the app's decoder threads: encode and
		// decode a file here on the main thread first, and delete it before a test counts the cache.
		File warmUp = png(cacheDir, "warmup.png", 1, 1, Color.BLACK);
		BitmapFactory.decodeFile(warmUp.getPath());
		warmUp.delete();
		ThumbnailLoader.getInstance(RuntimeEnvironment.getApplication()).stop();
		clearStatic("com.bramerel.newpackage.ThumbnailLoader", "instance");
		clearStatic("com.bramerel.easyphotoplayer.setting.SettingDatabase", "instance");
		clearStatic("com.bramerel.easyphotoplayer.play.ImageLoader", "instance");
		BitmapFileStore.CACHE_DIR = cacheDir.getPath();
		PhotoPlayerMain.photoWallStyle = "";
		PhotoPlayerMain.musicPlayerOpened = false;
		MediaUtils.foldersToDelete.clear();
		MediaUtils.deletedFolders.clear();
		com.bramerel.easyphotoplayer.play.PlayFlingActivity.isActive = true;
		com.bramerel.easyphotoplayer.play.SoftBitmapCache.cache.clear();
	}

	private static void clearStatic(String className, String name) throws Exception {
		Field field = Class.forName(className).getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}
}
