/*
 * Fills a fresh Robolectric host with media from folders named in system properties, launches the
 * main activity through its launch intent, waits for the folder wall to be built and reports it.
 * Images are registered per sub-folder and audio with a track length, and the music service is
 * bound before launch. Once the wall settles, printCells walks the view tree to print each folder
 * cell, and the decor view is drawn into a PNG under target/screenshots.
 */
package com.bramerel.easyphotoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app in Robolectric on your photos and music, prints the wall and writes a
 * screenshot. Run with: mvn -q test -Dtest=StartApp -Dphotos=DIR -Dmusic=DIR
 * (DIR of photos: one sub-folder a wall folder; excluded from the plain `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// Each run starts from a new temporary directory handed to Host.reset, so media from
		// earlier runs is not seen.
		File work = Files.createTempDirectory("startapp").toFile();
		Host.reset(work);
		String photos = System.getProperty("photos");
		if (photos != null) {
			// Each sub-folder of the photos directory becomes one DCIM/<name>/ album, and only
			// files whose name maps to an image/ type are added.
			for (File folder : listed(new File(photos))) {
				for (File file : listed(folder)) {
					String mime = URLConnection.guessContentTypeFromName(file.getName());
					if (mime != null && mime.startsWith("image/")) {
						Host.addMedia(file, "DCIM/" + folder.getName() + "/", mime);
					}
				}
			}
		}
		String music = System.getProperty("music");
		if (music != null) {
			for (File file : listed(new File(music))) {
				String mime = URLConnection.guessContentTypeFromName(file.getName());
				// Files with no known type are taken as well as audio ones; an untyped file is
				// stored as audio/mpeg, and its length comes from duration.
				if (mime == null || mime.startsWith("audio/")) {
					Host.describeAudio(Host.addMedia(file, "Music/", mime == null ? "audio/mpeg" : mime), duration(file));
				}
			}
		}
		// The startup clip gets a 1000 ms length like any other track, and the music service is
		// bound before the activity is built.
		Host.describeAudio(PhotoPlayerMain.startupClip, 1000);
		Host.bindMusicService();

		// The package manager's launch intent makes the activity start as it would from the home
		// screen rather than from a bare intent.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		PhotoPlayerMain main = (PhotoPlayerMain) Robolectric.buildActivity(PhotoPlayerMain.class, launch).setup().get();
		// Joining the loader thread first means the folders have been read; the wait then holds
		// until the wall view exists and has cells, or there were no folders at all, and 2 s more
		// lets posted work run before the report.
		main.loaderThread.join();
		Host.idleUntil(() -> main.findViewById(R.id.folderlist) instanceof ViewGroup
				&& (main.folders.isEmpty() || ((ViewGroup) main.findViewById(R.id.folderlist)).getChildCount() > 0));
		Host.idleFor(2000);
		System.out.println("Started " + main.getClass().getName() + " title=\"" + main.getTitle() + "\", wall style \""
				+ PhotoPlayerMain.photoWallStyle + "\"");
		printCells(main.findViewById(R.id.folderlist));
		View root = main.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the screenshot covers the whole
		// window; mkdirs creates target/screenshots when it is absent.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File out = new File("target/screenshots/start.png");
		out.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(out)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("Screenshot: " + out.getAbsolutePath());
	}

	private static File[] listed(File dir) {
		// listFiles gives null when dir is not a readable directory, turned into an empty array so
		// callers' loops skip it; sorting makes folders and files come in the same order on every
		// run.
		File[] files = dir.listFiles();
		if (files == null) {
			return new File[0];
		}
		java.util.Arrays.sort(files);
		return files;
	}

	/** The device decoder's length of the track, else 30 s. */
	private static int duration(File file) {
		try {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(file.getPath());
			// A file the retriever cannot open throws from setDataSource, and a missing duration
			// makes parseInt throw NumberFormatException; both are RuntimeExceptions, so either
			// case falls back to 30000 ms.
			return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		} catch (RuntimeException e) {
			return 30000;
		}
	}

	private static void printCells(View v) {
		// A hidden view is skipped with its whole subtree, cells included.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		View name = v.findViewById(R.id.name);
		// A view counts as a cell when it has an id whose resource entry name starts with
		// grid_item_ and holds a name view other than itself; the NO_ID test comes before
		// getResourceEntryName, which throws for a view without an id. A matched cell is printed
		// and not searched further.
		if (name != null && v.getId() != View.NO_ID && v.getId() != R.id.folderlist && name != v
				&& v.getResources().getResourceEntryName(v.getId()).startsWith("grid_item_")) {
			System.out.println("  folder \"" + ((TextView) name).getText() + "\" pictures "
					+ ((TextView) v.findViewById(R.id.picturecount)).getText() + " [" + v.getWidth() + "x"
					+ v.getHeight() + "]");
			return;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printCells(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
