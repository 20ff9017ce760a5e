/*
 * Runs PlayFlingActivity over generated PNGs and stored settings, checking page turns, touch and
 * key control, rotation, the music service and the ads step on leaving. play builds the activity
 * through controller, which tearDown destroys and some tests use for configuration changes, then
 * waits until all three page slots of the gallery hold content. Positions count photos, while
 * flings % 3 picks the slot, because the gallery reuses a ring of three slots. The static fields
 * PlayFlingActivity.isActive and Ads.interstitialsShown are set directly to pause the timer or to
 * count interstitials.
 */
package com.bramerel.easyphotoplayer.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bramerel.easyphotoplayer.AudioFormats;
import com.bramerel.easyphotoplayer.AppTest;
import com.bramerel.easyphotoplayer.Host;
import com.bramerel.easyphotoplayer.PhotoPlayerMain;
import com.bramerel.easyphotoplayer.R;
import com.bramerel.easyphotoplayer.setting.SettingDatabase;
import com.wandoujia.ads.sdk.Ads;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SlideshowTest extends AppTest {
	private ActivityController<PlayFlingActivity> controller;

	@Before
	public void setUp() throws Exception {
		// The counter is static, so it is zeroed before each test; the ads test expects exactly
		// one interstitial from its own activities.
		Ads.interstitialsShown = 0;
	}

	@After
	public void tearDown() {
		// Tests that destroy the activity themselves leave a destroyed one here, which is not
		// destroyed twice; any other slideshow still running is destroyed so it does not outlive
		// the test.
		if (controller != null && !controller.get().isDestroyed()) {
			controller.destroy();
		}
	}

	private ArrayList<String> photos(int count) throws Exception {
		ArrayList<String> paths = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			// Each 90 by 60 photo gets a different color value, BLUE plus its index, so no two
			// files hold the same pixels.
			paths.add(Host.png(tmp.getRoot(), "p" + i + ".png", 90, 60, Color.BLUE + i).getPath());
		}
		return paths;
	}

	private PlayFlingActivity play(Intent intent) throws Exception {
		// controller is kept for tearDown and configuration changes; setup runs the activity
		// through create, start and resume.
		controller = Robolectric.buildActivity(PlayFlingActivity.class, intent).setup();
		PlayFlingActivity activity = controller.get();
		Host.idleUntil(() -> loaded(activity.mainGallery));
		// the loader threads' last message gives touch back
		Thread.sleep(100);
		Host.idleFor(0);
		return activity;
	}

	private PlayFlingActivity play(ArrayList<String> paths) throws Exception {
		return play(new Intent(RuntimeEnvironment.getApplication(), PlayFlingActivity.class)
				.putStringArrayListExtra("data", paths));
	}

	/** All three slots hold their page. */
	private static boolean loaded(FlingGallery2 gallery) {
		for (PageSlot page : gallery.pages) {
			if (page.content.getChildCount() == 0) {
				return false;
			}
		}
		return true;
	}

	private static void settings(String... nameValues) {
		SettingDatabase db = SettingDatabase.getInstance(RuntimeEnvironment.getApplication());
		// Arguments come as name, value pairs; an odd count makes the last name read past the end
		// of the array and throw.
		for (int i = 0; i < nameValues.length; i += 2) {
			db.putSetting(nameValues[i], nameValues[i + 1]);
		}
	}

	private static void touch(FlingGallery2 gallery, long downTime, int action, long at) {
		// Every event lands at 10, 10 in the gallery; giving a down and its up the same downTime
		// marks them as one gesture, and the at times set the gap between events.
		gallery.dispatchTouchEvent(MotionEvent.obtain(downTime, at, action, 10, 10, 0));
	}

	@Test
	public void tapOnFolderPlaysItsImagesThatAdvanceOnTheTimer() throws Exception {
		File dir = tmp.newFolder();
		// Two photos in the Trip folder become one wall cell, grid_item_0, whose tap starts the
		// player with both paths in order.
		String a = Host.addPhoto(dir, "Trip", "a.png");
		String b = Host.addPhoto(dir, "Trip", "b.png");
		PhotoPlayerMain main = Host.launchMain(new Intent(Intent.ACTION_MAIN));
		Host.wallRow(main).findViewById(R.id.grid_item_0).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Arrays.asList(a, b), intent.getStringArrayListExtra("data"));

		// Speed "0" gives a 1000 ms interval, so the timer reaches position 1 and then wraps
		// within the idle waits.
		settings("speedeffect", "0", "animationeffect", "1");
		PlayFlingActivity activity = play(intent);
		assertEquals(1000, activity.slideInterval);
		assertEquals(0, activity.mainGallery.getCurrentPosition());
		Host.idleUntil(() -> activity.mainGallery.getCurrentPosition() == 1);
		// the ring of three slots wraps back to the first image
		Host.idleUntil(() -> activity.mainGallery.getCurrentPosition() == 0);
	}

	/** Lets the page turn end, then waits until the slot after the shown one has loaded the next page. */
	private static void awaitNextPage(FlingGallery2 gallery, int flings, ArrayList<String> paths) throws Exception {
		// Idling for one interval lets the page turn end; the slot after the shown one is (flings
		// + 1) % 3 and must come to hold the photo after the current one. For example, after the
		// first fling with three paths the position is 1, so slot 2 must end up tagged with
		// paths[2].
		Host.idleFor(gallery.activity.slideInterval);
		ViewGroup next = gallery.pages[(flings + 1) % 3].content;
		String path = paths.get((gallery.getCurrentPosition() + 1) % paths.size());
		// the loaded page is the slot's last child (a tile grid may stay before it)
		Host.idleUntil(() -> next.getChildCount() > 0 && path.equals(next.getChildAt(next.getChildCount() - 1).getTag()));
	}

	@Test
	public void everyEffectTurnsThePage() throws Exception {
		settings("speedeffect", "0");
		ArrayList<String> paths = photos(3);
		PlayFlingActivity activity = play(paths);
		FlingGallery2 gallery = activity.mainGallery;
		// paused, so the timer turns no page in between
		PlayFlingActivity.isActive = false;
		int flings = 0;
		// Each effect from 1 to 10 is set on the activity before one manual fling; with three
		// photos the position after n flings is n % 3.
		for (int effect = 1; effect <= 10; effect++) {
			activity.animationEffect = effect;
			gallery.startFling();
			flings++;
			assertEquals("effect " + effect, flings % 3, gallery.getCurrentPosition());
			ViewGroup shown = gallery.pages[flings % 3].content;
			if (effect == 8) {
				// strips: 15 of them, side by side or stacked
				assertEquals(15, shown.getChildCount());
			} else if (effect == 9) {
				// tiles: the 90x60 photo in 15 rows of 15
				assertEquals(15, ((ViewGroup) shown.getChildAt(0)).getChildCount());
				assertEquals(15, ((ViewGroup) ((ViewGroup) shown.getChildAt(0)).getChildAt(0)).getChildCount());
			}
			// Waiting for the next slot's page before the next fling keeps each turn from starting
			// on an empty slot.
			awaitNextPage(gallery, flings, paths);
		}
		// effect 0 turns on random mode, which keeps picking among the first seven
		activity.animationEffect = 0;
		for (int i = 0; i < 3; i++) {
			gallery.startFling();
			flings++;
			// Random mode sets animationEffect on each fling, so the value read afterwards is the
			// effect just picked and must be below 7.
			assertTrue(activity.animationEffect < 7);
			assertEquals(flings % 3, gallery.getCurrentPosition());
			awaitNextPage(gallery, flings, paths);
		}
	}

	@Test
	public void tapPausesAndResumesDoubleTapCloses() throws Exception {
		settings("speedeffect", "0");
		PlayFlingActivity activity = play(photos(3));
		FlingGallery2 gallery = activity.mainGallery;
		long t = SystemClock.uptimeMillis();
		// A tap pauses as soon as its up arrives, without waiting to see whether a second tap
		// follows.
		touch(gallery, t, MotionEvent.ACTION_DOWN, t);
		touch(gallery, t, MotionEvent.ACTION_UP, t + 50);
		assertFalse(PlayFlingActivity.isActive);
		// the 1 s timer ticks while paused
		Thread.sleep(1500);
		Host.idleFor(1500);
		// Position still 0 after 1.5 s of real and idle time shows the 1000 ms tick turned no page
		// while paused.
		assertEquals(0, gallery.getCurrentPosition());

		t = SystemClock.uptimeMillis();
		touch(gallery, t, MotionEvent.ACTION_DOWN, t);
		touch(gallery, t, MotionEvent.ACTION_UP, t + 50);
		assertTrue(PlayFlingActivity.isActive);
		// This tap comes 150 ms after the one that resumed, so the pair counts as a double tap and
		// closes the activity instead of pausing again.
		touch(gallery, t + 150, MotionEvent.ACTION_DOWN, t + 150);
		touch(gallery, t + 150, MotionEvent.ACTION_UP, t + 200);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dpadRightAdvances() throws Exception {
		PlayFlingActivity activity = play(photos(3));
		// as a D-pad device focuses the first focusable view
		assertTrue(activity.mainGallery.requestFocus());
		// With the gallery focused, the right key turns one page at once, to position 1.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(1, activity.mainGallery.getCurrentPosition());
	}

	@Test
	public void configurationChangeSwapsLayoutsAndKeepsThePosition() throws Exception {
		PlayFlingActivity activity = play(photos(3));
		// One fling moves to position 1 before the rotation, so keeping the position is visible.
		activity.mainGallery.startFling();
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		// Landscape inflates a layout whose gallery id is play_horizontalview3 and lacks the
		// portrait id; the new gallery starts at the old position, and rotating back carries it
		// again.
		assertNull(activity.findViewById(R.id.play_horizontalview));
		assertEquals(1, ((FlingGallery2) activity.findViewById(R.id.play_horizontalview3)).getCurrentPosition());
		landscape.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(landscape);
		assertEquals(1, ((FlingGallery2) activity.findViewById(R.id.play_horizontalview)).getCurrentPosition());
	}

	@Test
	public void viewIntentPlaysTheOneImage() throws Exception {
		String path = photos(1).get(0);
		// The file Uri with type image/png must resolve to PlayFlingActivity through the manifest,
		// so a view intent from another app lands here.
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), "image/png");
		assertEquals(PlayFlingActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(view, 0).activityInfo.name);
		FlingGallery2 gallery = play(view).mainGallery;
		// The single path ends up in the static imagePaths list.
		assertEquals(Arrays.asList(path), PlayFlingActivity.imagePaths);
		// paused, so no page turn refills a slot from the cache: each slot's own load shows the photo
		PlayFlingActivity.isActive = false;
		// The wait holds until the last child of each slot shows a BitmapDrawable in its
		// ImageView, that is, until all three slots have set the photo.
		Host.idleUntil(() -> {
			for (PageSlot page : gallery.pages) {
				ViewGroup item = (ViewGroup) page.content.getChildAt(page.content.getChildCount() - 1);
				if (!(((ImageView) item.getChildAt(0)).getDrawable() instanceof BitmapDrawable)) {
					return false;
				}
			}
			return true;
		});
	}

	@Test
	public void savedPlaylistPlaysAndWrapsUnlessMusicIsOff() throws Exception {
		String one = new File(tmp.getRoot(), "one.mp3").getPath();
		String two = new File(tmp.getRoot(), "two.mp3").getPath();
		Host.describeAudio(one, 500);
		Host.describeAudio(two, 500);
		// The playlist is read from the base64 preferences as a count plus one entry per index,
		// written here before the service is bound so the activity finds both tracks.
		RuntimeEnvironment.getApplication().getSharedPreferences("base64", 0).edit()
				.putInt(AudioFormats.KEY_COUNT, 2).putString(AudioFormats.KEY_ITEM_PREFIX + 0, one)
				.putString(AudioFormats.KEY_ITEM_PREFIX + 1, two).commit();
		Host.bindMusicService();
		PlayFlingActivity activity = play(photos(1));
		Host.idleFor(2000);
		MusicPlayerService service = activity.musicService;
		// Each track lasts 500 ms, so 600 ms of idle time ends one: index 0 moves to 1, and after
		// the second track the list wraps back to 0 and keeps playing.
		assertTrue(service.isPlaying());
		assertEquals(0, service.currentIndex);
		Host.idleFor(600);
		assertEquals(1, service.currentIndex);
		Host.idleFor(600);
		assertEquals(0, service.currentIndex);
		assertTrue(service.isPlaying());
		// a rotation reads the settings again and keeps one copy of the playlist
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		assertEquals(Arrays.asList(one, two), service.playlist);
		// The first slideshow is ended here, before play replaces controller with the second one.
		controller.destroy();

		// With the music switch stored as "0", the slideshow neither binds the service nor keeps a
		// reference to it, even after 2.5 s.
		settings("musiceslipbottonstatus", "0");
		PlayFlingActivity silent = play(photos(1));
		Host.idleFor(2500);
		assertFalse(silent.serviceBound);
		assertNull(silent.musicService);
	}

	@Test
	public void aTrackEndingWithNothingToLoadStopsAndTheServiceReleasesItsPlayer() throws Exception {
		String one = new File(tmp.getRoot(), "one.mp3").getPath();
		Host.describeAudio(one, 500);
		ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		// The create listener captures the shadow of each MediaPlayer the service makes; a
		// one-element array lets the lambda write it.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
		ServiceController<MusicPlayerService> started = Robolectric.buildService(MusicPlayerService.class).create();
		MusicPlayerService service = started.get();
		// the playlist is empty when the track ends, so the next one fails to load
		service.prepareTrack(one);
		// After 600 ms the 500 ms track has ended, and playback has stopped rather than going on.
		service.play();
		assertTrue(service.isPlaying());
		Host.idleFor(600);
		assertFalse(service.isPlaying());
		// Destroying the service must leave its player in the END state, the one a MediaPlayer
		// reaches once released.
		started.destroy();
		assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
	}

	@Test
	public void adsInitResultDecidesTheInterstitialOnLeaving() throws Exception {
		PlayFlingActivity activity = play(photos(1));
		// adsLoaded is set once ads init has run; with init succeeding, destroying the activity
		// shows one interstitial.
		Host.idleUntil(() -> activity.adsLoaded);
		controller.destroy();
		assertEquals(1, Ads.interstitialsShown);

		PlayFlingActivity failed = play(photos(1));
		Host.idleUntil(() -> failed.adsLoaded);
		// Reporting a failed init afterwards makes leaving show none, so the count stays at 1;
		// play has replaced controller, so destroy here acts on failed.
		new AdsInitTask(failed).onAdsInitResult(false);
		controller.destroy();
		assertEquals(1, Ads.interstitialsShown);
	}
}
