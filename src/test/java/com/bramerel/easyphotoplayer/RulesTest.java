/*
 * Checks small rules of the app's helpers one at a time: the settings store and its startup list,
 * duration and file-name formatting, how a bitmap is cut into tiles and strips, EXIF rotation on
 * load, and passing a folder traversal through a Parcel. Each test builds its own inputs from
 * files in tmp and in-memory bitmaps, then compares the helper's results with worked values.
 */
package com.bramerel.easyphotoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Parcel;

import com.bramerel.easyphotoplayer.datafetcher.FileTraversal;
import com.bramerel.easyphotoplayer.setting.SettingDatabase;
import com.bramerel.photoplayer.utility.BitmapSplitter;
import com.bramerel.photoplayer.utility.TileGrid;
import com.bramerel.photoplayer.utility.TileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends AppTest {


	@Test
	public void settingDatabaseInsertsOrUpdatesAndDropsMissingStartupFiles() throws Exception {
		SettingDatabase db = SettingDatabase.getInstance(RuntimeEnvironment.getApplication());
		// A setting never written reads back as an empty string, not null, and writing the same
		// name twice leaves only the last value.
		assertEquals("", db.getSetting("speedeffect"));
		db.putSetting("speedeffect", "1");
		db.putSetting("speedeffect", "2");
		assertEquals("2", db.getSetting("speedeffect"));

		String kept = tmp.newFile("kept.png").getPath();
		// The same path added twice is listed once, and a path whose file does not exist is left
		// out of getStartupItems, so only kept comes back.
		db.addStartupItem(kept);
		db.addStartupItem(kept);
		db.addStartupItem(tmp.getRoot() + "/gone.png");
		assertEquals(Arrays.asList(kept), db.getStartupItems());
		db.clearStartupItems();
		assertFalse(db.hasStartupItems());
	}

	@Test
	public void mediaUtilsFormatsDurationsAndNames() {
		// Durations are in milliseconds: 0 gives an empty string, 65000 is 65 s or 1:05, and
		// 3723000 is 3723 s, one hour, 2 minutes and 3 seconds, so the hour part appears only when
		// needed; a negative value keeps its sign in front.
		assertEquals("", MediaUtils.formatDuration(0));
		assertEquals("1:05", MediaUtils.formatDuration(65000));
		assertEquals("1:02:03", MediaUtils.formatDuration(3723000));
		assertEquals("-1:05", MediaUtils.formatDuration(-65000));
		// Only a dot in the last path segment counts as an extension: the dot in the folder a.b is
		// ignored, a name with no extension comes back as the whole path unchanged, and null gives
		// null.
		assertEquals("photo", MediaUtils.getFileNameWithoutExtension("/a.b/photo.jpg"));
		assertEquals("/a.b/photo", MediaUtils.getFileNameWithoutExtension("/a.b/photo"));
		assertNull(MediaUtils.getFileNameWithoutExtension(null));
	}

	@Test
	public void bitmapSplitterCutsTheGridItsSizeGives() {
		Bitmap uneven = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		// The two counts split width and height: 100 / 3 gives 33-pixel columns with 1 pixel left
		// over, which becomes a fourth column 1 pixel wide, while 50 / 2 gives two 25-pixel rows
		// with nothing over, so the grid is 2 rows by 4 columns and 8 tiles.
		TileGrid grid = BitmapSplitter.computeTileGrid(uneven, 3, 2);
		assertEquals(2, grid.rows);
		assertEquals(4, grid.columns);
		List<TileInfo> tiles = BitmapSplitter.splitIntoTiles(uneven, 3, 2);
		assertEquals(8, tiles.size());
		assertEquals(33, tiles.get(0).bitmap.getWidth());
		assertEquals(1, tiles.get(3).bitmap.getWidth());
		assertEquals(25, tiles.get(7).bitmap.getHeight());
		// indexes count the extra column and row too
		assertEquals(7, tiles.get(7).index);
		// With a height of 51 the leftover pixel adds a third row, making 3 rows of 4 columns, so
		// the last tile is index 11.
		assertEquals(11, BitmapSplitter.splitIntoTiles(Bitmap.createBitmap(100, 51, Bitmap.Config.ARGB_8888), 3, 2)
				.get(11).index);

		Bitmap tiny = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// A 10 by 10 bitmap asked for 15 by 15 still yields a single tile and a single column, not
		// none.
		assertEquals(1, BitmapSplitter.splitIntoTiles(tiny, 15, 15).size());
		assertEquals(1, BitmapSplitter.computeTileGrid(tiny, 15, 15).columns);

		List<TileInfo> strips = BitmapSplitter.splitEvenTiles(uneven, 15, 1);
		// With 15 and 1, 100 / 15 gives 6-pixel strips; 15 of them cover 90 pixels, and the 10
		// left over form a sixteenth strip, the one checked at index 15.
		assertEquals(16, strips.size());
		assertEquals(10, strips.get(15).bitmap.getWidth());
	}

	@Test
	public void photosAreTurnedUprightByTheirExifOrientation() throws Exception {
		File photo = new File(tmp.getRoot(), "turned.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A plain 60 by 40 JPEG is written first so ExifInterface has a file to tag;
			// saveAttributes then writes the rotate-90 orientation into it.
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(photo.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// loadScaledBitmap takes an activity, so one is built and set up; the rotate-90 tag makes
		// it swap the sides, giving 40 wide and 60 high.
		Bitmap upright = MediaUtils.loadScaledBitmap(Robolectric.buildActivity(Activity.class).setup().get(),
				photo.getPath());
		assertEquals(40, upright.getWidth());
		assertEquals(60, upright.getHeight());
	}

	@Test
	public void fileTraversalGoesThroughAParcel() {
		FileTraversal traversal = new FileTraversal();
		traversal.name = "Trip";
		traversal.files.add("/a.png");
		traversal.files.add("/b.png");
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(traversal, 0);
		// Writing leaves the parcel's position at the end, so it is rewound to 0 before reading;
		// readParcelable needs a class loader that can find FileTraversal.
		parcel.setDataPosition(0);
		FileTraversal back = parcel.readParcelable(FileTraversal.class.getClassLoader());
		assertEquals("Trip", back.name);
		assertEquals(Arrays.asList("/a.png", "/b.png"), back.files);
		parcel.recycle();
	}
}
