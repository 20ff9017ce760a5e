/*
 * Robolectric tests of the Setting preference screen. Each test gets a freshly set-up Setting
 * activity, taps rows of its preference list and checks the outcome: a wall style picked in a
 * dialog reaches the main screen, the share row starts a chooser, and the icon preferences draw
 * their colors.
 */
package com.bramerel.easyphotoplayer.stylesetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.bramerel.easyphotoplayer.AppTest;
import com.bramerel.easyphotoplayer.Host;
import com.bramerel.easyphotoplayer.PhotoPlayerMain;
import com.bramerel.easyphotoplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingTest extends AppTest {
	private ActivityController<Setting> controller;
	private Setting setting;

	@Before
	public void setUp() throws Exception {
		// setup() runs the activity through create, start and resume, so the preference list
		// exists before tap reads it.
		controller = Robolectric.buildActivity(Setting.class).setup();
		setting = controller.get();
	}

	/** Taps the preference at this row of the list. */
	private void tap(int row) {
		ListView list = setting.getListView();
		// Only the row position is used by this call; the view is null and the id 0.
		list.performItemClick(null, row, 0);
	}

	@Test
	public void chosenWallStyleIsUsedWhenBackOnTheMainScreen() throws Exception {
		Host.addPhoto(tmp.newFolder(), "Trip", "a.png");
		tap(0);
		// the list's fifth entry, "Grey grid", is style4
		AlertDialog styles = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(styles).clickOnItem(4);
		// what ListPreference's posted dismiss does on a device
		styles.dismiss();
		Host.idleFor(0);
		// The started intent is read only after destroy, so the test expects the return to
		// PhotoPlayerMain to be started by then.
		controller.destroy();

		Intent back = shadowOf(setting).getNextStartedActivity();
		assertEquals(PhotoPlayerMain.class.getName(), back.getComponent().getClassName());
		assertEquals("style4", PhotoPlayerMain.photoWallStyle);
		// Cleared so that the grid check below cannot pass on the value left in this static field
		// by the Setting screen.
		PhotoPlayerMain.photoWallStyle = "";
		// the main screen reads it back from the stored preferences, and its rows are 2x2 grids
		assertEquals(2, Host.wallRow(Host.launchMain(back)).getChildCount());
	}

	@Test
	public void shareSendsTheAppLinkThroughTheChooser() {
		tap(2);
		Intent chooser = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The chooser wraps the real ACTION_SEND-style intent in EXTRA_INTENT, and its text must
		// be exactly Setting.shareLink.
		assertEquals(Setting.shareLink, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void iconPreferencesShowTheirIcons() {
		String[] keys = { "portablewifihotspot", "wifihotspot", "roseleaf" };
		// Opaque ARGB colors, one for each key above at the same index.
		int[] colors = { 0xFF2196F3, 0xFF009688, 0xFFE91E63 };
		for (int i = 0; i < keys.length; i++) {
			ImageView icon = setting.findPreference(keys[i]).getView(null, setting.getListView())
					.findViewById(R.id.myicon);
			// One pixel at (16, 16) is the sample; the key is the failure message, so a mismatch
			// names the preference.
			assertEquals(keys[i], colors[i], ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(16, 16));
		}
	}
}
