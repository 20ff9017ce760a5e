/*
 * Robolectric tests of folder deletion. The first drives the main screen's menu to pick a folder,
 * runs YeeronFolderDeleteProgressBar with the intent the main screen started, then checks the
 * files, the startup items, the reloaded wall and a deletion stopped partway. The other two call
 * the delete screen directly: one checks that cancel stops before any file goes, the other how the
 * progress handler turns files done into a value out of 100. The SettingDatabase singleton and the
 * static MediaUtils.foldersToDelete carry state between the screens.
 */
package com.bramerel.photoplayer.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerel.easyphotoplayer.FolderInfo;
import com.bramerel.easyphotoplayer.AppTest;
import com.bramerel.easyphotoplayer.Host;
import com.bramerel.easyphotoplayer.ItemTag;
import com.bramerel.easyphotoplayer.MediaUtils;
import com.bramerel.easyphotoplayer.PhotoPlayerMain;
import com.bramerel.easyphotoplayer.R;
import com.bramerel.easyphotoplayer.setting.SettingDatabase;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class DeleteTest extends AppTest {


	@Test
	public void chosenFoldersAreDeletedLeaveTheStartupItemsAndTheWall() throws Exception {
		File dir = tmp.newFolder();
		String a = Host.addPhoto(dir, "Trip", "a.png");
		String b = Host.addPhoto(dir, "Trip", "b.png");
		String c = Host.addPhoto(dir, "Home", "c.png");
		// Two folders of two photos each; a and c are also startup items, so the test can see that
		// only the deleted folder's items are dropped.
		String d = Host.addPhoto(dir, "Home", "d.png");
		SettingDatabase db = SettingDatabase.getInstance(RuntimeEnvironment.getApplication());
		db.addStartupItem(a);
		db.addStartupItem(c);
		ActivityController<PhotoPlayerMain> mainController = Robolectric.buildActivity(PhotoPlayerMain.class,
				new Intent().putExtra("backstart", "ok"));
		PhotoPlayerMain main = Host.launchMain(mainController);

		shadowOf(main).clickMenuItem(3);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the folder choice is Trip, as the next assertion on selectedPaths shows.
		shadowOf(choice).clickOnItem(0);
		choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idleFor(0);
		assertEquals(Arrays.asList(a), main.selectedPaths);
		Intent delete = shadowOf(main).getNextStartedActivity();
		YeeronFolderDeleteProgressBar screen = Robolectric.buildActivity(YeeronFolderDeleteProgressBar.class, delete)
				.setup().get();
		// The delete screen finishes itself when it is done, so waiting for isFinishing waits for
		// the whole run.
		Host.idleUntil(() -> screen.isFinishing());

		assertEquals(100, screen.progressDialog.getProgress());
		assertFalse(screen.progressDialog.isShowing());
		assertFalse(new File(a).exists() || new File(b).exists());
		assertTrue(new File(c).exists());
		// a went with Trip, so c is the only startup item left.
		assertEquals(Arrays.asList(c), db.getStartupItems());
		assertTrue(MediaUtils.foldersToDelete.isEmpty());

		// Pausing and resuming makes the main screen rebuild its wall from what is now on disk.
		mainController.pause().resume();
		Host.idleFor(0);
		assertTrue(main.selectedPaths.isEmpty());
		ViewGroup row = Host.wallRow(main);
		assertEquals("Home", ((TextView) row.findViewById(R.id.grid_item_0).findViewById(R.id.name)).getText());
		// With Trip gone, the second cell of the row is empty and takes no clicks.
		assertFalse(row.findViewById(R.id.grid_item_1).hasOnClickListeners());

		// cancelled after Home's first file: Home stays with the rest, its cover the file left
		FolderInfo home = new FolderInfo();
		home.path = new File(c).getParent();
		home.filePaths.add(c);
		// Called directly with a group that lists only c, so d is not deleted.
		screen.deleteFolderGroup(home);
		mainController.pause().resume();
		Host.idleFor(0);
		View cell = Host.wallRow(main).findViewById(R.id.grid_item_0);
		assertEquals("1", ((TextView) cell.findViewById(R.id.picturecount)).getText());
		// The cell's tag now points at d, the cover taken from the file left.
		assertEquals(d, ((ItemTag) cell.getTag(R.id.tagg2)).path);
		assertFalse(new File(c).exists());
	}

	@Test
	public void cancelStopsBeforeTheNextFile() throws Exception {
		YeeronFolderDeleteProgressBar screen = Robolectric.buildActivity(YeeronFolderDeleteProgressBar.class).setup().get();
		// The progress dialog's positive button is its cancel; stopRequested becomes 1.
		screen.progressDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idleFor(0);
		assertEquals(1, screen.stopRequested);
		FolderInfo folder = new FolderInfo();
		folder.path = tmp.getRoot().getPath();
		folder.filePaths.add(tmp.newFile("a.png").getPath());
		screen.deleteFolderGroup(folder);
		assertTrue(new File(folder.filePaths.get(0)).exists());
		// With the stop already requested, the file survives and nothing is counted as processed.
		assertEquals(0, screen.processed);
	}

	@Test
	public void progressFollowsTheFilesDoneOutOfAHundred() throws Exception {
		// Only create() is run, so the handler is fed messages by hand below.
		YeeronFolderDeleteProgressBar screen = Robolectric.buildActivity(YeeronFolderDeleteProgressBar.class).create().get();
		screen.totalCount = 250;
		screen.unitSize = 2;
		// arg1 carries the files done; 100 files with unitSize 2 is expected to show 50.
		screen.progressHandler.handleMessage(Message.obtain(null, 1, 100, 0));
		assertEquals(50, screen.progressDialog.getProgress());
		// All 250 files done must show exactly 100.
		screen.progressHandler.handleMessage(Message.obtain(null, 1, 250, 0));
		assertEquals(100, screen.progressDialog.getProgress());
		// fewer than 100 files: each one is its share of 100
		screen.totalCount = 4;
		screen.unitSize = 0;
		screen.progressHandler.handleMessage(Message.obtain(null, 1, 1, 0));
		// 1 of 4 files shows 25, one file's share of 100.
		assertEquals(25, screen.progressDialog.getProgress());
	}
}
