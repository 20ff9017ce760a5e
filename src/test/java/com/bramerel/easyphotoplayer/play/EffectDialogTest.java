/*
 * Exercises the effect dialog that menu item 0 opens on the main screen, checking what it stores
 * and what a slideshow then does with it. OK writes the chosen effect, music switch, speed and
 * selected menu button to the settings database, cancel writes nothing, and a new
 * PlayFlingActivity reads the stored values back. The last test leaves the dialog for the music
 * picker and checks that resuming the main screen reopens the dialog on its music panel with the
 * picked track's name.
 */
package com.bramerel.easyphotoplayer.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerel.easyphotoplayer.AppTest;
import com.bramerel.easyphotoplayer.Host;
import com.bramerel.easyphotoplayer.PhotoPlayerMain;
import com.bramerel.easyphotoplayer.R;
import com.bramerel.easyphotoplayer.setting.MusicPlayerActivity;
import com.bramerel.easyphotoplayer.setting.SettingDatabase;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class EffectDialogTest extends AppTest {
	private SettingDatabase db;

	@Before
	public void setUp() throws Exception {
		db = SettingDatabase.getInstance(RuntimeEnvironment.getApplication());
	}

	private static Dialog openFromMenu(PhotoPlayerMain main) {
		shadowOf(main).clickMenuItem(0);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void okStoresTheChoicesAndTheNextSlideshowUsesThem() throws Exception {
		// The dialog comes from a fresh main screen; list position 9 is then the effect stored as
		// "9" and read by the slideshow as animationEffect 9.
		Dialog dialog = openFromMenu(Robolectric.buildActivity(PhotoPlayerMain.class).setup().get());
		((ListView) dialog.findViewById(R.id.playeffect_listview)).performItemClick(null, 9, 0);
		dialog.findViewById(R.id.dynamic_musicbutton).performClick();
		// The music button swaps in the music panel, where the slip switch lives.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dynamicdialog_musiccontent).getVisibility());
		// slide the switch off: released on its left half
		View slip = dialog.findViewById(R.id.dynamic_music_slipBtn);
		long t = SystemClock.uptimeMillis();
		slip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
		slip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2, 2, 0));
		// the white knob is drawn on the left of the grey track
		Bitmap drawn = Bitmap.createBitmap(80, 32, Bitmap.Config.ARGB_8888);
		slip.draw(new Canvas(drawn));
		// In the 80 by 32 drawing, x = 16 lies in the left half where the knob now sits and x = 64
		// in the right half, which shows the grey track.
		assertEquals(Color.WHITE, drawn.getPixel(16, 16));
		assertEquals(0xFF757575, drawn.getPixel(64, 16));
		// Speed position 2 is stored as "2", which the slideshow turns into a 5000 ms interval,
		// while speed "0" gives 1000 ms in the slideshow tests.
		dialog.findViewById(R.id.dynamic_speedbutton).performClick();
		((ListView) dialog.findViewById(R.id.dynamic_speedlistview)).performItemClick(null, 2, 0);
		dialog.findViewById(R.id.dynamic_okbutton).performClick();

		assertFalse(dialog.isShowing());
		assertEquals("9", db.getSetting("animationeffect"));
		assertEquals("0", db.getSetting("musiceslipbottonstatus"));
		assertEquals("2", db.getSetting("speedeffect"));
		// This OK records SELECTEDMENUBUTTON as "2", while the music picker's OK records "1".
		assertEquals("2", db.getSetting("SELECTEDMENUBUTTON"));
		ArrayList<String> photos = new ArrayList<String>();
		photos.add(Host.png(tmp.getRoot(), "p.png", 30, 20, Color.GREEN).getPath());
		photos.add(Host.png(tmp.getRoot(), "q.png", 30, 20, Color.BLUE).getPath());
		ActivityController<PlayFlingActivity> play = Robolectric.buildActivity(PlayFlingActivity.class,
				new Intent().putStringArrayListExtra("data", photos)).setup();
		// The slideshow's intent holds only photo paths, so effect 9 and the 5000 ms interval can
		// come only from the stored settings.
		assertEquals(9, play.get().animationEffect);
		assertEquals(5000, play.get().slideInterval);
		// the timer's first sleep is the stored interval too: no page turn after 1.5 s
		Thread.sleep(1500);
		// Host.idleFor(0) runs whatever was posted during the real sleep, so an early page turn
		// would show here as position 1.
		Host.idleFor(0);
		assertEquals(0, play.get().mainGallery.getCurrentPosition());
		play.destroy();
	}

	@Test
	public void cancelStoresNothing() throws Exception {
		Dialog dialog = openFromMenu(Robolectric.buildActivity(PhotoPlayerMain.class).setup().get());
		((ListView) dialog.findViewById(R.id.playeffect_listview)).performItemClick(null, 3, 0);
		// Effect 3 was picked, but cancel must leave animationeffect unwritten, which getSetting
		// reports as an empty string.
		dialog.findViewById(R.id.dynamic_cancelbutton).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("", db.getSetting("animationeffect"));
	}

	@Test
	public void reopensOnTheMusicPanelAfterATrackWasPicked() throws Exception {
		// The track is a small PNG saved under an .mp3 name and registered as audio/mpeg under
		// Music/ with a 1000 ms length, and the service is bound before the main activity starts.
		String song = Host.addMedia(Host.png(tmp.getRoot(), "song.mp3", 2, 2, 0), "Music/", "audio/mpeg");
		Host.describeAudio(song, 1000);
		Host.bindMusicService();
		ActivityController<PhotoPlayerMain> main = Robolectric.buildActivity(PhotoPlayerMain.class).setup();
		Dialog dialog = openFromMenu(main.get());
		// Tapping the music panel closes the dialog and starts MusicPlayerActivity; the started
		// intent is reused to build the picker.
		dialog.findViewById(R.id.dynamicdialog_musiccontent).performClick();
		assertFalse(dialog.isShowing());
		Intent pick = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(MusicPlayerActivity.class.getName(), pick.getComponent().getClassName());

		// Pausing main before the picker runs and resuming it after OK repeats the lifecycle of a
		// real return from the picker; the dialog reappears on resume.
		main.pause();
		MusicPlayerActivity picker = Robolectric.buildActivity(MusicPlayerActivity.class, pick).setup().get();
		ListView list = picker.findViewById(android.R.id.list);
		// The picker fills its list after setup, so the test waits for the one track before
		// tapping it.
		Host.idleUntil(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		picker.findViewById(R.id.musicselect_okbutton).performClick();
		main.resume();

		Dialog again = ShadowDialog.getLatestDialog();
		// A new dialog object is shown rather than the old one reopened; it opens on the music
		// panel with the effect list gone, and the name shown is the file name without its .mp3
		// extension.
		assertTrue(again != dialog && again.isShowing());
		assertEquals(View.VISIBLE, again.findViewById(R.id.dynamicdialog_musiccontent).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.dynamicdialog_dynamiceffect).getVisibility());
		assertEquals(new File(song).getName().replace(".mp3", ""),
				((TextView) again.findViewById(R.id.dynamic_musicname)).getText().toString());
	}
}
