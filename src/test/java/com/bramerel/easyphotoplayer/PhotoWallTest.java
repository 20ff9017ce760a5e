/*
 * Robolectric tests of the main screen's photo wall: each test adds PNG photos to the media store
 * through Host, launches PhotoPlayerMain, waits for the folder scan to fill the wall, then reads
 * the cells of its first list item. They cover folder names and counts, thumbnail decoding and
 * caching, the row layout picked by the stored wall style, FolderAdapter's row count, stopping a
 * paused ThumbnailLoader, and the startup animation chosen by long press.
 */
package com.bramerel.easyphotoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.newpackage.ThumbnailLoader;
import com.bramerel.newpackage.folder.FolderAdapter;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PhotoWallTest extends AppTest {
	/**
	 * Reads the text of the TextView with the given id inside one wall cell.
	 */
	static String text(View cell, int id) {
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	@Test
	public void launchShowsEachImageFolderWithCountAndThumbnail() throws Exception {
		File dir = tmp.newFolder();
		Host.addPhoto(dir, "Trip", "a.png");
		Host.addPhoto(dir, "Trip", "b.png");
		Host.addPhoto(dir, "Home", "c.png");
		PhotoPlayerMain main = Host.launchMain(new Intent(Intent.ACTION_MAIN));

		ViewGroup row = Host.wallRow(main);
		// Trip comes first because FolderScanTask keeps folders in the order the query returns
		// their first image.
		assertEquals(Arrays.asList("Trip", "Home"), Arrays.asList(text(row.findViewById(R.id.grid_item_0), R.id.name),
				text(row.findViewById(R.id.grid_item_1), R.id.name)));
		assertEquals("2", text(row.findViewById(R.id.grid_item_0), R.id.picturecount));
		assertEquals("1", text(row.findViewById(R.id.grid_item_1), R.id.picturecount));
		// Only two folders exist, so the third of the row's four cells gets no click listener.
		assertFalse(row.findViewById(R.id.grid_item_2).hasOnClickListeners());
		// a wall narrower than the screen starts at its left edge
		assertEquals(0, row.getLeft());
		ImageView thumb = row.findViewById(R.id.image0), other = row.findViewById(R.id.image1);
		// each folder's thumbnail is decoded and cached on its own thread
		Host.idleUntil(() -> thumb.getDrawable() instanceof BitmapDrawable && other.getDrawable() instanceof BitmapDrawable);
		assertTrue(new File(main.folders.get(0).imagePaths.get(0)).exists());
		// One cached file per folder thumbnail, two here; Host.reset deleted its warm-up file so
		// that it does not count.
		assertEquals(2, new File(tmp.getRoot(), "cache").list().length);
	}

	@Test
	public void storedWallStylePicksTheRowLayout() throws Exception {
		Host.addPhoto(tmp.newFolder(), "Trip", "a.png");
		assertEquals(4, Host.wallRow(Host.launchMain(new Intent(Intent.ACTION_MAIN))).getChildCount());

		// onCreate reads this key from the "base64" preferences, so only the second launch uses
		// the new style.
		RuntimeEnvironment.getApplication().getSharedPreferences("base64", 0).edit()
				.putString(PrefKeys.photoWallStyle, "style4").commit();
		// listitem_4 holds its four cells in two rows of two
		ViewGroup row = Host.wallRow(Host.launchMain(new Intent(Intent.ACTION_MAIN)));
		assertEquals(2, row.getChildCount());
		assertEquals("style4", PhotoPlayerMain.photoWallStyle);
	}

	@Test
	public void folderAdapterCountsRowsOfFour() {
		// Rows are the path count divided by four, rounded up: 9 paths give 3 rows, 8 give 2, 0
		// give none.
		assertEquals(3, adapter(9).getCount());
		assertEquals(2, adapter(8).getCount());
		assertEquals(0, adapter(0).getCount());
		// Five paths make two rows, so position 2 is past the end and getView returns null.
		assertNull(adapter(5).getView(2, null, null));
		// with an offset of 4 only the fifth path is left, for one row
		assertEquals(1, new FolderAdapter(RuntimeEnvironment.getApplication(), Arrays.asList("/a", "/b", "/c", "/d", "/e"),
				null, 10, 10, 4).getCount());
	}

	@Test
	public void stopEndsAPausedThumbnailWorker() throws Exception {
		ThumbnailLoader loader = ThumbnailLoader.getInstance(RuntimeEnvironment.getApplication());
		// With waiting set, the worker is expected to block at once; the loop spins until it is
		// WAITING, so stop is tried on a paused worker.
		loader.waiting = true;
		loader.start(RuntimeEnvironment.getApplication());
		while (loader.workerThread.getState() != Thread.State.WAITING) {
			Thread.sleep(10);
		}
		loader.stop();
		// join gives up after 5 s, so a worker that never wakes fails the assertion instead of
		// hanging the test.
		loader.workerThread.join(5000);
		assertFalse(loader.isRunning());
	}

	/**
	 * Adapter over the given number of identical cover paths with no folders and offset 0, enough
	 * to count rows.
	 */
	private static FolderAdapter adapter(int paths) {
		String[] covers = new String[paths];
		Arrays.fill(covers, "/x.png");
		return new FolderAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(covers), null, 10, 10, 0);
	}

	@Test
	public void longPressConfirmedFolderPlaysAtNextLaunch() throws Exception {
		File dir = tmp.newFolder();
		String a = Host.addPhoto(dir, "Trip", "a.png");
		String b = Host.addPhoto(dir, "Trip", "b.png");
		PhotoPlayerMain main = Host.launchMain(new Intent(Intent.ACTION_MAIN));
		// No startup items are stored yet, so the first launch starts no player.
		assertNull(shadowOf(main).getNextStartedActivity());

		Host.wallRow(main).findViewById(R.id.grid_item_0).performLongClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("1 item will be played as startup animation",
				((TextView) dialog.findViewById(R.id.Dialog_Text)).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main-looper work queued by the OK tap before the next launch checks the stored
		// startup items.
		Host.idleFor(0);

		PhotoPlayerMain next = Host.launchMain(new Intent(Intent.ACTION_MAIN));
		Intent play = shadowOf(next).getNextStartedActivity();
		assertEquals("com.bramerel.easyphotoplayer.play.PlayFlingActivity", play.getComponent().getClassName());
		// The startup list holds both of the folder's image paths in scan order, and the intent
		// asks for the system clip.
		assertEquals(Arrays.asList(a, b), play.getStringArrayListExtra("data"));
		assertEquals("systemclip", play.getStringExtra("system_clip"));
		// back from the settings screen it does not play again
		assertNull(shadowOf(Host.launchMain(new Intent().putExtra("backstart", "ok"))).getNextStartedActivity());
	}
}
